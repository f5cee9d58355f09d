/*
 * Builds a home screen of tiles that open other screens and shows an auto-turning image banner
 * loaded from the server. When the view is created, tiles are hidden according to the logged-in
 * user type and the banner list is requested. Both server requests go through one request tool
 * that reports back to onResponse, tagged with a request code. The banner pages are set from the
 * reply, and the banner's turning is stopped and restarted with onPause and onResume. The
 * "customer" tile opens its web page only after a second reply arrives and names the page.
 */
package com.dalnonor.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.CarListActivity;
import com.dalnonor.driver.ManagerActivity;
import com.dalnonor.driver.OrderGettingActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.WalletActivity;
import com.dalnonor.driver.WebActivity;
import com.dalnonor.driver.adapter.BannerHolderView;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.Banner;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.WebPage;
import com.dalnonor.driver.net.DefaultParams;
import com.zalvarel.lutil2.TextUtil;

import java.util.List;

@Deprecated
public class Index2Fragment extends Fragment implements OnResponseListener {
    /**
     * The view fields are filled by ButterKnife.bind in onCreateView and cleared to null by the
     * binding's unbind, so they are only usable between those two points.
     */
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.lnOrderGetting)
    LinearLayout lnOrderGetting;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.lnCarManagement)
    LinearLayout lnCarManagement;
    @BindView(R.id.lnWallet)
    LinearLayout lnWallet;
    @BindView(R.id.lnCustomer)
    LinearLayout lnCustomer;
    @BindView(R.id.lnDriver)
    LinearLayout lnDriver;
    @BindView(R.id.lnMaintenance)
    LinearLayout lnMaintenance;
    @BindView(R.id.lnGasTolls)
    LinearLayout lnGasTolls;
    @BindView(R.id.lnTrace)
    LinearLayout lnTrace;
    @BindView(R.id.lnCarProfit)
    LinearLayout lnCarProfit;
    @BindView(R.id.lnLicense)
    LinearLayout lnLicense;
    @BindView(R.id.lnLocation)
    LinearLayout lnLocation;
    @BindView(R.id.lnViolate)
    LinearLayout lnViolate;

    /**
     * Each request passes one of these codes, and the reply carries it back in requestCode.
     * onResponse switches on it, so the two values must stay distinct.
     */
    private static final int BANNER = 1;
    private static final int PAGE_SETTING = 2;

    /**
     * 请求工具
     */
    private LRequestTool requestTool = new LRequestTool(this);
    /**
     * The inflated tree is cached, so a repeated onCreateView returns the same views instead of
     * inflating again.
     */
    private View root;
    /**
     * This tile is hidden when userType is 2.
     */
    @BindView(R.id.lnCompany)
    LinearLayout lnCompany;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated only on the first call. Binding still runs every time, so the
        // fields point at the cached views again.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_index2, container, false);
        }
        ButterKnife.bind(this, root);

        // Only user types 2 and 3 change the layout. For example, type 2 hides lnCompany, type 3
        // hides lnDriver, and any other value keeps both tiles.
        if (MyApplication.getLoginInfo().userType == 2) {
            lnCompany.setVisibility(View.GONE);
        } else if (MyApplication.getLoginInfo().userType == 3) {
            lnDriver.setVisibility(View.GONE);
        }

        /**
         * 查询banner图的请求
         */
        requestTool.doGet("https://203.0.113.10:8081/truck" + String.format("/banner/show/%s",
                MyApplication.getLoginInfo().userType),
                new DefaultParams().put("userType", MyApplication.getLoginInfo().userType),
            BANNER);// 获取banner
        // The banner reply arrives later in onResponse under BANNER. Until then the banner has no
        // pages. The user type is sent twice, as the last path segment and as the userType
        // parameter.
        return root;
    }

    /**
     * Paired with onResume, so the banner only turns pages while the fragment is in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        banner.stopTurning();

    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始每五秒翻一次页
        banner.startTurning(5000);
    }

    /**
     * Each of these three tiles starts its screen directly, with no extras.
     */
    @OnClick(R.id.lnCarManagement)
    protected void gotoCarManagement() {
        startActivity(new Intent(getContext(), ManagerActivity.class));
    }

    @OnClick(R.id.lnWallet)
    protected void gotoWallet() {
        startActivity(new Intent(getContext(), WalletActivity.class));
    }

    @OnClick(R.id.lnOrderGetting)
    protected void orderGetting() {
        startActivity(new Intent(getContext(), OrderGettingActivity.class));
    }

    /**
     * Sends a request instead of opening a screen. The web page opens in onResponse under
     * PAGE_SETTING, and only if the reply names a page. The path always ends in 3.
     */
    @OnClick(R.id.lnCustomer)
    protected void aboutUs(){
        requestTool.doGet("https://203.0.113.10:8081/truck" + String.format("/operation/pageSetting/%s", 3), null, PAGE_SETTING);
    }

    @OnClick({R.id.lnMaintenance, R.id.lnGasTolls, R.id.lnTrace, R.id.lnCarProfit, R.id.lnLicense
            , R.id.lnLocation, R.id.lnViolate})
    public void gotoCarList(View view) {
        Intent intent = new Intent(getContext(), CarListActivity.class);
        // Only the seven bound ids reach this switch. An id outside it would start CarListActivity
        // with no viewType extra.
        switch (view.getId()) {
            case R.id.lnMaintenance:
                intent.putExtra("viewType", CarListActivity.ViewType.Maintenance);
                break;
            case R.id.lnGasTolls:
                intent.putExtra("viewType", CarListActivity.ViewType.GasTolls);
                break;
            case R.id.lnTrace:
                intent.putExtra("viewType", CarListActivity.ViewType.Trace);
                break;
            case R.id.lnCarProfit:
                intent.putExtra("viewType", CarListActivity.ViewType.CarProfit);
                break;
            case R.id.lnLicense:
                intent.putExtra("viewType", CarListActivity.ViewType.License);
                break;
            case R.id.lnLocation:
                intent.putExtra("viewType", CarListActivity.ViewType.Location);
                break;
            case R.id.lnViolate:
                intent.putExtra("viewType", CarListActivity.ViewType.Violate);
                break;
        }
        getContext().startActivity(intent);
    }
    /**
     * Receives the replies to both requests above. Any status other than 200 shows a server error
     * toast and stops before the request code is examined, so neither case runs.
     */
    @Override
    public void onResponse(LResponse response) {
        if (response.responseCode != 200) {
            ToastUtil.serverErr(response);
            return;
        }
        switch (response.requestCode) {
            case BANNER://banner图数据
                // The body is expected to be a JSON array of Banner objects. Each page is drawn by
                // a new BannerHolderView from the creator below.
                List<Banner> banners = new Gson().fromJson(response.body, new TypeToken<List<Banner>>(){}.getType());
                //设置图片集合
                banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerHolderView();
                    }
                }, banners);
                // 开始每五秒翻一次页
                banner.startTurning(5000);
                break;
            case PAGE_SETTING:
                // The body is parsed as a wrapper with success, error and data fields.
                BaseResponse<WebPage> resp = new Gson().fromJson(response.body, new TypeToken<BaseResponse<WebPage>>(){}.getType());
                if (resp.success) {
                    // A missing data object or an empty content string makes the reply do nothing,
                    // with no toast.
                    if (resp.data != null && !TextUtil.isEmpty(resp.data.content)) {
                        // The content is appended to the fixed server prefix, so a content of
                        // /about.html opens that prefix followed by /about.html, titled with the
                        // page's title.
                        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", resp.data.title)
                                .putExtra("url", "http://203.0.113.10:8081/truck" + resp.data.content));
                    }
                } else {
                    // Shown only when the server reports failure. An HTTP error is handled earlier
                    // by the status check.
                    ToastUtil.show(resp.error);
                }
                break;
        }
    }
}
