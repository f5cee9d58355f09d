/*
 * Lists certificates as image tiles with a caption, using either item_document_gallery or a layout
 * passed in. Binding loads each address through Glide, shows a color resource when the address is
 * empty, and picks the caption and its color from ifQualified. A tap first goes to an optional
 * OnCertificationClickListener. If no listener is set, or it returns false, PhotoActivity opens
 * with all addresses and the tapped index, but only when the tapped address passes TextUtil.isUrl.
 */
package com.dalnonor.driver.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.PhotoActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.Certificate;

import java.util.List;

public class CertificateGalleryAdapter extends RecyclerView.Adapter<CertificateGalleryAdapter.CertificateHolder> {
    private final List<Certificate> certificates;
    /**
     * Zero is the default from the one-argument constructor and makes onCreateViewHolder use the
     * built-in item_document_gallery layout.
     */
    @LayoutRes
    private int layoutRes;
    private OnCertificationClickListener onCertificationClickListener;

    public CertificateGalleryAdapter(List<Certificate> certificates) {
        this.certificates = certificates;
    }

    public CertificateGalleryAdapter(List<Certificate> certificates, int layoutRes) {
        this.certificates = certificates;
        this.layoutRes = layoutRes;
    }

    @Override
    public CertificateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return layoutRes == 0 ? new CertificateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_gallery, parent, false)) : new CertificateHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(CertificateHolder holder, int position) {
        // An empty address gets the color resource as its image, which replaces whatever picture a
        // recycled holder was showing.
        if (!TextUtil.isEmpty(certificates.get(position).address))
            Glide.with(holder.img.getContext()).load(certificates.get(position).address).fitCenter().into(holder.img);
        else
            holder.img.setImageResource(R.color.b);

        // When ifQualified is exactly 3, the caption is the remark in colorR; every other value
        // shows typeName in white.
        if (certificates.get(position).ifQualified == 3) {
            holder.tv.setText(certificates.get(position).remark);
            holder.tv.setTextColor(holder.colorR);
        } else {
            holder.tv.setText(certificates.get(position).typeName);
            holder.tv.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return certificates.size();
    }

    /**
     * Returning true means the click was handled, and the gallery is not opened.
     */
    public interface OnCertificationClickListener {
        boolean onCertificationClick(int index);
    }

    public void setOnCertificationClickListener(OnCertificationClickListener onCertificationClickListener) {
        this.onCertificationClickListener = onCertificationClickListener;
    }

    public class CertificateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv)
        TextView tv;
        @BindColor(R.color.r)
        int colorR;

        public CertificateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        protected void onItemClick(View v) {
            // the listener may consume the click; otherwise the photo gallery opens
            if (onCertificationClickListener == null || !onCertificationClickListener.onCertificationClick(getLayoutPosition())) {
                String[] urls = new String[certificates.size()];
                for (int i = 0; i < certificates.size(); i++)
                    urls[i] = certificates.get(i).address;
                // Only the tapped address is checked; the other entries go into the array
                // unchanged, even empty ones.
                if (TextUtil.isUrl(urls[getLayoutPosition()]))
                    v.getContext().startActivity(new Intent(v.getContext(), PhotoActivity.class)
                            .putExtra("imageUrlArray", urls)
                            .putExtra("index", getLayoutPosition()));
            }
        }
    }
}
