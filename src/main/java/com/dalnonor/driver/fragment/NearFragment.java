/*
 * Shows the nearby-services menu. The layout is inflated once and reused, and each of its eight
 * cards opens NearActivity with the clicked card's view id under byViewId, so one activity serves
 * every card. NearType lists four categories.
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

import com.dalnonor.driver.NearActivity;
import com.dalnonor.driver.R;

public class NearFragment extends Fragment {

    public enum NearType {CarPark, GasStation, RepairShop, StorePark}

    private View root;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // root survives view recreation, so later calls return the same tree and bind it again.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_near, container, false);
        }
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick({R.id.cardPark, R.id.cardGas, R.id.cardFix, R.id.cardLogisticsPark, R.id.cardRestaurant, R.id.cardBank, R.id.cardSupperMarket, R.id.cardHotel})
    public void onClick(View view) {
        startActivity(new Intent(getContext(), NearActivity.class).putExtra("byViewId", view.getId()));
    }
}
