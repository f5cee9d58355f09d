/*
 * Binds CarLicenseActivity's view fields and avatar dimension from a root view, and clears them
 * again on unbind. The constructor looks up each view by id and casts it to the field's type, and
 * the lookup fails with the given field description if a view is missing or has another type.
 * unbind nulls the view fields and the stored target, so a second call throws.
 */
package com.dalnonor.driver;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CarLicenseActivity_ViewBinding<T extends CarLicenseActivity> implements Unbinder {
    /**
     * Set only between construction and unbind; null means the bindings have already been cleared.
     */
    protected T target;

    @UiThread
    public CarLicenseActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
        target.tvCarPlate = Utils.findRequiredViewAsType(source, R.id.tvCarPlate, "field 'tvCarPlate'", TextView.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lvContent, "field 'lvContent'", ListView.class);

        Resources res = source.getResources();
        // Converted to whole pixels for the current display density, then stored in the activity's
        // avatarSize field.
        target.avatarSize = res.getDimensionPixelSize(R.dimen.avatar_size);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise null fields on an object that no
        // longer belongs to this binding.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.imgAvatar = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvCarType = null;
        target.tvCarPlate = null;
        target.lvContent = null;

        // Clearing the target is what makes any later call hit the check above.
        this.target = null;
    }
}
