/*
 * Shows a certificate's sample image and explanation text, then lets the user pick a photo and
 * hands it back to the calling activity. The Certificate arrives as the serializable "certificate"
 * extra. The submit button opens a PhotoSourceDialog, and EasyImage routes the picker's result
 * through onActivityResult to the callbacks here. A picked file goes back with RESULT_OK under the
 * "imageFile" extra, and exiting returns RESULT_CANCELED.
 */
package com.dalnonor.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvarel.lutil.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.Certificate;
import com.dalnonor.driver.util.PhotoSourceDialog;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * 证件模板界面
 */

public class CertificationDemoActivity extends UserSensitiveActivity implements EasyImage.Callbacks {
	@BindView(R.id.imgDemo)
	ImageView imgDemo;
	@BindView(R.id.tvDemo)
	TextView tvDemo;
	private Certificate certificate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification_demo);
		ButterKnife.bind(this);

		certificate = (Certificate) getIntent().getSerializableExtra("certificate");

		// A missing or empty template URL hides the image view instead of asking Picasso to load
		// nothing.
		if (certificate.template == null || certificate.template.length() == 0) {
			imgDemo.setVisibility(View.GONE);
		} else {
			Picasso.with(this).load(certificate.template).into(imgDemo);
		}
		tvDemo.setText(certificate.typeExplain);
	}

	@OnClick(R.id.tvExit)
	protected void exit() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@OnClick(R.id.tvSubmit)
	protected void choosePhoto() {
		new PhotoSourceDialog(this).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing this as both the activity and the callbacks makes EasyImage call onImagePicked,
		// onImagePickerError or onCanceled below.
		EasyImage.handleActivityResult(requestCode, resultCode, data, this, this);
	}

	@Override
	public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
		ToastUtil.show(R.string.toast_pick_img_err);
	}

	@Override
	public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
		setResult(Activity.RESULT_OK, new Intent().putExtra("imageFile", imageFile));
		finish();
	}

	/**
	 * Cancelling the picker keeps the activity open, so the user can pick again or exit.
	 */
	@Override
	public void onCanceled(EasyImage.ImageSource source, int type) {

	}
}
