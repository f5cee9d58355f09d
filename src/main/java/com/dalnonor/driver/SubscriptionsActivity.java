/*
 * Shows the driver's subscribed routes and the cargo supply found for them, lets the user delete a
 * route or open the screen that adds one, and switches the account's push setting on or off. Each
 * refresh sends two independent posts through one RequestTool. Each reply comes back to the method
 * tagged with the matching Route.id, which parses the JSON with Gson, checks the success flag and
 * refills the list its adapter was built on. The current user's ifPush value is compared with the
 * push switch and written back after a confirmed change; the code treats 1 as on and 2 as off.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.adapter.LogisticAdapter;
import com.dalnonor.driver.adapter.SubscriptionAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.SimpleLogisticOrder;
import com.dalnonor.driver.entity.Subscription;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own SubscriptionAdapter listener, so row deletes arrive at deleteSubscriptionAt, and
 * as the pull-to-refresh listener.
 */
public class SubscriptionsActivity extends AppCompatActivity implements SubscriptionAdapter.SubscriptionListener,
    SwipeRefreshLayout.OnRefreshListener {
  /**
   * Backing list for logisticAdapter, cleared and refilled in place by fetchedLogistics.
   */
  private List<SimpleLogisticOrder> logisticOrders = new ArrayList<>();

  @BindView(R.id.rvContent) RecyclerView rvContent;
  @BindView(R.id.srl) SwipeRefreshLayout srl;
  @BindView(R.id.tvSubscriptions) TextView tvSubscriptions;
  @BindView(R.id.imgSubscriptions) ImageView imgSubscriptions;
  @BindView(R.id.rvSubscriptions) RecyclerView rvSubscriptions;
  @BindView(R.id.viewSubscriptions) LinearLayout viewSubscriptions;
  @BindView(R.id.switchPush) Switch switchPush;

  /**
   * Field initializers run in declaration order, so this list and logisticOrders must be declared
   * above logisticAdapter; declaring them after it would be an illegal forward reference.
   */
  private List<Integer> readSupplyIds = new ArrayList<>();
  private LogisticAdapter logisticAdapter = new LogisticAdapter(logisticOrders, readSupplyIds);
  private RequestTool requestTool = new RequestTool(this);
  private List<Subscription> subscriptions = new ArrayList<>();
  private SubscriptionAdapter subscriptionAdapter = new SubscriptionAdapter(subscriptions, this);
  /**
   * Created in onCreate with the deleting message and shown only while a delete request is
   * pending.
   */
  private ProgressDialog progressDialog;
  @BindColor(R.color.colorAccent) int colorAccent;
  /**
   * Text color for the collapsed subscriptions panel; colorAccent marks the expanded state.
   */
  @BindColor(R.color.t) int colorT;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subscriptions);
    ButterKnife.bind(this);
    rvContent.setAdapter(logisticAdapter);
    rvSubscriptions.setAdapter(subscriptionAdapter);
    progressDialog = ProgressDialogMaker.make(this, false);
    progressDialog.setMessage(getString(R.string.deleting));
    srl.setOnRefreshListener(this);
    // The binding has already attached the switch listener, so this setChecked reaches
    // onPushChanged, whose guard returns because ifPush is already 1, and no request is sent.
    if (MyApplication.getCurrentUser().ifPush == 1) {
      switchPush.setChecked(true);
    }
    // The preference holds comma-separated ids, e.g. "3,7,12" becomes [3, 7, 12]; an empty value
    // leaves the list empty.
    String stored = Preference.getString("readSupplyIds");
    if (!TextUtil.isEmpty(stored)) {
      String[] pieces = stored.split(",");
      for (String s : pieces) {
        readSupplyIds.add(TextUtil.intValue(s));
      }
    }
  }

  /**
   * Refreshing on every resume reloads both lists after returning from NewSubscriptionActivity, so
   * a newly added route shows up without a manual pull.
   */
  @Override protected void onResume() {
    super.onResume();
    onRefresh();
  }

  @Override public void onRefresh() {
    getSubscriptionsList();
  }

  @OnCheckedChanged(R.id.switchPush)
  protected void onPushChanged(boolean checked) {
    // These guards return when the switch already matches ifPush, for example after the setChecked
    // in onCreate or after a failed reply turns the switch back; without them each such call would
    // send another request.
    if (checked && MyApplication.getCurrentUser().ifPush == 1) {
      return;
    }
    if (!checked && MyApplication.getCurrentUser().ifPush == 2) {
      return;
    }
    if (checked) {
      enableLogisticPush();
    } else {
      disableLogisticPush();
    }
  }

  @OnClick(R.id.btnSubscriptions)
  protected void toggleSubscriptions() {
    if (viewSubscriptions.getVisibility() == View.VISIBLE) {
      viewSubscriptions.setVisibility(View.GONE);
      tvSubscriptions.setTextColor(colorT);
      imgSubscriptions.clearColorFilter();
    } else {
      viewSubscriptions.setVisibility(View.VISIBLE);
      tvSubscriptions.setTextColor(colorAccent);
      imgSubscriptions.setColorFilter(colorAccent);
    }
  }

  @OnClick(R.id.tvNewSubscriptions)
  protected void newSubscription() {
    startActivity(new Intent(this, NewSubscriptionActivity.class));
  }

  private void enableLogisticPush() {
    // Repeats the guard so a direct call also skips the post when push is already on.
    if (MyApplication.getCurrentUser().ifPush != 1) {
      requestTool.doPost("https://api.cargo-app.example/supply/openPush/" + MyApplication.getCurrentUser().token,
          new DefaultParam(), Route.id.ENABLE_LOGISTIC_PUSH);
    }
  }

  @NetworkResponse(Route.id.ENABLE_LOGISTIC_PUSH)
  public void logisticPushEnabled(int responseCode, String body) {
    // On failure the switch is turned back off; that setChecked re-enters onPushChanged, and
    // ifPush keeps its old value.
    if (responseCode != 200) {
      ToastUtil.serverErr(responseCode);
      switchPush.setChecked(false);
      return;
    }
    ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
    }.getType());
    if (!baseResponse.success) {
      ToastUtil.show(baseResponse.error);
      switchPush.setChecked(false);
      return;
    }
    // The flag is set and the user saved only after the server confirms, so the guards in
    // onPushChanged compare against the confirmed state.
    MyApplication.getCurrentUser().ifPush = 1;
    MyApplication.saveUser(MyApplication.getCurrentUser(), MyApplication.getUserType());
  }

  private void disableLogisticPush() {
    if (MyApplication.getCurrentUser().ifPush != 2) {
      requestTool.doPost("https://api.cargo-app.example/supply/shutPush/" + MyApplication.getCurrentUser().token,
          new DefaultParam(), Route.id.DISABLE_LOGISTIC_PUSH);
    }
  }

  @NetworkResponse(Route.id.DISABLE_LOGISTIC_PUSH)
  public void logisticPushDisabled(int responseCode, String body) {
    // Same handling as the enable reply: on failure the switch goes back on and ifPush keeps its
    // old value.
    if (responseCode != 200) {
      ToastUtil.serverErr(responseCode);
      switchPush.setChecked(true);
      return;
    }
    ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
    }.getType());
    if (!baseResponse.success) {
      ToastUtil.show(baseResponse.error);
      switchPush.setChecked(true);
      return;
    }
    MyApplication.getCurrentUser().ifPush = 2;
    MyApplication.saveUser(MyApplication.getCurrentUser(), MyApplication.getUserType());
  }

  private void getSubscriptionsList() {
    // The spinner starts here but is stopped only in fetchedLogistics, so it keeps running until
    // the supply reply arrives, whatever happens to the route list reply.
    srl.setRefreshing(true);
    requestTool.doPost("https://api.cargo-app.example/supply/routeList/" + MyApplication.getCurrentUser().token,
        new DefaultParam(), Route.id.SUBSCRIPTIONS_LIST);
    // The two posts are independent and their replies may arrive in either order; each handler
    // fills only its own list.
    requestTool.doPost("https://api.cargo-app.example/supply/routeSupply/" + MyApplication.getCurrentUser().token,
        new DefaultParam(), Route.id.LOGISTICS_OF_SUBSCRIPTION);
  }

  // 订阅列表
  @NetworkResponse(Route.id.SUBSCRIPTIONS_LIST)
  public void gotSubscriptionsList(int responseCode, String body) {
    // On an error reply the previously loaded subscriptions stay on screen.
    if (responseCode != 200) {
      ToastUtil.serverErr(responseCode);
      return;
    }
    ListResponse<Subscription> baseResponse =
        new Gson().fromJson(body, new TypeToken<ListResponse<Subscription>>() {
        }.getType());
    if (!baseResponse.success) {
      ToastUtil.show(baseResponse.error);
      return;
    }
    // The list is refilled in place rather than reassigned, so it stays the list
    // subscriptionAdapter was constructed with.
    subscriptions.clear();
    subscriptions.addAll(baseResponse.data);
    subscriptionAdapter.notifyDataSetChanged();
  }

  // 删除订阅
  @Override public void deleteSubscriptionAt(int position) {
    // Made final so the dialog callback can read the route id after this method returns; the row
    // is looked up once, when the dialog opens.
    final Subscription s = subscriptions.get(position);
    new MaterialDialog.Builder(this).title(R.string.confirm_delete)
        .content(getString(R.string.fmt_delete_subscription, s.startCityName, s.endCityName))
        .positiveText(R.string.confirm)
        .negativeText(R.string.cancel)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog,
              @NonNull DialogAction which) {
            requestTool.doPost("https://api.cargo-app.example/supply/deleteRoute/" + MyApplication.getCurrentUser().token,
                new DefaultParam("routeId", s.routeId), Route.id.DELETE_SUBSCRIPTION);
            // The dialog stays up until deletedSubscription dismisses it.
            progressDialog.show();
          }
        })
        .show();
  }

  @NetworkResponse(Route.id.DELETE_SUBSCRIPTION)
  public void deletedSubscription(int responseCode, String body) {
    // Dismissed before any check, so every outcome, errors included, closes the dialog.
    progressDialog.dismiss();
    if (responseCode != 200) {
      ToastUtil.serverErr(responseCode);
      return;
    }
    ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
    }.getType());
    if (!baseResponse.success) {
      ToastUtil.show(baseResponse.error);
      return;
    }
    // Reloads from the server instead of removing the row locally, which also refetches the supply
    // list and restarts the spinner.
    getSubscriptionsList();
  }

  // 订阅路线的货源
  @NetworkResponse(Route.id.LOGISTICS_OF_SUBSCRIPTION)
  public void fetchedLogistics(int responseCode, String body) {
    // Stopped before the result is checked, so a failed reply still ends the refresh animation.
    srl.setRefreshing(false);
    if (responseCode != 200) {
      ToastUtil.serverErr(responseCode);
      return;
    }
    ListResponse<SimpleLogisticOrder> baseResponse =
        new Gson().fromJson(body, new TypeToken<ListResponse<SimpleLogisticOrder>>() {
        }.getType());
    if (!baseResponse.success) {
      ToastUtil.show(baseResponse.error);
      return;
    }
    logisticOrders.clear();
    logisticOrders.addAll(baseResponse.data);
    logisticAdapter.notifyDataSetChanged();
  }
}
