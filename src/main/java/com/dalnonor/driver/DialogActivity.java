/*
 * Shows one of three small prompts, picked from the launching intent's extras: a call prompt when
 * a phone string is present, otherwise an incomplete-info prompt in one of two wordings. Views are
 * bound in onCreate before any of them is touched. The chosen mode also decides what the click
 * handlers do, and every handler closes the activity once it has acted.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.util.Consumer;

public class DialogActivity extends AppCompatActivity {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tvR)
    TextView tvR;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.viewCall)
    LinearLayout viewCall;
    @BindView(R.id.tvNeg)
    TextView tvNeg;
    @BindView(R.id.tvPos)
    TextView tvPos;
    @BindView(R.id.viewOperate)
    LinearLayout viewOperate;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        ButterKnife.bind(this);
        // Kept in a field because call() reads it later, after onCreate has returned.
        phone = getIntent().getStringExtra("phone");
        // A non-empty phone wins over both flags; with neither present, no optional section is
        // made visible and only the layout's defaults show.
        if (!TextUtil.isEmpty(phone)) {
            viewCall.setVisibility(View.VISIBLE);
            tvR.setVisibility(View.VISIBLE);
        } else if (getIntent().getBooleanExtra("infoNotComplete", false)) {
            img.setImageResource(R.mipmap.img_complete_info);
            tv.setText(R.string.info_not_complete);
            viewOperate.setVisibility(View.VISIBLE);
            tvNeg.setText(R.string.got_it);
            tvPos.setText(R.string.go_complete_info);
        } else if (getIntent().getBooleanExtra("infoNotCompleteLogistic", false)) {
            img.setImageResource(R.mipmap.img_complete_info);
            tv.setText(R.string.info_not_complete_logistic);
            viewOperate.setVisibility(View.VISIBLE);
            tvNeg.setText(R.string.got_it);
            tvPos.setText(R.string.go_complete_info_logistic);
        }
    }

    @OnClick(R.id.viewCall)
    protected void call() {
        Consumer.call(this, phone);
        finish();
    }

    /**
     * The negative button only closes. The positive one first opens InfoActivity when either flag,
     * re-read from the intent, is set.
     */
    @OnClick({R.id.tvNeg, R.id.tvPos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPos:
                if (getIntent().getBooleanExtra("infoNotComplete", false)) {
                    startActivity(new Intent(this, InfoActivity.class));
                }
                if (getIntent().getBooleanExtra("infoNotCompleteLogistic", false)) {
                    startActivity(new Intent(this, InfoActivity.class));
                }
                break;
        }
        finish();
    }
}
