/*
 * A full-width dialog at the bottom of the screen that lets the user take a photo or pick one from
 * the gallery. Each choice closes the dialog and passes the host activity to EasyImage, so the
 * picked image comes back to that activity.
 */
package com.dalnonor.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;

import pl.aprilapps.easyphotopicker.EasyImage;

public class PhotoSourceDialog extends Dialog {
    private Activity activity;

    public PhotoSourceDialog(Activity activity) {
        // activity is set only after the chained constructor returns; nothing in that constructor
        // reads it, and only the click handlers use it.
        this(activity, R.style.BottomDialog);
        this.activity = activity;
    }

    private PhotoSourceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_photo_source);
        ButterKnife.bind(this);
        // The window can be null, so gravity and width are changed only when it exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Sets the dialog's width to the full screen width in pixels.
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            getWindow().setAttributes(lp);
        }
    }

    @OnClick(R.id.tvPhoto)
    protected void takePhoto() {
        // Dismissing first closes the dialog before the camera or gallery screen opens.
        dismiss();
        EasyImage.openCamera(activity, 0);
    }

    @OnClick(R.id.tvGallery)
    protected void chooseFromGallery() {
        dismiss();
        EasyImage.openGallery(activity, 0);
    }
}
