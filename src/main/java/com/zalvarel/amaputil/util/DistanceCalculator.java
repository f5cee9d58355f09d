/*
 * Gives the straight-line distance between two points synchronously through AMapUtils, and the
 * driving route distance asynchronously through RoutePlanning, which reports back via
 * CalculatorListener.
 */
package com.zalvarel.amaputil.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.Path;
import com.zalvarel.amaputil.RoutePlanning;
import com.zalvarel.lutil.Lutil;

public class DistanceCalculator {
    private static String appKey;

    /**
     * 直线距离
     */
    public double linearDistance(LatLng start, LatLng end) {
        return AMapUtils.calculateLineDistance(start, end);
    }

    /**
     * 路径距离
     */
    public void routeDistance(LatLonPoint start, LatLonPoint end, final CalculatorListener calculatorListener) {
        // Uses the global Lutil.context instead of a caller's context, and builds a new planner on
        // each call.
        RoutePlanning planning = new RoutePlanning(Lutil.context, new RoutePlanning.PathPlanningListener() {
            @Override
            public void onPlanned(Path path) {
                // The listener receives the planned path's distance and is called only if the
                // planner calls onPlanned.
                calculatorListener.onCalculated(path.getDistance());
            }
        });
        planning.drivingPlanning(start, end);
    }

    public interface CalculatorListener {
        void onCalculated(double distance);
    }

}
