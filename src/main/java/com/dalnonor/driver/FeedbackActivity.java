/*
 * Lets the user send free-text feedback. A tap on tvOperate posts the text together with the
 * current user's phone number and user type. addedFeedback receives the reply by its context id
 * and shows either the server error or a confirmation toast.
 */
package com.dalnonor.driver;

import android.os.Bundle;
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
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

public class FeedbackActivity extends UserSensitiveActivity {

    @BindView(R.id.etContent)
    EditText etContent;

    private RequestTool requestTool = new RequestTool(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tvOperate)
    public void onClick() {
        // With an empty input box nothing happens: no request is sent and no message appears.
        if (etContent.length() != 0) {
            addFeedback();
            // The screen finishes right after the request is queued, without waiting for the
            // reply.
            finish();
        }
    }

    private static final int CTX_ADD_FEEDBACK = Route.id.FEEDBACK;

    private void addFeedback() {
        // The body has three fields: phone, userType and content. content is the text exactly as
        // typed, with no trimming.
        requestTool.doPost(
                "https://api.freight.example/operation/addFeedback",
                new DefaultParam("phone", MyApplication.getCurrentUser().phone)
                        .put("userType", MyApplication.getUserType())
                        .put("content",etContent.getText().toString()),
                CTX_ADD_FEEDBACK
        );
    }

    @NetworkResponse(CTX_ADD_FEEDBACK)
    public void addedFeedback(int code, String body) {
        if (code != 200) {
            ToastUtil.serverErr(code);
        } else {
            // Only success and error are read, so the raw ObjectResponse type is enough here.
            ObjectResponse baseResponse = new Gson().fromJson(
                    body, new TypeToken<ObjectResponse>() {
                    }.getType()
            );
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                ToastUtil.show(R.string.feedback_ok);
            }
        }
    }

}
