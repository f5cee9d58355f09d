/*
 * Lets the user search the order list by address keyword and keeps a comma-joined search history
 * in Preference. onCreate sends a POST for the full list, and its reply fills allOrderList. Each
 * keystroke then copies the orders that match into resultOrderList, which backs orderAdapter, and
 * switches between the result list and the history panel. History is reloaded in onResume and
 * saved in onPause. Hiding an order sends a POST and removes the order from both lists right away,
 * without waiting for the reply.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.adapter.OrderAdapter;
import com.dalnonor.driver.adapter.SearchHistoryAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.FeesOrderInfo;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchActivity extends UserSensitiveActivity implements SearchHistoryAdapter.HistoryClickListener, OrderAdapter.OrderDeleteListener {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    @BindView(R.id.lnSearchHistory)
    LinearLayout lnSearchHistory;
    /**
     * historyAdapter holds this same list object, so it must be changed in place with clear and
     * add and never reassigned.
     */
    private List<String> searchHistory = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(searchHistory, this);
    private RequestTool requestTool = new RequestTool(this);
    /**
     * Replaced wholesale on each fetch. That is safe because no adapter holds this list.
     */
    private List<FeesOrderInfo> allOrderList = new ArrayList<>();
    /**
     * orderAdapter holds this list, so filterData refills it in place.
     */
    private List<FeesOrderInfo> resultOrderList = new ArrayList<>();
    private OrderAdapter orderAdapter = new OrderAdapter(resultOrderList, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        rvHistory.setAdapter(historyAdapter);
        rvContent.setAdapter(orderAdapter);
        refreshData();
    }

    /**
     * Called on every text edit, including setText from code. An empty keyword shows the history
     * panel and leaves the last results hidden. Filtering is skipped until a fetch has filled
     * allOrderList.
     */
    @OnTextChanged(R.id.etSearch)
    protected void keywordChanged(CharSequence cs) {
        if (cs.length() == 0) {
            rvContent.setVisibility(View.GONE);
            lnSearchHistory.setVisibility(View.VISIBLE);
        } else {
            rvContent.setVisibility(View.VISIBLE);
            lnSearchHistory.setVisibility(View.GONE);
        }

        if (allOrderList.size() != 0) {
            filterData();
        }
    }

    @OnClick(R.id.imgDelete)
    protected void clearSearchHistory() {
        Preference.remove("searchHistory");
        searchHistory.clear();
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps orders whose start or end address contains the keyword as a case-sensitive substring.
     * For example, "Road" matches a start of "Ring Road 5" but "road" does not. An empty keyword
     * leaves the results untouched.
     */
    private void filterData() {
        String k = etSearch.getText().toString();
        if (!TextUtil.isEmpty(k)) {
            resultOrderList.clear();
            for (FeesOrderInfo order : allOrderList) {
                if (order.startAddress.contains(k) || order.endAddress.contains(k)) {
                    resultOrderList.add(order);
                }
            }
            orderAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tvDelete)
    protected void clearInput() {
        etSearch.setText("");
    }

    public void refreshData() {
        // The current user's token is appended to the path. The reply is routed by
        // FETCH_ORDER_LIST.
        requestTool.doPost("https://api.freight-app.example/order/takingList/" + MyApplication.getCurrentUser().token,
                new DefaultParam(), Route.id.FETCH_ORDER_LIST);
    }

    @NetworkResponse(Route.id.FETCH_ORDER_LIST)
    public void fetchedOrderList(int responseCode, String body) {
        if (responseCode == 200) {
            ListResponse<FeesOrderInfo> baseResponse = new Gson().fromJson(body, new TypeToken<ListResponse<FeesOrderInfo>>() {
            }.getType());
            if (baseResponse.success) {
                // Filtering at once applies whatever keyword was typed before the reply arrived.
                // With an empty box, the results stay empty until the user types.
                allOrderList = baseResponse.data;
                filterData();
            } else {
                ToastUtil.show(baseResponse.error);
            }
        } else {
            // Non-200 codes get a toast, and allOrderList stays as it was.
            ToastUtil.serverErr(responseCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String s = etSearch.getText().toString();
        // Only new, non-empty keywords are added, at the front, so the newest comes first. A
        // keyword already in the list is not moved. The list has no size cap.
        if (!TextUtil.isEmpty(s) && !searchHistory.contains(s)) {
            searchHistory.add(0, s);
            // Joins entries with commas. For example, ["b","a"] is stored as "b,a". A keyword that
            // itself contains a comma comes back as several entries in onResume.
            String joinedHistory = "";
            for (String t : searchHistory) {
                if (!TextUtil.isEmpty(joinedHistory)) {
                    joinedHistory += ",";
                }
                joinedHistory += t;
            }
            Preference.put("searchHistory", joinedHistory);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps repeated resumes from duplicating entries. Empty pieces from the
        // split are skipped.
        searchHistory.clear();
        String stored = Preference.getString("searchHistory");
        if (!TextUtil.isEmpty(stored)) {
            String[] searchHistoryArray = stored.split(",");
            for (String s : searchHistoryArray) {
                if (!TextUtil.isEmpty(s)) {
                    searchHistory.add(s);
                }
            }
        }
        historyAdapter.notifyDataSetChanged();
    }

    // 点击搜索记录
    @Override
    public void onHistoryClick(int position) {
        // Setting the text fires keywordChanged, which runs the search for the clicked entry.
        etSearch.setText(searchHistory.get(position));
    }

    // 不再显示此订单
    @Override
    public void onDeleteClick(int position) {
        // The position indexes resultOrderList, because that list backs orderAdapter.
        FeesOrderInfo o = resultOrderList.get(position);
        requestTool.doPost("https://api.freight-app.example/order/take/noShow/" + MyApplication.getCurrentUser().token,
                new DefaultParam("orderId", o.orderId), Route.id.DELETE_ORDER);
        // Removed locally before the server answers. If the request fails, orderDeleted only shows
        // a toast and the order is not put back.
        allOrderList.remove(o);
        resultOrderList.remove(o);
        orderAdapter.notifyDataSetChanged();
    }

    @NetworkResponse(Route.id.DELETE_ORDER)
    public void orderDeleted(int responseCode, String body) {
        // On success nothing more happens, since the order was already removed.
        if (responseCode == 200) {
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            }
        } else {
            ToastUtil.serverErr(responseCode);
        }
    }
}
