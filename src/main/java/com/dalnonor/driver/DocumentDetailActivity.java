/*
 * Edits one document record: it creates a new one when the intent carries no Document, and
 * otherwise updates or deletes the one passed in. Dates come from a single shared date picker and
 * the reminder lead from a 1 to 60 list dialog. Photos come from an embedded PhotoFragment, which
 * also receives this activity's result and permission callbacks. Saving runs in a fixed order:
 * operate() validates the form, the fragment uploads its photos, onUpload hands back the keys, and
 * addLicense() posts the form, whose reply reaches licensesAdded by route id. Deleting goes
 * through a confirm dialog to its own request and reply handler.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dalnonor.driver.entity.Document;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.fragment.PhotoFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the listeners itself, so the app bar's right button, the date picker, the day list,
 * the delete dialog's positive action and the fragment's upload callback all land in this class.
 */
public class DocumentDetailActivity extends UserSensitiveActivity implements AppBarFragment.RightButtonListener, DatePickerDialog.OnDateSetListener, MaterialDialog.ListCallbackSingleChoice, MaterialDialog.SingleButtonCallback, PhotoFragment.UploadListener {
    @BindView(R.id.tvHintRemind)
    TextView tvHintRemind;
    @BindView(R.id.tvHintRemind2)
    TextView tvHintRemind2;
    @BindView(R.id.tvOperate)
    TextView tvOperate;
    @BindView(R.id.etDocumentName)
    EditText etDocumentName;
    @BindView(R.id.tvLicenseAt)
    TextView tvLicenseAt;
    @BindView(R.id.viewLicenseAt)
    LinearLayout viewLicenseAt;
    @BindView(R.id.tvReviewDate)
    TextView tvReviewDate;
    @BindView(R.id.viewReviewDate)
    LinearLayout viewReviewDate;
    @BindView(R.id.tvRemindDays)
    TextView tvRemindDays;
    @BindView(R.id.viewRemindDays)
    LinearLayout viewRemindDays;
    private RequestTool requestTool;
    /**
     * True while the picker is editing the issue date and false for the review date; onDateSet
     * reads it to choose the target text view.
     */
    private boolean operatingLicenseDate;
    private DatePickerDialog datePickerDialog;
    private ProgressDialog progressDialog;
    private Document document;
    private PhotoFragment photoFragment;
    private MaterialDialog daysSelectorDialog;
    /**
     * Reminder lead in days. A pick from the list keeps it in 1..60, and it stays 5 until a
     * document or a pick replaces it.
     */
    private int remindDay;

