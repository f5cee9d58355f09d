/*
 * Creates a company profile from a company name and one photo per certificate type, then submits
 * it. On creation it loads the certificate templates into the gallery and fetches an upload token
 * for the Qiniu uploader. Tapping a certificate opens PhotoDemoActivity, and the photo it returns
 * is stored under that certificate's position. The operate button uploads every picked photo in
 * turn. When the last upload reports back, each upload key replaces the matching certificate's
 * address, and the company name and changed certificates are posted in one request. The upload
 * dialog stays open until that request answers.
 */
package com.dalnonor.driver;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 新建或者编辑企业资料界面
 */
public class NewCompanyActivity extends UserSensitiveActivity implements CertificateGalleryAdapter.OnCertificationClickListener, QiniuUploader.UploadListener {
    @BindView(R.id.viewStatus)
    LinearLayout viewStatus;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.div)
    View div;
    @BindView(R.id.etCompanyName)
    EditText etCompanyName;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.tvReasonTitle)
    TextView tvReasonTitle;
    @BindView(R.id.tvReasonContent)
    TextView tvReasonContent;
    @BindView(R.id.tvOperate)
    TextView tvOperate;

    /**
     * Obtained from the system only on the first template download and reused after that.
     */
    private DownloadManager downloadManager;
    private RequestTool requestTool = new RequestTool(this);
    private List<Certificate> certificates = new ArrayList<>();
    private CertificateGalleryAdapter certificateGalleryAdapter = new CertificateGalleryAdapter(certificates, R.layout.item_company_gallery);
    /**
     * Maps a certificate's position in certificates to the photo picked for it. The key is the
     * request code used in onCertificationClick.
     */
    private SparseArray<File> fileSparseArray = new SparseArray<>();
    /**
     * Maps the same certificate positions to the keys the uploader returns. It is only cleared
     * after the company is created.
     */
    private SparseArray<String> fileKeyArray = new SparseArray<>();
    /**
     * Number of uploads finished in the current batch. operate resets it to zero before each
     * batch.
     */
    private int uploadingIndex = 0;
    private ProgressDialog uploadDialog;
    private QiniuUploader qiniuUploader;
    /**
     * Latest progress for each upload, stored by file key. onUploading averages these values for
     * the dialog.
     */
    private HashMap<String, Float> uploadProgress = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_company);
        ButterKnife.bind(this);
        rvContent.setAdapter(certificateGalleryAdapter);
        certificateGalleryAdapter.setOnCertificationClickListener(this);

        // A firmId of 0, including when the extra is absent, means a new company, so the review
        // status and rejection reason views are hidden.
        int companyId = getIntent().getIntExtra("firmId", 0);
        if (companyId == 0) {
            viewStatus.setVisibility(View.GONE);
            div.setVisibility(View.GONE);
            tvReasonTitle.setVisibility(View.GONE);
            tvReasonContent.setVisibility(View.GONE);
        }
        uploadDialog = ProgressDialogMaker.make(this, false);
        qiniuUploader = new QiniuUploader(this);
        // Both requests start here, and the upload token is applied through the static
        // QiniuUploader.setToken. Uploads started before it arrives have no token from this
        // screen.
        fetchCertificates();
        fetchUpToken();
    }

    /**
     * 取得上传凭证
     */
    private void fetchUpToken() {
        // The current user's token is appended to the path, and the response is routed to
        // upTokenFetched through Route.id.UP_TOKEN.
        requestTool.doPost("https://api.freight.example/firm/upToken/" + MyApplication.getCurrentUser().token, new DefaultParam(), Route.id.UP_TOKEN);
    }

    @NetworkResponse(Route.id.UP_TOKEN)
    public void upTokenFetched(int responseCode, String body) {
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
        } else {
            ObjectResponse<UpToken> baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse<UpToken>>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                String upToken = baseResponse.data.upToken;
                // A successful response can still carry an empty token. In that case nothing is
                // set and the user is told.
                if (TextUtil.isEmpty(upToken)) {
                    ToastUtil.show(R.string.cannot_fetch_up_token);
                } else {
                    QiniuUploader.setToken(upToken);
                }
            }
        }
    }

    @OnClick(R.id.tvDownload)
    protected void downloadDemo() {
        // The download link is taken from the loaded templates, so nothing happens until
        // fetchCertificates has returned them.
        if (certificates.size() == 0) {
            return;
        }

        String demoUrl = null;
        // Only the first certificate whose type name contains "授权" is used, and its template is
        // the file that gets downloaded.
        for (Certificate c : certificates) {
            if (c.typeName.contains("授权")) {
                demoUrl = c.template;
                break;
            }
        }

        if (TextUtil.isEmpty(demoUrl)) {
            ToastUtil.show(R.string.cannot_fetch_download_url);
        } else {
            if (null == downloadManager) {
                downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            }
            final DownloadManager.Request req = new DownloadManager.Request(Uri.parse(demoUrl));
            // Only queues the download, which the system runs in the background. The dialog below
            // just tells the user it has started.
            downloadManager.enqueue(req);

            new MaterialDialog.Builder(this)
                    .title(R.string.download_stated)
                    .content(R.string.download_stated_content)
                    .positiveText(R.string.got_it)
                    .neutralText(R.string.inspect_download)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                            // Some devices have no activity for the downloads view, so a failure
                            // only shows a toast.
                            try {
                                startActivity(intent);
                            } catch (Exception ignore) {
                                ToastUtil.show(R.string.downloader_not_found);
                                ignore.printStackTrace();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 预取证件格式
     */
    private void fetchCertificates() {
        requestTool.doPost("https://api.freight.example/firm/licence/template/" + MyApplication.getCurrentUser().token, new DefaultParam(), Route.id.COMPANY_FETCH_CERTIFICATES);
    }

    @NetworkResponse(Route.id.COMPANY_FETCH_CERTIFICATES)
    public void fetchedAuthorizedDelegate(int responseCode, String body) {
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
        } else {
            ListResponse<Certificate> baseResponse = new Gson().fromJson(body, new TypeToken<ListResponse<Certificate>>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                // The list is replaced, not appended to, so positions stay in step with the
                // adapter and with the request codes used for photos.
                certificates.clear();
                certificates.addAll(baseResponse.data);
                certificateGalleryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onCertificationClick(int position) {
        // The position is passed as the request code, which lets onActivityResult know which
        // certificate the returned photo belongs to.
        startActivityForResult(new Intent(this, PhotoDemoActivity.class).putExtra("certificate", certificates.get(position)), position);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The returned "file" extra is a path. The address field holds this local path for the
            // gallery preview until onUploaded overwrites it with the upload key.
            File imgFile = new File(data.getStringExtra("file"));
            fileSparseArray.put(requestCode, imgFile);
            // 更新图片地址
            certificates.get(requestCode).address = imgFile.getAbsolutePath();
            certificateGalleryAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tvOperate)
    protected void operate() {
        // With a name but no new photos, the screen just closes and nothing is sent.
        if (etCompanyName.length() == 0) {
            ToastUtil.show(R.string.company_name_empty);
        } else if (fileSparseArray.size() == 0) {
            // 没有待上传的新资料，直接退出
            finish();
        } else {
            // 上传待选图片
            List<File> files = new ArrayList<>();
            // SparseArray keeps its keys in ascending order, so the upload list follows
            // certificate position. For example, photos picked for positions 3 and then 1 become
            // the list [photo 1, photo 3].
            for (int i = 0; i < fileSparseArray.size(); i++) {
                int k = fileSparseArray.keyAt(i);
                files.add(fileSparseArray.get(k));
            }

            uploadingIndex = 0;
            uploadProgress.clear();
            uploadDialog.show();
            // The message counts from one. With two files it first reads as file 1 of 2.
            uploadDialog.setMessage(
                    getString(
                            R.string.fmt_uploading,
                            uploadingIndex + 1,
                            fileSparseArray.size()
                    )
            );
            qiniuUploader.upload(files);
        }
    }

    @Override
    public void onUploaded(@NonNull String fileKey, int index) {
        uploadingIndex++;
        // The uploader's index is a position in the list built in operate, and keyAt turns it back
        // into a certificate position. In the example above, index 1 maps to key 3.
        fileKeyArray.put(fileSparseArray.keyAt(index), fileKey);

        // The final request is posted only after the counter reaches the number of picked photos.
        if (uploadingIndex == fileSparseArray.size()) {
            uploadDialog.setMessage(getString(R.string.uploading));
            List<Certificate> modifiedCertificates = new ArrayList<>();
            for (int i = 0; i < fileKeyArray.size(); i++) {
                int k = fileKeyArray.keyAt(i);
                // The certificate now carries the upload key instead of the local path, and only
                // these changed certificates are sent as JSON.
                certificates.get(k).address = fileKeyArray.get(k);
                modifiedCertificates.add(certificates.get(k));
            }
            // 所有照片均上传完成，上传企业信息予服务器
            if (etCompanyName.length() == 0) {
                ToastUtil.show(R.string.company_name_empty);
            } else {
                requestTool.doPost(
                        "https://api.freight.example/firm/create/" + MyApplication.getCurrentUser().token,
                        new DefaultParam("firmName", etCompanyName.getText().toString())
                                .put("FirmLicence", new Gson().toJson(modifiedCertificates)),
                        Route.id.CREATE_COMPANY
                );
            }
        } else {
            uploadDialog.setMessage(
                    getString(
                            R.string.fmt_uploading,
                            uploadingIndex + 1,
                            fileSparseArray.size()
                    )
            );
        }
    }

    @Override
    public void onUploading(@NonNull String fileKey, float progress) {
        // Each file's progress is summed and divided by the number of files. For example, two
        // files at 1.0 and 0.5 give 1.5 / 2 × 100 = 75 percent.
        uploadProgress.put(fileKey, progress);
        float totalProgress = 0;
        for (String k : uploadProgress.keySet()) {
            totalProgress += uploadProgress.get(k);
        }
        uploadDialog.setProgress((int) (totalProgress / fileSparseArray.size() * 100));
    }

    @Override
    public void onUploadingErr(@NonNull QiniuUploader.UploadListener.Error error) {
        // Closes the dialog and shows a toast. operate resets the counter and progress before the
        // next batch.
        uploadDialog.dismiss();
        ToastUtil.show(R.string.photo_upload_err);
    }

    @NetworkResponse(Route.id.CREATE_COMPANY)
    public void companyCreated(int responseCode, String body) {
        uploadDialog.dismiss();
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
        } else {
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                // Both maps are cleared only on success. After a failure, a new tap on operate
                // uploads the same photos again.
                fileSparseArray.clear();
                fileKeyArray.clear();
                ToastUtil.show(R.string.company_created);
                finish();
            }
        }
    }
}
