/*
 * Shows the user-evaluation layout. Tapping tvOperate opens the evaluation-success screen and
 * closes this one.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 用户评价
 */
public class EvaluationUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_user);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tvOperate)
    public void operate() {
        startActivity(new Intent(this, EvaluationOkActivity.class));
        // Finishing right after the start keeps this screen out of the back stack, so closing the
        // success screen skips it.
        finish();
    }

}