    {
        requestTool = new RequestTool(this);
        operatingLicenseDate = false;
        remindDay = 5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detail);
        ButterKnife.bind(this);
        AppBarFragment appbar = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar);
        photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photoFragment);
        document = (Document) getIntent().getSerializableExtra("document");
        // Editing mode. The delete button is added only here, so the delete path is reachable only
        // when a document was passed in.
        if (document != null) {
            // 编辑
            appbar.setTitle(R.string.document_detail);
            appbar.setRightButton(R.string.delete, 0, this);
            tvHintRemind.setVisibility(View.INVISIBLE);
            tvHintRemind2.setVisibility(View.INVISIBLE);
            tvOperate.setText(R.string.save);
            etDocumentName.setText(document.licenceName);
            // Keeps the text before the first space of the stored issue date, dropping any time
            // part.
            tvLicenseAt.setText(document.issueDate.split(" ")[0]);
            // Zero-pads month and day to two digits, e.g. month 3 and day 7 give 03-07, the
            // month-dash-day shape that addLicense splits apart.
            tvReviewDate.setText((document.inspectionMonth < 10 ? ("0" + document.inspectionMonth) : document.inspectionMonth) + "-" + (document.inspectionDay < 10 ? ("0" + document.inspectionDay) : document.inspectionDay));
            tvRemindDays.setText("" + document.remindDay);
            // Set before the day list is built below so that its preselected index matches the
            // stored value.
            remindDay = document.remindDay;
            photoFragment.setOneUrl(document.imageOne);
            photoFragment.setTwoUrl(document.imageTwo);
            photoFragment.setThreeUrl(document.imageThree);
        }
        // One progress dialog is shared with the fragment and dismissed by both reply handlers.
        progressDialog = ProgressDialogMaker.make(this, false);
        photoFragment.setProgressDialog(progressDialog);
        photoFragment.setUploadListener(this);
        // Opens on today's date; this single picker instance serves both date fields.
        datePickerDialog = DatePickerDialog.newInstance(
                this,
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        );
        List<String> days = new ArrayList<>();
        for (int i = 1; i < 61; i++) {
            days.add("" + i);
        }
        // Lists the days 1 to 60 as strings. The preselected index is remindDay - 1, so the
        // default of 5 highlights the fifth entry.
        daysSelectorDialog = new MaterialDialog.Builder(this)
                .title(R.string.select_remind_days)
                .items(days)
                .itemsCallbackSingleChoice(remindDay - 1, this)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .build()
        ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment receives the image-pick result delivered to this activity.
        photoFragment.onImgPickResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoFragment.permissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRightButtonClick() {
        // Confirmation only; its positive button reaches onClick below, which sends the delete.
        new MaterialDialog.Builder(this)
                .title(R.string.delete_document)
                .content(R.string.delete_document_content)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(this)
                .show();
    }

    @OnClick({R.id.viewLicenseAt, R.id.viewReviewDate})
    public void selectDate(View view) {
        switch (view.getId()) {
            case R.id.viewLicenseAt:
                // The flag must be set before show() so that onDateSet writes into the right
                // field.
                operatingLicenseDate = true;
                datePickerDialog.show(getFragmentManager(), "");
                break;
            case R.id.viewReviewDate:
                operatingLicenseDate = false;
                datePickerDialog.show(getFragmentManager(), "");
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Starts from now and overwrites year, month and day; monthOfYear is zero-based, like
        // Calendar.MONTH.
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(Calendar.YEAR, year);
        selectedCalendar.set(Calendar.MONTH, monthOfYear);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (operatingLicenseDate) {
            tvLicenseAt.setText(DateFormat.format(getString(R.string.fmt_date3), selectedCalendar));
        } else {
            tvReviewDate.setText(DateFormat.format(getString(R.string.fmt_date1), selectedCalendar));
        }
    }

    @OnClick(R.id.tvOperate)
    public void operate() {
        // Checks run in order and stop at the first failure. A date counts as chosen only once its
        // text holds a dash.
        if (TextUtil.isEmpty(etDocumentName.getText().toString())) {
            ToastUtil.show(R.string.document_name_empty);
        } else if (!tvLicenseAt.getText().toString().contains("-")) {
            ToastUtil.show(R.string.license_at_empty);
        } else if (!tvReviewDate.getText().toString().contains("-")) {
            ToastUtil.show(R.string.review_date_empty);
        } else {
            // Does not post directly; the request is sent from onUpload once the fragment reports
            // its photo keys.
            photoFragment.uploadFiles();
        }
    }

    /**
     * The review date text is split on its dash into month and day, so it must be in
     * month-dash-day form.
     */
    private void addLicense(String... photoKeys) {
        DefaultParam param = new DefaultParam("issueDate", tvLicenseAt.getText().toString())
                .put("licenceName", etDocumentName.getText().toString())
                .put("inspectionMonth", tvReviewDate.getText().toString().split("-")[0])
                .put("inspectionDay", tvReviewDate.getText().toString().split("-")[1])
                .put("remindDay", remindDay);
        if (document != null) {
            // Sent only when editing, alongside the update endpoint chosen below.
            param.put("licenceId", document.licenceId);
        }
        // Photo keys are used only when exactly three arrive, one per slot, and empty slots are
        // left out of the request.
        if (photoKeys.length == 3) {
            if (!TextUtil.isEmpty(photoKeys[0])) {
                param.put("imageOne", photoKeys[0]);
            }
            if (!TextUtil.isEmpty(photoKeys[1])) {
                param.put("imageTwo", photoKeys[1]);
            }
            if (!TextUtil.isEmpty(photoKeys[2])) {
                param.put("imageThree", photoKeys[2]);
            }
        }
        // A null document selects the add endpoint and any other value the update endpoint; the
        // current user's token is appended to either path.
        requestTool.doPost(
                (document == null ? "https://api.freight.example/manages/addLicence/" : "https://api.freight.example/manages/updateLicence/") + MyApplication.getCurrentUser().token,
                param,
                Route.id.ADD_LICENSES);
    }

    @NetworkResponse(Route.id.ADD_LICENSES)
    public void licensesAdded(int responseCode, String body) {
        progressDialog.dismiss();
        if (responseCode != 200) {
            // Statuses 429 and 428 get their own add and update messages; any other non-200 code
            // falls back to a generic server error.
            if (responseCode == 429) {
                ToastUtil.show(R.string.add_license_err);
            } else if (responseCode == 428) {
                ToastUtil.show(R.string.update_license_err);
            } else {
                ToastUtil.serverErr(responseCode);
            }
        } else {
            // A 200 reply can still carry success false, and its error text is then shown while
            // the screen stays open.
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (baseResponse.success) {
                if (document == null) {
                    ToastUtil.show(R.string.document_added);
                } else {
                    ToastUtil.show(R.string.document_updated);
                }
                finish();
            } else {
                ToastUtil.show(baseResponse.error);
            }
        }
    }

    @OnClick(R.id.viewRemindDays)
    public void selectRemindDays() {
        daysSelectorDialog.show();
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The index which is zero-based while the listed days start at 1, so index 4 becomes 5.
        remindDay = which + 1;
        tvRemindDays.setText("" + remindDay);
        return false;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        deleteLicense();
    }

    private void deleteLicense() {
        // Nothing is sent for a new record, since it has no id yet.
        if (document != null) {
            requestTool.doPost("https://api.freight.example/manages/delLicence/" + MyApplication.getCurrentUser().token,
                    new DefaultParam("licenceId", document.licenceId),
                    Route.id.DELETE_LICENSES);
            progressDialog.setMessage(getString(R.string.deleting));
            progressDialog.show();
        }
    }

    @NetworkResponse(Route.id.DELETE_LICENSES)
    public void licensesDeleted(int responseCode, String body) {
        progressDialog.dismiss();
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
        } else {
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (baseResponse.success) {
                ToastUtil.show(R.string.document_deleted);
                finish();
            } else {
                ToastUtil.show(baseResponse.error);
            }
        }
    }

    @Override
    public void onUpload(String[] photoKeys) {
        addLicense(photoKeys);
    }
}
