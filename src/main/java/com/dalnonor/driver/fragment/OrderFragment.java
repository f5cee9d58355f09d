/*
 * Shows a four-tab order screen: a row of labels with underline views above a ViewPager whose
 * pages come from OrderPagerAdapter. Choosing a tab, by tap or by swipe, goes through
 * selectPageAt, which moves the pager and recolours the labels. Every resume calls refreshData,
 * which posts a single order-list request. Its reply reaches fetchedOrderList through the
 * FETCH_ORDER_LIST route id, and the whole list, or null on failure, is handed to the adapter. The
 * adapter is only created in onCreateView, so the response handler depends on the view having been
 * built.
 */
package com.dalnonor.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestManager;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.MainActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.adapter.OrderPagerAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.FeesOrderInfo;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.Route;

public class OrderFragment extends Fragment {
    @BindView(R.id.tvAll) TextView tvAll;
    @BindView(R.id.tvNotDone) TextView tvNotDone;
    @BindView(R.id.tvDone) TextView tvDone;
    @BindView(R.id.tvCanceled) TextView tvCanceled;
    @BindView(R.id.viewAll) View viewAll;
    @BindView(R.id.viewNotDone) View viewNotDone;
    @BindView(R.id.viewDone) View viewDone;
    @BindView(R.id.viewCanceled) View viewCanceled;
    @BindView(R.id.pager) ViewPager pager;
    @BindColor(R.color.r) int red;
    @BindColor(R.color.colorAccent) int colorAccent;
    @BindColor(R.color.h) int hint;
    private OrderPagerAdapter adapter;
    private RequestTool requestTool = new RequestTool(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order, container, false);
        // The adapter is built from the child fragment manager, so its pages are nested inside
        // this fragment, and it exists before the pager is bound and given it.
        adapter = new OrderPagerAdapter(getChildFragmentManager());
        ButterKnife.bind(this, root);
        pager.setAdapter(adapter);
        return root;
    }

    @OnPageChange(R.id.pager)
    public void selectPageAt(int page) {
        // This guard stops a loop. A tab tap calls setCurrentItem, which fires the page-change
        // callback back into this method. On that second call the pager is already on the page, so
        // nothing is set again.
        if (pager.getCurrentItem() != page) {
            pager.setCurrentItem(page);
        }
        // All four tabs are first reset to the idle colours, then the switch marks only the
        // selected one red. A page outside 0 to 3 leaves every tab idle.
        viewAll.setBackgroundColor(colorAccent);
        viewNotDone.setBackgroundColor(colorAccent);
        viewDone.setBackgroundColor(colorAccent);
        viewCanceled.setBackgroundColor(colorAccent);
        tvAll.setTextColor(hint);
        tvNotDone.setTextColor(hint);
        tvDone.setTextColor(hint);
        tvCanceled.setTextColor(hint);
        switch (page) {
            case 0:
                viewAll.setBackgroundColor(red);
                tvAll.setTextColor(red);
                break;
            case 1:
                viewNotDone.setBackgroundColor(red);
                tvNotDone.setTextColor(red);
                break;
            case 2:
                viewDone.setBackgroundColor(red);
                tvDone.setTextColor(red);
                break;
            case 3:
                viewCanceled.setBackgroundColor(red);
                tvCanceled.setTextColor(red);
                break;
        }
    }

    @OnClick({R.id.tvAll, R.id.tvNotDone, R.id.tvDone, R.id.tvCanceled})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAll:
                selectPageAt(0);
                break;
            case R.id.tvNotDone:
                selectPageAt(1);
                break;
            case R.id.tvDone:
                selectPageAt(2);
                break;
            case R.id.tvCanceled:
                selectPageAt(3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen always re-fetches the full order
        // list.
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.destroyRequester(this);
    }

    public void refreshData() {
        // Needs a logged-in current user, whose token forms part of the request path. One
        // unfiltered request serves every tab.
        requestTool.doPost("https://api.cargo-app.example/order/takingList/" + MyApplication.getCurrentUser().token, new DefaultParam(), Route.id.FETCH_ORDER_LIST);
        // The incomplete-order count is refreshed as well, but only when this fragment is hosted
        // by MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fetchIncompleteCount();
        }
    }

    @NetworkResponse(Route.id.FETCH_ORDER_LIST)
    public void fetchedOrderList(int responseCode, String body) {
        // A non-200 status and a 200 reply whose success flag is false both end with a toast and
        // null passed to the adapter. Failure is therefore passed on separately from an empty
        // list.
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            adapter.fetchedOrderList(null);
        } else {
            ListResponse<FeesOrderInfo> baseResponse = new Gson()
                    .fromJson(body, new TypeToken<ListResponse<FeesOrderInfo>>() {}.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
                adapter.fetchedOrderList(null);
            } else {
                adapter.fetchedOrderList(baseResponse.data);
            }
        }
    }
}
