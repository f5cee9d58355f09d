/*
 * Lists expense entries: onCreate binds the views and requests the expense list, and
 * fetchedExpenseList parses the reply into CarType items and installs a StandardAdapter on the
 * RecyclerView. A tap on the consumer row calls Consumer.call.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.adapter.StandardAdapter;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.CarType;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.Consumer;

public class StandardActivity extends UserSensitiveActivity {
  @BindView(R.id.rvContent)
  RecyclerView rvContent;
  private RequestTool requestTool = new RequestTool(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_standard);
    ButterKnife.bind(this);
    // The request is sent after binding, so rvContent is already set when the reply arrives.
    fetchExpenseList();
  }

  @OnClick(R.id.lnConsumer)
  public void call() {
    Consumer.call(this);
  }

  private void fetchExpenseList() {
    requestTool.doGet("https://api.driverapp.example/operation/expenseList", null, Route.id.FETCH_EXPENSE_LIST);
  }

  @NetworkResponse(Route.id.FETCH_EXPENSE_LIST)
  public void fetchedExpenseList(int httpCode, String json) {
    // On a non-200 code or an unsuccessful reply, a toast is shown and the list keeps no adapter.
    if (httpCode != 200) {
      ToastUtil.serverErr(httpCode);
      return;
    }
    Gson gson = new Gson();
    ListResponse<CarType> response = gson.fromJson(json,
        new TypeToken<ListResponse<CarType>>() {
        }.getType());
    if (!response.success) {
      ToastUtil.show(response.error);
      return;
    }
    // Each successful reply replaces the adapter with a new one built from its data.
    rvContent.setAdapter(new StandardAdapter(response.data));
  }
}
