/*
 * Form for a toll amount and remark that posts to the add or the update endpoint, depending on
 * whether a Toll was passed to edit(). onCreateView inflates the layout once and refills it from
 * toll. save() validates and posts, and onResponse dismisses the dialog, clears the form and asks
 * GasTollsActivity to show the toll list. The toll field is shared state: it picks the endpoint,
 * supplies the id and fills the form.
 */
package com.dalnonor.driver.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.GasTollsActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.Toll;
import com.dalnonor.driver.net.DefaultParams;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.zalvarel.lutil2.TextUtil;

public class AddTollsFragment extends Fragment implements OnResponseListener {
  /**
   * Request code matched in onResponse to route the reply.
   */
  private static final int ADD_TOLLS_FEE = 1;

  @BindView(R.id.etMoney) EditText etMoney;
  @BindView(R.id.etRemark) EditText etRemark;
  @BindView(R.id.tvSave) TextView tvSave;

  private LRequestTool requestTool = new LRequestTool(this);
  private ProgressDialog progressDialog;
  private View root;
  /**
   * Toll being edited; null means save() adds a new one.
   */
  private Toll toll;

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Root is inflated once and reused; binding repeats so the fields match it.
    if (root == null) root = inflater.inflate(R.layout.framgent_add_tolls, container, false);
    ButterKnife.bind(this, root);
    this.progressDialog = ProgressDialogMaker.make(getContext(), false);
    progressDialog.setMessage(getString(R.string.saving));

    resetInput();
    if (toll != null) makeViewInEditMod();

    return root;
  }

  @OnClick(R.id.tvSave)
  protected void save() {
    // Only the amount must pass isDecimal; the remark is sent as typed, even when empty.
    String money = this.etMoney.getText().toString();
    String remark = this.etRemark.getText().toString();
    if (!TextUtil.isDecimal(money)) {
      ToastUtil.show(R.string.toast_input_err);
    } else {
      // The dialog is shown before the request starts; onResponse dismisses it.
      progressDialog.show();
      DefaultParams params = new DefaultParams().put("money", money).put("remark", remark);
      // tollsId is sent only in edit mode and tells the server which record to update.
      if (toll != null) params.put("tollsId", toll.tollsId);
      // The endpoint depends on toll, and the login token is the last path segment.
      requestTool.doPost("https://203.0.113.10:8081/truck" + String.format((toll == null ? "/manages/addTolls/%s" : "/manages/updateTolls/%s"), MyApplication.getLoginInfo().token)
          , params
          , ADD_TOLLS_FEE);
    }
  }

  @Override
  public void onResponse(LResponse response) {
    // Dismissing first closes the dialog on every outcome; non-200 shows a server error, otherwise
    // the parsed success flag decides the toast.
    if (progressDialog.isShowing()) progressDialog.dismiss();
    if (response.responseCode != 200) {
      ToastUtil.serverErr(response);
    } else switch (response.requestCode) {
      case ADD_TOLLS_FEE: {
        BaseResponse<String> stringBaseResponse = new Gson().fromJson(response.body, new TypeToken<BaseResponse<String>>() {
        }.getType());
        if (!stringBaseResponse.success) {
          ToastUtil.show(stringBaseResponse.error);
        } else {
          // On success the form is cleared and the activity switches to the toll list.
          resetInput();
          ((GasTollsActivity) getActivity()).showTolls();
          ToastUtil.show(R.string.saved);
        }
        break;
      }
    }
  }

  /**
   * Views are updated only when root exists; otherwise onCreateView applies the stored toll later.
   * null returns the form to new-entry mode.
   */
  public void edit(Toll toll) {
    this.toll = toll;
    if (root != null) makeViewInEditMod();
  }

  public Toll getEditingToll() {
    return toll;
  }

  /**
   * Filling requires an attached fragment; texts are set in a posted Runnable. For a simple driver
   * the fields stop taking focus and save is hidden.
   */
  private void makeViewInEditMod() {
    if (this.toll == null) {
      resetInput();
    } else if (this.isAdded()) {
      root.post(new Runnable() {
        @Override
        public void run() {
          etMoney.setText(getString(R.string.fmt_2f, toll.money));
          etRemark.setText(toll.remark);
        }
      });
      if (((GasTollsActivity) getActivity()).getSimpleDriver() != null) {
        this.etMoney.setFocusable(false);
        this.etRemark.setFocusable(false);
        this.tvSave.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Clears both fields; called before refilling and after a successful save.
   */
  private void resetInput() {
    this.etMoney.setText("");
    this.etRemark.setText("");
  }
}
