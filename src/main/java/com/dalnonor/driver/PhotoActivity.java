/*
 * Shows a swipeable, full-screen set of images from the "imageUrlArray" intent extra, starting at
 * the "index" extra, which defaults to 0. The pager is built in code rather than inflated. Without
 * the array, the pager has no adapter and stays blank.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.dalnonor.driver.adapter.PhotoPagerAdapter;
import com.dalnonor.driver.context.UserSensitiveActivity;

/**
 * 图片预览
 */

public class PhotoActivity extends UserSensitiveActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setBackgroundResource(R.color.b);
        setContentView(pager);
        ButterKnife.bind(this);

        String[] imageUrlArray = getIntent().getStringArrayExtra("imageUrlArray");
        if (imageUrlArray != null) {
            pager.setAdapter(new PhotoPagerAdapter(imageUrlArray, this));
            final int index = getIntent().getIntExtra("index", 0);
            // The page change is posted so it runs after the pager has been attached to the
            // window.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(index);
                }
            });
        }
    }

    ViewPager pager;
}
