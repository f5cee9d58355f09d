/*
 * Feeds a ViewPager with one ImageView per entry of the address array. Each view is created when
 * the pager asks for a page and removed when the pager drops it. The ImageView itself is the page
 * key, which is why isViewFromObject compares by identity.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvarel.lutil2.TextUtil;

/**
 * Pages of the photo preview: one whole image per address.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final String[] urls;
    private final Context context;

    public PhotoPagerAdapter(String[] urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for each page; Glide's fitCenter scales the whole image to fit inside
        // it.
        ImageView imageView = new ImageView(context);
        // An empty address leaves its page blank.
        if (!TextUtil.isEmpty(urls[position]))
            Glide.with(context).load(urls[position]).fitCenter().into(imageView);
        // The view is added at full size in both directions before being returned as the page key.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
