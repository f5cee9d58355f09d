/*
 * Shows Ad entries as rows with an optional icon, an unread dot, a title, a time and content, and
 * opens a detail screen when a row is tapped. The adapter keeps the caller's list reference and
 * reads it on every bind, so after changing that list the caller must use the adapter's notify
 * methods. A tap first reports the row's layout position to the AdClickListener. It then starts
 * MessageActivity with the ad's title and content when the ad has no link, or WebActivity with its
 * title and link otherwise.
 */
package com.dalnonor.driver.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.MessageActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.WebActivity;
import com.dalnonor.driver.entity.Ad;

import java.util.List;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.AdHolder> {

    private List<Ad> ads;
    private AdClickListener adClickListener;

    public AdAdapter(List<Ad> ads, AdClickListener adClickListener) {
        this.ads = ads;
        this.adClickListener = adClickListener;
    }

    @Override
    public AdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new AdHolder(view);
    }

    @Override
    public void onBindViewHolder(AdHolder holder, int position) {
        Ad ad = ads.get(position);
        holder.setAd(ad);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    /**
     * Told the position of a tapped row before the ad's screen is started, so the caller can
     * react, for example by updating the read flag.
     */
    public interface AdClickListener {

        void onAdClick(int position);
    }

    class AdHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgIcon)
        ImageView imgIcon;
        @BindView(R.id.viewRedDot)
        View viewRedDot;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;

        /**
         * The ad last bound to this holder, replaced on every setAd and read by onItemClick to
         * build the Intent.
         */
        private Ad ad;

        AdHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setAd(Ad ad) {
            this.ad = ad;
            // Both branches set visibility, so a recycled holder that showed an icon hides it when
            // the new ad has no image URL.
            if (TextUtil.isUrl(ad.image)) {
                Glide.with(imgIcon.getContext())
                        .load(ad.image)
                        .into(imgIcon);
                imgIcon.setVisibility(View.VISIBLE);
            } else {
                imgIcon.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up
            // the same way.
            if (ad.read) {
                viewRedDot.setVisibility(View.INVISIBLE);
            } else {
                viewRedDot.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(ad.title);
            tvTime.setText(ad.newTime);
            tvContent.setText(ad.content);
        }

        @OnClick(R.id.root)
        protected void onItemClick(View v) {
            // The listener runs before the Intent is built, with the position as currently laid
            // out.
            adClickListener.onAdClick(getLayoutPosition());
            Intent intent = null;
            if (TextUtil.isEmpty(ad.link)) {
                intent = new Intent(v.getContext(), MessageActivity.class)
                        .putExtra("title", ad.title).putExtra("content", ad.content);
            } else {
                intent = new Intent(v.getContext(), WebActivity.class)
                        .putExtra("title", ad.title).putExtra("url", ad.link);
            }
            if (intent != null) {
                v.getContext().startActivity(intent);
            }
        }
    }

}
