/*
 * Shows a driver's avatar, name, phone, vehicle type and plate, then posts a request and fills the
 * ListView with the returned VoucherManages list through CarLicenseAdapter. The data comes from a
 * SimpleDriver passed in the intent under "simpleDriver" when there is one, and otherwise from the
 * logged-in user held by MyApplication. The two cases call different endpoints, and only the first
 * sends a driverId. The reply comes back in onResponse and is matched by the LICENSE_MANAGE
 * request code.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.dalnonor.driver.adapter.CarLicenseAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.SimpleDriver;
import com.dalnonor.driver.entity.VoucherManages;
import com.dalnonor.driver.net.DefaultParams;
import com.zalvarel.lutil2.TextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.List;

public class CarLicenseActivity extends UserSensitiveActivity implements OnResponseListener {

    @BindDimen(R.dimen.avatar_size)
    int avatarSize;
    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvCarType)
    TextView tvCarType;
    @BindView(R.id.tvCarPlate)
    TextView tvCarPlate;
    @BindView(R.id.lvContent)
    ListView lvContent;

    /**
     * Request code passed to doPost and matched in the switch in onResponse; replies with any
     * other code are ignored there.
     */
    private static final int LICENSE_MANAGE = 1;

    /**
     * Built with this activity as its listener, so every reply comes back through onResponse.
     */
    private LRequestTool requestTool = new LRequestTool(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_license);
        // Must run after setContentView so the annotated views exist to be found; until then every
        // view field is null.
        ButterKnife.bind(this);
        // A missing extra gives null, which selects the logged-in user branch below.
        SimpleDriver simpleDriver = (SimpleDriver) getIntent().getSerializableExtra("simpleDriver");
        if (simpleDriver != null) {
            // An empty image path skips loading, so the view keeps whatever image the layout gives
            // it.
            if (!TextUtil.isEmpty(simpleDriver.headImage)) {
                Picasso.with(this).load(simpleDriver.headImage).resize(120, 120).centerCrop().into(imgAvatar);
            }
            tvName.setText(simpleDriver.nickName);
            tvPhone.setText(simpleDriver.phone);
            tvCarType.setText(simpleDriver.typeName);
            tvCarPlate.setText(simpleDriver.plateNo);
            // The login token is appended as the last path segment, so the request carries it in
            // the URL rather than in the parameters.
            String url = "https://203.0.113.10:8081/truck"
                    + String.format("/manages/coExpire/%s", MyApplication.getLoginInfo().token);
            // The passed driver's driverId is the only added parameter, so this fetches that
            // driver's list rather than the logged-in user's.
            requestTool.doPost(url, new DefaultParams().put("driverId", simpleDriver.driverId), LICENSE_MANAGE);
        } else {
            if (!TextUtil.isEmpty(MyApplication.getLoginInfo().headImage)) {
                Picasso.with(this).load(MyApplication.getLoginInfo().headImage)
                        .resize(avatarSize, avatarSize).centerCrop().into(imgAvatar);
            }
            tvName.setText(MyApplication.getLoginInfo().nickname);
            tvPhone.setText(MyApplication.getLoginInfo().phone);
            tvCarType.setText(MyApplication.getLoginInfo().typeName);
            tvCarPlate.setText(MyApplication.getLoginInfo().plateNo);
            String url = "https://203.0.113.10:8081/truck"
                    + String.format("/manages/expire/%s", MyApplication.getLoginInfo().token);
            // Uses the same request code as the other branch, so onResponse parses both replies
            // the same way.
            requestTool.doPost(url, new DefaultParams(), LICENSE_MANAGE);
        }
    }

    @Override
    public void onResponse(LResponse response) {
        // Any HTTP status other than 200 shows a server error toast and skips parsing.
        if (response.responseCode != 200) {
            ToastUtil.serverErr(response);
            return;
        }
        switch (response.requestCode) {
            case LICENSE_MANAGE: {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // List of VoucherManages inside BaseResponse instead of untyped maps.
                Type type = new TypeToken<BaseResponse<List<VoucherManages>>>() { }.getType();
                BaseResponse<List<VoucherManages>> resp = new Gson().fromJson(response.body, type);
                // The body's own success flag decides the outcome: on success the list goes to a
                // new adapter, otherwise the body's error text is shown as a toast.
                if (resp.success) {
                    lvContent.setAdapter(new CarLicenseAdapter(resp.data));
                } else {
                    ToastUtil.show(resp.error);
                }
                break;
            }
        }
    }
}
