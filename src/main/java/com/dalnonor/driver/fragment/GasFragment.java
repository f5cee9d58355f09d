/*
 * Lists fuel fees and keeps a month header in step with the fee at the top of the list. onResume
 * chooses the request from the host GasTollsActivity: with a selected driver it asks for that
 * driver's fees and hides the add button, otherwise it asks for the user's own fees. onResponse
 * fills the list and sets the header, and onScroll updates the header whenever the first visible
 * position changes. Clicks on a fee or on the add button go to the activity, which owns the add
 * and edit screens.
 */
package com.dalnonor.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.GasTollsActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.adapter.GasListAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.OilFee;
import com.dalnonor.driver.entity.SimpleDriver;
import com.dalnonor.driver.net.DefaultParams;

import java.util.Calendar;
import java.util.List;

public class GasFragment extends Fragment implements OnResponseListener, ListView.OnScrollListener {

    /**
     * Request code shared by both fee requests, so onResponse handles either reply the same way.
     */
    private static final int GET_GAS_FEE = 1;

    @BindView(R.id.lvGas)
    ListView lvGas;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvAddFees)
    TextView tvAddFees;
    private LRequestTool requestTool = new LRequestTool(this);
    /**
     * Replaced by each reply and read by editAt, whose position indexes into it.
     */
    private List<OilFee> gasFeeList;
    private View root;
    /**
     * Last first-visible position seen by onScroll; only a change triggers a header update.
     */
    private int firstVisibleItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_gas, container, false);
        }
        ButterKnife.bind(this, root);
        lvGas.setOnScrollListener(this);
        // Calendar months start at 0, so January is shown as 1.
        tvMonth.setText(getString(R.string.fmt_month, Calendar.getInstance().get(Calendar.MONTH) + 1));
        return root;
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so the list is fetched again after returning from the
        // activity's add or edit screens.
        super.onResume();
        SimpleDriver simpleDriver = ((GasTollsActivity) getActivity()).getSimpleDriver();
        // Assumes the host is a GasTollsActivity; a null driver selects the second endpoint.
        if (simpleDriver != null) {
            requestTool.doPost("https://203.0.113.1:8081/truck" + String.format("/company/getOilFee/%s", MyApplication.getLoginInfo().token), new DefaultParams().put("driverId", simpleDriver.driverId), GET_GAS_FEE);
            tvAddFees.setVisibility(View.GONE);
        } else {
            requestTool.doPost("https://203.0.113.1:8081/truck" + String.format("/manages/getOilFee/%s", MyApplication.getLoginInfo().token), new DefaultParams(), GET_GAS_FEE);
        }
    }

    @OnClick(R.id.tvAddFees)
    protected void addFees() {
        ((GasTollsActivity) getActivity()).showAddGas();
    }

    /**
     * position is the row index, which matches gasFeeList because the adapter is built from that
     * list.
     */
    @OnItemClick(R.id.lvGas)
    protected void editAt(int position) {
        ((GasTollsActivity) getActivity()).editGas(gasFeeList.get(position));
    }

    @Override
    public void onResponse(LResponse response) {
        if (response.responseCode != 200) {
            ToastUtil.serverErr(response);
        } else {
            switch (response.requestCode) {
                case GET_GAS_FEE:
                    BaseResponse<List<OilFee>> listBaseResponse = new Gson().fromJson(response.body, new TypeToken<BaseResponse<List<OilFee>>>() {
                    }.getType());
                    gasFeeList = listBaseResponse.data;
                    lvGas.setAdapter(new GasListAdapter(gasFeeList));
                    // An empty list leaves the current month in the header, as there is no row to
                    // read.
                    if (gasFeeList.size() == 0) {
                        tvMonth.setText(getString(R.string.fmt_month, Calendar.getInstance().get(Calendar.MONTH) + 1));
                    } else {
                        // Reset to 0 so that a following onScroll at position 0 does not fire a
                        // second update, and the posted task reads the top child.
                        firstVisibleItem = 0;
                        // Posted so it runs after the list has laid out its rows; before that
                        // getChildAt returns null.
                        lvGas.post(new Runnable() {
                            @Override
                            public void run() {
                                makeHeaderByFirstView(lvGas.getChildAt(firstVisibleItem));
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires often during a fling; comparing positions skips redundant header updates.
        if (this.firstVisibleItem != firstVisibleItem) {
            // child views are indexed from the top of the visible area
            makeHeaderByFirstView(absListView.getChildAt(0));
            this.firstVisibleItem = firstVisibleItem;
        }
    }

    // Shows the month of the topmost visible fee in the header
    private void makeHeaderByFirstView(View firstView) {
        // Rows without a tag carry no fee, so the header is left as it is.
        if (firstView == null || firstView.getTag() == null) {
            return;
        }
        // The tag is the adapter's ViewHolder, which holds the fee shown in that row.
        OilFee gasFee = ((GasListAdapter.ViewHolder) firstView.getTag()).gasFee;
        tvMonth.setText(getString(R.string.fmt_month, gasFee.refuelCalendar.get(Calendar.MONTH) + 1));
    }
}
