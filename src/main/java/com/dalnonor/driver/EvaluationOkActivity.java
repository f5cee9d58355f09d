/*
 * Shows the evaluation-success layout. Tapping tvOperate only closes this screen.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 评价成功
 */
public class EvaluationOkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_ok);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tvOperate)
    public void operate() {
        // Finishing returns to whatever activity lies beneath this one.
        finish();
    }

}
