/*
 * Runs a step-by-step on-screen tour. startGuide records the screen rectangle and tag text of each
 * given view and launches this activity with them as JSON. Each step highlights one rectangle in
 * the GuideView, places the text beside it, and moves the operate and skip buttons out of its way.
 * A tap on the highlight or the operate button, or a back press, advances to the next step, and
 * after the last step the screen closes. The static preference helpers keep a per-tag flag of
 * which tours were shown, separate from the activity's own flow.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.view.GuideView;

import java.util.ArrayList;
import java.util.List;

/**
 * used to guide user on the app
 */
public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.tvOperate)
    TextView tvOperate;
    @BindView(R.id.guideView)
    GuideView guideView;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tvSkip)
    TextView tvSkip;

    @BindDimen(R.dimen.guide_line_text_w)
    int guideLineTextW;

    /**
     * Steps not yet shown; initViewsBy removes each step as it displays it.
     */
    private List<Guide> guides = new ArrayList<>();
    /**
     * Top of the operate button at its layout position, captured on the first step; 0 means it has
     * not been captured yet.
     */
    private int defaultOperateTop;

    public static SharedPreferences getGuidePreference(Context c) {
        // All guide flags live in one preference file named after the package, so
        // resetShowingStates clears every tag at once.
        return c.getSharedPreferences(c.getPackageName() + ".guide.pref", Context.MODE_APPEND);
    }

    public static boolean hasShowed(Context c, String tag) {
        // A tag that was never set reads as false, meaning not shown yet.
        return getGuidePreference(c).getBoolean(tag, false);
    }

    public static void setShowed(Context c, String tag) {
        getGuidePreference(c).edit().putBoolean(tag, true).apply();
    }

    public static void resetShowingStates(Context c) {
        getGuidePreference(c).edit().clear().apply();
    }

    /**
     * @param views each view's tag is used as the guide text
     */
    public static void startGuide(final List<View> views) {
        // An empty list starts nothing.
        if (views.size() == 0) {
            return;
        }
        // Positions are read 100 ms later through the first view's message queue, not at call
        // time.
        views.get(0).postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Guide> guides = new ArrayList<>();
                for (int i = 0; i < views.size(); i++) {
                    int[] location = new int[2];
                    View v = views.get(i);
                    // getLocationOnScreen gives the top-left corner, and right and bottom add
                    // width and height. For example, a 200×80 view at (40, 300) gives the
                    // rectangle 40, 300, 240, 380.
                    v.getLocationOnScreen(location);
                    guides.add(new Guide(location[0], location[1],
                            location[0] + v.getWidth(), location[1] + v.getHeight(),
                            v.getTag().toString()));
                }
                // The first view's context starts the activity, and all steps travel as one JSON
                // string extra.
                views.get(0).getContext().startActivity(new Intent(
                        views.get(0).getContext(), GuideActivity.class).putExtra("guides",
                        new Gson().toJson(guides)));
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        String guidesJson = getIntent().getStringExtra("guides");
        // Anything other than valid JSON leaves the step list empty, so the first back press or
        // tap closes the screen.
        if (TextUtil.isJson(guidesJson)) {
            this.guides = new Gson().fromJson(guidesJson, new TypeToken<List<Guide>>() {
            }.getType());
            if (this.guides.size() == 0) {
                return;
            }
            // Deferred with post, so the first step is applied once the layout pass has given the
            // views their sizes and positions, which initViewsBy reads.
            guideView.post(new Runnable() {
                @Override
                public void run() {
                    initViewsBy(GuideActivity.this.guides.get(0));
                }
            });
        }
    }

    private void initViewsBy(Guide guide) {
        // Captured once, before any step changes the operate button's gravity, so later steps
        // compare against its original place.
        if (defaultOperateTop == 0) {
            defaultOperateTop = tvOperate.getTop();
        }
        // Removes this exact instance, since Guide does not override equals. If it was the last
        // step, skip is hidden and the next advance finishes.
        guides.remove(guide);
        if (guides.size() == 0) {
            tvSkip.setVisibility(View.INVISIBLE);
        }
        // set guide view rect
        guideView.set(guide.l, guide.t, guide.r, guide.b);

        // set tv/text
        tv.setText(guide.text);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
        // Depending on which half of the screen holds the highlight, the text is anchored at the
        // top or the bottom with the guide view's end-point margin, and the opposite margin is
        // cleared.
        if (guideView.isUpperScreen()) {
            lp.gravity = Gravity.TOP;
            lp.topMargin = guideView.getEndPointMarginTop();
            lp.bottomMargin = 0;
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.topMargin = 0;
            lp.bottomMargin = guideView.getEndPointMarginBottom();
        }
        // The text box, guideLineTextW wide, is centred on the line's end dot and clamped to the
        // screen. With a width of 200 on a 1080-pixel screen, a dot at x 50 gives margin 0, a dot
        // at 1050 gives 880, and a dot at 500 gives 400.
        if (guideView.getEndDot().x < guideLineTextW / 2) {
            lp.leftMargin = 0;
        } else if (guideView.getEndDot().x > getResources().getDisplayMetrics().widthPixels - guideLineTextW / 2) {
            lp.leftMargin = getResources().getDisplayMetrics().widthPixels - guideLineTextW;
        } else {
            lp.leftMargin = guideView.getEndDot().x - guideLineTextW / 2;
        }
        tv.setLayoutParams(lp);

        // if the highlighted rect reaches below the operate button's top, center the operate button
        FrameLayout.LayoutParams operateLp = (FrameLayout.LayoutParams) tvOperate.getLayoutParams();
        // The stored default top is used rather than the current one, because centring moves the
        // button and would change this test on later steps.
        if (guideView.getRect().bottom > defaultOperateTop) {
            operateLp.gravity = Gravity.CENTER;
        } else {
            operateLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        // if the highlighted rect is over the skip button, move the skip button to the start side
        if (tvSkip.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams skipLp = (FrameLayout.LayoutParams) tvSkip.getLayoutParams();
            // Overlap is tested with two edges only: the highlight's top above skip's bottom, and
            // its right edge past skip's left.
            if (guideView.getRect().top < tvSkip.getBottom() && guideView.getRect().right > tvSkip.getLeft()) {
                skipLp.gravity = Gravity.START;
            } else {
                skipLp.gravity = Gravity.END;
            }
        }
    }

    /**
     * A tap on the operate button or on the highlight acts like back: it shows the next step, or
     * leaves after the last.
     */
    @Override
    @OnClick({R.id.tvOperate, R.id.guideView})
    public void onBackPressed() {
        if (guides.size() == 0) {
            super.onBackPressed();
        } else {
            initViewsBy(guides.get(0));
        }
    }

    /**
     * Ends the tour at once, leaving any remaining steps unshown.
     */
    @OnClick(R.id.tvSkip)
    protected void skip() {
        finish();
    }

    /**
     * One step: a screen rectangle given as left, top, right and bottom, plus its text. Gson
     * writes and reads it by these field names.
     */
    private static class Guide {
        int l, t, r, b;
        String text;

        Guide(int l, int t, int r, int b, String text) {
            this.l = l;
            this.t = t;
            this.r = r;
            this.b = b;
            this.text = text;
        }
    }
}
