/*
 * Base activity that keeps location updates running while it is in use. On each resume it checks
 * the runtime permissions and requests any that are missing, then checks that a suitable location
 * provider is on, and registers itself for updates only when both checks pass. Subclasses receive
 * fixes through onLocationChanged and may choose the provider and whether POI data is requested. A
 * static map, shared by every subclass and keyed by class name, records whether that class is
 * locating; hasLocatingActivity reads it and onDestroy uses it to stop updates.
 */
package com.dalnonor.driver.context;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvarel.lutil2.ToastUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.dalnonor.driver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class LocationActivity extends UserSensitiveActivity implements TencentLocationListener {
    /**
     * One entry per concrete class, so two live instances of the same subclass share one flag;
     * entries are set to false, never removed.
     */
    private static final HashMap<String, Boolean> locatingMap = new HashMap<>();

    /**
     * Returns true as soon as any class's entry is true; an empty map gives false.
     */
    public static boolean hasLocatingActivity() {
        boolean result = false;

        for (String key : locatingMap.keySet()) {
            if (locatingMap.get(key)) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The && short-circuits, so while a permission is missing the provider dialog is not
        // shown; locating then starts from onRequestPermissionsResult instead.
        if (checkPermissions() && enableGps()) {
            startLocating();
        }
    }

    /**
     * 检查敏感权限, 未授权时发起授权请求
     *
     * @return true 已经授权, false 未授权
     */
    public boolean checkPermissions() {
        boolean result = true;
        // Below Android M permissions are granted at install, so the method returns true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkFineLocation = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int checkCoarseLocation = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int checkPhoneState = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

            List<String> permissions = new ArrayList<>();
            if (checkFineLocation == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (checkCoarseLocation == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (checkPhoneState == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            // Returning false here keeps onResume from starting updates before the user answers;
            // the request code passed is not checked when the result arrives.
            if (permissions.size() != 0) {
                String[] permission = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    permission[i] = permissions.get(i);
                }
                requestPermissions(permission, 0);

                result = false;
            }
        }

        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean granted = true;
        // Any single denial blocks locating and shows a toast; an empty grantResults array counts
        // as granted.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }

        if (granted) {
            startLocating();
        } else {
            ToastUtil.show(R.string.permission_denied_locating);
        }
    }

    @Override
    public abstract void onLocationChanged(TencentLocation tencentLocation, int i, String s);

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
    }

    /**
     * Subclasses may override this; the default network choice is satisfied when either the
     * network or the GPS provider is on.
     */
    public String getLocationProvider() {
        return LocationManager.NETWORK_PROVIDER;
    }

    private boolean enableGps() {
        boolean result = false;

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean netEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean enabled;
        // Example: with the default provider, GPS off and network on, enabled is true; a subclass
        // returning GPS_PROVIDER would get the dialog instead.
        if (LocationManager.NETWORK_PROVIDER.equals(getLocationProvider())) {
            enabled = netEnabled | gpsEnabled;
        } else if (LocationManager.GPS_PROVIDER.equals(getLocationProvider())) {
            enabled = gpsEnabled;
        } else {
            enabled = locationManager.isProviderEnabled(getLocationProvider());
        }

        if (enabled) {
            result = true;
        } else {
            // The dialog cannot be dismissed: one button opens the system location settings, after
            // which the next onResume checks again, and the other finishes the activity.
            new MaterialDialog.Builder(this)
                    .title(R.string.gps_not_enabled)
                    .content(R.string.gps_not_enabled_content)
                    .positiveText(R.string.goto_settings)
                    .negativeText(R.string.exit)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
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

        return result;
    }

    protected boolean withPoi() {
        return true;
    }

    public void startLocating() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // request level 4 includes POI data, 3 does not
        request.setAllowCache(false)
                .setRequestLevel(withPoi() ? 4 : 3);
        // A return of 0 is treated as success and marks this class as locating; any other code is
        // stored as false and shown in a toast.
        int result = TencentLocationManager.getInstance(this).requestLocationUpdates(request, this);
        if (result == 0) {
            locatingMap.put(getClass().getName(), true);
        } else {
            locatingMap.put(getClass().getName(), false);
            ToastUtil.show("locating err: " + result);
        }
    }

    /**
     * Clearing the flag along with removing updates keeps hasLocatingActivity accurate.
     */
    protected void stopLocating() {
        TencentLocationManager.getInstance(this).removeUpdates(this);
        locatingMap.put(getClass().getName(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only when the entry exists and is true, so an activity that never started locating
        // makes no remove call.
        if (locatingMap.containsKey(getClass().getName())) {
            Boolean active = locatingMap.get(getClass().getName());
            if (active) {
                stopLocating();
            }
        }
    }
}
