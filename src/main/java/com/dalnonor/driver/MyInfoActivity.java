/*
 * Shows the signed-in user's profile, review state, vehicle details and uploaded certificates, all
 * read from the LoginInfo held by MyApplication. On resume it can refetch that info through
 * LRequestTool. The reply comes back through onResponse, tagged USER_INFO, and is stored again
 * before the views are redrawn. The needRefresh extra decides whether the first display uses the
 * cached info at once or waits for the server. The add-photo button opens InfoCompletionActivity
 * for a result.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.dalnonor.driver.adapter.CertificationAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.Certificate;
import com.dalnonor.driver.entity.LoginInfo;
import com.dalnonor.driver.net.DefaultParams;
import com.zalvarel.lutil2.TextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends UserSensitiveActivity implements OnResponseListener {

  /**
   * Request code passed with startActivityForResult when the photo completion screen is opened.
   */
  private static final int ACTION_ADD_MORE_PHOTO = 0x01;

  /**
   * Tag passed to doPost and matched in onResponse to route the server reply.
   */
  private static final int USER_INFO = 0x02;
  @BindView(R.id.imgHeadImage)
  CircleImageView imgHeadImage;
  /**
   * avatar size
   */
  @BindDimen(R.dimen.avatar_size)
  int avatarSize;
  @BindView(R.id.tvCompanyName)
  TextView tvCompanyName;
  @BindView(R.id.tvName)
  TextView tvName;
  @BindView(R.id.tvPhone)
  TextView tvPhone;
  @BindView(R.id.tvReviewState)
  TextView tvReviewState;
  @BindView(R.id.flReviewing)
  FrameLayout flReviewing;
  @BindView(R.id.tvCarType)
  TextView tvCarType;
  @BindView(R.id.imgCarType)
  ImageView imgCarType;
  @BindView(R.id.tvOther)
  TextView tvOther;
  @BindView(R.id.flCarType)
  FrameLayout flCarType;
  @BindView(R.id.tvCarPlate)
  TextView tvCarPlate;
  @BindView(R.id.flCarPlate)
  FrameLayout flCarPlate;
  @BindView(R.id.gvPhotos)
  GridView gvPhotos;
  @BindView(R.id.tvAddMorePhoto)
  TextView tvAddMorePhoto;

  /**
   * The activity is passed as the listener, so every reply from this tool arrives in onResponse.
   */
  private LRequestTool requestTool = new LRequestTool(this);

  /**
   * Holds only certificates with a nonzero id. It is cleared and refilled on every redraw, and a
   * new adapter is built over it each time.
   */
  private List<Certificate> uploadedCertificates = new ArrayList<>();
  /**
   * Controls whether the next onResume fetches from the server. It starts from the intent extra,
   * which defaults to true, and is set to true after every resume.
   */
  private boolean needRefresh;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_info);
    ButterKnife.bind(this);
    // Accounts with userType 3 do not see the vehicle type and plate rows.
    if (MyApplication.getLoginInfo().userType == 3) {
      flCarType.setVisibility(View.GONE);
      flCarPlate.setVisibility(View.GONE);
    }
    // For example, if the extra is false, the views are drawn from the cache now and the first
    // onResume skips the request. Any later resume, such as returning from InfoCompletionActivity,
    // refetches.
    needRefresh = getIntent().getBooleanExtra("needRefresh", true);
    if (!needRefresh) {
      initViewsWithLoginInfo();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (needRefresh) {
      refreshUserData();
    }
    needRefresh = true;
  }

  @Override
  public void onResponse(LResponse response) {
    // Any HTTP code other than 200 is reported through ToastUtil.serverErr, and the body is not
    // parsed.
    if (response.responseCode != 200) {
      ToastUtil.serverErr(response);
    } else {
      switch (response.requestCode) {
        case USER_INFO:
          // A TypeToken keeps the generic LoginInfo type, so Gson builds the nested data object
          // instead of a map.
          BaseResponse<LoginInfo> resp = new Gson().fromJson(
              response.body, new TypeToken<BaseResponse<LoginInfo>>() {
              }.getType());
          if (resp.success) {
            LoginInfo loginInfo = resp.data;
            // The reply may carry no token. The current one is kept because refreshUserData builds
            // its URL from it.
            if (TextUtil.isEmpty(loginInfo.token)) {
              loginInfo.token = MyApplication.getLoginInfo().token;
            }
            MyApplication.setLoginInfo(loginInfo);
            initViewsWithLoginInfo();
          } else {
            // When success is false, the server's error text is shown and the stored login info is
            // left unchanged.
            ToastUtil.show(resp.error);
          }
          break;
      }
    }
  }

  private void refreshUserData() {
    String url = "https://203.0.113.50:8081/truck";
    // drivers (type 2) use the driver endpoint, everyone else the company one
    url += String.format(MyApplication.getLoginInfo().userType == 2
        ? "/driverUser/userInfo/%s"
        : "/company/userInfo/%s", MyApplication.getLoginInfo().token);
    // The token travels in the path, so the body is just the default params. For example, token
    // abc gives .../userInfo/abc.
    requestTool.doPost(url, new DefaultParams(), USER_INFO);
  }

  /**
   * Redraws every view from the LoginInfo currently held by MyApplication. It runs from onCreate
   * for cached data and from onResponse after a refresh.
   */
  private void initViewsWithLoginInfo() {
    LoginInfo loginInfo = MyApplication.getLoginInfo();
    if (TextUtil.isEmpty(loginInfo.nickname)) {
      tvName.setVisibility(View.GONE);
    } else {
      tvName.setVisibility(View.VISIBLE);
      tvName.setText(loginInfo.nickname);
    }
    // The avatar is loaded only when a URL is present. It is resized to an avatarSize square and
    // centre-cropped to fill the circular view.
    if (!TextUtil.isEmpty(loginInfo.headImage)) {
      Picasso.with(this)
          .load(loginInfo.headImage)
          .resize(avatarSize, avatarSize)
          .centerCrop()
          .into(imgHeadImage);
    }
    tvPhone.setText(loginInfo.phone);
    // Every state sets its label. UNDER_REVIEW also hides the add-photo button with INVISIBLE,
    // which keeps its space, and APPROVE hides the reviewing frame.
    switch (loginInfo.stateEnum) {
      case UNAUDITED:
        tvReviewState.setText(R.string.unaudited);
        break;
      case UNDER_REVIEW:
        tvReviewState.setText(R.string.reviewing);
        tvAddMorePhoto.setVisibility(View.INVISIBLE);
        break;
      case APPROVE:
        tvReviewState.setText(R.string.approve);
        flReviewing.setVisibility(View.GONE);
        break;
      case AUDIT_NOT_THROUGH:
        tvReviewState.setText(R.string.audit_not_through);
        break;
      case FORBIDDEN:
        tvReviewState.setText(R.string.forbidden);
        break;
    }
    if (!TextUtil.isEmpty(loginInfo.typeName)) {
      tvCarType.setText(loginInfo.typeName);
    }
    if (!TextUtil.isEmpty(loginInfo.expenseImage)) {
      Picasso.with(this)
          .load(loginInfo.expenseImage)
          .into(imgCarType);
    }
    if (!TextUtil.isEmpty(loginInfo.plateNo)) {
      tvCarPlate.setText(loginInfo.plateNo);
    }
    // Entries with certificateId 0 are skipped. For example, ids 5, 0 and 7 give two photos in the
    // grid.
    uploadedCertificates.clear();
    for (Certificate c : loginInfo.certificates) {
      if (c.certificateId != 0) {
        uploadedCertificates.add(c);
      }
    }
    if (loginInfo.stateEnum == LoginInfo.DriverUserState.UNDER_REVIEW) {
      tvAddMorePhoto.setVisibility(View.INVISIBLE);
    }
    // With nothing uploaded, the button label changes to the upload-picture text.
    if (uploadedCertificates.size() == 0) {
      tvAddMorePhoto.setText(R.string.upload_picture);
    }
    gvPhotos.setAdapter(new CertificationAdapter(uploadedCertificates));
  }

  @OnClick(R.id.tvAddMorePhoto)
  protected void addMorePhoto() {
    // isAddingMorePhoto is true only when the account state is APPROVE.
    startActivityForResult(
        new Intent(this, InfoCompletionActivity.class)
            .putExtra("isAddingMorePhoto", MyApplication.getLoginInfo().stateEnum ==
                LoginInfo.DriverUserState.APPROVE),
        ACTION_ADD_MORE_PHOTO);
  }
}
