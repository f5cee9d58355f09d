/*
 * Pages through the first-run screens supplied by FirstRunPagerAdapter and dims every indicator
 * dot except the one for the selected page.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;

import com.bronze.umengtools.UmengActivity;
import com.dalnonor.driver.adapter.FirstRunPagerAdapter;

/**
 * 第一次安装使用软件时调用的界面
 */
public class FirstRunActivity extends UmengActivity {
	@BindView(R.id.pager)
	ViewPager pager;
	@BindView(R.id.lnIndicators)
	LinearLayout lnIndicators;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_run);
		ButterKnife.bind(this);

		pager.setAdapter(new FirstRunPagerAdapter(getSupportFragmentManager()));
	}

	/**
	 * Child i of the indicator layout stands for pager page i. Selecting page 2 of 4 sets child 2
	 * to alpha 1 and children 0, 1 and 3 to 0.6. Nothing here sets the alphas before the first
	 * selection, so until then the dots keep their layout values.
	 */
	@OnPageChange(R.id.pager)
	protected void pageChanged(int position) {
		for (int i = 0; i < lnIndicators.getChildCount(); i++) {
			if (i == position) {
				lnIndicators.getChildAt(i).setAlpha(1);
			} else {
				lnIndicators.getChildAt(i).setAlpha(0.6f);
			}
		}
	}
}
