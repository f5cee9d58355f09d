/*
 * Shows a grid of management tiles, each of which opens its own screen when tapped. The view is
 * inflated once and cached. The tiles are wired to the click methods through ButterKnife when the
 * view is created.
 */
package com.dalnonor.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.CarLicenseActivity;
import com.dalnonor.driver.CarLocationActivity;
import com.dalnonor.driver.GasTollsActivity;
import com.dalnonor.driver.MaintenanceActivity;
import com.dalnonor.driver.OrderListActivity;
import com.dalnonor.driver.ProfitActivity;
import com.dalnonor.driver.R;

public class ManagerFragment extends Fragment {
    /**
     * Only four tiles have fields. The licences, fees and maintenance tiles are wired to clicks
     * without a field.
     */
    @BindView(R.id.flViolate)
    FrameLayout flViolate;
    @BindView(R.id.flCarProfit)
    FrameLayout flCarProfit;
    @BindView(R.id.flCarLocation)
    FrameLayout flCarLocation;
    @BindView(R.id.flCarTrace)
    FrameLayout flCarTrace;

    /**
     * Cached, so the layout is inflated only on the first onCreateView. Later calls rebind the
     * same views.
     */
    private View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (root == null) {
            root = inflater.inflate(R.layout.fragment_manager, container, false);
        }
        // Binding runs on every call, so the click methods are attached each time the view is
        // returned.
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.flLicenses)
    protected void gotoLicenses() {
        startActivity(new Intent(getActivity(), CarLicenseActivity.class));
    }

    @OnClick(R.id.flFees)
    protected void gotoGasTolls(){
        startActivity(new Intent(getActivity(), GasTollsActivity.class));
    }

    @OnClick(R.id.flMaintenance)
    protected void gotoMaintenance(){
        startActivity(new Intent(getActivity(), MaintenanceActivity.class));
    }

    @OnClick(R.id.flCarProfit)
    protected void gotoCarProfit(){
        startActivity(new Intent(getActivity(), ProfitActivity.class));
    }

    /**
     * The trace tile reuses the order list screen and sets showTrace to true for it.
     */
    @OnClick(R.id.flCarTrace)
    protected void gotoCarTrace(){
        startActivity(new Intent(getActivity(), OrderListActivity.class)
            .putExtra("showTrace", true));
    }
    @OnClick(R.id.flCarLocation)
    protected void gotoCarLocation(){
        startActivity(new Intent(getActivity(), CarLocationActivity.class));
    }
    @OnClick(R.id.flViolate)
    protected void gotoViolate(){
        ToastUtil.show(R.string.toast_not_implement_yet);

    }

}
