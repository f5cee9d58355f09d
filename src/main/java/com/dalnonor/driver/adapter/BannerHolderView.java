/*
 * Supplies banner pages. createView inflates one ImageView and keeps it in the instance. UpdateUI
 * then loads the banner's image into that stored view with Picasso and attaches a click handler.
 * The handler opens WebActivity with the banner title and a URL made from a fixed base plus
 * banner.link. createView must run before UpdateUI on the same instance, since UpdateUI uses the
 * stored view.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.squareup.picasso.Picasso;
import com.dalnonor.driver.R;
import com.dalnonor.driver.WebActivity;
import com.dalnonor.driver.entity.Banner;

public class BannerHolderView implements Holder<Banner> {
  private ImageView imageView;

  @Override
  public View createView(Context context) {
    imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
    return imageView;
  }

  @Override
  public void UpdateUI(Context context, int position, Banner data) {
    Picasso.with(context).load(data.image).into(imageView);
    // A fresh listener is set on each update, replacing the one for whatever banner the view
    // showed before.
    imageView.setOnClickListener(new BannerClickListener(data));
  }

  private class BannerClickListener implements View.OnClickListener {
    private Banner banner;

    BannerClickListener(Banner banner) {
      this.banner = banner;
    }

    @Override
    public void onClick(View v) {
      // banner.link is appended as-is, so a link of /a/b yields the base followed directly by
      // /a/b.
      v.getContext().startActivity(new Intent(v.getContext(), WebActivity.class)
          .putExtra("title", banner.title)
          .putExtra("url", "http://203.0.113.50:8081/truck" + banner.link));
    }
  }
}
