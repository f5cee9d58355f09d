/*
 * Interpolates linearly between two LatLng points through the bf<LatLng> interface.
 */
package com.tencent.tencentmap.mapsdk.maps.navigation;

import com.tencent.tencentmap.mapsdk.maps.a.bf;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * This evaluator can be used to perform type interpolation between <code>LatLng</code> values.
 */
public class LatLngEvaluator implements bf<LatLng> {
    @Override
    public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
        // Each coordinate moves by fraction times its difference: going from (30, 120) to (32,
        // 118) at fraction 0.5 gives (31, 119). Longitude is blended as a plain number, with no
        // wrapping at ±180.
        double deltaLatitude = endValue.latitude - startValue.latitude;
        double deltaLongitude = endValue.longitude - startValue.longitude;
        double latitude = startValue.latitude + fraction * deltaLatitude;
        double longitude = startValue.longitude + fraction * deltaLongitude;
        return new LatLng(latitude, longitude);
    }
}
