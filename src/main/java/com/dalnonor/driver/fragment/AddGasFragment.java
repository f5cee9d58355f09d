/*
 * Lets the user enter a fuel purchase (total cost, unit price, quantity, mileage, remark) and
 * posts it to the server, either as a new record or as an update of the OilFee passed to edit().
 * When one of the three cost fields loses focus, the missing one of cost, price and quantity is
 * worked out from the other two. Both filling the form and choosing the add or update endpoint
 * read the shared gasFee field. edit() may run before or after the view exists, because
 * onCreateView also fills the form when gasFee is set. Server replies arrive in onResponse, which
 * clears the form and asks the hosting GasTollsActivity to show the fuel list.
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
import butterknife.OnFocusChange;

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
import com.dalnonor.driver.entity.OilFee;
import com.dalnonor.driver.net.DefaultParams;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.zalvarel.lutil2.TextUtil;

public class AddGasFragment extends Fragment implements OnResponseListener {
    /**
     * Request code sent with the POST and matched in onResponse to route the reply.
     */
    private static final int ADD_GAS_FEE = 1;

    @BindView(R.id.etGasFees) EditText etGasFees;
    @BindView(R.id.etGasPrice) EditText etGasPrice;
    @BindView(R.id.etGasAmount) EditText etGasAmount;
    @BindView(R.id.etMileage) EditText etMileage;
    @BindView(R.id.etRemark) EditText etRemark;
    @BindView(R.id.tvSave) TextView tvSave;

    /**
     * The tool is built with this fragment as its listener, so replies come back through
     * onResponse.
     */
    private LRequestTool requestTool = new LRequestTool(this);
    private ProgressDialog progressDialog;
    /**
     * Record being edited; while null, save() adds a new record instead of updating one.
     */
    private OilFee gasFee;
    /**
     * Inflated layout kept across view recreations so it is inflated only once; a non-null value
     * also tells edit() that the views are already bound.
     */
    private View root;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding runs on every call, even when root is reused, so the bound fields always refer
        // to this root's views.
        if (root == null) root = inflater.inflate(R.layout.framgent_add_gas_fees, container, false);
        ButterKnife.bind(this, root);

        this.progressDialog = ProgressDialogMaker.make(getContext(), false);
        progressDialog.setMessage(getString(R.string.saving));

        // The form is cleared first and then refilled from gasFee, so values from an earlier entry
        // do not remain.
        resetInput();
        if (gasFee != null) makeViewInEditMod();

        return root;
    }

    /**
     * Acts only when a field loses focus. Any text that fails TextUtil.isDecimal counts as 0, so
     * empty or malformed fields are treated as unknown.
     */
    @OnFocusChange({R.id.etGasFees, R.id.etGasPrice, R.id.etGasAmount})
    protected void autoComplete(boolean hasFocus) {
        if (hasFocus) return;
        String gasFeesString = this.etGasFees.getText().toString();
        String gasPriceString = this.etGasPrice.getText().toString();
        String gasAmountString = this.etGasAmount.getText().toString();
        float gasFees = 0;
        float gasPrice = 0;
        float gasAmount = 0;
        if (TextUtil.isDecimal(gasFeesString)) gasFees = Float.parseFloat(gasFeesString);
        if (TextUtil.isDecimal(gasPriceString)) gasPrice = Float.parseFloat(gasPriceString);
        if (TextUtil.isDecimal(gasAmountString)) gasAmount = Float.parseFloat(gasAmountString);

        // Only fills a gap: if all three values are nonzero nothing is overwritten, and with fewer
        // than two known values no branch applies. Example: cost 300 and price 7.5 with quantity
        // empty gives quantity 300 / 7.5 = 40, written through the fmt_2f format.
        if (gasFees == 0 || gasPrice == 0 || gasAmount == 0) {
            if (gasFees != 0 && gasPrice != 0) {
                etGasAmount.setText(getString(R.string.fmt_2f, gasFees / gasPrice));
            } else if (gasFees != 0 && gasAmount != 0) {
                etGasPrice.setText(getString(R.string.fmt_2f, gasFees / gasAmount));
            } else if (gasPrice != 0 && gasAmount != 0) {
                // Example: price 7.5 and quantity 40 give cost 7.5 * 40 = 300.
                this.etGasFees.setText(getString(R.string.fmt_2f, gasPrice * gasAmount));
            }
        }
    }

    /**
     * The four numeric fields are checked in order and share one error toast; the remark may be
     * empty.
     */
    @OnClick(R.id.tvSave)
    protected void save() {
        String gasFeesString = this.etGasFees.getText().toString();
        String gasPriceString = this.etGasPrice.getText().toString();
        String gasAmountString = this.etGasAmount.getText().toString();
        String mileageString = this.etMileage.getText().toString();
        String remark = this.etRemark.getText().toString();

        if (!TextUtil.isDecimal(gasFeesString)) {
            ToastUtil.show(R.string.toast_input_err);
        } else if (!TextUtil.isDecimal(gasPriceString)) {
            ToastUtil.show(R.string.toast_input_err);
        } else if (!TextUtil.isDecimal(gasAmountString)) {
            ToastUtil.show(R.string.toast_input_err);
        } else if (!TextUtil.isDecimal(mileageString)) {
            ToastUtil.show(R.string.toast_input_err);
        } else {
            DefaultParams params = new DefaultParams();
            // Edit mode also sends the record's id and day, so the server updates that record.
            if (gasFee != null) {
                params.put("oilFeeId", gasFee.oilFeeId);
                params.put("whatDay", gasFee.whatDay);
            }
            params.put("oilPrice", gasPriceString);
            params.put("oilMass", gasAmountString);
            params.put("oilCost", gasFeesString);
            params.put("mileage", mileageString);
            // Refuel time and the three image values are passed through unchanged from the loaded
            // record; new records send empty strings for them.
            params.put("refuelTime", gasFee == null ? "" : gasFee.refuelTime);
            params.put("imageOne", gasFee == null ? "" : gasFee.imageOne);
            params.put("imageTwo", gasFee == null ? "" : gasFee.imageTwo);
            params.put("imageThree", gasFee == null ? "" : gasFee.imageThree);
            params.put("remark", remark);

            // Whether gasFee is set chooses the update or the add path, and the login token is
            // appended as the last path segment. The dialog shown next is dismissed in onResponse.
            requestTool.doPost("https://203.0.113.10:8081/truck" + String.format((gasFee == null ? "/manages/addOilFee/%s" : "/manages/updateOilFee/%s"), MyApplication.getLoginInfo().token)
                    , params
                    , ADD_GAS_FEE);
            progressDialog.show();
        }
    }

    @Override
    public void onResponse(LResponse response) {
        // The dialog is dismissed first, so it closes whatever the outcome. A non-200 status shows
        // a server error; otherwise the body is parsed as BaseResponse<String> and its success
        // flag decides which toast appears.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        if (response.responseCode != 200) {
            ToastUtil.serverErr(response);
        } else switch (response.requestCode) {
            case ADD_GAS_FEE: {
                BaseResponse<String> stringBaseResponse = new Gson().fromJson(response.body, new TypeToken<BaseResponse<String>>() {
                }.getType());
                if (!stringBaseResponse.success) {
                    ToastUtil.show(stringBaseResponse.error);
                } else {
                    // On success the form is cleared and the activity switches to the fuel list.
                    resetInput();
                    ((GasTollsActivity) getActivity()).showGas();
                    ToastUtil.show(R.string.saved);
                }
                break;
            }
        }
    }

    /**
     * Empties all five fields; called before refilling the form and after a successful save.
     */
    public void resetInput() {
        this.etGasFees.setText("");
        this.etGasPrice.setText("");
        this.etGasAmount.setText("");
        this.etMileage.setText("");
        this.etRemark.setText("");
    }

    /**
     * Passing null returns the form to new-entry mode through the reset in makeViewInEditMod.
     * Views are touched only once root exists; before that, onCreateView applies the stored
     * record.
     */
    public void edit(OilFee gasFee) {
        this.gasFee = gasFee;
        if (root != null) makeViewInEditMod();
    }

    /**
     * Lets the host find out which record is open; null while adding.
     */
    public OilFee getEditingGasFee() {
        return gasFee;
    }

    /**
     * Filling needs isAdded(), because getString and getActivity depend on an attached host.
     */
    private void makeViewInEditMod() {
        if (this.gasFee == null) {
            resetInput();
        } else if (this.isAdded()) {
            // The texts are set in a posted Runnable, so they are applied after the code currently
            // running on the UI thread has finished.
            root.post(new Runnable() {
                @Override
                public void run() {
                    etGasFees.setText(getString(R.string.fmt_2f, gasFee.oilCost));
                    etGasPrice.setText(getString(R.string.fmt_2f, gasFee.oilPrice));
                    etGasAmount.setText(getString(R.string.fmt_2f, gasFee.oilMass));
                    etMileage.setText(getString(R.string.fmt_2f, gasFee.mileage));
                    etRemark.setText(gasFee.remark);
                }
            });

            // When the activity reports a simple driver, the record is shown read-only: fields
            // stop taking focus and the save button is hidden. This is applied at once, unlike the
            // posted text fill.
            if (((GasTollsActivity) getActivity()).getSimpleDriver() != null) {
                this.etGasFees.setFocusable(false);
                this.etGasPrice.setFocusable(false);
                this.etGasAmount.setFocusable(false);
                this.etMileage.setFocusable(false);
                this.etRemark.setFocusable(false);
                this.tvSave.setVisibility(View.GONE);
            }
        }
    }
}
