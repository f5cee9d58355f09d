/*
 * Lets a driver review an order's fees, add highway, toll, parking and other costs, and upload
 * photos as proof. onCreate needs a non-zero orderId extra, sets up the photo fragment and fetches
 * the order. The fetched orderInfo fills the fixed fee rows and the running total. operate sends
 * an itemized list to FeesDialogActivity, and an OK result there runs confirmFees. A successful
 * confirmation starts the photo upload, and the fragment's onUpload callback posts the photo keys
 * before the screen finishes.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.dalnonor.driver.entity.FeesProof;
import com.dalnonor.driver.entity.MyOrderInfo;
import com.dalnonor.driver.fragment.PhotoFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认等待费、路桥费、停车费和其他费用的Activity。
 */
public class FeesActivity extends AppCompatActivity implements PhotoFragment.UploadListener {

    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.tvWayPointFees)
    TextView tvWayPointFees;
    @BindView(R.id.divWayPoints)
    View divWayPoints;
    @BindView(R.id.viewWayPoints)
    FrameLayout viewWayPoints;
    @BindView(R.id.tvLoadingFee)
    TextView tvLoadingFee;
    @BindView(R.id.divWait)
    View divWait;
    @BindView(R.id.viewWait)
    FrameLayout viewWait;
    @BindView(R.id.etHighway)
    EditText etHighway;
    @BindView(R.id.etToll)
    EditText etToll;
    @BindView(R.id.etParking)
    EditText etParking;
    @BindView(R.id.etOther)
    EditText etOther;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvOperate)
    TextView tvOperate;

    /**
     * The photo fragment shares this activity's progress dialog and reports finished uploads
     * through onUpload.
     */
    private PhotoFragment photoFragment; // 上传费用凭证照片。
    private ProgressDialog progressDialog;

    private RequestTool requestTool = new RequestTool(this);
    /**
     * Stays null until fetchedMyOrder succeeds. operate, inputChanged and uploadFeesProof all do
     * nothing while it is null.
     */
    private MyOrderInfo orderInfo; // 订单详情。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra reads as 0, so the activity closes before any layout is inflated.
        int orderId = getIntent().getIntExtra("orderId", 0);
        if (orderId == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_fees);
        ButterKnife.bind(this);

        // A single dialog serves every step, with its message replaced before each show.
        progressDialog = ProgressDialogMaker.make(this, false);
        // The fragment is declared in the layout, so it can only be found after setContentView.
        photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photoFragment);
        photoFragment.setProgressDialog(progressDialog);
        photoFragment.setShowingDesc(false);
        photoFragment.setUploadListener(this);
        photoFragment.showAsFeesProof(true);

        fetchMyOrder(orderId);
    }

    /**
     * The photo fragment's own request codes must differ from this one, because every other code
     * in onActivityResult is routed to the fragment.
     */
    private final static int ACTION_CONFIRM_DETAIL = 0;

    @OnClick(R.id.tvOperate)
    protected void operate() {
        if (orderInfo == null) {
            return;
        }
        // 在弹框里再次进行录入确认。
        float fHighway = TextUtil.floatValue(etHighway.getText().toString());
        // The four typed amounts are read at tap time, so the dialog shows what the inputs hold
        // right now.
        float fToll = TextUtil.floatValue(etToll.getText().toString());
        float fPark = TextUtil.floatValue(etParking.getText().toString());
        float fOther = TextUtil.floatValue(etOther.getText().toString());

        // The two arrays are parallel: fees[i] is the amount for feesTitles[i].
        String[] feesTitles = new String[8];
        float[] fees = new float[8];

        feesTitles[0] = getString(R.string.freight);
        // The freight row excludes the waypoint fee, which gets its own row. With expectFreight
        // 300 and wayFee 50, the rows read 250 and 50.
        fees[0] = orderInfo.expectFreight - orderInfo.wayFee;
        feesTitles[1] = getString(R.string.way_point_fees);
        fees[1] = orderInfo.wayFee;
        feesTitles[2] = getString(R.string.timeout);
        // Loading and unloading waits are shown together as one timeout amount.
        fees[2] = orderInfo.waitFee + orderInfo.unloadWaitFee;

        feesTitles[3] = getString(R.string.tips);
        fees[3] = orderInfo.tip;
        feesTitles[4] = getString(R.string.highway);
        fees[4] = fHighway;
        feesTitles[5] = getString(R.string.tolls);
        fees[5] = fToll;
        feesTitles[6] = getString(R.string.park_fees);
        fees[6] = fPark;
        feesTitles[7] = getString(R.string.other_fees2);
        fees[7] = fOther;

        startActivityForResult(
                new Intent(this, FeesDialogActivity.class)
                        .putExtra("feesTitles", feesTitles)
                        .putExtra("fees", fees),
                ACTION_CONFIRM_DETAIL
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and that includes results meant for the photo
        // fragment.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_CONFIRM_DETAIL:
                    confirmFees();
                    break;
                default:
                    photoFragment.onImgPickResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so the photo fragment can continue a request it
        // started.
        photoFragment.permissionsResult(
                requestCode,
                permissions,
                grantResults
        );
    }

    /**
     * RequestTool的请求编号，与@NetworkResponse对应。
     */
    private static final int CTX_GET_ORDER_INFO = Route.id.FETCH_MY_ORDER;

    /**
     * 根据orderId，获取订单详细信息。
     */
    private void fetchMyOrder(int orderId) {
        progressDialog.setMessage(getString(R.string.fetching_order));
        // The dialog stays up until fetchedMyOrder dismisses it.
        progressDialog.show();
        requestTool.doPost(
                "https://api.freight.example/order/takeOrderInfo/" + MyApplication.getCurrentUser().token,
                new DefaultParam("orderId", orderId),
                CTX_GET_ORDER_INFO
        );
    }

    @NetworkResponse(CTX_GET_ORDER_INFO)
    public void fetchedMyOrder(int code, String body) {
        // The dialog is dismissed before branching, so it closes on error and on success alike.
        progressDialog.dismiss();
        if (code != 200) {
            ToastUtil.serverErr(code);
        } else {
            ObjectResponse<MyOrderInfo> baseResponse = new Gson().fromJson(
                    body, new TypeToken<ObjectResponse<MyOrderInfo>>() {
                    }.getType()
            );
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                orderInfo = baseResponse.data;
                // The views are filled only after a successful parse. After a failure, orderInfo
                // stays null and tapping operate does nothing.
                initViewsByOrderInfo();
            }
        }
    }

    /**
     * 根据订单详细信息，初始化界面显示。
     */
    private void initViewsByOrderInfo() {
        if (orderInfo != null) {
            tvFreight.setText(getString(R.string.fmt_money_yuan, orderInfo.expectFreight - orderInfo.wayFee));
            // A waypoint fee of exactly zero hides both the row and its divider. Any other value
            // shows them.
            if (orderInfo.wayFee == 0) {
                divWayPoints.setVisibility(View.GONE);
                viewWayPoints.setVisibility(View.GONE);
            } else {
                tvWayPointFees.setText(getString(R.string.fmt_money_yuan, orderInfo.wayFee));
                divWayPoints.setVisibility(View.VISIBLE);
                viewWayPoints.setVisibility(View.VISIBLE);
            }
            // The wait row is hidden only when loading wait plus unloading wait is zero.
            if (orderInfo.waitFee + orderInfo.unloadWaitFee == 0) {
                divWait.setVisibility(View.GONE);
                viewWait.setVisibility(View.GONE);
            } else {
                tvLoadingFee.setText(getString(R.string.fmt_money_yuan, orderInfo.waitFee + orderInfo.unloadWaitFee));
                divWait.setVisibility(View.VISIBLE);
                viewWait.setVisibility(View.VISIBLE);
            }
            // Passing null works because the argument is unused. The call computes the first total
            // from the current inputs.
            inputChanged(null);
        }
    }

    /**
     * 当路桥费、通行费、停车费、其他的输入框发生变化时。
     */
    @OnTextChanged({R.id.etHighway, R.id.etToll, R.id.etParking, R.id.etOther})
    public void inputChanged(CharSequence cs) {
        // Text changes made before the order arrives are ignored.
        if (orderInfo == null) {
            return;
        }
        float fHighway = TextUtil.floatValue(etHighway.getText().toString());
        float fToll = TextUtil.floatValue(etToll.getText().toString());
        float fPark = TextUtil.floatValue(etParking.getText().toString());
        float fOther = TextUtil.floatValue(etOther.getText().toString());
        // The total is the four typed fees plus expectFreight, both wait fees and the tip. The
        // waypoint fee is already inside expectFreight and is not added again. For example, 15
        // highway with expectFreight 300, waits 20 and tip 10 gives 345.
        tvTotal.setText(getString(R.string.fmt_money_yuan,
                fHighway + fToll + fPark + fOther + orderInfo.expectFreight + orderInfo.waitFee + orderInfo.unloadWaitFee + orderInfo.tip
        ));
    }

    /**
     * 当上传照片完成时。
     */
    @Override
    public void onUpload(String[] photoKeys) {
        // The fragment calls this once its photos are uploaded, passing one key per photo slot.
        uploadFeesProof(photoKeys);
    }

    /**
     * 添加路桥费（需上传对应的照片）。
     */
    private void uploadFeesProof(String[] photoKeys) {
        // If the order is missing, nothing happens: no dialog appears and the screen stays open.
        if (orderInfo != null) {
            progressDialog.setMessage(getString(R.string.uploading));
            progressDialog.show();

            List<FeesProof> feesProofs = new ArrayList<>();
            for (String fileKey : photoKeys) {
                // Slots that are null or equal to "00" are skipped. Each remaining key becomes one
                // proof record for this driver and order.
                if (fileKey != null && !"00".equals(fileKey)) {
                    FeesProof feesProof = new FeesProof();
                    feesProof.driverId = MyApplication.getCurrentUser().driverId;
                    feesProof.orderId = orderInfo.orderId;
                    feesProof.voucherPic = fileKey;
                    feesProofs.add(feesProof);
                }
            }
            // With no usable keys there is nothing to post, so the dialog closes and the screen
            // finishes at once.
            if (feesProofs.size() == 0) {
                progressDialog.dismiss();
                finish();
            } else {
                // The proof list travels as a single JSON array string in the vouchers field.
                requestTool.doPost(
                        "https://api.freight.example/order/voucher/update/" + MyApplication.getCurrentUser().token,
                        new DefaultParam("orderId", orderInfo.orderId)
                                .put("vouchers", new Gson().toJson(feesProofs)),
                        CTX_UPLOAD_FEES_PROOF
                );
            }
        }
    }

    private static final int CTX_UPLOAD_FEES_PROOF = Route.id.UPLOAD_FEES_PROOF;

    /**
     * 当路桥费（照片）已上传。
     */
    @NetworkResponse(CTX_UPLOAD_FEES_PROOF)
    public void feesProofUploaded(int code, String body) {
        progressDialog.dismiss();
        if (code != 200) {
            ToastUtil.serverErr(code);
        } else {
            ObjectResponse baseResponse = new Gson().fromJson(
                    body, new TypeToken<ObjectResponse>() {
                    }.getType()
            );
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                // The screen finishes only on a successful proof upload. On failure it stays open
                // after the toast.
                finish();
            }
        }
    }

    /**
     * 确认路桥费明细。
     */
    private void confirmFees() {
        progressDialog.setMessage(getString(R.string.confirming_fees));
        progressDialog.show();

        // Parking and other fees are summed into one serviceFee, so 5 and 3 send 8.
        float fPark = TextUtil.floatValue(etParking.getText().toString());
        float fOther = TextUtil.floatValue(etOther.getText().toString());

        // orderInfo is not checked here. This is reached only through the confirm dialog, which
        // operate opens only when orderInfo is set.
        requestTool.doPost(
                "https://api.freight.example/order/awaitPay/" + MyApplication.getCurrentUser().token,
                new DefaultParam("orderId", orderInfo.orderId)
                        .put("tollFee", TextUtil.isEmpty(etHighway.getText().toString()) ? "0" : etHighway.getText().toString())// 路桥过路费
                        .put("pontage", TextUtil.isEmpty(etToll.getText().toString()) ? "0" : etToll.getText().toString())// 通行费
                        .put("serviceFee", fPark + fOther),// 停车费，其他费用
                CTX_CONFIRM_FEES
        );
    }

    private static final int CTX_CONFIRM_FEES = Route.id.CONFIRM_FEES;

    /**
     * 当确认路桥费明细已成功。
     */
    @NetworkResponse(CTX_CONFIRM_FEES)
    public void feesConfirmed(int code, String body) {
        // The dialog closes whatever the outcome, and a failure leaves the screen open for another
        // try.
        progressDialog.dismiss();
        if (code != 200) {
            ToastUtil.serverErr(code);
        } else {
            ObjectResponse baseResponse = new Gson().fromJson(
                    body, new TypeToken<ObjectResponse>() {
                    }.getType()
            );
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                ToastUtil.show(R.string.confirmed_fees);
                // The photo upload starts only after the fees are confirmed. Its completion comes
                // back through onUpload.
                photoFragment.uploadFiles();
            }
        }
    }

}
