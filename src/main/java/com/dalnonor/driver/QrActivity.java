/*
 * Shows the current user's avatar (in two views), QR code image, nickname and phone number, all
 * read from MyApplication's current user when the screen is created.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class QrActivity extends UserSensitiveActivity {

    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.imgQr)
    ImageView imgQr;
    @BindView(R.id.imgAvatarS)
    ImageView imgAvatarS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        ButterKnife.bind(this);
        // Glide loads the images from the user's stored addresses in the background, so they can
        // appear after the text does.
        Glide.with(this).load(MyApplication.getCurrentUser().headImage).into(imgAvatar);
        Glide.with(this).load(MyApplication.getCurrentUser().headImage).into(imgAvatarS);
        Glide.with(this).load(MyApplication.getCurrentUser().qrcode).into(imgQr);
        tvName.setText(MyApplication.getCurrentUser().nickname);
        tvPhone.setText(MyApplication.getCurrentUser().phone);
    }
}
