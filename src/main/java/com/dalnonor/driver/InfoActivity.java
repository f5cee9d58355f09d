/*
 * Shows the signed-in user's profile and a gallery of their certificates. onCreate binds the views
 * and draws them at once from the user cached in MyApplication. Each onResume posts two requests
 * whose endpoints depend on the user type. The user-info reply saves the new user and redraws the
 * profile. The certificate reply replaces the gallery contents. Two click handlers open a call
 * through Consumer and the photo uploader.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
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
import com.dalnonor.driver.adapter.CertificateGalleryAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.Certificate;
import com.dalnonor.driver.entity.User;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.Consumer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends UserSensitiveActivity {
    /**
     * Used for missing vehicle fields and for review statuses 4 and 5, while colorT marks vehicle
     * fields that have a value.
     */
    @BindColor(R.color.r)
    int colorR;
    @BindColor(R.color.t)
    int colorT;
    @BindColor(R.color.colorAccent)
    int colorAccent;

    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvReview)
    TextView tvReview;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.imgReview)
    ImageView imgReview;
    @BindView(R.id.tvBrand)
    TextView tvBrand;
    @BindView(R.id.viewCarType)
    View viewCarType;
    @BindView(R.id.tvPlateNumber)
    TextView tvPlateNumber;
    @BindView(R.id.tvUpload)
    TextView tvUpload;

    private RequestTool requestTool = new RequestTool(this);
    private List<Certificate> certificates = new ArrayList<>();
    /**
     * The adapter is built with the certificates list object, and certificatesFetched refills that
     * same object instead of assigning a new list.
     */
    private CertificateGalleryAdapter adapter = new CertificateGalleryAdapter(certificates);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        rvContent.setAdapter(adapter);
        // Drawing from the cached user here fills the screen before the fresh user info arrives
        // from onResume.
        makeViewByUserStatus();
    }

    @Override
    protected void onResume() {
        // Both fetches run on every resume, so coming back from PhotoUploaderActivity reloads the
        // certificates and review status.
        super.onResume();
        fetchCertificates();
        fetchUserInfo();
    }

    @OnClick(R.id.lnConsumer)
    protected void call() {
        Consumer.call(InfoActivity.this);
    }

    @OnClick(R.id.tvUpload)
    protected void upload() {
        startActivity(new Intent(this, PhotoUploaderActivity.class));
    }

    /**
     * The user token is appended to the endpoint path, and the reply is handled by
     * userInfoFetched.
     */
    private void fetchUserInfo() {
        // user type 2 is a driver, anything else uses the firm endpoint
        requestTool.doPost((MyApplication.getUserType() == 2
                ? "https://api.freight.example/driver/userInfo/"
                : "https://api.freight.example/firm/user/userInfo/")
                + MyApplication.getCurrentUser().token, new DefaultParam(), Route.id.FETCH_DRIVER_INFO);
    }

    @NetworkResponse(Route.id.FETCH_DRIVER_INFO)
    public void userInfoFetched(int responseCode, String body) {
        if (responseCode != HttpURLConnection.HTTP_OK) {
            ToastUtil.serverErr(responseCode);
        } else {
            // This first parse has no type argument and only reads success and error; the data is
            // read as a User only by the second, typed parse.
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                ObjectResponse<User> objectResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse<User>>() {
                }.getType());
                if (!objectResponse.success) {
                    ToastUtil.show(objectResponse.error);
                } else {
                    // The user is saved under the current user type, so later calls to
                    // MyApplication.getCurrentUser return these fields before the redraw.
                    MyApplication.saveUser(objectResponse.data, MyApplication.getUserType());
                    makeViewByUserStatus();
                }
            }
        }
    }

    private void makeViewByUserStatus() {
        // The avatar is loaded only when headImage passes TextUtil.isUrl; otherwise imgAvatar
        // keeps whatever it already shows.
        if (TextUtil.isUrl(MyApplication.getCurrentUser().headImage)) {
            Glide.with(InfoActivity.this).load(MyApplication.getCurrentUser().headImage).fitCenter().into(imgAvatar);
        }
        tvName.setText(MyApplication.getCurrentUser().nickname);
        tvPhone.setText(MyApplication.getCurrentUser().phone);

        // User type 3 hides the whole vehicle block. Every other type shows model and plate, each
        // replaced by the unknown string in colorR when empty.
        if (MyApplication.getUserType() == 3) {
            viewCarType.setVisibility(View.GONE);
        } else {
            if (TextUtil.isEmpty(MyApplication.getCurrentUser().model)) {
                tvBrand.setText(R.string.unknown);
                tvBrand.setTextColor(colorR);
            } else {
                tvBrand.setText(MyApplication.getCurrentUser().model);
                tvBrand.setTextColor(colorT);
            }
            if (TextUtil.isEmpty(MyApplication.getCurrentUser().plateNo)) {
                tvPlateNumber.setText(R.string.unknown);
                tvPlateNumber.setTextColor(colorR);
            } else {
                tvPlateNumber.setText(MyApplication.getCurrentUser().plateNo);
                tvPlateNumber.setTextColor(colorT);
            }
        }

        // Statuses 1 to 3 use colorAccent and 4 and 5 use colorR, with 4 and 5 sharing one icon.
        // Any other isEnabled value leaves the review icon and text unchanged.
        switch (MyApplication.getCurrentUser().isEnabled) {
            case 1:
                imgReview.setImageResource(R.mipmap.ic_review_wait);
                tvReview.setText(R.string.waiting_for_reviewing);
                tvReview.setTextColor(colorAccent);
                break;
            case 2:
                imgReview.setImageResource(R.mipmap.ic_reviewing);
                tvReview.setText(R.string.reviewing);
                tvReview.setTextColor(colorAccent);
                break;
            case 3:
                imgReview.setImageResource(R.mipmap.ic_review_ok);
                tvReview.setText(R.string.review_ok);
                tvReview.setTextColor(colorAccent);
                break;
            case 4:
                imgReview.setImageResource(R.mipmap.ic_review_err);
                tvReview.setText(R.string.review_err);
                tvReview.setTextColor(colorR);
                break;
            case 5:
                imgReview.setImageResource(R.mipmap.ic_review_err);
                tvReview.setText(R.string.user_baned);
                tvReview.setTextColor(colorR);
                break;
        }

    }

    /**
     * Type 2 and every other type use different endpoints, as in fetchUserInfo. The reply goes to
     * certificatesFetched.
     */
    private void fetchCertificates() {
        requestTool.doPost((MyApplication.getUserType() == 2
                ? "https://api.freight.example/certificate/show/"
                : "https://api.freight.example/firm/user/licence/")
                + MyApplication.getCurrentUser().token, new DefaultParam(), Route.id.FETCH_CERTIFICATES);
    }

    @NetworkResponse(Route.id.FETCH_CERTIFICATES)
    public void certificatesFetched(int responseCode, String body) {
        if (responseCode != HttpURLConnection.HTTP_OK) {
            ToastUtil.serverErr(responseCode);
        } else {
            ListResponse<Certificate> baseResponse = new Gson().fromJson(body, new TypeToken<ListResponse<Certificate>>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                // The list is cleared before refilling, so an empty data list empties the gallery
                // and does not keep old entries.
                certificates.clear();
                certificates.addAll(baseResponse.data);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
