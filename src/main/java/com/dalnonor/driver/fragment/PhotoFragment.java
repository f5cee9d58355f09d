/*
 * Manages three photo slots, each showing either a remote image URL or a locally picked,
 * compressed file, and keeps a key per slot for the server. A tap on a slot opens a menu or goes
 * to the source dialog through a storage-permission check. The host activity must forward picker
 * results to onImgPickResult and permission results to permissionsResult, and the picked file then
 * lands in onImagePicked for the slot held in operatingPhoto. uploadFiles sends every non-null
 * file, counts completions in onUploaded and hands photoKeys to the UploadListener once all are
 * done. Fees-proof mode recomputes slot and delete-button visibility after each change.
 */
package com.dalnonor.driver.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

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
import com.zalvarel.qiniuuploader.QiniuUploader;
import com.dalnonor.driver.PhotoActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.UpToken;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.view.PhotoSourceDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Serves as both the picker callback and the upload callback, so operatingPhoto must keep the same
 * slot from the tap until the pick result arrives.
 */
public class PhotoFragment extends Fragment implements EasyImage.Callbacks, QiniuUploader.UploadListener {

    @BindView(R.id.imgOne)
    ImageView imgOne;
    @BindView(R.id.imgTwo)
    ImageView imgTwo;
    @BindView(R.id.imgThree)
    ImageView imgThree;
    @BindView(R.id.viewDesc)
    View viewDesc;
    @BindView(R.id.imgDeleteOne)
    ImageView imgDeleteOne;
    @BindView(R.id.imgDeleteTwo)
    ImageView imgDeleteTwo;
    @BindView(R.id.imgDeleteThree)
    ImageView imgDeleteThree;
    @BindView(R.id.viewImg0)
    FrameLayout viewImg0;
    @BindView(R.id.viewImg1)
    FrameLayout viewImg1;
    @BindView(R.id.viewImg2)
    FrameLayout viewImg2;
    /**
     * Index i of photos, photoKeys and the oneUrl, twoUrl and threeUrl fields all describe one
     * slot; photos holds only newly picked files, the URLs hold images already on the server.
     */
    private File[] photos = new File[3];
    /**
     * Per-slot value given to the listener: the MD5 of the picked file after a pick, "00" after a
     * delete, and null for a slot never touched or after a reset.
     */
    private String[] photoKeys = new String[3];

    /**
     * Rebuilt on each uploadFiles call from the non-null photos in slot order; its size is the
     * target count that onUploaded checks against.
     */
    private List<File> fileList = new ArrayList<>();
    /**
     * Slot 0, 1 or 2 that the current delete, inspect or pick applies to.
     */
    private int operatingPhoto;
    private RequestTool requestTool = new RequestTool(this);

