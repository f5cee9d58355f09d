/*
 * Reads the start and end points from the launching intent's double extras and builds its whole
 * view in code: a padded vertical LinearLayout holding one text line per point, with no layout
 * resource.
 */
package com.zalvarel.amaputil;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * 导航页面
 * 高德导航 SDK 及其服务在此不可用: 只显示传入的起点和终点 (extras: startLat, startLng, endLat, endLng)
 */
public class NavigationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 0, so a launch without coordinates shows "0.000000,
        // 0.000000" rather than failing.
        double startLat = getIntent().getDoubleExtra("startLat", 0);
        double startLng = getIntent().getDoubleExtra("startLng", 0);
        double endLat = getIntent().getDoubleExtra("endLat", 0);
        double endLng = getIntent().getDoubleExtra("endLng", 0);

        // Converts 16 dp to pixels for the current density, e.g. 32 px at density 2.0; the cast
        // drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // Locale.CHINA fixes the decimal separator, and %.6f rounds to six places, so 39.9 shows
        // as 39.900000.
        root.addView(line(String.format(Locale.CHINA, "起点: %.6f, %.6f", startLat, startLng)));
        root.addView(line(String.format(Locale.CHINA, "终点: %.6f, %.6f", endLat, endLng)));
        setContentView(root);
    }

    private TextView line(String text) {
        TextView textView = new TextView(this);
        // Sized in sp, so the text follows the user's font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(text);
        return textView;
    }
}
