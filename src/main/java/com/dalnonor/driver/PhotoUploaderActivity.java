/*
 * Lets the user replace their certificate photos, upload the replacements and send the new file
 * keys to the server. Tapping a certificate checks its status and storage permissions, then opens
 * PhotoDemoActivity, and the chosen file is kept per list position in fileSparseArray. operate
 * uploads all pending files in ascending position order. onUploaded maps each finished upload back
 * to its position through that same order, and after the last one posts the changed certificates.
 * A successful update clears the pending state and reloads the list, so the back button then
 * leaves without asking.
 */
package com.dalnonor.driver;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.zalvarel.qiniuuploader.QiniuUploader;
import com.dalnonor.driver.adapter.CertificateGalleryAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.Certificate;
import com.dalnonor.driver.entity.UpToken;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改我的证件照
 */

public class PhotoUploaderActivity extends UserSensitiveActivity implements CertificateGalleryAdapter.OnCertificationClickListener, MaterialDialog.SingleButtonCallback, QiniuUploader.UploadListener {

    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    private RequestTool requestTool = new RequestTool(this);
    private List<Certificate> certificates = new ArrayList<>();
    /**
     * The adapter is built on this same list object, so later refreshes must change the list in
     * place rather than assign a new one.
     */
    private CertificateGalleryAdapter adapter = new CertificateGalleryAdapter(certificates);
    /**
     * Maps a certificate's position in the list to the local file picked for it; a new pick for
     * the same position replaces the old file.
     */
    private SparseArray<File> fileSparseArray = new SparseArray<>();
    /**
     * Maps a certificate position to the key the uploader returned for its file; filled in
     * onUploaded.
     */
    private SparseArray<String> fileKeyArray = new SparseArray<>();
    /**
     * Position of the certificate being edited; it also serves as the request code for
     * PhotoDemoActivity, and onActivityResult matches the result against it.
     */
    private int operatingPosition;
    private QiniuUploader qiniuUploader;
    /**
     * Number of uploads finished in the current batch; reset to 0 by operate.
     */
    private int uploadingIndex = 0;
    /**
     * 每个文件的上传进度
     */
    private HashMap<String, Float> uploadProgress = new HashMap<>();
    private ProgressDialog uploadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_uploader);
        ButterKnife.bind(this);
        adapter.setOnCertificationClickListener(this);
        rvContent.setAdapter(adapter);
        uploadDialog = ProgressDialogMaker.make(this, false);
        qiniuUploader = new QiniuUploader(this);
        fetchCertificates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a fresh upload token each time the screen comes back to the front, so a token
        // that expired while the app was in the background gets replaced.
        fetchUpToken();
    }

    /**
     * 检查权限
     *
     * @return 是否已经有访问SD卡的权限
     */
    private boolean checkPermissions() {
        // Stays true below Android M, where these permissions are granted at install time.
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeExternalStorage = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readExternalStorage = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> permissions = new ArrayList<>();
            if (writeExternalStorage == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readExternalStorage == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                String[] permissionArrays = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    permissionArrays[i] = permissions.get(i);
                }
                // Missing permissions are requested with request code 0; if they are granted,
                // onRequestPermissionsResult opens the photo screen for operatingPosition.
                requestPermissions(permissionArrays, 0);
                isGranted = false;
            }
        }
        // False means a permission dialog is now showing and the caller must wait for its result.
        return isGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission stops the flow; the photo screen opens only when every
        // requested permission was granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                ToastUtil.show(R.string.permission_denied_file);
                return;
            }
        }
        startActivityForResult(
                new Intent(this, PhotoDemoActivity.class)
                        .putExtra("certificate", certificates.get(operatingPosition)),
                operatingPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the result for the certificate still being edited; a cancelled pick leaves
        // all state unchanged.
        if (requestCode == operatingPosition && resultCode == RESULT_OK) {
            File imgFile = new File(data.getStringExtra("file"));
            fileSparseArray.put(operatingPosition, imgFile);
            // Pointing the address at the local path makes the adapter show the new photo before
            // it is uploaded.
            certificates.get(operatingPosition).address = imgFile.getAbsolutePath();
            adapter.notifyDataSetChanged();
        }
    }

    private void fetchCertificates() {
        // A user type of 2 selects one endpoint and any other type selects the other; the user's
        // token is appended to the path, and the reply reaches certificatesFetched through the
        // FETCH_CERTIFICATES route id.
        requestTool.doPost(
                (MyApplication.getUserType() == 2
                        ? "https://api.company.example/certificate/show/"
                        : "https://api.company.example/firm/user/licence/")
                        + MyApplication.getCurrentUser().token,
                new DefaultParam(), Route.id.FETCH_CERTIFICATES);
    }

    @NetworkResponse(Route.id.FETCH_CERTIFICATES)
    public void certificatesFetched(int responseCode, String jsonStr) {
        if (responseCode == 200) {
            ListResponse<Certificate> response = new Gson().fromJson(jsonStr, new TypeToken<ListResponse<Certificate>>() {
            }.getType());
            if (response.success) {
                // Clears and refills the existing list because the adapter holds a reference to
                // it.
                certificates.clear();
                certificates.addAll(response.data);
                adapter.notifyDataSetChanged();
                return;
            }
            ToastUtil.show(response.error);
            return;
        }
        ToastUtil.serverErr(responseCode);
    }

    @Override
    public boolean onCertificationClick(int position) {
        operatingPosition = position;
        // A status of 2 marks a certificate as already approved, so it cannot be changed.
        if (certificates.get(position).ifQualified == 2) {// 已合格
            ToastUtil.show(R.string.cannot_modify_certificate);
            return true;
        }
        // If permissions are still missing, the photo screen is opened later from
        // onRequestPermissionsResult.
        if (!checkPermissions()) {
            return true;
        }
        startActivityForResult(
                new Intent(this, PhotoDemoActivity.class)
                        .putExtra("certificate", certificates.get(operatingPosition)),
                operatingPosition);
        // Always reports the click as handled.
        return true;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Requests a new token when the current one is invalid, but opens the photo screen without
        // waiting for that request to finish.
        if (!QiniuUploader.isTokenValid()) {
            fetchUpToken();
        }
        startActivityForResult(
                new Intent(this, PhotoDemoActivity.class)
                        .putExtra("certificate", certificates.get(operatingPosition)),
                operatingPosition);
    }


    @Override
    public void onBackPressed() {
        // With no pending photos there is nothing to lose, so the activity closes normally.
        if (fileSparseArray.size() == 0) {
            super.onBackPressed();
        } else {
            // Save uploads the pending photos and discard closes the screen. The neutral "keep
            // editing" button has no handler here.
            new MaterialDialog.Builder(this)
                    .title(R.string.not_saved)
                    .content(R.string.not_saved_photo)
                    .positiveText(R.string.save)
                    .negativeText(R.string.not_save)
                    .neutralText(R.string.keep_modify)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            operate();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.tvOperate)
    protected void operate() {
        // Closes at once when nothing was changed.
        if (fileSparseArray.size() == 0) {
            finish();
        } else {
            List<File> files = new ArrayList<>();
            // SparseArray keys are kept in ascending order, so files are listed by certificate
            // position; for pending positions 1 and 3 the list is [file1, file3].
            for (int i = 0; i < fileSparseArray.size(); i++) {
                int k = fileSparseArray.keyAt(i);
                files.add(fileSparseArray.get(k));
            }
            uploadingIndex = 0;
            uploadProgress.clear();
            uploadDialog.show();
            // Shows the first file's number out of the total, for example "1 / 2".
            uploadDialog.setMessage(getString(R.string.fmt_uploading, uploadingIndex + 1, fileSparseArray.size()));
            qiniuUploader.upload(files);
        }
    }

    private void fetchUpToken() {
        requestTool.doPost(
                (MyApplication.getUserType() == 2
                        ? "https://api.company.example/certificate/upToken/"
                        : "https://api.company.example/firm/upToken/")
                        + MyApplication.getCurrentUser().token,
                new DefaultParam(), Route.id.UP_TOKEN);
    }

    /**
     * Stores a valid token in the uploader. A failed request, an unsuccessful response or an empty
     * token only shows a toast and keeps the previous token.
     */
    @NetworkResponse(Route.id.UP_TOKEN)
    public void upTokenFetched(int responseCode, String jsonStr) {
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse<UpToken> response = new Gson().fromJson(jsonStr, new TypeToken<ObjectResponse<UpToken>>() {
        }.getType());
        if (!response.success) {
            ToastUtil.show(response.error);
            return;
        }
        String token = response.data.upToken;
        if (TextUtil.isEmpty(token)) {
            ToastUtil.show(R.string.cannot_fetch_up_token);
            return;
        }
        QiniuUploader.setToken(token);
    }

    @Override
    public void onUploaded(@NonNull String fileKey, int index) {
        uploadingIndex++;
        // index is the file's place in the list built by operate, and keyAt(index) turns it back
        // into a certificate position: with pending positions 1 and 3, index 1 maps to position 3.
        fileKeyArray.put(fileSparseArray.keyAt(index), fileKey);
        // Once every file has finished, each uploaded key replaces its certificate's local
        // address, and the changed certificates are sent as JSON under a parameter name chosen by
        // user type.
        if (uploadingIndex == fileSparseArray.size()) {
            uploadDialog.setMessage(getString(R.string.uploading));
            List<Certificate> modifiedCertificates = new ArrayList<>();
            for (int i = 0; i < fileKeyArray.size(); i++) {
                int k = fileKeyArray.keyAt(i);
                certificates.get(k).address = fileKeyArray.get(k);
                modifiedCertificates.add(certificates.get(k));
            }
            requestTool.doPost(
                    (MyApplication.getUserType() == 2
                            ? "https://api.company.example/certificate/modification/"
                            : "https://api.company.example/firm/user/modificationLicence/")
                            + MyApplication.getCurrentUser().token,
                    new DefaultParam(MyApplication.getUserType() == 2 ? "CertificateDto" : "FirmUserLicence", new Gson().toJson(modifiedCertificates)),
                    Route.id.UPDATE_CERTIFICATE);
        } else {
            // Moves the message on to the next file; with 3 files, after the first upload
            // uploadingIndex is 1 and the message reads 2 of 3.
            uploadDialog.setMessage(getString(R.string.fmt_uploading, uploadingIndex + 1, fileSparseArray.size()));
        }
    }

    @Override
    public void onUploading(@NonNull String fileKey, float percent) {
        // Keeps the latest value for each file key and averages across all pending files: two
        // files at 0.5 and 0.3 give (0.8 / 2) * 100 = 40. A file that has not reported yet counts
        // as 0.
        uploadProgress.put(fileKey, percent);
        float totalProgress = 0;
        for (String key : uploadProgress.keySet()) {
            totalProgress += uploadProgress.get(key);
        }
        uploadDialog.setProgress((int) (totalProgress / fileSparseArray.size() * 100));
    }

    @Override
    public void onUploadingErr(@NonNull QiniuUploader.UploadListener.Error error) {
        // Pending photos are kept, so pressing the operate button or saving from the back dialog
        // tries the batch again.
        uploadDialog.dismiss();
        ToastUtil.show(R.string.photo_upload_err);
    }

    @NetworkResponse(Route.id.UPDATE_CERTIFICATE)
    public void certificateUpdated(int responseCode, String jsonStr) {
        // Ends the dialog opened by operate, whatever the outcome.
        uploadDialog.dismiss();
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse response = new Gson().fromJson(jsonStr, new TypeToken<ObjectResponse>() {
        }.getType());
        if (!response.success) {
            ToastUtil.show(response.error);
            return;
        }
        // Only a successful update clears the pending maps. The reload then replaces the local
        // entries with what the server now holds.
        fileSparseArray.clear();
        fileKeyArray.clear();
        ToastUtil.show(R.string.photo_uploaded);
        fetchCertificates();
    }
}
