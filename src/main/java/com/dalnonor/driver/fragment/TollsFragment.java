/*
 * Shows the toll records fetched from the server each time the fragment resumes, and keeps a month
 * header in step with the row at the top of the list. onResume picks one of two endpoints,
 * depending on whether the host activity supplies a driver. onResponse decodes the reply with
 * Gson, stores the list and installs a TollsAdapter. Both scrolling and a runnable posted after
 * layout read the Toll from the tag of a row view to set the header. Clicks on the add label or on
 * a row go to the host, which must be a GasTollsActivity because getActivity() is cast to it.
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
import com.dalnonor.driver.adapter.TollsAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.SimpleDriver;
import com.dalnonor.driver.entity.Toll;
import com.dalnonor.driver.net.DefaultParams;

import java.util.Calendar;
import java.util.List;

/**
 * @see GasTollsActivity
 */
public class TollsFragment extends Fragment implements OnResponseListener, AbsListView.OnScrollListener {
    /** 交高速过路费信息 */
    private static final int GET_TOLLS_FEE = 1;

    /**
     * Registers this fragment as the listener, so each reply reaches onResponse tagged with the
     * request code given to doPost.
     */
    private LRequestTool requestTool = new LRequestTool(this);
    /**
     * Cached across view recreations, so the layout is inflated only once, while ButterKnife.bind
     * still runs on every call.
     */
    private View root;
    /**
     * Stays null until the first successful reply; inspectAt indexes it by the clicked position.
     */
    private List<Toll> tollList;
    /**
     * Adapter position of the top row when onScroll last ran; the header is redrawn only when this
     * changes.
     */
    private int firstVisibleItem;

    @BindView(R.id.lvTolls)
    ListView lvTolls;

    @BindView(R.id.tvMonth)
    TextView tvMonth;

    @BindView(R.id.tvAddFees)
    TextView tvAddFees;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_tolls, container, false);
        }
        ButterKnife.bind(this, root);
        lvTolls.setOnScrollListener(this);
        // Calendar.MONTH counts from zero, so March gives 2 and the header shows 3.
        tvMonth.setText(getString(R.string.fmt_month, Calendar.getInstance().get(Calendar.MONTH) + 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null driver selects the company endpoint for that one driver.
        SimpleDriver simpleDriver = ((GasTollsActivity) getActivity()).getSimpleDriver();
        if (simpleDriver != null) {
            // The token goes both in the path and in DefaultParams, and the driverId put here
            // replaces the default one.
            requestTool.doPost(
                    "https://203.0.113.10:8081/truck" + String.format("/company/getTolls/%s", MyApplication.getLoginInfo().token),
                    new DefaultParams().put("driverId", simpleDriver.driverId), GET_TOLLS_FEE);
            // Only this branch touches the add label, so the other branch leaves its visibility as
            // it already is.
            tvAddFees.setVisibility(View.GONE);
        } else {
            // With no driver, only the default parameters are sent.
            requestTool.doPost(
                    "https://203.0.113.10:8081/truck" + String.format("/manages/getTolls/%s", MyApplication.getLoginInfo().token),
                    new DefaultParams(), GET_TOLLS_FEE);
        }
    }

    @OnClick(R.id.tvAddFees)
    protected void addFees() {
        ((GasTollsActivity) getActivity()).showAddTolls();
    }

    /**
     * The item position matches tollList because the adapter was built from that same list.
     */
    @OnItemClick(R.id.lvTolls)
    protected void inspectAt(int position) {
        ((GasTollsActivity) getActivity()).editToll(tollList.get(position));
    }

    @Override
    public void onResponse(LResponse response) {
        // On a non-200 status the toast is the only effect, and the list keeps its old rows.
        if (response.responseCode != 200) {
            ToastUtil.serverErr(response);
            return;
        }

        switch (response.requestCode) {
            case GET_TOLLS_FEE:
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds Toll
                // objects rather than maps.
                BaseResponse<List<Toll>> tollBaseResponse = new Gson().fromJson(response.body, new TypeToken<BaseResponse<List<Toll>>>() {
                }.getType());
                // An unsuccessful body shows its error and leaves the list and header unchanged.
                if (!tollBaseResponse.success) {
                    ToastUtil.show(tollBaseResponse.error);
                    break;
                }
                tollList = tollBaseResponse.data;
                // the new list starts at its top, so an old scroll position names no row of it
                firstVisibleItem = 0;
                lvTolls.setAdapter(new TollsAdapter(tollList));
                // An empty list has no row to read, so the header falls back to the current month.
                if (tollList.size() == 0) {
                    tvMonth.setText(getString(R.string.fmt_month, Calendar.getInstance().get(Calendar.MONTH) + 1));
                } else {
                    // Posting waits until the ListView has laid out its children, because
                    // getChildAt has nothing to return before that.
                    lvTolls.post(new Runnable() {
                        @Override
                        public void run() {
                            // firstVisibleItem was just reset to 0, so this reads the top row.
                            makeHeaderByFirstView(lvTolls.getChildAt(firstVisibleItem));
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires repeatedly even while the top row stays the same; for example, moving
        // from row 4 to row 5 triggers a single header update.
        if (this.firstVisibleItem != firstVisibleItem) {
            // child views are indexed from the first visible one, not by adapter position
            View firstVisibleView = view.getChildAt(0);
            makeHeaderByFirstView(firstVisibleView);
            this.firstVisibleItem = firstVisibleItem;
        }
    }

    private void makeHeaderByFirstView(View firstView) {
        // The cast assumes every row view carries a TollsAdapter.ViewHolder as its tag.
        TollsAdapter.ViewHolder vHolder = (TollsAdapter.ViewHolder) firstView.getTag();
        Toll toll = vHolder.toll;
        // A Toll whose calendar falls in December gives 11, which shows as 12.
        tvMonth.setText(getString(R.string.fmt_month, toll.calendar.get(Calendar.MONTH) + 1));
    }
}
