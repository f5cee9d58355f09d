/*
 * Main screen for the managing side: lists companies in a RecyclerView with pull-to-refresh and
 * shows an unread-message badge. It also opens the profile, message list and new-company screens.
 * Each onResume sends two POST requests through requestTool, one for the unread count and one for
 * the company list. Each reply arrives at the @NetworkResponse method that carries the same id
 * passed to doPost. The company list is rebuilt in place into companies with administered firms
 * first, and row taps index into that same list.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.adapter.ManagerIndexAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.Company;
import com.dalnonor.driver.entity.CompanyListResponse;
import com.dalnonor.driver.entity.User;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理端主界面
 */
public class ManagerMainActivity extends UserSensitiveActivity implements
    SwipeRefreshLayout.OnRefreshListener, ManagerIndexAdapter.CompanyClickListener {
    private static final int REQUEST_MESSAGE_FETCH = Route.id.AD_COUNT;
    private static final int REQUEST_COMPANY_FETCH = Route.id.FETCH_COMPANY_LIST;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.dot)
    TextView dot;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    private RequestTool requestTool = new RequestTool(this);
    private List<Company> companies = new ArrayList<>();
    /**
     * Built with the companies list object, which fetchedCompanyList only clears and refills and
     * never reassigns.
     */
    private ManagerIndexAdapter adapter = new ManagerIndexAdapter(this.companies, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_main);
        ButterKnife.bind(this);
        tvTitle.setText(getTitle());
        srl.setOnRefreshListener(this);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fetches run on every return to the screen, so the badge and list reflect changes
        // made in screens opened from here.
        fetchMessageCount();
        onRefresh();
    }

    @Override public void onRefresh() {
        // Shows the spinner for refreshes started from onResume too, not only for a pull gesture;
        // fetchedCompanyList hides it.
        srl.setRefreshing(true);
        fetchCompanyList();
    }

    private void fetchMessageCount() {
        User potentialUser = MyApplication.getCurrentUser();
        // With no current user, no request is sent and the badge keeps its last state.
        if (potentialUser != null) {
            String url = "https://api.freight-service.example/banner/ad/unreadCount/"
                + MyApplication.getUserType();
            requestTool.doPost(url,
                new DefaultParam("userId", MyApplication.getCurrentUser().firmUserId),
                REQUEST_MESSAGE_FETCH
            );
        }
    }

    @NetworkResponse(REQUEST_MESSAGE_FETCH)
    public void messageFetched(final int responseCode, String body) {
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        int unreadCount = 0;
        try {
            ObjectResponse<Integer> responseUnreadCount = new Gson().fromJson(
                body,
                new TypeToken<ObjectResponse<Integer>>() {
                }.getType()
            );
            // Reading data unboxes an Integer, so a missing data value throws and lands in the
            // catch below, leaving the count at 0.
            unreadCount = responseUnreadCount.data;
        } catch (Exception e) {
            // unparsable response: treat as no unread messages
        }
        setDot(unreadCount);
    }

    /**
     * Hides the badge for zero or negative counts with INVISIBLE, which keeps its layout space.
     * For example, 5 shows "5", while 150 shows the R.string.more text because anything over 99 is
     * capped.
     */
    public void setDot(int count) {
        dot.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        if (count > 99) {
            dot.setText(R.string.more);
        } else {
            dot.setText(String.format("%d", count));
        }
    }

    @OnClick(R.id.imgMe)
    protected void me() {
        startActivity(new Intent(this, ManagerMeActivity.class));
    }

    private void fetchCompanyList() {
        String url = "https://api.freight-service.example/firm/list/"
            + MyApplication.getCurrentUser().token;
        requestTool.doPost(url, new DefaultParam(), REQUEST_COMPANY_FETCH);
    }

    @NetworkResponse(REQUEST_COMPANY_FETCH)
    public void fetchedCompanyList(final int responseCode, String body) {
        // Stopped before any other check so the spinner also ends on an error or unsuccessful
        // reply.
        srl.setRefreshing(false);
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse<CompanyListResponse> baseResponse = new Gson().fromJson(
            body,
            new TypeToken<ObjectResponse<CompanyListResponse>>() {
            }.getType()
        );
        // A reply with success false shows its error text and leaves the current list untouched.
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        companies.clear();
        // Administered firms are flagged isManager and placed before the ordinary firms, so
        // positions 0 to adminFirms.size()-1 are the managed ones.
        for (Company c : baseResponse.data.adminFirms) {
            c.isManager = true;
            companies.add(c);
        }
        companies.addAll(baseResponse.data.firms);
        // A full notify is used because the list may change length and order at once.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.viewMessage)
    protected void message() {
        startActivity(new Intent(this, MessageListActivity.class));
    }

    @OnClick(R.id.fab)
    protected void add() {
        // Same gate as the management cards: any isEnabled value other than 3 opens DialogActivity
        // instead of the new-company form.
        if (MyApplication.getCurrentUser().isEnabled != 3) {
            startActivity(new Intent(this, DialogActivity.class).putExtra("infoNotComplete", true));
            return;
        }
        startActivity(new Intent(this, NewCompanyActivity.class));
    }

    @Override public void onCompanyClick(int position) {
        // position indexes companies directly, matching the admin-then-firms order built in
        // fetchedCompanyList.
        Company c = companies.get(position);
        ToastUtil.show(c.firmName);
    }
}
