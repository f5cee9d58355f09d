/*
 * Lists ads for the current user in a pull-to-refresh list and marks an ad as read when it is
 * tapped. Each refresh, from a swipe or from onResume, posts to the ad endpoint for the current
 * user type. RequestTool routes the reply by request id to fetchedAds, which replaces the contents
 * of the list the adapter shows. With no current user nothing is sent and the spinner is turned
 * off.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.adapter.AdAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.Ad;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends AppCompatActivity implements SwipeRefreshLayout
    .OnRefreshListener, AdAdapter.AdClickListener {
  private static final int REQUEST_FETCH_ADS = Route.id.AD_LIST;
  private static final int REQUEST_READ_AD = Route.id.AD_READ;

  @BindView(R.id.rvContent)
  RecyclerView rvContent;
  @BindView(R.id.srl)
  SwipeRefreshLayout srl;

  private RequestTool requestTool = new RequestTool(this);
  /**
   * The adapter holds this same list instance, so updates must change it in place and then notify
   * the adapter.
   */
  private List<Ad> ads = new ArrayList<>();
  private AdAdapter adAdapter = new AdAdapter(ads, this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_srl);
    ButterKnife.bind(this);

    rvContent.setAdapter(adAdapter);
    srl.setOnRefreshListener(this);
  }

  @Override
  public void onRefresh() {
    // The spinner is shown only when a request will be sent, because only fetchedAds turns it off.
    srl.setRefreshing(MyApplication.getCurrentUser() != null);

    fetchAds();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Refreshing on every resume reloads the ads after the user returns from another screen.
    onRefresh();
  }

  private void fetchAds() {
    if (MyApplication.getCurrentUser() != null) {
      // The user id is driverId when the user type is 2 and firmUserId otherwise, and the type
      // also ends the URL path.
      requestTool.doPost("https://api.driver.example/"
              + "banner/ad/"
              + MyApplication.getUserType(),
          new DefaultParam(
              "userId",
              MyApplication.getUserType() == 2
                  ? MyApplication.getCurrentUser().driverId
                  : MyApplication.getCurrentUser().firmUserId)
          , REQUEST_FETCH_ADS);
    }
  }

  @NetworkResponse(REQUEST_FETCH_ADS)
  public void fetchedAds(int responseCode, String body) {
    srl.setRefreshing(false);

    if (responseCode != 200) {
      ToastUtil.serverErr(responseCode);
    } else {
      List<Ad> adList = new Gson().fromJson(body, new
          TypeToken<List<Ad>>() {
          }.getType());

      // Clearing before adding makes each successful reply replace the list instead of extending
      // it.
      ads.clear();
      ads.addAll(adList);
      adAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onAdClick(int position) {
    // Ads already marked read, or taps with no current user, send nothing.
    if (!ads.get(position).read
        && MyApplication.getCurrentUser() != null) {
      requestTool.doPost("https://api.driver.example/"
              + "banner/ad/read/"
              + MyApplication.getUserType(),
          new DefaultParam(
              "userId",
              MyApplication.getUserType() == 2
                  ? MyApplication.getCurrentUser().driverId
                  : MyApplication.getCurrentUser().firmUserId)
              .put("adId", ads.get(position).adId)
          , REQUEST_READ_AD);
    }
  }

  @NetworkResponse(REQUEST_READ_AD)
  public void readAd(int responseCode, String body) {
    if (responseCode != 200) {
      ToastUtil.serverErr(responseCode);
    } else {
      ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
      }.getType());
      // A 200 reply can still carry success false, and its error text is then shown as a toast.
      if (!baseResponse.success) {
        ToastUtil.show(baseResponse.error);
      }
    }
  }
}
