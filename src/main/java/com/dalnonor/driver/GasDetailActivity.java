/*
 * Edits one fuel expense. If an OilFee record arrives in the intent, the form is filled from it,
 * saved as an update and offered for deletion; otherwise saving adds a new record. Saving runs in
 * two stages: operate validates the fields and asks the photo fragment to upload its images, and
 * the returned keys flow through onUpload into addFees, which posts the form. Replies reach the
 * methods annotated with the matching route id, which toast the outcome and close the screen on
 * success. Focus and text callbacks keep oil mass, price and cost consistent by deriving whichever
 * of the three the user has not yet touched.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.OilFee;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.fragment.PhotoFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Serves as the listener for the app bar button, the date picker, the delete confirmation dialog
 * and the photo uploads, so most callbacks below are invoked by one of those components.
 */
public class GasDetailActivity extends UserSensitiveActivity implements AppBarFragment.RightButtonListener, DatePickerDialog.OnDateSetListener, MaterialDialog.SingleButtonCallback, PhotoFragment.UploadListener {

    /**
     * Null when creating a new record; when set, it selects the update endpoint, the delete button
     * and the oilFeeId parameter.
     */
    private OilFee oilFee;
    private PhotoFragment photoFragment;
    /**
     * Shared with the photo fragment and dismissed only in oilFeeAdded, so it stays up across both
     * the image upload and the save request.
     */
    private ProgressDialog progressDialog;
    private DatePickerDialog datePickerDialog;
    private RequestTool requestTool = new RequestTool(this);

    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.etKm)
    EditText etKm;
    @BindView(R.id.etOil)
    EditText etOil;
    @BindView(R.id.etOilPrice)
    EditText etOilPrice;
    @BindView(R.id.etFee)
    EditText etFee;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.imgOne)
    ImageView imgOne;
    @BindView(R.id.imgTwo)
    ImageView imgTwo;
    @BindView(R.id.imgThree)
    ImageView imgThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_detail);
        ButterKnife.bind(this);
        oilFee = (OilFee) getIntent().getSerializableExtra("oilFee");
        photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photoFragment);
        AppBarFragment appbar = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar);
        // Setting text here already fires inputChanged, because ButterKnife.bind attached the
        // watchers; with no field focused yet, oil is recomputed from price and cost once both are
        // filled.
        if (oilFee != null) {
            appbar.setRightButton(R.string.delete, 0, this);
            appbar.setTitle(R.string.gas_detail);
            tvDate.setText(oilFee.refuelTime);
            etKm.setText(String.format("%s", oilFee.mileage));
            etOil.setText(String.format("%s", oilFee.oilMass));
            etOilPrice.setText(String.format("%s", oilFee.oilPrice));
            etFee.setText(String.format("%s", oilFee.oilCost));
            etRemark.setText(oilFee.remark);
            photoFragment.setOneUrl(oilFee.imageOne);
            photoFragment.setTwoUrl(oilFee.imageTwo);
            photoFragment.setThreeUrl(oilFee.imageThree);
        }
        // The picker opens on the date at the moment the screen is created.
        datePickerDialog = DatePickerDialog.newInstance(this, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        progressDialog = ProgressDialogMaker.make(this, false);
        // The fragment reports finished uploads through onUpload, which is what starts the save
        // request.
        photoFragment.setProgressDialog(progressDialog);
        photoFragment.setUploadListener(this);
    }

    @Override
    public void onRightButtonClick() {
        // Only the positive button is wired, so onClick below runs just when deletion is
        // confirmed.
        new MaterialDialog.Builder(this).title(R.string.delete_cost).content(R.string.delete_cost_content).positiveText(R.string.delete)
                .negativeText(R.string.cancel).onPositive(this).show();
    }

    @OnClick(R.id.viewDate)
    public void selectDate() {
        datePickerDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged; the
        // time-of-day fields keep the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        tvDate.setText(DateFormat.format(getString(R.string.fmt_date3), calendar));
    }

    /**
     * Builds the add or update request from the form text exactly as typed, so numbers are sent as
     * strings without parsing. The keys are the uploaded image keys in slot order.
     */
    private void addFees(String... keys) {
        DefaultParam param = new DefaultParam()
                .put("oilPrice", etOilPrice.getText().toString())
                .put("oilMass", etOil.getText().toString())
                .put("oilCost", etFee.getText().toString())
                .put("mileage", etKm.getText().toString())
                .put("refuelTime", tvDate.getText().toString());
        // Image keys are sent only when exactly three arrive, and each empty slot is left out. For
        // example, keys {"a", "", "c"} send imageOne and imageThree only.
        if (keys.length == 3) {
            if (!TextUtil.isEmpty(keys[0])) {
                param.put("imageOne", keys[0]);
            }
            if (!TextUtil.isEmpty(keys[1])) {
                param.put("imageTwo", keys[1]);
            }
            if (!TextUtil.isEmpty(keys[2])) {
                param.put("imageThree", keys[2]);
            }
        }
        param.put("remark", etRemark.getText().toString());
        if (oilFee != null) {
            param.put("oilFeeId", oilFee.oilFeeId);
        }
        // The endpoint is chosen by whether a record was passed in, and the current user's token
        // is appended to the path.
        String url = oilFee == null ? "https://api.service.example/manages/addOilFee/" : "https://api.service.example/manages/updateOilFee/";
        // The reply is delivered to oilFeeAdded, which carries the same route id.
        requestTool.doPost(url + MyApplication.getCurrentUser().token, param, Route.id.ADD_OIL_FEES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image picks return to the activity, so the result is handed on to the photo fragment
        // that started them.
        super.onActivityResult(requestCode, resultCode, data);
        photoFragment.onImgPickResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission answers are forwarded the same way, so the fragment can continue the pick it
        // asked for.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoFragment.permissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.tvOperate)
    public void operate() {
        // The date counts as chosen only if its text contains a hyphen. The checks run in form
        // order, and only the first failure is shown.
        if (!tvDate.getText().toString().contains("-")) {
            ToastUtil.show(R.string.date_empty);
        } else if (TextUtil.isEmpty(etKm.getText().toString())) {
            ToastUtil.show(R.string.km_empty);
        } else if (TextUtil.isEmpty(etOil.getText().toString())) {
            ToastUtil.show(R.string.oil_empty);
        } else if (TextUtil.isEmpty(etOilPrice.getText().toString())) {
            ToastUtil.show(R.string.oil_price_empty);
        } else if (TextUtil.isEmpty(etFee.getText().toString())) {
            ToastUtil.show(R.string.fee_empty);
        } else {
            // Nothing is posted here; the request goes out from onUpload once the fragment has
            // finished uploading.
            photoFragment.uploadFiles();
        }
    }

    @NetworkResponse(Route.id.ADD_OIL_FEES)
    public void oilFeeAdded(int code, String response) {
        // Dismissed before any branch, so the dialog closes on every outcome.
        progressDialog.dismiss();
        if (code != 200) {
            // Codes 429 and 428 get their own messages for a failed add and a failed update; any
            // other non-200 code gets the generic server error toast.
            if (code == 429) {
                ToastUtil.show(R.string.add_err);
            } else if (code == 428) {
                ToastUtil.show(R.string.update_err);
            } else {
                ToastUtil.serverErr(code);
            }
        } else {
            // A 200 status still carries an application-level success flag. When it is false, the
            // server's error text is shown and the screen stays open.
            ObjectResponse baseResponse = new Gson().fromJson(response, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                if (oilFee == null) {
                    ToastUtil.show(R.string.fee_added);
                } else {
                    ToastUtil.show(R.string.fee_updated);
                }
                finish();
            }
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Reached only from the confirmed delete dialog, the one place this class is registered as
        // a button callback.
        deleteFee();
    }

    private void deleteFee() {
        // A new record has no id, so nothing is sent for it.
        if (oilFee != null) {
            requestTool.doPost("https://api.service.example/manages/delOilFee/" + MyApplication.getCurrentUser().token, new DefaultParam("oilFeeId", oilFee.oilFeeId), Route.id.DELETE_OIL_FEES);
        }
    }

    @NetworkResponse(Route.id.DELETE_OIL_FEES)
    public void feeDeleted(int code, String response) {
        // Unlike saving, deletion neither shows nor dismisses the progress dialog.
        if (code != 200) {
            ToastUtil.serverErr(code);
        } else {
            ObjectResponse baseResponse = new Gson().fromJson(response, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                ToastUtil.show(R.string.fee_deleted);
                finish();
            }
        }
    }

    @Override
    public void onUpload(String[] photoKeys) {
        // Last step of saving: the upload's keys go straight into the request.
        addFees(photoKeys);
    }

    /**
     * Each flag becomes true on the first focus change of its field, whether focus is gained or
     * lost. The flags are never reset, so they mark the fields the user has visited.
     */
    boolean editedOil = false, editedPrice = false, editedFee = false;

    @OnFocusChange({R.id.etFee, R.id.etOilPrice, R.id.etOil})
    public void focusChanged(View v, boolean hasFocus) {
        // Only the three bound fields reach this method; any other id would fall through without a
        // change.
        switch (v.getId()) {
            case R.id.etOil:
                editedOil = true;
                break;
            case R.id.etOilPrice:
                editedPrice = true;
                break;
            case R.id.etFee:
                editedFee = true;
                break;
        }
    }

    /**
     * Derives the first untouched field, checking oil, then price, then cost, from the other two;
     * once all three have been focused, nothing is derived. For example, with price and cost
     * focused and holding 7.5 and 300, oil becomes 300 / 7.5 = 40, formatted with fmt_2f.
     */
    @OnTextChanged({R.id.etFee, R.id.etOilPrice, R.id.etOil})
    public void inputChanged(CharSequence text) {
        try {
            if (!editedOil) {
                // While either input is empty there is nothing to derive yet.
                if (etOilPrice.length() == 0 || etFee.length() == 0) {
                    return;
                }
                float oilPrice = Float.parseFloat(etOilPrice.getText().toString());
                float fee = Float.parseFloat(etFee.getText().toString());
                String value = getString(R.string.fmt_2f, fee / oilPrice);
                // setText re-enters this method through the text watcher. The nested pass computes
                // the same string, finds it equal and stops, so the update does not repeat.
                if (!value.equals(etOil.getText().toString())) {
                    etOil.setText(value);
                }
            } else if (!editedPrice) {
                if (etOil.length() == 0 || etFee.length() == 0) {
                    return;
                }
                float oil = Float.parseFloat(etOil.getText().toString());
                float fee = Float.parseFloat(etFee.getText().toString());
                // Price is cost per unit of oil: a cost of 300 over 40 of oil gives 7.5.
                String value = getString(R.string.fmt_2f, fee / oil);
                if (!value.equals(etOilPrice.getText().toString())) {
                    etOilPrice.setText(value);
                }
            } else if (!editedFee) {
                if (etOilPrice.length() == 0 || etOil.length() == 0) {
                    return;
                }
                float oilPrice = Float.parseFloat(etOilPrice.getText().toString());
                float oil = Float.parseFloat(etOil.getText().toString());
                // Cost is oil times price: 40 × 7.5 gives 300.
                String value = getString(R.string.fmt_2f, oil * oilPrice);
                if (!value.equals(etFee.getText().toString())) {
                    etFee.setText(value);
                }
            }
        } catch (NumberFormatException e) {
            // A field holding only "." is no number yet; nothing is recomputed until it is.
        }
    }
}
