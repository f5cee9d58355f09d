/*
 * Lets the user file a complaint about a supply whose supplyId and clientId come from the
 * launching Intent, or place a call through Consumer.call. report posts the typed text under
 * Route.id.REPORT_LOGISTIC and closes the screen right away. reported handles the reply by showing
 * either an error toast or a feedback message.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.Consumer;

public class ComplaintActivity extends AppCompatActivity {

    @BindView(R.id.etContent)
    EditText etContent;

    private RequestTool requestTool = new RequestTool(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tvPhone)
    public void call() {
        Consumer.call(this);
    }
    @OnClick(R.id.tvReport)
    protected void report() {
        // With an empty text box nothing is sent and the screen stays open.
        if (etContent.length() == 0)
            return;
        // Missing extras default to 0 for both supplyId and clientId.
        requestTool.doPost("https://api.freight.example/supply/complain/" + MyApplication.getCurrentUser().token,
                new DefaultParam("supplyId", getIntent().getIntExtra("supplyId", 0))
                        .put("clientId", getIntent().getIntExtra("clientId", 0))
                        .put("content", etContent.getText().toString()), Route.id.REPORT_LOGISTIC);
        // The screen closes as soon as the post is sent, without waiting for reported.
        finish();
    }

    @NetworkResponse(Route.id.REPORT_LOGISTIC)
    public void reported(int responseCode, String body) {
        // A non-200 status shows the server error toast; a 200 reply with success false shows the
        // server's error text instead.
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>
                () {
        }.getType());
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        ToastUtil.show(R.string.feedback_ok);
    }
}
