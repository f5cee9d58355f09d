/*
 * Lets the signed-in user change their password by entering the old one and the new one twice.
 * Each edit runs inputChanged, which enables the submit view only when all three fields pass
 * TextUtil.isValidPassword. onClick checks that the two new entries match, shows a progress dialog
 * and posts the change. passwordUpdated hides the dialog and reports any error; on success it
 * signs the user out and opens LoginActivity.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;

public class ChangePasswordActivity extends UserSensitiveActivity {

    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPasswordConfirm)
    EditText etPasswordConfirm;
    @BindView(R.id.tvOperate)
    TextView tvOperate;

    /**
     * Created in onCreate, shown by onClick and dismissed only in passwordUpdated.
     */
    private ProgressDialog progressDialog;
    private RequestTool requestTool = new RequestTool(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        progressDialog = ProgressDialogMaker.make(this, false);
    }

    @OnTextChanged({R.id.etOldPassword, R.id.etPassword, R.id.etPasswordConfirm})
    public void inputChanged(CharSequence s) {
        boolean isInputValid = TextUtil.isValidPassword(etOldPassword.getText().toString()) &&
                TextUtil.isValidPassword(etPassword.getText().toString()) &&
                TextUtil.isValidPassword(etPasswordConfirm.getText().toString());
        if (isInputValid) {
            tvOperate.setBackgroundResource(R.drawable.btn_primary);
            tvOperate.setEnabled(true);
        } else {
            tvOperate.setBackgroundResource(R.drawable.btn_primary_disabled);
            tvOperate.setEnabled(false);
        }
    }

    @OnClick(R.id.tvOperate)
    public void onClick() {
        // Only the two new entries are compared; on a mismatch a toast is shown, nothing is sent
        // and the dialog stays hidden.
        if (etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
            // passwordUpdated dismisses this dialog. The old password is sent as "password" and
            // the new one as "newPassword".
            progressDialog.show();
            // user type 2 is a driver, otherwise a firm user
            requestTool.doPost((MyApplication.getUserType()==2?"https://api.freight.example/driver/modifyPassword/"
                    : "https://api.freight.example/firm/user/modifyPassword/") + MyApplication
                            .getCurrentUser().token,
                    new DefaultParam("password", etOldPassword.getText().toString()).put
                            ("newPassword", etPassword.getText().toString()), Route.id.UPDATE_PASSWORD);
        } else {
            ToastUtil.show(R.string.password_mismatch);
        }
    }

    @NetworkResponse(Route.id.UPDATE_PASSWORD)
    public void passwordUpdated(int responseCode, String body) {
        progressDialog.dismiss();
        if (responseCode != 200) {
            // Status 425 shows the password_err message instead of the generic server error.
            if(responseCode==425){
                ToastUtil.show(R.string.password_err);
            }else{
                ToastUtil.serverErr(responseCode);
            }
            return;
        }
        // A 200 reply can still report failure through success false, in which case the user stays
        // on this screen.
        ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>
                () {
        }.getType());
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        ToastUtil.show(R.string.password_changed);
        // On success the stored user is dropped with removeUser and LoginActivity is opened so the
        // user signs in again.
        finish();
        MyApplication.removeUser();
        startActivity(new Intent(this,LoginActivity.class));
    }
}
