/*
 * Lets a logged-in driver attach photos to certificates, uploads those photos, and then registers
 * the returned file keys with the server. onCreate builds the certificate list and fetches an
 * upload token if the cached one is stale. Tapping a grid cell opens a picker, and the returned
 * image is compressed and stored in sparseFiles under that list position. register uploads the
 * stored files once the token is valid, and onUploaded collects one key per position. After the
 * last key arrives it posts the certificates as JSON, and onResponse handles both the token reply
 * and the create reply. The token and its fetch time are static, so every instance shares them.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.zalvarel.qiniuuploader.QiniuUploader;
import com.dalnonor.driver.adapter.CertificationAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.Certificate;
import com.dalnonor.driver.entity.UpToken;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.net.DefaultParams;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.dalnonor.driver.view.UnScrollableGridView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InfoCompletionActivity extends UserSensitiveActivity implements OnResponseListener,
        QiniuUploader.UploadListener {
    /**
     * Request codes passed to requestTool and matched again in the switch of onResponse.
     */
    private static final int CERTIFICATE = 2;
    private static final int UP_TOKEN = 1;
    /**
     * Base for startActivityForResult request codes; the list position is added to it, so position
     * 3 becomes 103.
     */
    private static final int ACTION_CHOOSE_PHOTO = 100;
    /**
     * Time the cached token was fetched; isTokenValid measures the token's age from this value.
     */
    private static long refreshAt;
    private static String upToken = "";
    @BindView(R.id.gvPhotos)
    UnScrollableGridView gvPhotos;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    /**
     * Count of uploads finished in the current run; onUploaded compares it with totalUploading to
     * detect the last one.
     */
    private int currentUploading;
    private int totalUploading;
    /**
     * Set by register when a token must be fetched first, so that the UP_TOKEN reply goes on to
     * start the upload.
     */
    private boolean uploadWhenVerified;
    private boolean isAddingMorePhoto;
    private ProgressDialog progressDialog;
    private CertificationAdapter certificationAdapter;
    /**
     * Rows shown in the grid; a row's index is the key used in sparseFiles and sparseFileKeys.
     */
    private List<Certificate> requiredCertifications = new ArrayList<>(6);
    private LRequestTool requestTool = new LRequestTool(this);
    /**
     * Compressed photo per list position, holding only photos picked since the last successful
     * create; onBackPressed warns while this is non-empty.
     */
    private SparseArrayCompat<File> sparseFiles = new SparseArrayCompat<>();
    /**
     * Uploaded file key per list position, filled by onUploaded.
     */
    private SparseArrayCompat<String> sparseFileKeys = new SparseArrayCompat<>();
    private QiniuUploader qiniuUploader = new QiniuUploader(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_completion);
        ButterKnife.bind(this);
        AppBarFragment appbar = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar);
        isAddingMorePhoto = getIntent().getBooleanExtra("isAddingMorePhoto", false);
        if (isAddingMorePhoto) {
            // The login info's own list is used directly, not copied, so edits made later to this
            // list also reach it.
            requiredCertifications = MyApplication.getLoginInfo().certificates;
            tvRegister.setText(R.string.apply_changes);
            appbar.setTitle(getString(R.string.add_more_photo2));
        } else {
            tvRegister.setText(R.string.apply_changes);
            for (Certificate c : MyApplication.getLoginInfo().certificates) {
                // Keeps only certificates with state 1 whose ifQualified is not 2.
                if (c.state == 1 && c.ifQualified != 2) {
                    requiredCertifications.add(c);
                }
            }
        }
        certificationAdapter = new CertificationAdapter(requiredCertifications);
        gvPhotos.setAdapter(certificationAdapter);
        progressDialog = ProgressDialogMaker.make(this, false);
        // The token is fetched up front so that register usually does not have to wait for it.
        if (!isTokenValid()) refreshUpToken();
    }

    private boolean isTokenValid() {
        // A token is valid only if it is non-empty and was fetched less than 1,000,000 ms (about
        // 16.7 minutes) ago.
        return upToken.length() != 0 && System.currentTimeMillis() - refreshAt < 1000000;
    }

    private void refreshUpToken() {
        // The login token goes into the URL path; the reply arrives in onResponse under UP_TOKEN.
        requestTool.doPost("https://203.0.113.50:8081/truck"
                + String.format("/certificate/upToken/%s",
                        MyApplication.getLoginInfo().token), new DefaultParams(), UP_TOKEN);
    }

    @Override
    public void onResponse(LResponse response) {
        // A non-200 status ends either flow: the progress dialog closes and a server error toast
        // is shown.
        if (response.responseCode != 200) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            ToastUtil.serverErr(response);
            return;
        }
        switch (response.requestCode) {
            case UP_TOKEN: {
                // The TypeToken keeps the generic type, so Gson can fill data as an UpToken.
                BaseResponse<UpToken> resp = (new Gson()).fromJson(response.body,
                        new TypeToken<BaseResponse<UpToken>>() {
                        }.getType());
                if (!resp.success) {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    ToastUtil.show(resp.error);
                    return;
                }
                // A null or empty token counts as a failure, and the cached token is left
                // unchanged.
                if (resp.data.upToken != null && resp.data.upToken.length() != 0) {
                    upToken = resp.data.upToken;
                    refreshAt = System.currentTimeMillis();
                    // The token is cached in the statics and also given to the uploader before any
                    // upload starts.
                    QiniuUploader.setToken(upToken);
                    // The upload starts only when register asked for it; the early fetch from
                    // onCreate just caches the token.
                    if (uploadWhenVerified) uploadFiles();
                } else {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    ToastUtil.show(R.string.toast_up_token);
                }
                break;
            }
            case CERTIFICATE: {
                BaseResponse<String> resp = (new Gson()).fromJson(response.body,
                        new TypeToken<BaseResponse<String>>() {
                        }.getType());
                if (!resp.success) {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    ToastUtil.show(resp.error);
                    return;
                }
                // Clearing the picked files means onBackPressed no longer asks about unsaved
                // changes.
                sparseFiles.clear();
                if (progressDialog.isShowing()) progressDialog.dismiss();
                // In adding mode the caller gets RESULT_OK and the screen closes at once;
                // otherwise a dialog is shown that closes the screen on OK.
                if (isAddingMorePhoto) {
                    setResult(RESULT_OK);
                    ToastUtil.show(R.string.uploaded_all_required_photos);
                    finish();
                    return;
                }
                new MaterialDialog.Builder(this)
                        .title(R.string.title_uploaded_all_required_photos)
                        .content(R.string.uploaded_all_required_photos)
                        .positiveText(android.R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                InfoCompletionActivity.this.finish();
                            }
                        }).show();
            }
            break;
        }
    }

    @OnItemClick(R.id.gvPhotos)
    protected void certificationClick(int position) {
        Certificate certificate = requiredCertifications.get(position);
        // Certificates whose ifQualified is 2 cannot be changed.
        if (certificate.ifQualified == 2) {
            ToastUtil.show(R.string.toast_can_not_modify);
            return;
        }
        // The request code carries the position; for example position 2 is sent as 102 and decoded
        // back in onActivityResult.
        startActivityForResult(new Intent(this, CertificationDemoActivity.class)
                        .putExtra("certificate", certificate), position + ACTION_CHOOSE_PHOTO
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and request codes of 99 or below, do not come from this screen's picker
        // and are ignored.
        if (resultCode != RESULT_OK || requestCode <= 99) return;
        int position = requestCode - ACTION_CHOOSE_PHOTO;
        File imageFile = (File) data.getSerializableExtra("imageFile");
        try {
            // SparseArrayCompat.append falls back to put when the key is not above the last key,
            // so picking the same certificate again replaces its file.
            sparseFiles.append(position, new Compressor(this).compressToFile(imageFile));
        } catch (IOException e) {
            ToastUtil.show(R.string.toast_pick_img_err);
            return;
        }
        Certificate certificate = requiredCertifications.get(position);
        // The certificate keeps the original file, while the compressed copy in sparseFiles is the
        // one that gets uploaded.
        certificate.imageFile = imageFile;
        requiredCertifications.set(position, certificate);
        certificationAdapter.setNewData(requiredCertifications);
    }

    @OnClick(R.id.tvRegister)
    protected void register() {
        // With a stale token the dialog shows the verify message and waits for the token reply,
        // which then calls uploadFiles; otherwise the upload starts at once.
        if (!isTokenValid()) {
            progressDialog.setMessage(getString(R.string.verify));
            progressDialog.show();
            uploadWhenVerified = true;
            refreshUpToken();
        } else {
            progressDialog.show();
            uploadFiles();
        }
    }

    private void uploadFiles() {
        // The counters reset on each run. SparseArrayCompat keeps its keys sorted, so list index i
        // matches sparseFiles.keyAt(i).
        currentUploading = 0;
        totalUploading = sparseFiles.size();
        List<File> files = new ArrayList<>(sparseFiles.size());
        for (int i = 0; i < sparseFiles.size(); i++) {
            files.add(sparseFiles.valueAt(i));
        }
        qiniuUploader.upload(files);
    }

    @Override
    public void onUploaded(@NonNull String fileKey, int index) {
        // An index of -1 is neither counted nor recorded.
        if (index == -1) return;
        currentUploading++;
        // Maps the uploader's index back to a list position; with photos at positions 1 and 4,
        // index 1 becomes position 4.
        sparseFileKeys.append(sparseFiles.keyAt(index), fileKey);
        // Nothing is sent until every file in this run has reported back.
        if (currentUploading != totalUploading) return;
        List<Certificate> uploadCertificates = new ArrayList<>(sparseFileKeys.size());
        for (int i = 0; i < sparseFileKeys.size(); i++) {
            int position = sparseFileKeys.keyAt(i);
            // Each uploaded certificate gets its file key as address, and only those certificates
            // are sent.
            Certificate c = requiredCertifications.get(position);
            c.address = sparseFileKeys.get(position);
            uploadCertificates.add(c);
        }

        // The list goes as JSON in the CertificateDto parameter, and the reply is handled under
        // CERTIFICATE.
        String certificatesJson = (new Gson()).toJson(uploadCertificates);
        progressDialog.setMessage(getString(R.string.uploading));
        requestTool.doPost("https://203.0.113.50:8081/truck"
                + String.format("/certificate/create/%s",
                MyApplication.getLoginInfo().token), new DefaultParams()
                .put("CertificateDto",
                        certificatesJson), CERTIFICATE);
    }

    @Override
    public void onUploading(@NonNull String fileKey, float progress) {
        // Shows the file number counting from one, the total and the percentage; the second of
        // three files at 0.5 reads 2, 3 and 50 followed by %.
        progressDialog.setMessage(getString(R.string.fmt_uploading,
                currentUploading + 1, totalUploading, progress * 100) + "%");
    }

    @Override
    public void onUploadingErr(@NonNull QiniuUploader.UploadListener.Error error) {
        // The picked files stay in place, so pressing register again retries the whole set.
        progressDialog.dismiss();
        ToastUtil.show(R.string.photo_upload_err);
    }

    @Override
    public void onBackPressed() {
        // If there are unsent photos the user must confirm: the positive button leaves, and the
        // negative button scrolls to the end of the form and stays.
        if (sparseFiles.size() != 0) {
            new MaterialDialog.Builder(this)
                    .title(R.string.title_uncommitted_changes)
                    .content(getString(R.string.uncommitted_changes, sparseFiles.size()))
                    .positiveText(R.string.uncommitted_changes_pos)
                    .negativeText(R.string.uncommitted_changes_neg)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            InfoCompletionActivity.super.onBackPressed();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            scrollView.smoothScrollTo(0, Integer.MAX_VALUE);
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
