/*
 * Marked deprecated; it only shows the activity_order_getting layout and adds nothing else to
 * UserSensitiveActivity.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalnonor.driver.context.UserSensitiveActivity;

@Deprecated
public class OrderGettingActivity extends UserSensitiveActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_getting);
	}
}
