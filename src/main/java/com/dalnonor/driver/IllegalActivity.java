/*
 * Looks up the current user's traffic violations through three chained requests and opens a list
 * screen with the results. On create it fetches the plate, frame and engine numbers, plus the
 * lookup URLs and key, from the app's server and shows them. Tapping tvOperate asks the car-org
 * service for its province table, picks the entry that matches the plate, trims the frame and
 * engine numbers to that entry's lengths, and posts the violation query. Each request id passed to
 * doGet or doPost pairs with the @NetworkResponse handler of the same value, and one progress
 * dialog stays up across the second and third requests.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.CarOrgProvince;
import com.dalnonor.driver.entity.CarOrgProvinceList;
import com.dalnonor.driver.entity.CarOrgResponse;
import com.dalnonor.driver.entity.Illegal;
import com.dalnonor.driver.entity.IllegalItem;
import com.dalnonor.driver.entity.InfoForIllegal;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.util.List;

public class IllegalActivity extends UserSensitiveActivity {

    /**
     * These are request ids for the province-table and violation requests. Each must differ from
     * the others used here so that its response reaches the matching handler.
     */
    private static final int CAR_ORG = 123;
    private static final int ILLEGAL_URL = 234;
    /**
     * This stays null until the first request succeeds, and operate refuses to proceed while it is
     * null.
     */
    private InfoForIllegal infoForIllegal;
    private ProgressDialog progressDialog;
    private RequestTool requestTool = new RequestTool(this);
    @BindView(R.id.tvPlateNumber)
    TextView tvPlateNumber;
    @BindView(R.id.tvFrameNumber)
    TextView tvFrameNumber;
    @BindView(R.id.tvEngineNumber)
    TextView tvEngineNumber;
    @BindView(R.id.tvOperate)
    TextView tvOperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal);
        ButterKnife.bind(this);
        progressDialog = ProgressDialogMaker.make(this, false);
        getInfoForIllegal();
    }

    private void getInfoForIllegal() {
        progressDialog.setMessage(getString(R.string.getting_info));
        progressDialog.show();
        // The user's token is appended to the path; the body carries only the default parameters.
        requestTool.doPost("https://api.freight-app.example/manages/illegalQuery/"
                        + MyApplication.getCurrentUser().token,
                new DefaultParam(), Route.id.GET_INFO_FOR_ILLEGAL);
    }

    @NetworkResponse(Route.id.GET_INFO_FOR_ILLEGAL)
    public void infoForIllegalGot(int code, String s) {
        // The dialog is dismissed before any check, so error exits also hide it.
        progressDialog.dismiss();
        if (code != 200) {
            ToastUtil.serverErr(code);
            return;
        }
        ObjectResponse<InfoForIllegal> baseResponse =
                new Gson().fromJson(s,
                        new TypeToken<ObjectResponse<InfoForIllegal>>() {
                        }.getType());
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        infoForIllegal = baseResponse.data;
        tvPlateNumber.setText(infoForIllegal.plateNo);
        tvFrameNumber.setText(infoForIllegal.vin);
        tvEngineNumber.setText(infoForIllegal.engineNo);
    }

    @OnClick(R.id.tvOperate)
    protected void operate() {
        // All five values are needed to build the later requests, so a missing one stops the chain
        // here with an error toast.
        if (infoForIllegal == null || TextUtil.isEmpty(infoForIllegal.carOrgUrl)
                || TextUtil.isEmpty(infoForIllegal.plateNo)
                || TextUtil.isEmpty(infoForIllegal.vin)
                || TextUtil.isEmpty(infoForIllegal.engineNo)) {
            ToastUtil.show(R.string.info_for_illegal_err);
            return;
        }
        progressDialog.setMessage(getString(R.string.getting_illegal_info));
        progressDialog.show();
        // The dialog is not dismissed on success; whichever later handler ends the chain hides it.
        requestTool.doGet(infoForIllegal.carOrgUrl, new DefaultParam()
                .put("appkey", infoForIllegal.appKey), CAR_ORG);
    }

    @NetworkResponse(CAR_ORG)
    public void onCarOrgResponse(int code, String s) {
        if (code != 200) {
            progressDialog.dismiss();
            ToastUtil.serverErr(code);
            return;
        }
        CarOrgResponse<CarOrgProvinceList> resp =
                new Gson().fromJson(s, new TypeToken<CarOrgResponse<CarOrgProvinceList>>() {
                }.getType());
        // A non-zero status is a failure reported by the service, and its message is shown.
        if (resp.status != 0) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToastUtil.show(resp.msg);
            return;
        }
        List<CarOrgProvince> provinceList = resp.result.data;
        CarOrgProvince selectProvince = null;
        // The first province whose prefix begins the plate is taken, and later matches are
        // ignored. For example, plate "AB12345" matches an entry with lsprefix "AB".
        for (CarOrgProvince carOrgProvince : provinceList) {
            if (!infoForIllegal.plateNo.startsWith(carOrgProvince.lsprefix)) {
                continue;
            }
            selectProvince = carOrgProvince;
            break;
        }
        if (selectProvince == null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToastUtil.show(R.string.toast_car_plate_not_support_err);
            return;
        }
        // The prefix sent is the first two characters of the plate, not the matched entry's
        // lsprefix. lsnum drops every occurrence of it, so "AB12345" gives "12345".
        String lsprefix = infoForIllegal.plateNo.substring(0, 2);
        String carorg = selectProvince.carorg;
        String lsnum = infoForIllegal.plateNo.replace(lsprefix, "");
        String frameno;
        // "100" sends the whole VIN. Any other value is the number of trailing characters to send;
        // for example, a 17-character VIN with "6" sends its last 6, a shorter one all of it.
        if (selectProvince.frameno.equals("100")) {
            frameno = infoForIllegal.vin;
        } else {
            frameno = infoForIllegal.vin
                    .substring(Math.max(0, infoForIllegal.vin.length()
                            - Integer.parseInt(selectProvince.frameno)));
        }
        String engineno;
        // The engine number follows the same "100"-or-trailing-count rule as the frame number. For
        // example, "ABC12345" with "4" starts at 8 − 4 = 4 and sends "2345".
        if (selectProvince.engineno.equals("100")) {
            engineno = infoForIllegal.engineNo;
        } else {
            engineno = infoForIllegal.engineNo
                    .substring(Math.max(0, infoForIllegal.engineNo.length()
                            - Integer.parseInt(selectProvince.engineno)));
        }
        // iscity is always sent as "1", and lstype is passed on unchanged from the server info.
        requestTool.doPost(infoForIllegal.illegalUrl, new DefaultParam()
                .put("appkey", infoForIllegal.appKey)
                .put("lsprefix", lsprefix)
                .put("carorg", carorg)
                .put("lsnum", lsnum)
                .put("lstype", infoForIllegal.lstype)
                .put("frameno", frameno)
                .put("engineno", engineno)
                .put("iscity", "1"), ILLEGAL_URL);
    }

    @NetworkResponse(ILLEGAL_URL)
    public void onIllegalListResponse(int code, String s) {
        // This closes the dialog left open since operate, whatever the outcome.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (code != 200) {
            ToastUtil.serverErr(code);
            return;
        }
        // empty-string "list"/"result" fields can't be parsed as objects, so drop them
        s = s.replace(",\"list\":\"\"", "")
                .replace(",\"result\":\"\"", "");
        CarOrgResponse<Illegal> resp =
                new Gson().fromJson(s, new TypeToken<CarOrgResponse<Illegal>>() {
                }.getType());
        if (resp.status != 0) {
            ToastUtil.show(resp.msg);
            return;
        }
        List<IllegalItem> illegalItems = resp.result.list;
        // A missing list and an empty list are both treated as no violations.
        if (illegalItems == null || illegalItems.size() == 0) {
            ToastUtil.show(R.string.toast_no_violate);
            return;
        }
        Bundle bundle = new Bundle();
        // The items travel as a JSON string under "violateItems" inside a nested bundle named
        // "bundle", which is the shape IllegalListActivity reads.
        bundle.putString("violateItems", new Gson().toJson(illegalItems));
        startActivity(new Intent(this, IllegalListActivity.class).putExtra("bundle", bundle));
    }

}
