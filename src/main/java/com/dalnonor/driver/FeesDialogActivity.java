/*
 * Shows a breakdown of fees passed in the launching Intent. Only non-zero fees are listed with
 * their titles, and a total is shown. The positive button finishes with RESULT_OK; the other
 * finishes without setting a result.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.adapter.FeesDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeesDialogActivity extends AppCompatActivity {

    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.tvTotal)
    TextView tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_dialog);
        ButterKnife.bind(this);

        // Both extras must be present, and feesTitles must be at least as long as fees, because
        // index i is read from both arrays.
        final String feesTitles[] = getIntent().getStringArrayExtra("feesTitles");
        final float fees[] = getIntent().getFloatArrayExtra("fees");
        List<String> titleList = new ArrayList<>();
        List<Float> feesList = new ArrayList<>();
        for (int i = 0; i < fees.length; i++) {
            if (fees[i] != 0) {
                titleList.add(feesTitles[i]);
                feesList.add(fees[i]);
            }
        }
        rvContent.setAdapter(new FeesDialogAdapter(titleList, feesList));
        // The total sums every entry, and skipped zeros add nothing. For fees {120, 0, 35.5}, the
        // list gets two rows and the total is 155.5.
        float sum = 0;
        for (float fee : fees) {
            sum += fee;
        }
        tvTotal.setText(getString(R.string.fmt_money_yuan, sum));
    }

    @OnClick({R.id.tvPos, R.id.tvNeg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPos:
                // Only tvPos sets a result. tvNeg just falls through to finish, so the caller
                // receives RESULT_CANCELED.
                setResult(RESULT_OK);
                break;
        }
        finish();

    }
}
