/*
 * A bottom-anchored dialog offers two ways to get an image through EasyImage: the camera or the
 * gallery. ButterKnife wires its two click handlers to the tvPhoto and tvGallery views. Each
 * handler dismisses the dialog first, then starts the request against the stored activity with
 * type 0.
 */
package com.dalnonor.driver.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;

import pl.aprilapps.easyphotopicker.EasyImage;

public class PhotoSourceDialog extends Dialog {

    private Activity activity;

    public PhotoSourceDialog(Activity context) {
        this(context, R.style.BottomDialog);
        // This is assigned after the chained constructor returns, but clicks can only arrive once
        // the dialog is shown, and by then the field holds the activity.
        activity = context;
    }

    private PhotoSourceDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_photo_source);
        ButterKnife.bind(this);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The width is set to the full display width so the sheet spans edge to edge at the
            // bottom.
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            getWindow().setAttributes(lp);
        }
    }


    @OnClick(R.id.tvPhoto)
    protected void takePhoto() {
        dismiss();
        EasyImage.openCamera(activity, 0);
    }

    @OnClick(R.id.tvGallery)
    protected void chooseFromGallery() {
        dismiss();
        EasyImage.openGallery(activity, 0);
    }
}
