/*
 * Shows the current user's rating summary. onCreate binds the views and then posts a request
 * carrying the user's token. gotGrade receives the reply, matched by the request context id, and
 * parses the JSON into a ScoreObject. It then fills the average text, the rating bar and one
 * order-count label per star grade. An HTTP error or an unsuccessful reply only shows a toast, and
 * the views keep their layout text.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.Score;
import com.dalnonor.driver.entity.ScoreObject;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 评价
 */
public class EvaluationActivity extends UserSensitiveActivity {

    @BindView(R.id.tvAverage)
    TextView tvAverage;
    @BindView(R.id.rbRate)
    MaterialRatingBar rbRate;
    @BindView(R.id.tvOrderCount5)
    TextView tvOrderCount5;
    @BindView(R.id.tvOrderCount4)
    TextView tvOrderCount4;
    @BindView(R.id.tvOrderCount3)
    TextView tvOrderCount3;
    @BindView(R.id.tvOrderCount2)
    TextView tvOrderCount2;
    @BindView(R.id.tvOrderCount1)
    TextView tvOrderCount1;

    private RequestTool requestTool = new RequestTool(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        // Views are bound first, so the response handler can write to them whenever the reply
        // arrives.
        getGrade();
    }

    private static final int CTX_GET_GRADE = Route.id.DRIVER_GRADE;

    private void getGrade() {
        requestTool.doPost(
                "https://api.freight.example/order/driverGrade/" + MyApplication.getCurrentUser().token,
                new DefaultParam(),
                CTX_GET_GRADE
        );
    }

    @NetworkResponse(CTX_GET_GRADE)
    public void gotGrade(int code, String body) {
        if (code != 200) {
            ToastUtil.serverErr(code);
        } else {
            ObjectResponse<ScoreObject> baseResponse = new Gson().fromJson(
                    body, new TypeToken<ObjectResponse<ScoreObject>>() {
                    }.getType()
            );
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                ScoreObject scoreObject = baseResponse.data;
                // The average is formatted with fmt_2f.
                tvAverage.setText(getString(R.string.fmt_2f, scoreObject.gradeAvg));
                // The bar gets double the average, so an average of 3.5 sets a rating of 7.
                rbRate.setRating(scoreObject.gradeAvg * 2);
                // Each group entry is matched to a label by exact float equality with 5, 4, 3, 2
                // or 1. Any other grade is ignored. With duplicate grades, the last entry wins.
                // Labels with no matching entry keep their layout text.
                for (Score s : scoreObject.ScoreGroup) {
                    if (s.grade == 5f) {
                        tvOrderCount5.setText(getString(R.string.fmt_order_count, s.gradeCount));
                    }
                    if (s.grade == 4f) {
                        tvOrderCount4.setText(getString(R.string.fmt_order_count, s.gradeCount));
                    }
                    if (s.grade == 3f) {
                        tvOrderCount3.setText(getString(R.string.fmt_order_count, s.gradeCount));
                    }
                    if (s.grade == 2f) {
                        tvOrderCount2.setText(getString(R.string.fmt_order_count, s.gradeCount));
                    }
                    if (s.grade == 1f) {
                        tvOrderCount1.setText(getString(R.string.fmt_order_count, s.gradeCount));
                    }
                }
            }
        }
    }

}
