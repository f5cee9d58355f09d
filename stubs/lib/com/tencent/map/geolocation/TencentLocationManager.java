/*
 * Registers one Android LocationListener per TencentLocationListener on the GPS and network
 * providers that are present, and wraps each fix as a TencentLocation with error 0. Unlike the
 * SDK, this stub ignores the request's options. It also passes the providers' coordinates
 * unchanged, without the conversion to GCJ-02 that the SDK applies by default.
 */
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent location SDK (stubs/lib): reports the locations of Android's
 * LocationManager (GPS and network providers) to its listeners on the given looper.
 */
@SuppressLint("MissingPermission")
public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Context appContext;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        appContext = context.getApplicationContext();
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        // One per application: a new application (each Robolectric test has its own) gets its own.
        if (instance == null || instance.appContext != context.getApplicationContext())
            instance = new TencentLocationManager(context);
        return instance;
    }

    /** 0 on success, 1 when no location provider is there. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener androidListener = new Forwarder(listener, false);
        boolean requested = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, 0, 0, androidListener, Looper.getMainLooper());
                requested = true;
            }
        if (!requested)
            return 1;
        listeners.put(listener, androidListener);
        return 0;
    }

    /** One fix: the latest known one, or else the next one a provider reports. */
    public void requestSingleFreshLocation(TencentLocationListener listener, Looper looper) {
        Location last = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime()))
                last = location;
        }
        if (last != null) {
            listener.onLocationChanged(new TencentLocation(last), 0, "ok");
            return;
        }
        LocationListener once = new Forwarder(listener, true);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
            if (locationManager.getAllProviders().contains(provider))
                locationManager.requestLocationUpdates(provider, 0, 0, once, looper);
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener androidListener = listeners.remove(listener);
        if (androidListener != null)
            locationManager.removeUpdates(androidListener);
    }

    private class Forwarder implements LocationListener {
        private final TencentLocationListener listener;
        private final boolean once;

        Forwarder(TencentLocationListener listener, boolean once) {
            this.listener = listener;
            this.once = once;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (once)
                locationManager.removeUpdates(this);
            listener.onLocationChanged(new TencentLocation(location), 0, "ok");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
