/*
 * Runs the home tab: each time its view is created it binds the cached layout, requests banner
 * data and queues first-run guide highlights. The banner reply reaches fetchedBanner through the
 * matching Route.id tag, fills the ConvenientBanner and starts auto-turning, which onResume and
 * onPause then start and stop. Card clicks open other screens. The question card instead requests
 * a page record, and gotWebPage opens WebActivity from that reply. onDestroyView hands this
 * fragment to RequestManager.destroyRequester.
 */
package com.dalnonor.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestManager;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.DialogActivity;
import com.dalnonor.driver.GuideActivity;
import com.dalnonor.driver.InstanceActivity;
import com.dalnonor.driver.LogisticsActivity;
import com.dalnonor.driver.MainActivity;
import com.dalnonor.driver.ManagementActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.WebActivity;
import com.dalnonor.driver.adapter.BannerHolderView;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.Banner;
import com.dalnonor.driver.entity.WebPage;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.Consumer;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment {

    @BindView(R.id.banner) ConvenientBanner banner;
    @BindView(R.id.cardInstance) View cardInstance;
    @BindView(R.id.cardLogistics) View cardLogistics;
    private View root;
    private RequestTool requestTool = new RequestTool(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // root is inflated once and returned again on later calls, so a recreated view reuses the
        // same banner and cards, while binding and the banner fetch still run again.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_index, container, false);
        }
        ButterKnife.bind(this, root);
        fetchBanner();
        assemblyGuide();
        return root;
    }

    /**
     * Queues the message button, the instance card and the logistics card, in that order, for each
     * guide key not yet marked, and marks each key at once. On first run all three go to
     * startGuide; on later runs the list stays empty and no guide starts. The host activity must
     * be a MainActivity for the cast to succeed.
     */
    private void assemblyGuide() {
        List<View> views = new ArrayList<>();
        if (!GuideActivity.hasShowed(getContext(), "message")) {
            views.add(((MainActivity) getActivity()).getMessageButton());
            GuideActivity.setShowed(getContext(), "message");
        }
        if (!GuideActivity.hasShowed(getContext(), "instance")) {
            GuideActivity.setShowed(getContext(), "instance");
            views.add(cardInstance);
        }
        if (!GuideActivity.hasShowed(getContext(), "logistics")) {
            views.add(cardLogistics);
            GuideActivity.setShowed(getContext(), "logistics");
        }
        if (views.size() != 0) {
            GuideActivity.startGuide(views);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages advance every 7500 ms, the same interval used in fetchedBanner.
        banner.startTurning(7500);
    }

    @OnClick(R.id.cardManagement)
    public void management() {
        startActivity(new Intent(getContext(), ManagementActivity.class));
    }

    @OnClick(R.id.cardInstance)
    public void instance() {
        // Only an isEnabled of exactly 3 opens InstanceActivity; any other value opens
        // DialogActivity carrying the infoNotComplete flag.
        if (MyApplication.getCurrentUser().isEnabled != 3) {
            startActivity(new Intent(getContext(), DialogActivity.class)
                    .putExtra("infoNotComplete", true));
        } else {
            startActivity(new Intent(getContext(), InstanceActivity.class));
        }
    }

    @OnClick(R.id.cardLogistics)
    public void logistics() {
        startActivity(new Intent(getContext(), LogisticsActivity.class));
    }

    @OnClick(R.id.cardQa)
    protected void qa() {
        // The reply is handled by gotWebPage under Route.id.WEB_PAGE.
        requestTool.doGet("https://api.freight.example/operation/pageSetting/3", null, Route.id.WEB_PAGE);
    }

    @OnClick(R.id.viewCall)
    public void call() {
        Consumer.call(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.destroyRequester(this);
    }

    /**
     * get banner.
     */
    private void fetchBanner() {
        requestTool.doGet("https://api.freight.example/banner/show/" + MyApplication.getUserType(), null, Route.id.BANNER);
    }

    @NetworkResponse(Route.id.BANNER)
    public void fetchedBanner(int responseCode,String response) {
        // A status other than 200 shows a server error toast and leaves the current pages as they
        // were.
        if (responseCode !=200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        // The body is a JSON array; the TypeToken keeps the Banner element type for Gson.
        List<Banner> banners = new Gson().fromJson(response, new TypeToken<List<Banner>>() {
        }.getType());
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolderView();
            }
        }, banners);
        // onResume may have started turning before the data arrived, so turning starts here only
        // when it is not already running.
        if (!banner.isTurning()) {
            banner.startTurning(7500);
        }
    }

    @NetworkResponse(Route.id.WEB_PAGE)
    public void gotWebPage(int responseCode,String response) {
        // A reply that arrives while the fragment is not visible is dropped without opening
        // anything.
        if (!isVisible()) return;
        if (responseCode !=200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse<WebPage> data = new Gson().fromJson(response, new TypeToken<ObjectResponse<WebPage>>() {
        }.getType());
        // The body is an envelope; when success is false its error text is shown and the page is
        // not opened.
        if (!data.success) {
            ToastUtil.show(data.error);
            return;
        }

        // content is appended to the fixed host to form the url extra, and the page title is
        // passed as title.
        startActivity(new Intent(getContext(), WebActivity.class)
                .putExtra("title", data.data.title)
                .putExtra("url", "https://api.freight.example" + data.data.content));
    }
}
