/*
 * Edits one maintenance record: date, fee and remark. onCreate fills the form from the passed
 * Maintenance when there is one, and only then adds a delete button. operate checks the date and
 * fee and posts to the add or the update route, both under the ADD_MAINTAIN request id, so either
 * reply reaches maintenanceSaved. Deleting goes through a confirm dialog whose positive button
 * calls onClick, and the reply comes to maintenanceDeleted. Both handlers finish the screen on
 * success.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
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
import com.dalnonor.driver.entity.Maintenance;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Screen for one maintenance record. With no "maintenance" extra it adds a new record; with one it
 * shows, updates or deletes that record.
 */
public class MaintenanceDetailActivity extends UserSensitiveActivity implements AppBarFragment.RightButtonListener, DatePickerDialog.OnDateSetListener, MaterialDialog.SingleButtonCallback {

    /**
     * Null in add mode. Its null check chooses the save route, adds the maintainId field and picks
     * the success toast.
     */
    private Maintenance maintenance;
    private DatePickerDialog datePickerDialog;
    private RequestTool requestTool = new RequestTool(this);

    @BindView(R.id.tvOperate)
    TextView tvOperate;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.etFee)
    EditText etFee;
    @BindView(R.id.etRemark)
    EditText etRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_detail);
        ButterKnife.bind(this);
        maintenance = (Maintenance) getIntent().getSerializableExtra("maintenance");
        if (maintenance != null) {
            AppBarFragment appbar = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar);
            // Only an existing record gets the delete button, so onClick runs only when
            // maintenance is set.
            appbar.setRightButton(R.string.delete, 0, this);
            appbar.setTitle(R.string.maintain_detail);
            tvDate.setText(maintenance.maintainTime);
            // %s writes the numeric money as text for the EditText.
            etFee.setText(String.format("%s", maintenance.money));
            etRemark.setText(maintenance.remark);
        }
        // The picker opens on today's date; tvDate changes only once a date is picked.
        datePickerDialog = DatePickerDialog.newInstance(this, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onRightButtonClick() {
        new MaterialDialog.Builder(this).title(R.string.delete_cost).content(R.string.delete_cost_content).positiveText(R.string.delete)
                .negativeText(R.string.cancel).onPositive(this).show();
    }

    @OnClick(R.id.viewDate)
    void selectDate() {
        datePickerDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // calendar.set changes only the date fields; fmt_date3 decides what reaches the text.
        calendar.set(year, monthOfYear, dayOfMonth);
        tvDate.setText(DateFormat.format(getString(R.string.fmt_date3), calendar));
    }

    /**
     * An unset date has no "-" in its placeholder text.
     */
    @OnClick(R.id.tvOperate)
    void operate() {
        if (!tvDate.getText().toString().contains("-")) {
            ToastUtil.show(R.string.date_empty);
        } else if (TextUtil.isEmpty(etFee.getText().toString())) {
            ToastUtil.show(R.string.fee_empty);
        } else {
            // Fields are sent as typed: money stays a string, and the remark may be empty.
            DefaultParam param = new DefaultParam()
                    .put("money", etFee.getText().toString())
                    .put("maintainTime", tvDate.getText().toString())
                    .put("remark", etRemark.getText().toString());
            if (maintenance != null) {
                // Only updates carry the record id.
                param.put("maintainId", maintenance.maintainId);
            }
            String url = maintenance == null ? Route.ADD_MAINTAIN : Route.UPDATE_MAINTAIN;
            // Add and update share one request id, so maintenanceSaved handles both replies.
            requestTool.doPost(url + MyApplication.getCurrentUser().token, param, Route.id.ADD_MAINTAIN);
        }
    }

    @NetworkResponse(Route.id.ADD_MAINTAIN)
    public void maintenanceSaved(int code, String response) {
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
                // On success the toast tells add from update, then the screen finishes and
                // MaintenanceActivity reloads on resume.
                ToastUtil.show(maintenance == null ? R.string.fee_added : R.string.fee_updated);
                finish();
            }
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The dialog sets only onPositive, so this runs just for the delete button.
        requestTool.doPost(Route.DELETE_MAINTAIN + MyApplication.getCurrentUser().token,
                new DefaultParam("maintainId", maintenance.maintainId), Route.id.DELETE_MAINTAIN);
    }

    @NetworkResponse(Route.id.DELETE_MAINTAIN)
    public void maintenanceDeleted(int code, String response) {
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
