/*
 * Shows the signed-in user's profile header and a list of their documents fetched from the server.
 * onCreate fills the header once from MyApplication.getCurrentUser() and attaches the adapter.
 * onResume requests the list again on every return, so it is reloaded after coming back from
 * DocumentDetailActivity, which addDocument opens. gotLicenses handles the reply for
 * Route.id.GET_LICENSES and, on success, replaces the contents of the shared documents list with
 * vouchers followed by licences.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.adapter.DocumentAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.Document;
import com.dalnonor.driver.entity.License;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CertificateActivity extends UserSensitiveActivity {

    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvCarType)
    TextView tvCarType;
    @BindView(R.id.tvPlateNumber)
    TextView tvPlateNumber;

    /**
     * Created with this activity; the reply to the GET_LICENSES post arrives in gotLicenses, which
     * is marked with the same route id.
     */
    private RequestTool requestTool = new RequestTool(this);
    //all documents together
    private List<Document> documents = new ArrayList<>();
    /**
     * The adapter holds the same list object, so gotLicenses clears and refills it in place before
     * notifying.
     */
    private DocumentAdapter adapter = new DocumentAdapter(documents);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ButterKnife.bind(this);
        // The avatar is loaded only when headImage passes the URL check; otherwise the view keeps
        // whatever the layout gives it.
        if (TextUtil.isUrl(MyApplication.getCurrentUser().headImage)) {
            Glide.with(this).load(MyApplication.getCurrentUser().headImage).fitCenter()
                    .into(imgAvatar);
        }
        tvName.setText(MyApplication.getCurrentUser().nickname);
        tvPhone.setText(MyApplication.getCurrentUser().phone);
        tvCarType.setText(getString(R.string.fmt_model, MyApplication.getCurrentUser().typeName));
        tvPlateNumber.setText(getString(R.string.fmt_plate, MyApplication.getCurrentUser()
                .plateNo));
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first start, so the list is fetched again each time
        // the screen comes back.
        getLicenses();
    }

    @OnClick(R.id.tvOperate)
    protected void addDocument() {
        startActivity(new Intent(this, DocumentDetailActivity.class));
    }

    private void getLicenses() {
        // The user's token is appended to the path as its last segment.
        requestTool.doPost("https://api.freight.example/manages/licenceList/"+MyApplication.getCurrentUser().token,new DefaultParam()
                ,Route.id.GET_LICENSES);
    }

    @NetworkResponse(Route.id.GET_LICENSES)
    public void gotLicenses(int responseCode, String body) {
        // Any status other than 200 shows a server error toast and leaves the current list
        // untouched.
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse<License> baseResponse = new Gson().fromJson(body, new
                TypeToken<ObjectResponse<License>>() {
        }.getType());
        // A 200 reply can still carry success false; its error text is shown and the list is kept
        // as it was.
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        // Clearing first keeps repeated resumes from duplicating entries; vouchers are listed
        // before licences.
        documents.clear();
        documents.addAll(baseResponse.data.vouchers);
        documents.addAll(baseResponse.data.licences);
        adapter.notifyDataSetChanged();
    }
}
