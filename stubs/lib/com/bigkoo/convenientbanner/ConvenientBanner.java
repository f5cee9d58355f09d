package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the open-source ConvenientBanner (stubs/lib), with the members the app calls: a
 * ViewPager of pages made by a {@link CBViewHolderCreator}, one page per item; while turning it
 * moves to the next page every period, from the last back to the first.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private boolean turning;
    private long period;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning)
                return;
            int count = items.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, period);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the pages with one per item, each made by a new holder from the creator. */
    public ConvenientBanner setPages(final CBViewHolderCreator holderCreator, List<T> datas) {
        items.clear();
        if (datas != null)
            items.addAll(datas);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View view = holder.createView(container.getContext());
                holder.UpdateUI(container.getContext(), position, items.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** Starts turning, or restarts it with the new period. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        period = autoTurningTime;
        turning = true;
        handler.postDelayed(turn, period);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turn);
    }

    public boolean isTurning() {
        return turning;
    }
}
