/*
 * Main screen with four bottom tabs. Each tab maps to one fragment, created once and swapped into
 * flContainer by selectPageAt. selectPageAt also recolors the tab indicators and sets the app
 * bar's title, message button and right button. currentIndex is the shared page state:
 * selectPageAt ignores a repeat selection, and resetIndicator colors by it. onResume refreshes the
 * message dot on the app bar. fetchIncompleteCount is public; its reply writes the
 * unfinished-order count into the order tab label.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.IncompleteOrderCount;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.fragment.IndexFragment;
import com.dalnonor.driver.fragment.MeFragment;
import com.dalnonor.driver.fragment.NearFragment;
import com.dalnonor.driver.fragment.OrderFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

/**
 * 司机主界面: 首页, 附近, 订单, 我的
 */
public class MainActivity extends UserSensitiveActivity implements AppBarFragment.RightButtonListener {
    @BindColor(R.color.gray)
    int colorDeselected;
    @BindColor(R.color.colorPrimaryLight)
    int colorSelected;
    @BindView(R.id.imgIndex)
    ImageView imgIndex;
    @BindView(R.id.imgNear)
    ImageView imgNear;
    @BindView(R.id.imgOrder)
    ImageView imgOrder;
    @BindView(R.id.imgMe)
    ImageView imgMe;
    @BindView(R.id.tvIndex)
    TextView tvIndex;
    @BindView(R.id.tvNear)
    TextView tvNear;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvMe)
    TextView tvMe;

    private RequestTool requestTool = new RequestTool(this);
    private FragmentManager fragmentManager;
    private AppBarFragment appBarFragment;
    /**
     * -1 matches no page, so the first selectPageAt(0) in onCreate is not skipped.
     */
    private int currentIndex = -1;
    /**
     * The four fragments are created with the activity and the same instances are reused on every
     * tab switch.
     */
    private IndexFragment indexFragment = new IndexFragment();
    private NearFragment nearFragment = new NearFragment();
    private OrderFragment orderFragment = new OrderFragment();
    private MeFragment meFragment = new MeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 与旧版主界面的布局相同
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        appBarFragment = (AppBarFragment) fragmentManager.findFragmentById(R.id.appbar);
        appBarFragment.getMessageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MessageListActivity.class));
            }
        });
        // Opens on the first page, which sets the title and app bar buttons for it.
        selectPageAt(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the dot updates after returning from the message list.
        fetchMessageCount();
    }

    /**
     * 首页的引导从这里取得消息按钮
     */
    public View getMessageButton() {
        return appBarFragment.getMessageButton();
    }

    /**
     * 未完成的订单数显示在订单标签上
     */
    public void fetchIncompleteCount() {
        requestTool.doPost(Route.FETCH_INCOMPLETE_COUNT + MyApplication.getCurrentUser().token,
                new DefaultParam(), Route.id.FETCH_INCOMPLETE_COUNT);
    }

    @NetworkResponse(Route.id.FETCH_INCOMPLETE_COUNT)
    public void fetchedIncompleteCount(int responseCode, String body) {
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse<IncompleteOrderCount> response = new Gson().fromJson(body,
                new TypeToken<ObjectResponse<IncompleteOrderCount>>() {}.getType());
        if (!response.success) {
            ToastUtil.show(response.error);
            return;
        }
        // For example, a count of 3 formats fmt_incomplete_orders with 3, while 0 restores the
        // plain order label.
        tvOrder.setText(response.data.noFinishCount > 0
                ? getString(R.string.fmt_incomplete_orders, response.data.noFinishCount)
                : getString(R.string.order));
    }

    private void fetchMessageCount() {
        // 登录失效的对话框还在时回到本界面, 已没有用户
        if (MyApplication.getCurrentUser() == null) return;
        // The route path takes the user type, not the token, and the body carries the driver id.
        requestTool.doPost(Route.AD_COUNT + MyApplication.getUserType(),
                new DefaultParam("userId", MyApplication.getCurrentUser().driverId), Route.id.AD_COUNT);
    }

    @NetworkResponse(Route.id.AD_COUNT)
    public void messageCountFetched(int responseCode, String body) {
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse<Integer> response = new Gson().fromJson(body,
                new TypeToken<ObjectResponse<Integer>>() {}.getType());
        // A failed response or a missing count shows 0 on the dot instead of a toast.
        appBarFragment.setDot(response.success && response.data != null ? response.data : 0);
    }

    @OnClick({R.id.lnIndex, R.id.lnNear, R.id.lnOrder, R.id.lnMe})
    public void changePage(View view) {
        // The four tab containers map to indices 0 to 3, the same order as the arrays in
        // resetIndicator.
        switch (view.getId()) {
            case R.id.lnIndex:
                selectPageAt(0);
                break;
            case R.id.lnNear:
                selectPageAt(1);
                break;
            case R.id.lnOrder:
                selectPageAt(2);
                break;
            case R.id.lnMe:
                selectPageAt(3);
                break;
            default:
                break;
        }
    }

    private void selectPageAt(int index) {
        // Tapping the current tab does nothing, so its fragment is not replaced again.
        if (currentIndex == index) return;
        currentIndex = index;
        // currentIndex is set before resetIndicator because that method colors the tabs by it.
        resetIndicator();
        // 消息按钮只在首页显示, 订单页的右侧按钮是搜索
        appBarFragment.showMessageButton(index == 0);
        // Only the order page gets a labeled right button with this as listener, which is why
        // onRightButtonClick opens order search.
        appBarFragment.setRightButton(index == 2 ? R.string.search : 0, 0, this);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                transaction.replace(R.id.flContainer, indexFragment);
                appBarFragment.setTitle(getString(R.string.app_title));
                break;
            case 1:
                transaction.replace(R.id.flContainer, nearFragment);
                appBarFragment.setTitle(getString(R.string.near));
                break;
            case 2:
                transaction.replace(R.id.flContainer, orderFragment);
                appBarFragment.setTitle(getString(R.string.my_order));
                break;
            case 3:
                transaction.replace(R.id.flContainer, meFragment);
                appBarFragment.setTitle(getString(R.string.me));
                break;
        }
        // One transaction per switch replaces whatever fragment the container held.
        transaction.commit();
    }

    private void resetIndicator() {
        // Both arrays follow the page index order 0 to 3, so position i colors the tab for page i.
        ImageView[] images = {imgIndex, imgNear, imgOrder, imgMe};
        TextView[] texts = {tvIndex, tvNear, tvOrder, tvMe};
        for (int i = 0; i < images.length; i++) {
            images[i].setColorFilter(i == currentIndex ? colorSelected : colorDeselected);
            texts[i].setTextColor(i == currentIndex ? colorSelected : colorDeselected);
        }
    }

    @Override
    public void onRightButtonClick() {
        startActivity(new Intent(this, OrderSearchActivity.class));
    }

    @Override
    public void onBackPressed() {
        // 上班中的司机退出后仍在后台接单
        if (MyApplication.getCurrentUser().orderState == 2) {
            // Drivers with orderState 2 get a toast before the screen closes.
            ToastUtil.show(R.string.toast_getting_order_in_background);
        }
        // 欢迎页据此缩短再次启动时的等待
        Preference.put("exitAt", System.currentTimeMillis());
        // The exit time is stored first, then the activity finishes.
        finish();
    }
}
