/*
 * Signs in a driver or company account by checking the phone and password on the device, posting
 * them to a login endpoint chosen by userType, and handling the reply in loginDone, whose
 * annotation carries the same Route id as the post. userType is the shared state: the two tabs set
 * it, it is passed to the register and forgot-password screens, and it picks the endpoint, the
 * next screen and the type saved with the user. A successful registration comes back through
 * onActivityResult with its credentials and starts a login at once. doLogin locks the button, and
 * loginDone unlocks it on every reply.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.User;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.Consumer;

/**
 * Login screen for two account kinds chosen by userType. A stored current user skips straight to
 * the main screen of its type.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.tvDriver)
    TextView tvDriver;
    @BindView(R.id.viewDriver)
    View viewDriver;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.viewCompany)
    View viewCompany;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.view)
    ImageView view;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    @BindView(R.id.btnRegister)
    TextView btnRegister;
    @BindView(R.id.btnForgot)
    TextView btnForgot;
    @BindView(R.id.btnConsumer)
    TextView btnConsumer;

    /**
     * Requests sent through this tool carry a Route id, and the reply reaches the method annotated
     * with that id.
     */
    private RequestTool requestTool = new RequestTool(this);
    // 2 = driver, 3 = company
    private int userType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored-user check runs before setContentView, so no layout is inflated when the
        // screen is skipped. A saved type of 2 opens MainActivity and any other value opens
        // ManagerMainActivity.
        if (MyApplication.getCurrentUser() != null) {
            startActivity(new Intent(this, MyApplication.getUserType() == 2 ? MainActivity.class : ManagerMainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The phone field is prefilled only when a non-empty value is stored under this key.
        String phone = Preference.getString("lastLoginPhone");
        if (!TextUtil.isEmpty(phone)) etPhone.setText(phone);

        ((AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar)).setTitle(R.string.app_name_s);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled registration leaves the fields as they were. On RESULT_OK the returned
        // intent must carry phone and password, which are then submitted straight away.
        if (resultCode != RESULT_OK) return;
        etPhone.setText(data.getStringExtra("phone"));
        etPassword.setText(data.getStringExtra("password"));
        doLogin();
    }

    @OnClick(R.id.tvDriver)
    protected void selectDriver() {
        // Selecting driver sets userType to 2 and moves the highlight and underline to the driver
        // tab. This affects the endpoint and the screen used after a later login.
        userType = 2;
        tvDriver.setBackgroundResource(R.color.primarySelect);
        tvCompany.setBackgroundResource(android.R.color.transparent);
        viewDriver.setVisibility(View.VISIBLE);
        viewCompany.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.tvCompany)
    protected void selectCompany() {
        // Selecting company sets userType to 3, the mirror image of selectDriver.
        userType = 3;
        tvDriver.setBackgroundResource(android.R.color.transparent);
        tvCompany.setBackgroundResource(R.color.primarySelect);
        viewDriver.setVisibility(View.INVISIBLE);
        viewCompany.setVisibility(View.VISIBLE);
    }

    @OnTouch(R.id.view)
    public boolean showPassword(MotionEvent event) {
        // Switching the transformation method can move the caret, so its position is saved here
        // and restored after the switch.
        int cursor = etPassword.getSelectionStart();
        // The password stays visible only while the icon is held: press reveals it and release
        // masks it again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etPassword.setSelection(cursor);
        // Returning true consumes the press. Without it the view would not receive the later
        // ACTION_UP that masks the password again.
        return true;
    }

    @OnClick(R.id.btnLogin)
    protected void doLogin() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        // The phone is checked before the password, and only the first failure is shown.
        if (!TextUtil.isMobile(phone)) {
            ToastUtil.show(R.string.phone_err);
            return;
        }

        if (!TextUtil.isValidPassword(password)) {
            ToastUtil.show(R.string.password_fmt_err);
            return;
        }

        // The button is disabled and relabelled until loginDone runs, which stops duplicate
        // submissions while a request is in flight.
        btnLogin.setEnabled(false);
        btnLogin.setText(R.string.login_ing);
        btnLogin.setBackgroundResource(R.drawable.btn_primary_disabled);

        String url = userType == 2 ? "https://api.freight.example/driver/login/"
                : "https://api.freight.example/firm/user/login/";
        // The phone goes into the URL path and the password into the body. Both are read from the
        // fields again, which gives the same values as the locals above.
        requestTool.doPost(url + etPhone.getText().toString(), new DefaultParam("password", etPassword.getText().toString()), Route.id.LOGIN);
    }

    @OnClick(R.id.btnRegister)
    protected void register() {
        // The result of this request comes back to onActivityResult. There a successful
        // registration fills in the fields and logs in automatically.
        startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class)
                .putExtra("phone", etPhone.getText().toString())
                .putExtra("userType", userType), 0);
    }

    @OnClick(R.id.btnForgot)
    protected void forgetPassword() {
        startActivity(new Intent(this, ForgotPasswordActivity.class)
                .putExtra("userType", userType).putExtra("phone", etPhone.getText().toString()));
    }

    @OnClick(R.id.btnConsumer)
    protected void consumer() {
        Consumer.call(this);
    }

    @NetworkResponse(Route.id.LOGIN)
    public void loginDone(int responseCode, String responseBody) {
        btnLogin.setEnabled(true);
        btnLogin.setText(R.string.login);
        btnLogin.setBackgroundResource(R.drawable.btn_primary);
        // Codes above 300 and 0 count as failures. For example, 425 shows the password-error
        // message, while 0 or any unlisted code such as 500 goes to serverErr with that code.
        if (responseCode > 300 || responseCode == 0) {
            switch (responseCode) {
                case 423:
                    ToastUtil.show(R.string.phone_not_registered);
                    break;
                case 425:
                    ToastUtil.show(R.string.password_err);
                    break;
                case 455:
                    ToastUtil.show(R.string.phone_err);
                    break;
                case 426:
                    ToastUtil.show(R.string.user_baned);
                    break;
                default:
                    ToastUtil.serverErr(responseCode);
            }
            return;
        }
        ObjectResponse<User> baseResponse = new Gson().fromJson(responseBody, new TypeToken<ObjectResponse<User>>() {
        }.getType());
        // A reply that passes the status check can still report success false, and its error text
        // is then shown as is.
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        // The type is saved with the user so that onCreate can later route a returning user
        // without asking again.
        MyApplication.saveUser(baseResponse.data, userType);
        if (userType == 2) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, ManagerMainActivity.class));
        }
        finish();
    }
}
