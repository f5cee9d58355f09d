/*
 * Shows a paged, pull-to-refresh list of logistic supply orders, filtered by departure area,
 * destination areas and car type or length chosen in embedded selector fragments. Tapping a filter
 * tab toggles its panel through changeViewType; confirming copies the panel's choices and reloads
 * page 1 through onRefresh. fetchLogisticList builds the query from the current filters and sends
 * it with RequestTool. fetchedLogisticList receives the response through the LIST_LOGISTIC route,
 * replaces or appends rows, and saves the area filters. Read supply ids and saved area filters are
 * loaded from Preference in onCreate, and every onResume refreshes and may start the first-use
 * guide.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.adapter.LogisticAdapter;
import com.dalnonor.driver.entity.Area;
import com.dalnonor.driver.entity.SimpleLogisticOrder;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.fragment.AreaSelectorFragment;
import com.dalnonor.driver.fragment.CarTypeSelectorFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.EndlessRecyclerViewScrollListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends AppCompatActivity
        implements AppBarFragment.RightButtonListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Which filter panel is open; VIEW_TYPE_LIST means none and is the starting value, since an
     * int field defaults to 0.
     */
    private static final int VIEW_TYPE_LIST = 0;
    private static final int VIEW_TYPE_SHOW_DELIVERY_FROM = 1;
    private static final int VIEW_TYPE_SHOW_DESTINATION = 2;
    private static final int VIEW_TYPE_SHOW_CAR_TYPE = 3;

    @BindView(R.id.srl) SwipeRefreshLayout srl;
    @BindView(R.id.tvDeliveryFrom) TextView tvDeliveryFrom;
    @BindView(R.id.imgDeliveryFrom) ImageView imgDeliveryFrom;
    @BindView(R.id.lnDeliveryFrom) LinearLayout lnDeliveryFrom;
    @BindView(R.id.tvDestination) TextView tvDestination;
    @BindView(R.id.imgDestination) ImageView imgDestination;
    @BindView(R.id.lnDestination) LinearLayout lnDestination;
    @BindView(R.id.tvCarType) TextView tvCarType;
    @BindView(R.id.imgCarType) ImageView imgCarType;
    @BindView(R.id.lnCarType) LinearLayout lnCarType;
    @BindView(R.id.viewAreaSelector) LinearLayout viewAreaSelector;
    @BindView(R.id.viewCarTypeSelector) LinearLayout viewCarTypeSelector;
    @BindView(R.id.viewFilter) View viewFilter;
    @BindView(R.id.rvContent) RecyclerView rvContent;

    @BindColor(R.color.t) int textColor;

    private AppBarFragment appbar;
    private AreaSelectorFragment areaSelectorFragment;
    private CarTypeSelectorFragment carTypeSelectorFragment;

    private int viewType;
    private RequestTool requestTool = new RequestTool(this);
    /**
     * Page number sent as the "page" parameter; a value of 1 also tells fetchedLogisticList to
     * replace rows rather than append them.
     */
    private int currentPage = 1;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * The adapter is given this same list object, so rows added here appear after
     * notifyDataSetChanged without passing the adapter a new list.
     */
    private List<SimpleLogisticOrder> logisticOrders = new ArrayList<>();
    private List<Integer> readSupplyIds = new ArrayList<>();
    private LogisticAdapter logisticAdapter = new LogisticAdapter(logisticOrders, readSupplyIds);

    /**
     * The departure panel limits selection to one area and the destination panel to five.
     */
    private List<Area> selectedStarts = new ArrayList<>();
    private List<Area> selectedEnds = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic);
        // Binding must happen before any use of the annotated fields, such as rvContent on the
        // next line.
        ButterKnife.bind(this);
        rvContent.setAdapter(logisticAdapter);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragments are looked up by their layout ids; the casts assume each id holds that
        // fragment class.
        appbar = (AppBarFragment) fragmentManager.findFragmentById(R.id.appbar);
        areaSelectorFragment = (AreaSelectorFragment) fragmentManager.findFragmentById(R.id.areaSelectorFragment);
        carTypeSelectorFragment = (CarTypeSelectorFragment) fragmentManager.findFragmentById(R.id.carTypeSelectorFragment);
        appbar.setRightButton(R.string.subscript, 0, this);
        srl.setOnRefreshListener(this);

        // The cast assumes the RecyclerView already has a LinearLayoutManager; when the user
        // scrolls near the end, the listener reports a page and the next one is requested.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) rvContent.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Requests the page after the one the listener reports.
                currentPage = page + 1;
                fetchLogisticList();
            }
        };
        rvContent.addOnScrollListener(endlessRecyclerViewScrollListener);

        // Stored as a comma-separated string, so "12,40,7" becomes [12, 40, 7]; an empty or
        // missing value leaves the list empty.
        String stored = Preference.getString("readSupplyIds");
        if (!TextUtil.isEmpty(stored)) {
            for (String s : stored.split(",")) {
                readSupplyIds.add(TextUtil.intValue(s));
            }
        }

        // Saved filters are restored only when the stored text passes the JSON check; otherwise
        // the empty lists above are kept.
        stored = Preference.getString("startsJson");
        if (TextUtil.isJson(stored)) {
            selectedStarts = new Gson().fromJson(stored, new TypeToken<List<Area>>() {
            }.getType());
        }

        stored = Preference.getString("endsJson");
        if (TextUtil.isJson(stored)) {
            selectedEnds = new Gson().fromJson(stored, new TypeToken<List<Area>>() {
            }.getType());
        }
    }

    @Override
    public void onRefresh() {
        // Set explicitly because this method also runs from onResume and confirmFilter, not only
        // after a swipe.
        srl.setRefreshing(true);
        currentPage = 1;
        // Resetting the scroll listener lets its page counting start again from the list's first
        // page.
        endlessRecyclerViewScrollListener.resetState();
        fetchLogisticList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1 with the current filters.
        onRefresh();
        assemblyGuide();
    }

    @Override
    public void onRightButtonClick() {
        startActivity(new Intent(this, SubscriptionsActivity.class));
    }

    @OnClick({R.id.lnDeliveryFrom, R.id.lnDestination, R.id.lnCarType})
    public void changeViewType(View view) {
        // Tapping the open tab closes it and returns to the list; tapping another tab switches to
        // that tab.
        switch (view.getId()) {
            case R.id.lnDeliveryFrom:
                if (viewType == VIEW_TYPE_SHOW_DELIVERY_FROM) viewType = VIEW_TYPE_LIST;
                else viewType = VIEW_TYPE_SHOW_DELIVERY_FROM;
                break;
            case R.id.lnDestination:
                if (viewType == VIEW_TYPE_SHOW_DESTINATION) viewType = VIEW_TYPE_LIST;
                else viewType = VIEW_TYPE_SHOW_DESTINATION;
                break;
            case R.id.lnCarType:
                if (viewType == VIEW_TYPE_SHOW_CAR_TYPE) viewType = VIEW_TYPE_LIST;
                else viewType = VIEW_TYPE_SHOW_CAR_TYPE;
                break;
        }

        // All tabs are first reset to normal styling, so only the tab chosen below ends up
        // highlighted with its arrow rotated.
        lnDeliveryFrom.setBackgroundResource(android.R.color.transparent);
        lnDestination.setBackgroundResource(android.R.color.transparent);
        lnCarType.setBackgroundResource(android.R.color.transparent);
        tvDeliveryFrom.setTextColor(textColor);
        tvDestination.setTextColor(textColor);
        tvCarType.setTextColor(textColor);
        imgDeliveryFrom.animate().setDuration(200L).rotation(0).start();
        imgDestination.animate().setDuration(200L).rotation(0).start();
        imgCarType.animate().setDuration(200L).rotation(0).start();
        imgDeliveryFrom.clearColorFilter();
        imgDestination.clearColorFilter();
        imgCarType.clearColorFilter();

        switch (viewType) {
            case VIEW_TYPE_LIST:
                viewAreaSelector.setVisibility(View.INVISIBLE);
                viewCarTypeSelector.setVisibility(View.INVISIBLE);
                break;

            case VIEW_TYPE_SHOW_DELIVERY_FROM:
                // One area panel serves both tabs, so it is reconfigured with the limit and
                // current selections of whichever tab opened it.
                areaSelectorFragment.setMaxSelection(1);
                areaSelectorFragment.setSelections(selectedStarts);
                viewAreaSelector.setVisibility(View.VISIBLE);
                viewCarTypeSelector.setVisibility(View.INVISIBLE);
                lnDeliveryFrom.setBackgroundResource(R.color.colorAccent);
                tvDeliveryFrom.setTextColor(Color.WHITE);
                imgDeliveryFrom.animate().setDuration(200L).rotation(180).start();
                imgDeliveryFrom.setColorFilter(Color.WHITE);
                break;
            case VIEW_TYPE_SHOW_DESTINATION:
                areaSelectorFragment.setMaxSelection(5);
                areaSelectorFragment.setSelections(selectedEnds);
                viewAreaSelector.setVisibility(View.VISIBLE);
                viewCarTypeSelector.setVisibility(View.INVISIBLE);
                lnDestination.setBackgroundResource(R.color.colorAccent);
                tvDestination.setTextColor(Color.WHITE);
                imgDestination.animate().setDuration(200L).rotation(180).start();
                imgDestination.setColorFilter(Color.WHITE);
                break;
            case VIEW_TYPE_SHOW_CAR_TYPE:
                viewAreaSelector.setVisibility(View.INVISIBLE);
                viewCarTypeSelector.setVisibility(View.VISIBLE);
                lnCarType.setBackgroundResource(R.color.colorAccent);
                tvCarType.setTextColor(Color.WHITE);
                imgCarType.animate().setDuration(200L).rotation(180).start();
                imgCarType.setColorFilter(Color.WHITE);
                break;
        }
    }

    @OnClick(R.id.tvOperate)
    public void confirmFilter() {
        // Passing the open tab's own view to changeViewType toggles back to VIEW_TYPE_LIST, which
        // closes the panel before its selections are copied into the activity's lists.
        switch (viewType) {
            case VIEW_TYPE_SHOW_DELIVERY_FROM:
                changeViewType(lnDeliveryFrom);
                selectedStarts.clear();
                selectedStarts.addAll(areaSelectorFragment.getSelections());
                break;
            case VIEW_TYPE_SHOW_DESTINATION:
                changeViewType(lnDestination);
                selectedEnds.clear();
                selectedEnds.addAll(areaSelectorFragment.getSelections());
                break;
            // Car type needs no copy, because fetchLogisticList reads the selector fragment
            // directly.
            case VIEW_TYPE_SHOW_CAR_TYPE:
                changeViewType(lnCarType);
                break;
        }

        // Runs in every case, so confirming with no panel open still reloads page 1.
        onRefresh();
    }

    private void fetchLogisticList() {
        // Every key starts at 0 or an empty string, so each request sends the full set of keys;
        // chosen filters overwrite them below.
        DefaultParam param = new DefaultParam("page", currentPage)
                .put("limit", 50)
                .put("carTypeId", 0)
                .put("carLength", 0)
                .put("startProvinceId", 0)
                .put("startCityId", 0)
                .put("startCountyId", 0)
                .put("endProvinceId", 0)
                .put("endCityId", 0)
                .put("endCountyIds", "");

        if (selectedStarts.size() != 0) {
            Area start = selectedStarts.get(0);
            // levelType 1, 2 and 3 are handled as province, city and county: a city uses its
            // parent as the province, and a county uses its parent as the city.
            if (start.levelType == 1) {
                param.put("startProvinceId", start.id);
            } else if (start.levelType == 2) {
                param.put("startProvinceId", start.parentId);
                param.put("startCityId", start.id);
            } else if (start.levelType == 3) {
                // a county id keeps its province's leading digits
                param.put("startProvinceId", start.id / 10000 * 10000);
                param.put("startCityId", start.parentId);
                param.put("startCountyId", start.id);
            }
        }

        if (selectedEnds.size() != 0) {
            // Province and city come from the first destination only, while every county-level
            // destination goes into endCountyIds.
            Area end = selectedEnds.get(0);
            if (end.levelType == 1) {
                param.put("endProvinceId", end.id);
            } else if (end.levelType == 2) {
                param.put("endProvinceId", end.parentId);
                param.put("endCityId", end.id);
            } else if (end.levelType == 3) {
                param.put("endProvinceId", end.id / 10000 * 10000);
                param.put("endCityId", end.parentId);
            }

            // Counties 110105 and 110108 yield "110105,110108"; with no county-level destination
            // the value stays "".
            StringBuilder endCountyIds = new StringBuilder();
            for (Area area : selectedEnds) {
                if (area.levelType == 3) {
                    if (endCountyIds.length() != 0) endCountyIds.append(",");
                    endCountyIds.append(area.id);
                }
            }
            param.put("endCountyIds", endCountyIds.toString());
        }

        // A car length or car type id of 0 leaves the default 0 in the parameters.
        if (carTypeSelectorFragment.getSelectedCarLength().carLengthId != 0) {
            param.put("carLength", carTypeSelectorFragment.getSelectedCarLength().carLengthId);
        }
        if (carTypeSelectorFragment.getSelectedCarType().carTypeId != 0) {
            param.put("carTypeId", carTypeSelectorFragment.getSelectedCarType().carTypeId);
        }

        // The labels below are updated right after the request is issued, from the current lists
        // rather than from the response.
        requestTool.doGet("https://api.freight.example/supply/findPage", param, Route.id.LIST_LOGISTIC);

        // With no departure chosen, the label returns to its default text.
        if (selectedStarts.size() == 0) {
            tvDeliveryFrom.setText(R.string.delivery_from);
        } else {
            tvDeliveryFrom.setText(selectedStarts.get(0).shortName);
        }

        if (selectedEnds.size() == 0) {
            tvDestination.setText(R.string.destination);
        } else {
            // Names are joined with "、", so areas A and B show as "A、B".
            StringBuilder sb = new StringBuilder();
            for (Area e : selectedEnds) {
                if (sb.length() != 0) sb.append("、");
                sb.append(e.shortName);
            }
            if (sb.length() != 0) tvDestination.setText(sb.toString());
        }
    }

    @NetworkResponse(Route.id.LIST_LOGISTIC)
    public void fetchedLogisticList(int responseCode, String responseBody) {
        // The refresh indicator stops on both success and failure.
        srl.setRefreshing(false);
        // On a non-200 code, the list and the saved filters stay as they were.
        if (responseCode != HttpURLConnection.HTTP_OK) ToastUtil.serverErr(responseCode);
        else {
            ListResponse<SimpleLogisticOrder> baseResponse = new Gson().fromJson(responseBody, new TypeToken<ListResponse<SimpleLogisticOrder>>() {
            }.getType());
            // Page 1 replaces the rows; later pages append to them.
            if (currentPage == 1) logisticOrders.clear();
            logisticOrders.addAll(baseResponse.data);
            logisticAdapter.notifyDataSetChanged();

            // Filters are saved only after a successful load, so onCreate restores the last
            // filters that produced a list.
            Preference.put("startsJson", new Gson().toJson(selectedStarts));
            Preference.put("endsJson", new Gson().toJson(selectedEnds));
        }
    }

    private void assemblyGuide() {
        List<View> views = new ArrayList<>();
        // Each guide step is marked as shown when it is queued, before the guide runs.
        if (!GuideActivity.hasShowed(this, "filter")) {
            views.add(viewFilter);
            GuideActivity.setShowed(this, "filter");
        }
        if (!GuideActivity.hasShowed(this, "route")) {
            View button = appbar.getRightButton();
            button.setTag(getString(R.string.guide_tag_route));
            views.add(button);
            GuideActivity.setShowed(this, "route");
        }
        // The detail-button step is added only when the adapter has a first detail button to point
        // at; otherwise it is left for a later onResume.
        if (logisticAdapter.getFirstDetailButton() != null && !GuideActivity.hasShowed(this, "logisticDetail")) {
            views.add(logisticAdapter.getFirstDetailButton());
            GuideActivity.setShowed(this, "logisticDetail");
        }

        // The guide starts only if at least one step was queued.
        if (views.size() != 0) {
            GuideActivity.startGuide(views);
        }
    }
}
