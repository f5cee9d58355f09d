/*
 * Shows a dark title bar whose buttons depend on the hosting activity. The order-list icon is
 * visible only in MainActivity, and the back button is hidden in MainActivity and
 * NewOrderActivity. The title comes from setTitle if it was called, otherwise from the activity's
 * title.
 */
package com.dalnonor.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.MainActivity;
import com.dalnonor.driver.NewOrderActivity;
import com.dalnonor.driver.OrderListActivity;
import com.dalnonor.driver.R;

public class BlackAppBarFragment extends Fragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewRedDot)
    View viewRedDot;
    @BindView(R.id.imgOrderList)
    ImageView imgOrderList;
    @BindView(R.id.imgNotification)
    ImageView imgNotification;
    @BindView(R.id.lnBack)
    LinearLayout lnBack;

    private View root;
    private String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept view is returned at once, without rebinding or refreshing the visibility and
        // title.
        if (root != null)
            return root;
        root = inflater.inflate(R.layout.fragment_black_appbar, container, false);
        ButterKnife.bind(this, root);

        if (getActivity() instanceof MainActivity)
            imgOrderList.setVisibility(View.VISIBLE);
        else
            imgOrderList.setVisibility(View.INVISIBLE);

        if (getActivity() instanceof MainActivity || getActivity() instanceof NewOrderActivity)
            lnBack.setVisibility(View.INVISIBLE);
        else
            lnBack.setVisibility(View.VISIBLE);

        // setTitle may run before the view exists; a stored title then wins over the activity's
        // title.
        if (title == null)
            tvTitle.setText(getActivity().getTitle());
        else
            tvTitle.setText(title);

        return root;
    }

    @OnClick(R.id.imgOrderList)
    protected void gotoOrderListActivity() {
        startActivity(new Intent(getActivity(), OrderListActivity.class));
    }

    @OnClick(R.id.lnBack)
    protected void exit() {
        // Hands off to the activity's back handling, so the button acts like the system back key.
        getActivity().onBackPressed();
    }

    public void setTitle(String title) {
        this.title = title;
        // tvTitle is null until onCreateView binds it, so early calls only store the title.
        if (tvTitle != null)
            tvTitle.setText(title);
    }
}
