/*
 * Shows a certificate's explanation text and sample image, then lets the user pick a photo from
 * the gallery or camera. The picked file is compressed, and its path is returned to the caller as
 * the "file" result extra. EasyImage handles picking: onActivityResult passes the result to it,
 * and it calls back onImagePicked, onImagePickerError or onCanceled. The activity finishes at once
 * if no "certificate" extra was passed.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.dalnonor.driver.entity.Certificate;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * 示例及选择图片
 */
public class PhotoDemoActivity extends AppCompatActivity implements EasyImage.Callbacks {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv)
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_demo);
        ButterKnife.bind(this);

        Certificate certificate = (Certificate) getIntent().getSerializableExtra("certificate");
        if (certificate == null) {
            finish();
        } else {
            if (!TextUtil.isEmpty(certificate.typeExplain)) {
                tv.setText(certificate.typeExplain);
            }
            // Sizes the image view's height to match the template's aspect ratio. For example, an
            // 800x400 bitmap gives a ratio of 2, so a 600-pixel-wide view becomes 300 high. The
            // layout change is posted to the view so it happens on the UI thread, once the view's
            // width is known.
            if (certificate.template != null && certificate.template.length() != 0) {
                Glide.with(this).load(certificate.template).asBitmap()
                        .transform(new Transformation() {
                            @Override
                            public Resource transform(Resource resource, int outWidth, int outHeight) {
                                final Bitmap bm = ((BitmapResource) resource).get();
                                final float ratio = bm.getWidth() / (float) bm.getHeight();
                                img.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        float h = img.getWidth() / ratio;
                                        ViewGroup.LayoutParams lp = img.getLayoutParams();
                                        lp.height = (int) h;
                                        img.setLayoutParams(lp);
                                    }
                                });
                                return resource;
                            }

                            @Override
                            public String getId() {
                                // Returning the current time gives this transformation a new id on
                                // every load, so an earlier cached result for it is not matched.
                                return System.currentTimeMillis() + "";
                            }
                        })
                        .into(img);
            }
        }
    }

    @Override
    @OnClick(R.id.imgClose)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.tvGallery, R.id.tvCamera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGallery:
                // The 0 passed here comes back as the type argument in the callbacks below.
                EasyImage.openGallery(this, 0);
                break;
            case R.id.tvCamera:
                EasyImage.openCamera(this, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage turns the gallery or camera result into one of the callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, this);
    }

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
        // The activity stays open after the error toast, so the user can try again.
        ToastUtil.show(R.string.cannot_pick_image);
    }

    @Override
    public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
        // 压缩文件
        File compressedFile;
        try {
            // If compression fails, it is handled like a pick error: a toast is shown and nothing
            // is returned.
            compressedFile = new Compressor(this).compressToFile(imageFile);
        } catch (IOException e) {
            onImagePickerError(e, source, type);
            return;
        }
        // The caller gets the compressed file's path, not the original's.
        setResult(RESULT_OK, new Intent().putExtra("file", compressedFile.getAbsolutePath()));
        finish();
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