    private View root;
    /**
     * Must be set through setProgressDialog before uploadFiles has files to send, because it is
     * shown and updated there without a null check.
     */
    private ProgressDialog progressDialog;    // from outer context
    private PhotoSourceDialog photoSourceDialog;
    /**
     * Number of files finished in the current upload; the progress message shows it plus one as
     * the current file number.
     */
    private int uploadingIndex;
    private UploadListener uploadListener;
    private String oneUrl;
    private String twoUrl;
    private String threeUrl;
    private boolean inEditMode;
    private boolean showAsFeesProof;
    private boolean showingDesc = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across calls, so a re-created view keeps its images; later
        // calls only bind it again.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_photos, container, false); // mind container
        }

        ButterKnife.bind(this, root);
        photoSourceDialog = new PhotoSourceDialog(getActivity());

        // Reapplies the stored URLs now that the image views exist; a setter called earlier only
        // stored its value, because the view fields were still null.
        setOneUrl(oneUrl);
        setTwoUrl(twoUrl);
        setThreeUrl(threeUrl);
        if (showingDesc) {
            viewDesc.setVisibility(View.VISIBLE);
        } else {
            viewDesc.setVisibility(View.GONE);
        }

        return root;
    }

    public void setOneUrl(String oneUrl) {
        // A null URL, or one ending in "/00", is stored as empty, so the slot counts as having no
        // remote image and can fall back to a picked file.
        if (oneUrl == null || oneUrl.endsWith("/00")) {
            oneUrl = "";
        }
        this.oneUrl = oneUrl;

        if (imgOne != null) {
            // A remote URL takes priority over a picked file; the file is shown only when the URL
            // is empty.
            if (!TextUtil.isEmpty(oneUrl)) {
                Glide.with(getActivity()).load(oneUrl).into(imgOne);
            } else if (photos[0] != null) {
                Glide.with(this).load(photos[0]).centerCrop().into(imgOne);
            }

            if (showAsFeesProof) {
                showAsFeesProof(inEditMode);
            }
        }
    }

    /**
     * Follows the same rules as setOneUrl, for slot 1.
     */
    public void setTwoUrl(String twoUrl) {
        if (twoUrl == null || twoUrl.endsWith("/00")) {
            twoUrl = "";
        }
        this.twoUrl = twoUrl;

        if (imgTwo != null) {
            if (!TextUtil.isEmpty(twoUrl)) {
                Glide.with(getActivity()).load(twoUrl).into(imgTwo);
            } else if (photos[1] != null) {
                Glide.with(this).load(photos[1]).centerCrop().into(imgTwo);
            }

            if (showAsFeesProof) {
                showAsFeesProof(inEditMode);
            }
        }
    }

    /**
     * Follows the same rules as setOneUrl, for slot 2.
     */
    public void setThreeUrl(String threeUrl) {
        if (threeUrl == null || threeUrl.endsWith("/00")) {
            threeUrl = "";
        }
        this.threeUrl = threeUrl;

        if (imgThree != null) {
            if (!TextUtil.isEmpty(threeUrl)) {
                Glide.with(getActivity()).load(threeUrl).into(imgThree);
            } else if (photos[2] != null) {
                Glide.with(this).load(photos[2]).centerCrop().into(imgThree);
            }

            if (showAsFeesProof) {
                showAsFeesProof(inEditMode);
            }
        }
    }

    public void setShowingDesc(boolean show) {
        this.showingDesc = show;
        if (viewDesc != null) {
            viewDesc.setVisibility(showingDesc ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.imgDeleteOne, R.id.imgDeleteTwo, R.id.imgDeleteThree})
    public void onViewClicked(View view) {
        // The tapped delete button hides itself at once; its slot is then cleared, and in
        // fees-proof mode visibility is recomputed.
        view.setVisibility(View.INVISIBLE);

        switch (view.getId()) {
            case R.id.imgDeleteOne:
                operatingPhoto = 0;
                break;
            case R.id.imgDeleteTwo:
                operatingPhoto = 1;
                break;
            case R.id.imgDeleteThree:
                operatingPhoto = 2;
                break;
        }

        deletePhoto();
        if (showAsFeesProof) {
            showAsFeesProof(inEditMode);
        }
    }

    @OnClick({R.id.imgOne, R.id.imgTwo, R.id.imgThree})
    public void selectPhoto(View view) {
        // hasImage looks only at the remote URL, so a slot that holds only a picked file skips the
        // menu and goes straight to the source dialog.
        boolean hasImage = false;
        switch (view.getId()) {
            case R.id.imgOne:
                operatingPhoto = 0;
                hasImage = !TextUtil.isEmpty(oneUrl);
                break;
            case R.id.imgTwo:
                operatingPhoto = 1;
                hasImage = !TextUtil.isEmpty(twoUrl);
                break;
            case R.id.imgThree:
                operatingPhoto = 2;
                hasImage = !TextUtil.isEmpty(threeUrl);
                break;
        }

        // In fees-proof mode, edit mode always re-picks and view mode always inspects, and no menu
        // is shown.
        if (showAsFeesProof) {
            if (inEditMode) {
                showPhotoSourceDialog();
            } else {
                inspectPhotos();
            }
        } else if (hasImage) {
            PopupMenu popupMenu = new PopupMenu(getContext(), view);
            popupMenu.getMenu().add(R.string.inspect_photo);
            popupMenu.getMenu().add(R.string.delete_photo);
            popupMenu.getMenu().add(R.string.update_photo);
            popupMenu.show();

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Items are matched by their title text because they were added without item
                    // ids.
                    if (getString(R.string.inspect_photo).equals(item.getTitle().toString())) {
                        inspectPhotos();
                    } else if (getString(R.string.delete_photo).equals(item.getTitle().toString())) {
                        deletePhoto();
                    } else if (getString(R.string.update_photo).equals(item.getTitle().toString())) {
                        showPhotoSourceDialog();
                    }
                    return false;
                }
            });
        } else {
            showPhotoSourceDialog();
        }
    }

    private void deletePhoto() {
        switch (operatingPhoto) {
            case 0:
                imgOne.setImageResource(android.R.color.transparent);
                oneUrl = "";
                photos[0] = null;
                break;
            case 1:
                imgTwo.setImageResource(android.R.color.transparent);
                twoUrl = "";
                photos[1] = null;
                break;
            case 2:
                imgThree.setImageResource(android.R.color.transparent);
                threeUrl = "";
                photos[2] = null;
                break;
        }

        // The key "00" marks the slot as deleted for the listener, which differs from the null
        // that an untouched slot keeps.
        photoKeys[operatingPhoto] = "00";
    }

    private void inspectPhotos() {
        // Only the tapped slot's remote URL is passed, as a one-element array.
        String[] urls = new String[1];
        switch (operatingPhoto) {
            case 0:
                urls[0] = oneUrl;
                break;
            case 1:
                urls[0] = twoUrl;
                break;
            case 2:
                urls[0] = threeUrl;
                break;
        }

        startActivity(new Intent(getContext(), PhotoActivity.class)
                .putExtra("imageUrlArray", urls));
    }

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
        ToastUtil.show(R.string.cannot_pick_image);
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
        // The token request is sent without waiting for its reply; the picked file is handled at
        // once.
        if (!QiniuUploader.isTokenValid()) {
            fetchUpToken();
        }

        File file;
        try {
            // A compression failure is reported like a picker error and leaves the slot as it was.
            file = new Compressor(getContext()).compressToFile(imageFile);
        } catch (IOException e) {
            onImagePickerError(e, source, type);
            return;
        }

        switch (operatingPhoto) {
            case 0:
                Glide.with(this).load(file).centerCrop().into(imgOne);
                if (inEditMode) {
                    imgDeleteOne.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                Glide.with(this).load(file).centerCrop().into(imgTwo);
                if (inEditMode) {
                    imgDeleteTwo.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                Glide.with(this).load(file).centerCrop().into(imgThree);
                if (inEditMode) {
                    imgDeleteThree.setVisibility(View.VISIBLE);
                }
                break;
        }

        // The slot's key becomes the MD5 of the compressed file, not of the original pick.
        photos[operatingPhoto] = file;
        photoKeys[operatingPhoto] = QiniuUploader.getFileMD5(file);

        if (showAsFeesProof) {
            showAsFeesProof(inEditMode);
        }
    }

    @Override
    public void onUploading(@NonNull String fileKey, float percent) {
    }

    @Override
    public void onUploaded(@NonNull String fileKey, int index) {
        // Each finished file advances the counter. For example, with 2 files the first call makes
        // it 1 and formats the message with 2 and 2; the second call makes it 2 and hands
        // photoKeys to the listener.
        uploadingIndex++;
        if (uploadingIndex == fileList.size()) {
            progressDialog.setMessage(getString(R.string.uploading));
            uploadListener.onUpload(photoKeys);
        } else {
            progressDialog.setMessage(getString(R.string.fmt_uploading, uploadingIndex + 1, fileList.size()));
        }
    }

    @Override
    public void onUploadingErr(@NonNull QiniuUploader.UploadListener.Error error) {
        // The picked files are kept, so saving again uploads them again.
        progressDialog.dismiss();
        ToastUtil.show(R.string.photo_upload_err);
    }

    private void fetchUpToken() {
        // Sends the current user's token as a path segment; the reply reaches upTokenFetched
        // through the UP_TOKEN route id.
        requestTool.doPost("https://api.driverapp.example/certificate/upToken/" + MyApplication.getCurrentUser().token,
                new DefaultParam(), Route.id.UP_TOKEN);
    }

    @NetworkResponse(Route.id.UP_TOKEN)
    public void upTokenFetched(int responseCode, String body) {
        // A non-200 code, an unsuccessful body or an empty token each show a toast and leave the
        // uploader's token unchanged.
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }

        ObjectResponse<UpToken> baseResponse = new Gson().fromJson(body,
                new TypeToken<ObjectResponse<UpToken>>() {
                }.getType());
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }

        String token = baseResponse.data.upToken;
        if (TextUtil.isEmpty(token)) {
            ToastUtil.show(R.string.cannot_fetch_up_token);
        } else {
            QiniuUploader.setToken(token);
        }
    }

    public void uploadFiles() {
        // Collects picked files in slot order and skips empty slots; for example, photos in slots
        // 0 and 2 give a list of two files.
        fileList.clear();
        for (File file : photos) {
            if (file != null) {
                fileList.add(file);
            }
        }
        // When there is nothing new to upload, the listener gets photoKeys at once, still carrying
        // "00" for any deleted slot.
        if (fileList.size() == 0 && uploadListener != null) {
            uploadListener.onUpload(photoKeys);
            return;
        }

        uploadingIndex = 0;
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.fmt_uploading, uploadingIndex + 1, fileList.size()));
        // A new uploader is made on each call with this fragment as its listener; progress comes
        // back only through onUploaded and onUploadingErr.
        new QiniuUploader(this).upload(fileList);
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * The host must pass its activity result here; EasyImage then calls onImagePicked,
     * onImagePickerError or onCanceled on this fragment.
     */
    public void onImgPickResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), this);
    }

    private boolean checkPermissions() {
        // Before Android 6 storage permissions are granted at install, so no runtime check is
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = PermissionChecker.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = PermissionChecker.checkSelfPermission(getContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            List<String> list = new ArrayList<>();
            if (write == PackageManager.PERMISSION_DENIED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (read == PackageManager.PERMISSION_DENIED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (list.size() != 0) {
                String[] permissions = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    permissions[i] = list.get(i);
                }
                // Returns false after asking; the answer goes to the host, which must pass it to
                // permissionsResult to reopen the source dialog.
                requestPermissions(permissions, 0);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public void permissionsResult(int requestCode, @NonNull String[] permissions,
                                  @NonNull int[] grantResults) {
        // A single denial stops the flow; an empty grantResults array reaches
        // showPhotoSourceDialog, which checks the permissions again.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtil.show(R.string.permission_denied_file);
                return;
            }
        }

        showPhotoSourceDialog();
    }

    private void showPhotoSourceDialog() {
        if (checkPermissions()) {
            photoSourceDialog.show();
        }
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Turns fees-proof mode on for good; later setters, picks, deletes and resets call this again
     * with the stored inEditMode, and it touches the bound views directly, so the view must have
     * been created.
     */
    public void showAsFeesProof(boolean inEditMode) {
        showAsFeesProof = true;
        this.inEditMode = inEditMode;

        if (inEditMode) {
            viewImg0.setVisibility(View.VISIBLE);
            viewImg1.setVisibility(View.VISIBLE);
            viewImg2.setVisibility(View.VISIBLE);
        } else {
            // Outside edit mode an empty slot is INVISIBLE rather than GONE, so it still takes its
            // space in the layout.
            if (TextUtil.isEmpty(oneUrl) && photos[0] == null) {
                viewImg0.setVisibility(View.INVISIBLE);
            } else {
                viewImg0.setVisibility(View.VISIBLE);
            }
            if (TextUtil.isEmpty(twoUrl) && photos[1] == null) {
                viewImg1.setVisibility(View.INVISIBLE);
            } else {
                viewImg1.setVisibility(View.VISIBLE);
            }
            if (TextUtil.isEmpty(threeUrl) && photos[2] == null) {
                viewImg2.setVisibility(View.INVISIBLE);
            } else {
                viewImg2.setVisibility(View.VISIBLE);
            }
        }

        // In edit mode only slots with an image get a delete button; buttons already visible are
        // left as they are.
        if (inEditMode) {
            if (!TextUtil.isEmpty(oneUrl) || photos[0] != null) {
                imgDeleteOne.setVisibility(View.VISIBLE);
            }
            if (!TextUtil.isEmpty(twoUrl) || photos[1] != null) {
                imgDeleteTwo.setVisibility(View.VISIBLE);
            }
            if (!TextUtil.isEmpty(threeUrl) || photos[2] != null) {
                imgDeleteThree.setVisibility(View.VISIBLE);
            }
        } else {
            imgDeleteOne.setVisibility(View.INVISIBLE);
            imgDeleteTwo.setVisibility(View.INVISIBLE);
            imgDeleteThree.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the per-slot keys, indexes 0 to 2, once every picked file has uploaded, or at once
     * when none needed uploading.
     */
    public interface UploadListener {
        void onUpload(String[] fileKeys);
    }

    public void resetSelections() {
        oneUrl = null;
        twoUrl = null;
        threeUrl = null;

        // Both counters go to -1; a later tap sets the slot, and uploadFiles sets the index to 0
        // before it is used.
        operatingPhoto = -1;
        uploadingIndex = -1;
        photos[0] = null;
        photos[1] = null;
        photos[2] = null;
        photoKeys[0] = null;
        photoKeys[1] = null;
        photoKeys[2] = null;
        fileList.clear();

        // The shown pictures and delete buttons go with the cleared data.
        if (imgOne != null) {
            imgOne.setImageResource(android.R.color.transparent);
            imgTwo.setImageResource(android.R.color.transparent);
            imgThree.setImageResource(android.R.color.transparent);
            imgDeleteOne.setVisibility(View.INVISIBLE);
            imgDeleteTwo.setVisibility(View.INVISIBLE);
            imgDeleteThree.setVisibility(View.INVISIBLE);
        }

        if (showAsFeesProof) {
            showAsFeesProof(inEditMode);
        }
    }
}
