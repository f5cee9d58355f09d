/*
 * Hosts ManagerFragment in flContainer and has no other logic.
 */
package com.dalnonor.driver;

import android.os.Bundle;

import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.fragment.ManagerFragment;

/**
 * 车辆管理: hosts the tiles of ManagerFragment
 */
public class ManagerActivity extends UserSensitiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would give two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContainer, new ManagerFragment()).commit();
        }
    }
}
