/*
 * Marks the first-run introduction as seen and moves on to login. Tapping the start image stores
 * the app's current version code under "lastVersion" in the shared preferences. It then opens
 * LoginActivity and closes the host activity.
 */
package com.dalnonor.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ljmob.firimupdate.FirimUpdate;
import com.zalvarel.lutil.Lutil;
import com.dalnonor.driver.LoginActivity;
import com.dalnonor.driver.R;

public class FirstRunPage1Fragment extends Fragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_first_run1, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.imgStart)
    protected void start() {
        int currentVersion = FirimUpdate.getPackageInfo(getActivity()).versionCode;
        // apply updates the in-memory preferences at once and writes to disk in the background.
        Lutil.preferences.edit().putInt("lastVersion", currentVersion).apply();

        startActivity(new Intent(getActivity(), LoginActivity.class));
        // Finishing removes the intro from the back stack, so pressing back from login does not
        // return to it.
        getActivity().finish();
    }
}
