/*
 * Runs a four-tab main screen: tapping a bottom tab swaps the matching fragment into the
 * container, recolours the tab indicators and resets the app bar's title and right button.
 * onCreate opens tab 0 and runs an update check. It hides two tabs for user type 3. For unaudited
 * or rejected drivers it offers a dialog that leads to InfoCompletionActivity. currentIndex is the
 * state that selectPageAt and resetIndicator share, and the activity also serves as its own dialog
 * button callback.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.LoginInfo;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.fragment.Index2Fragment;
import com.dalnonor.driver.fragment.MeFragment;
import com.dalnonor.driver.fragment.NearFragment;
import com.dalnonor.driver.fragment.OrderFragment;
import com.dalnonor.driver.net.DefaultParams;
import com.dalnonor.driver.util.UpdateChecker;

/**
 * 主界面
 */
@Deprecated
public class Main2Activity extends UserSensitiveActivity implements AppBarFragment.RightButtonListener,
        MaterialDialog.SingleButtonCallback {
    @BindColor(R.color.gray)
    int colorDeselected;
    @BindColor(R.color.colorPrimaryLight)
    int colorSelected;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.imgIndex)
    ImageView imgIndex;
    @BindView(R.id.imgMe)
    ImageView imgMe;
    @BindView(R.id.imgNear)
    ImageView imgNear;
    @BindView(R.id.imgOrder)
    ImageView imgOrder;
    @BindView(R.id.lnIndex)
    LinearLayout lnIndex;
    @BindView(R.id.lnMe)
    LinearLayout lnMe;
    @BindView(R.id.lnNear)
    LinearLayout lnNear;
    @BindView(R.id.lnOrder)
    LinearLayout lnOrder;
    @BindView(R.id.tvIndex)
    TextView tvIndex;
    @BindView(R.id.tvMe)
    TextView tvMe;
    @BindView(R.id.tvNear)
    TextView tvNear;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    private FragmentManager fragmentManager;
    /**
     * Starts at -1 so that the first selectPageAt(0) is not skipped by its equality check.
     */
    private int currentIndex = -1;
    /**
     * Each fragment is created once and reused every time its tab is selected.
     */
    private Index2Fragment indexFragment = new Index2Fragment();
    private NearFragment nearFragment = new NearFragment();
    private OrderFragment orderFragment = new OrderFragment();
    private MeFragment meFragment = new MeFragment();
    private AppBarFragment appBarFragment;
    private MaterialDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        appBarFragment = (AppBarFragment) fragmentManager.findFragmentById(R.id.appbar);
        // Must run after appBarFragment is found, because selectPageAt sets the app bar.
        selectPageAt(0);

        UpdateChecker.check(this);
        // User type 3 hides the Near and Order tabs.
        if (MyApplication.getLoginInfo().userType == 3) {
            lnNear.setVisibility(View.GONE);
            lnOrder.setVisibility(View.GONE);
        }
        if (MyApplication.getLoginInfo().stateEnum == LoginInfo.DriverUserState.UNAUDITED
                || MyApplication.getLoginInfo().stateEnum == LoginInfo.DriverUserState.AUDIT_NOT_THROUGH) {
            // Only the positive button has a callback; it opens the screen for completing
            // certificates.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startActivity(new Intent(Main2Activity.this, InfoCompletionActivity.class));
                        }
                    });
            // The same dialog is used for both states, with one of two sets of text chosen here.
            if (MyApplication.getLoginInfo().stateEnum == LoginInfo.DriverUserState.UNAUDITED) {
                builder.title(R.string.info_complete_title)
                        .content(R.string.info_complete_content)
                        .positiveText(R.string.info_complete_pos)
                        .negativeText(R.string.info_complete_neg);
            } else {
                builder.title(R.string.info_complete_err_title)
                        .content(R.string.info_complete_err_content)
                        .positiveText(R.string.info_complete_err_pos)
                        .negativeText(R.string.info_complete_err_neg);
            }
            builder.show();
        }
    }

    @OnClick({R.id.lnIndex, R.id.lnNear, R.id.lnOrder, R.id.lnMe})
    public void changePage(View view) {
        // Maps each tab's id to its page index; any other id is ignored.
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
        // Selecting the tab that is already shown does nothing.
        if (currentIndex == index) return;
        // Set before resetIndicator, which reads currentIndex to choose the highlighted tab.
        currentIndex = index;
        resetIndicator();
        // Clears the right button and the dot first, so only tab 0 ends up with the message icon.
        appBarFragment.setRightButton(0, 0, this);
        appBarFragment.setDot(0);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                // replace removes whichever fragment was in the container before.
                transaction.replace(R.id.flContainer, indexFragment);
                appBarFragment.setRightButton(0, R.mipmap.icon_msg, this);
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
        transaction.commit();
    }

    private void resetIndicator() {
        // Every tab is greyed out first, then only the current one is coloured.
        imgIndex.setColorFilter(colorDeselected);
        tvIndex.setTextColor(colorDeselected);
        imgNear.setColorFilter(colorDeselected);
        tvNear.setTextColor(colorDeselected);
        imgOrder.setColorFilter(colorDeselected);
        tvOrder.setTextColor(colorDeselected);
        imgMe.setColorFilter(colorDeselected);
        tvMe.setTextColor(colorDeselected);
        switch (currentIndex) {
            case 0:
                imgIndex.setColorFilter(colorSelected);
                tvIndex.setTextColor(colorSelected);
                break;
            case 1:
                imgNear.setColorFilter(colorSelected);
                tvNear.setTextColor(colorSelected);
                break;
            case 2:
                imgOrder.setColorFilter(colorSelected);
                tvOrder.setTextColor(colorSelected);
                break;
            case 3:
                imgMe.setColorFilter(colorSelected);
                tvMe.setTextColor(colorSelected);
                break;
        }
    }

    @Override
    public void onRightButtonClick() {
        // Reachable only from tab 0, the only tab that sets a right button.
        startActivity(new Intent(this, MessageActivity.class));
    }

    @Override
    public void onBackPressed() {
        // While orderState is 1 the user is told that order taking continues in the background;
        // the screen closes in every case.
        if (MyApplication.getLoginInfo().orderState == 1) {
            ToastUtil.show(R.string.toast_getting_order_in_background);
        }
        finish();
        return;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // POSITIVE has no break, so after sending the off-duty request it falls through to NEUTRAL
        // and also finishes.
        switch (which) {
            case POSITIVE://下班
                // The request tool has a null listener and request code 0, so no reply is handled
                // here.
                new LRequestTool(null)
                        .doPost("https://203.0.113.50:8081/truck" + String.format("/driverUser/offDuty/%s",
                                MyApplication.getLoginInfo().token), new DefaultParams(), 0);
            case NEUTRAL://挂起
                finish();
                break;
            case NEGATIVE://取消
                break;
        }
    }
}
