/*
 * Edits one spending record other than fuel. onCreate fills the form from the passed SpendingFee
 * when there is one, and in both modes fetches the spending types for the type picker. Saving runs
 * in two stages: operate checks the type, date and fee, then asks the PhotoFragment to upload the
 * photos. The fragment then calls onUpload with the photo keys, and onUpload posts the record to
 * the add or the update route. Replies to both add and update come to spendingSaved, which
 * finishes the screen on success. Deleting goes through a confirm dialog whose positive button
 * calls this activity's onClick, and the reply comes to spendingDeleted.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.dalnonor.driver.entity.SpendingFee;
import com.dalnonor.driver.entity.SpendingType;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.fragment.PhotoFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for one spending record other than fuel. With no "spendingFee" extra it adds a new
 * record; with one it shows, updates or deletes that record.
 */
public class CostDetailActivity extends UserSensitiveActivity implements AppBarFragment.RightButtonListener, DatePickerDialog.OnDateSetListener, MaterialDialog.SingleButtonCallback, PhotoFragment.UploadListener {

    /**
     * Null in add mode. Its null check also chooses the save route, adds the spendingId field and
     * picks the success toast.
     */
    private SpendingFee spendingFee;
    /**
     * Filled by fetchedSpendingTypes. selectType looks up a type by the dialog position, so the
     * names list built there must keep the same order.
     */
    private List<SpendingType> spendingTypes = new ArrayList<>();
    /**
     * 0 means no type has been chosen, and operate rejects it. It is set from the record in edit
     * mode or from the picker.
     */
    private int spendingTypeId;
    private PhotoFragment photoFragment;
    /**
     * Handed to the PhotoFragment here and dismissed in spendingSaved when the save reply arrives.
     */
    private ProgressDialog progressDialog;
    private DatePickerDialog datePickerDialog;
    private RequestTool requestTool = new RequestTool(this);

    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.etFee)
    EditText etFee;
    @BindView(R.id.etRemark)
    EditText etRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_detail);
        ButterKnife.bind(this);
        spendingFee = (SpendingFee) getIntent().getSerializableExtra("spendingFee");
        photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photoFragment);
        if (spendingFee != null) {
            AppBarFragment appbar = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar);
            // Only an existing record gets the delete button, so onRightButtonClick, and through
            // it onClick, run only when spendingFee is set.
            appbar.setRightButton(R.string.delete, 0, this);
            appbar.setTitle(R.string.cost_detail);
            spendingTypeId = spendingFee.spendingTypeId;
            tvType.setText(spendingFee.spendingName);
            tvDate.setText(spendingFee.useTime);
            // %s writes the numeric money as text for the EditText.
            etFee.setText(String.format("%s", spendingFee.money));
            etRemark.setText(spendingFee.remark);
            photoFragment.setOneUrl(spendingFee.imageOne);
            photoFragment.setTwoUrl(spendingFee.imageTwo);
            photoFragment.setThreeUrl(spendingFee.imageThree);
        }
        // The picker opens on today's date; tvDate changes only once the user picks a date.
        datePickerDialog = DatePickerDialog.newInstance(this, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        progressDialog = ProgressDialogMaker.make(this, false);
        // The fragment gets the dialog and this listener here, before operate can call
        // uploadFiles.
        photoFragment.setProgressDialog(progressDialog);
        photoFragment.setUploadListener(this);
        // The types are fetched in both modes. This route takes no user token in its path.
        requestTool.doPost(Route.GET_SPENDING_TYPES, new DefaultParam(), Route.id.GET_SPENDING_TYPES);
    }

    @NetworkResponse(Route.id.GET_SPENDING_TYPES)
    public void fetchedSpendingTypes(int code, String response) {
        if (code != 200) {
            ToastUtil.serverErr(code);
            return;
        }
        ListResponse<SpendingType> baseResponse = new Gson().fromJson(response, new TypeToken<ListResponse<SpendingType>>() {
        }.getType());
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        spendingTypes.clear();
        // A failed fetch leaves the list empty, so the type dialog then shows no items.
        spendingTypes.addAll(baseResponse.data);
    }

    @OnClick(R.id.viewType)
    public void selectType() {
        List<String> names = new ArrayList<>();
        for (SpendingType type : spendingTypes) {
            names.add(type.spendingName);
        }
        // Passing -1 preselects no item. The tapped position picks the type from spendingTypes,
        // which lines up one to one with names.
        new MaterialDialog.Builder(this).items(names).itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                spendingTypeId = spendingTypes.get(which).spendingTypeId;
                tvType.setText(text);
                return true;
            }
        }).show();
    }

    @Override
    public void onRightButtonClick() {
        new MaterialDialog.Builder(this).title(R.string.delete_cost).content(R.string.delete_cost_content).positiveText(R.string.delete)
                .negativeText(R.string.cancel).onPositive(this).show();
    }

    @OnClick(R.id.viewDate)
    public void selectDate() {
        datePickerDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // calendar.set changes only the date fields; fmt_date3 decides what reaches the text.
        calendar.set(year, monthOfYear, dayOfMonth);
        tvDate.setText(DateFormat.format(getString(R.string.fmt_date3), calendar));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image pick results are passed on to the PhotoFragment's handler.
        photoFragment.onImgPickResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoFragment.permissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The first missing field shows its toast. Passing starts the photo upload; the record is sent
     * from onUpload once that finishes.
     */
    @OnClick(R.id.tvOperate)
    public void operate() {
        if (spendingTypeId == 0) {
            ToastUtil.show(R.string.spending_type_empty);
        } else if (!tvDate.getText().toString().contains("-")) {
            ToastUtil.show(R.string.date_empty);
        } else if (TextUtil.isEmpty(etFee.getText().toString())) {
            ToastUtil.show(R.string.fee_empty);
        } else {
            // Nothing is sent here: the record is posted from onUpload once the fragment reports
            // the photo keys.
            photoFragment.uploadFiles();
        }
    }

    @Override
    public void onUpload(String[] photoKeys) {
        DefaultParam param = new DefaultParam()
                .put("spendingTypeId", spendingTypeId)
                .put("money", etFee.getText().toString())
                .put("useTime", tvDate.getText().toString())
                .put("remark", etRemark.getText().toString());
        String[] names = {"imageOne", "imageTwo", "imageThree"};
        // The loop stops at the shorter of the two arrays, so keys beyond the third are ignored.
        // Empty keys are skipped, so that image field is not sent at all.
        for (int i = 0; i < photoKeys.length && i < names.length; i++) {
            if (!TextUtil.isEmpty(photoKeys[i])) {
                param.put(names[i], photoKeys[i]);
            }
        }
        if (spendingFee != null) {
            // Only updates carry the record id; adds let the server assign one.
            param.put("spendingId", spendingFee.spendingId);
        }
        String url = spendingFee == null ? Route.ADD_SPENDING : Route.UPDATE_SPENDING;
        // Add and update share the ADD_SPENDING request id, so both replies land in spendingSaved.
        requestTool.doPost(url + MyApplication.getCurrentUser().token, param, Route.id.ADD_SPENDING);
    }

    @NetworkResponse(Route.id.ADD_SPENDING)
    public void spendingSaved(int code, String response) {
        // The dialog is dismissed before the status checks, so it closes on every outcome.
        progressDialog.dismiss();
        // Statuses 429 and 428 get their own add and update messages before the generic non-200
        // toast.
        if (code == 429) {
            ToastUtil.show(R.string.add_err);
        } else if (code == 428) {
            ToastUtil.show(R.string.update_err);
        } else if (code != 200) {
            ToastUtil.serverErr(code);
        } else {
            ObjectResponse baseResponse = new Gson().fromJson(response, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                // On success the toast tells add from update, then the screen finishes;
                // CostActivity reloads in onResume.
                ToastUtil.show(spendingFee == null ? R.string.fee_added : R.string.fee_updated);
                finish();
            }
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The dialog sets only onPositive, so this runs just for the delete button.
        requestTool.doPost(Route.DELETE_SPENDING + MyApplication.getCurrentUser().token,
                new DefaultParam("spendingId", spendingFee.spendingId), Route.id.DELETE_SPENDING);
    }

    @NetworkResponse(Route.id.DELETE_SPENDING)
    public void spendingDeleted(int code, String response) {
        if (code != 200) {
            ToastUtil.serverErr(code);
            return;
        }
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
