/*
 * Wraps one RouteSearch that reports back to this object, which registers itself as its listener.
 * A caller starts a drive search with drivingPlanning, and the asynchronous result arrives in
 * onDriveRouteSearched. From there one Path goes to PathPlanningListener.onPlanned: either the
 * first path found or, on failure, a bare Path carrying only the straight-line distance. The start
 * and end fields are shared between the two calls because the failure branch needs the points.
 */
package com.zalvarel.amaputil;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * 路径规划: 高德驾车路线搜索
 * 搜索失败 (如连不上高德的服务) 时, 以起终点直线作为路径回调, 路径距离为直线距离
 */
public class RoutePlanning implements RouteSearch.OnRouteSearchListener {
    private final RouteSearch routeSearch;
    private final PathPlanningListener pathPlanningListener;
    /**
     * The points of the latest drivingPlanning call, read only by the fallback branch; they are
     * null until that call and are replaced on each new call.
     */
    private LatLonPoint start;
    private LatLonPoint end;

    public RoutePlanning(Context context, PathPlanningListener pathPlanningListener) {
        this.pathPlanningListener = pathPlanningListener;
        routeSearch = new RouteSearch(context.getApplicationContext());
        // Registered before any search can start, so every drive result reaches
        // onDriveRouteSearched.
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 驾车路线规划
     */
    public void drivingPlanning(LatLonPoint start, LatLonPoint end) {
        this.start = start;
        this.end = end;
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // The call is asynchronous: nothing is returned here, and the outcome comes later through
        // onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(
                new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Success needs the success code and a non-empty path list; a null result, null or empty
        // paths, or any other code falls through to the straight line.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && driveRouteResult != null
                && driveRouteResult.getPaths() != null && !driveRouteResult.getPaths().isEmpty()) {
            // Only the first path is passed on when the search returns several.
            pathPlanningListener.onPlanned(driveRouteResult.getPaths().get(0));
            return;
        }
        Log.e("RoutePlanning", "onDriveRouteSearched: failed rCode=" + rCode + ", using the straight line");
        // The fallback Path has only its distance set; all its other fields keep their defaults.
        Path path = new Path();
        // calculateLineDistance gives meters as a float, e.g. about 1,110 m for two points 0.01
        // degrees of latitude apart.
        path.setDistance(AMapUtils.calculateLineDistance(
                new LatLng(start.getLatitude(), start.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude())));
        pathPlanningListener.onPlanned(path);
    }

    /**
     * Left empty because only drive queries are issued, so these results never carry anything this
     * class uses.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) { }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) { }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) { }

    public interface PathPlanningListener {
        /**
         * 路径规划完毕的回调 (主线程)
         *
         * @param path 规划出的路径; 驾车路线时为 DrivePath
         */
        void onPlanned(Path path);
    }
}
