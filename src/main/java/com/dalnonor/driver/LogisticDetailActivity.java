/*
 * Shows one supply order, identified by the supplyId extra, with a header built from intent extras
 * and the order body fetched from the server on every onResume. fetchedLogisticInfo fills the
 * screen and stores the order in logisticsOrder. The complaint button and the phone rows read that
 * field and do nothing until it is set. Tapping a readable number stores it in calledPhone and
 * dials it. On the next onResume a CallResultDialog is shown once for that number and calledPhone
 * is cleared.
 */
package com.dalnonor.driver;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.tencent.lbssearch.object.Location;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.LogisticsOrder;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.Consumer;
import com.dalnonor.driver.util.MapImageLoader;
import com.dalnonor.driver.view.CallResultDialog;

import java.util.ArrayList;
import java.util.List;

public class LogisticDetailActivity extends AppCompatActivity implements AppBarFragment.RightButtonListener {

    @BindView(R.id.imgAvatar)
    ImageView imgAvatar;
    @BindView(R.id.tvOrderCount)
    TextView tvOrderCount;
    @BindView(R.id.imgMap)
    ImageView imgMap;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvCarType)
    TextView tvCarType;
    @BindView(R.id.tvCargoType)
    TextView tvCargoType;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.div)
    View div;
    @BindView(R.id.tvPhone0)
    TextView tvPhone0;
    @BindView(R.id.tvPhone1)
    TextView tvPhone1;
    @BindView(R.id.viewPhone1)
    LinearLayout viewPhone1;
    @BindString(R.string.fmt_logistics_count)
    String fmtLogisticsCount;

    @BindString(R.string.fmt_required_type)
    String fmtRequiredType;
    @BindString(R.string.fmt_cargo_type)
    String fmtCargoType;
    @BindString(R.string.fmt_freight)
    String fmtFreight;
    @BindString(R.string.negotiable)
    String negotiable;
    /**
     * The order stays null until the first successful fetch and is replaced by each later
     * successful fetch.
     */
    private LogisticsOrder logisticsOrder;
    private RequestTool requestTool = new RequestTool(this);
    /**
     * This is set just before dialling and consumed in the following onResume.
     */
    private String calledPhone;
    private int supplyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supplyId = getIntent().getIntExtra("supplyId", 0);
        // An id of 0 is treated as missing, and the activity closes before any layout is set.
        if (supplyId == 0) {
            ToastUtil.show(R.string.order_err);
            finish();
            return;
        }

        setContentView(R.layout.activity_logistic_detail);
        ButterKnife.bind(this);

        ((AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar)).setRightButton(R.string.complaint, 0, this);

        String headImage = getIntent().getStringExtra("headImage");
        int supplySum = getIntent().getIntExtra("supplySum", 0);
        Glide.with(this).load(headImage).centerCrop().into(imgAvatar);
        // The order count comes from the intent and defaults to 0 when the extra is absent.
        tvOrderCount.setText(String.format(fmtLogisticsCount, supplySum));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is fetched on every resume, so it is refreshed after returning from a call or
        // from the complaint screen.
        fetchLogisticInfo();
        if (!TextUtil.isEmpty(calledPhone)) {
            // The dialog receives the order currently held. It was set before the number could be
            // tapped, since onClick returns early while the order is null.
            new CallResultDialog(this, logisticsOrder, calledPhone).show();
            // Clearing the number means the dialog appears once per call, not on every later
            // resume.
            calledPhone = null;
        }
    }

    @Override
    public void onRightButtonClick() {
        // clientId is taken from the most recently fetched order, so nothing opens before one is
        // fetched.
        if (logisticsOrder == null) {
            return;
        }
        startActivity(new Intent(this, ComplaintActivity.class)
                .putExtra("supplyId", supplyId)
                .putExtra("clientId", logisticsOrder.clientId));
    }

    private void fetchLogisticInfo() {
        // The current user's token goes into the path, so a logged-in user is required here.
        requestTool.doPost("https://api.freight.example/supply/info/" + MyApplication.getCurrentUser().token,
                new DefaultParam("supplyId", supplyId), Route.id.LOGISTIC_INFO);
    }

    @NetworkResponse(Route.id.LOGISTIC_INFO)
    public void fetchedLogisticInfo(int responseCode, String responseBody) {
        if (responseCode != 200) {
            // Code 453 shows a dialog and closes the screen when it is dismissed. Any other
            // non-200 code only shows a toast and leaves the previous content on screen.
            if (responseCode == 453) {
                new MaterialDialog.Builder(this)
                        .title(R.string.logistic_invalid)
                        .content(R.string.logistic_invalid_content)
                        .positiveText(R.string.got_it)
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        })
                        .show();
            } else {
                ToastUtil.serverErr(responseCode);
            }
            return;
        }
        ObjectResponse<LogisticsOrder> baseResponse = new Gson()
                .fromJson(responseBody, new TypeToken<ObjectResponse<LogisticsOrder>>() {
                }.getType());
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        logisticsOrder = baseResponse.data;
        tvStart.setText(logisticsOrder.startAddress);
        tvEnd.setText(logisticsOrder.endAddress);
        tvTime.setText(getString(R.string.fmt_ago2, logisticsOrder.timeAgo()));
        tvCarType.setText(String.format(fmtRequiredType, logisticsOrder.carLength, logisticsOrder.carType));
        tvCargoType.setText(String.format(fmtCargoType, logisticsOrder.cargoType, logisticsOrder.weight));
        // A freight of 0 shows the negotiable text. For example, 1200 is passed as the string
        // "1200" into the freight format.
        tvFreight.setText(String.format(fmtFreight, logisticsOrder.freight == 0 ? negotiable : "" + logisticsOrder.freight));
        tvDesc.setText(logisticsOrder.remark);
        List<Location> locationList = new ArrayList<>();
        // Coordinates are narrowed to float, and start is added before end, which is the order
        // passed to the map image.
        locationList.add(new Location((float) logisticsOrder.startLat, (float) logisticsOrder.startLon));
        locationList.add(new Location((float) logisticsOrder.endLat, (float) logisticsOrder.endLon));
        MapImageLoader.with(imgMap).load(locationList);

        tvPhone0.setText(logisticsOrder.onePhone);
        // The second phone is optional. When it is empty, both its row and the divider are hidden.
        if (TextUtil.isEmpty(logisticsOrder.twoPhone)) {
            div.setVisibility(View.GONE);
            viewPhone1.setVisibility(View.GONE);
        } else {
            div.setVisibility(View.VISIBLE);
            viewPhone1.setVisibility(View.VISIBLE);
            tvPhone1.setText(logisticsOrder.twoPhone);
        }
    }

    @OnClick({R.id.viewPhone0, R.id.viewPhone1})
    public void onClick(View view) {
        // Without a fetched order there is no number to call.
        if (logisticsOrder == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.viewPhone0:
                // A number containing an asterisk cannot be dialled. On the first row it opens the
                // verification screen, and on the second row the tap is ignored.
                if (logisticsOrder.onePhone.contains("*")) {
                    showVerificationDialog();
                    return;
                }
                calledPhone = logisticsOrder.onePhone;
                break;
            case R.id.viewPhone1:
                if (logisticsOrder.twoPhone.contains("*")) {
                    return;
                }
                calledPhone = logisticsOrder.twoPhone;
                break;
        }
        // calledPhone is set before dialling so that the resume after the call can show the result
        // dialog.
        Consumer.call(this, calledPhone);
    }

    private void showVerificationDialog() {
        // The boolean extra tells DialogActivity which message to show.
        startActivity(new Intent(this, DialogActivity.class).putExtra("infoNotCompleteLogistic", true));
    }
}
