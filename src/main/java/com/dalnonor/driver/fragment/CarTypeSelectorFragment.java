/*
 * Shows two server-supplied lists, car lengths and car types, each through its own adapter over a
 * list owned here. Each successful reply refills its list with a default-constructed entry at
 * index 0, followed by the server's items. The getters return the entry at the adapter's selected
 * position, or a fresh empty object while the list is still empty. The confirm button asks a
 * LogisticsActivity host to apply the filter, and pending requests are cancelled when the view is
 * destroyed.
 */
package com.dalnonor.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestManager;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.LogisticsActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.adapter.CarLengthAdapter;
import com.dalnonor.driver.adapter.CarTypeAdapter;
import com.dalnonor.driver.entity.LogisticCarLength;
import com.dalnonor.driver.entity.LogisticCarType;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.List;

public class CarTypeSelectorFragment extends Fragment {
  private View root;
  @BindView(R.id.rvCarType)
  RecyclerView rvCarType;
  @BindView(R.id.rvLength)
  RecyclerView rvLength;
  private RequestTool requestTool = new RequestTool(this);
  /**
   * Passed to lengthAdapter and changed only in place, so the adapter sees every refill.
   */
  private List<LogisticCarLength> lengthList = new ArrayList<>();
  /**
   * Passed to typeAdapter and changed only in place, like lengthList.
   */
  private List<LogisticCarType> typeList = new ArrayList<>();
  private CarLengthAdapter lengthAdapter = new CarLengthAdapter(lengthList);
  private CarTypeAdapter typeAdapter = new CarTypeAdapter(typeList);

  public CarTypeSelectorFragment() {

  }

  @Nullable @Override public View
  onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (root == null) {
      root = inflater.inflate(R.layout.fragment_car_type_selector, container,
          false);
    }
    ButterKnife.bind(this, root);

    rvLength.setAdapter(lengthAdapter);
    rvCarType.setAdapter(typeAdapter);
    // Both lists are fetched again every time the view is created.
    getCarList();
    return root;
  }

  @OnClick(R.id.btnConfirm)
  protected void confirm() {
    // Does nothing in any other host activity.
    if (getActivity() instanceof LogisticsActivity) {
      ((LogisticsActivity) getActivity()).confirmFilter();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    RequestManager.destroyRequester(this);
  }

  /**
   * The two requests are independent; the replies may arrive in either order and each has its own
   * handler.
   */
  private void getCarList() {
    requestTool.doGet("https://api.cargo-app.example/supply/carLength", null,
        Route.id.LOGISTIC_CAR_LENGTH);
    requestTool.doGet("https://api.cargo-app.example/supply/carType", null,
        Route.id.LOGISTIC_CAR_TYPE);
  }

  @NetworkResponse(Route.id.LOGISTIC_CAR_LENGTH)
  public void gotCarList(int responseCode, String body) {
    if (responseCode != 200) {
      ToastUtil.serverErr(responseCode);
      return;
    }
    ListResponse<LogisticCarLength> baseResponse =
        new Gson().fromJson(body,
            new TypeToken<ListResponse<LogisticCarLength>>() {
            }.getType());
    if (!baseResponse.success) {
      ToastUtil.show(baseResponse.error);
      return;
    }

    lengthList.clear();
    // Index 0 is a default-constructed entry ahead of the server items, e.g. three lengths from
    // the server give a list of four.
    lengthList.add(new LogisticCarLength());
    lengthList.addAll(baseResponse.data);
    lengthAdapter.notifyDataSetChanged();
  }

  @NetworkResponse(Route.id.LOGISTIC_CAR_TYPE)
  public void gotCarTypes(int responseCode, String body) {
    if (responseCode != 200) {
      ToastUtil.serverErr(responseCode);
      return;
    }
    ListResponse<LogisticCarType> baseResponse =
        new Gson().fromJson(body,
            new TypeToken<ListResponse<LogisticCarType>>() {
            }.getType());
    if (!baseResponse.success) {
      ToastUtil.show(baseResponse.error);
      return;
    }

    typeList.clear();
    typeList.add(new LogisticCarType());
    typeList.addAll(baseResponse.data);
    typeAdapter.notifyDataSetChanged();
  }

  public LogisticCarType getSelectedCarType() {
    // Uses the adapter's selected index into typeList. An empty list yields a new object instead
    // of an index lookup.
    return typeList.size() == 0 ? new LogisticCarType() : typeList.get(
        typeAdapter.getSelection());
  }

  public LogisticCarLength getSelectedCarLength() {
    // Same as getSelectedCarType, using lengthList and lengthAdapter.
    return lengthList.size() == 0 ? new LogisticCarLength() : lengthList.get(
        lengthAdapter.getSelection());
  }
}
