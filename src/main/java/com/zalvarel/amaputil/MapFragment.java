/*
 * Hosts an AMap MapView created in code and forwards the fragment's lifecycle to it. While the
 * fragment is resumed, a continuous LocationUtil feeds fixes back to it. As the map's
 * LocationSource, it passes those fixes on to the map's listener and centres the camera on the
 * first fix unless the caller has already moved it. Callers can place one custom marker or plan a
 * route. Planning draws start and end markers, fits the camera to them, and adds the driving line
 * when RoutePlanning answers. Every method that touches map needs onCreateView to have run first.
 */
package com.zalvarel.amaputil;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图 Fragment
 * 显示我的位置 (LocationUtil), 标记点, 起终点及驾车路线
 */
public class MapFragment extends Fragment implements LocationSource, LocationUtil.SimpleLocationListener {
    /**
     * Padding around the route's bounds when the camera is fitted to them.
     */
    private static final int BOUNDS_PADDING = 120;
    private static final int ROUTE_COLOR = Color.parseColor("#2196F3");

    private MapView mapView;
    private AMap map;
    private LocationUtil locationUtil;
    private LocationSource.OnLocationChangedListener onLocationChangedListener;
    /**
     * Read at view creation and on each resume, so turning it off also keeps later resumes from
     * restarting location.
     */
    private boolean myLocationEnabled = true;
    // 首次定位时把镜头移到我的位置; 调用方指定了镜头位置后不再移动
    private boolean lookAtMe = true;

    private Marker mark;
    /**
     * Start and end markers of the current route, removed and cleared by the next planRoute.
     */
    private List<Marker> routeMarkers = new ArrayList<>();
    private Polyline routeLine;
    // 只画最近一次 planRoute 的路线
    private int routeGeneration;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mapView = new MapView(getActivity());
        // The MapView needs its lifecycle calls forwarded: onCreate here before getMap, then
        // onResume, onPause, onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        // With this fragment as location source, the map calls activate and deactivate and draws
        // whatever fix is passed to the listener it hands over.
        map.setLocationSource(this);
        map.setMyLocationEnabled(myLocationEnabled);
        return mapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if (myLocationEnabled) {
            // The first resume creates the LocationUtil, whose constructor already starts it;
            // later resumes restart the same instance.
            if (locationUtil == null) {
                locationUtil = new LocationUtil(getActivity(), this, false);
            } else {
                locationUtil.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if (locationUtil != null) {
            locationUtil.stop();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView is null when this runs before onCreateView has built the view.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    public View getMapView() {
        return mapView;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        map.getUiSettings().setMyLocationButtonEnabled(enabled);
    }

    public void setCompassEnabled(boolean enabled) {
        map.getUiSettings().setCompassEnabled(enabled);
    }

    public void setZoomControlsEnabled(boolean enabled) {
        map.getUiSettings().setZoomControlsEnabled(enabled);
    }

    /**
     * 是否显示我的位置 (默认显示)
     */
    public void setMyLocationEnabled(boolean enabled) {
        // Enabling only records the flag and shows the layer; LocationUtil starts again at the
        // next onResume.
        myLocationEnabled = enabled;
        map.setMyLocationEnabled(enabled);
        if (!enabled && locationUtil != null) {
            locationUtil.stop();
        }
    }

    /**
     * 定位后是否把镜头移到我的位置 (默认是)
     */
    public void setLookAtMe(boolean lookAtMe) {
        this.lookAtMe = lookAtMe;
    }

    public void setShowingTraffic(boolean showingTraffic) {
        map.setTrafficEnabled(showingTraffic);
    }

    /**
     * 缩放地图
     *
     * @param amount 正数放大, 负数缩小
     */
    public void zoom(float amount) {
        map.animateCamera(CameraUpdateFactory.zoomBy(amount));
    }

    /**
     * 镜头移到指定位置
     */
    public void lookAt(double lat, double lng) {
        // Clearing lookAtMe keeps a later first fix from pulling the camera back to the user.
        lookAtMe = false;
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
    }

    /**
     * 镜头范围包含 bounds
     */
    public void zoomToBounds(LatLngBounds bounds) {
        lookAtMe = false;
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING));
    }

    /**
     * 设置标记点 (只有一个, 替换之前的)
     *
     * @param view   标记点样式
     * @param latLng 位置
     */
    public void setMark(View view, LatLng latLng) {
        if (mark != null) {
            mark.remove();
        }
        mark = map.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view)));
    }

    /**
     * 显示起终点及驾车路线, 替换之前的路线
     *
     * @param markerLayout 起终点标记样式
     */
    public void planRoute(@LayoutRes int markerLayout, double startLat, double startLng,
                          double endLat, double endLng) {
        for (Marker marker : routeMarkers) {
            // 标记图样无法绘制时 addMarker 返回 null
            if (marker != null) {
                marker.remove();
            }
        }
        // The old markers and line are removed before the new ones are added, so the map shows
        // only the new route's markers.
        routeMarkers.clear();
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        final LatLng start = new LatLng(startLat, startLng);
        final LatLng end = new LatLng(endLat, endLng);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (LatLng latLng : new LatLng[]{start, end}) {
            // Each marker gets its own view inflated from markerLayout; mapView is passed as
            // parent only for layout params, and the view is not attached.
            routeMarkers.add(map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(inflater.inflate(markerLayout, mapView, false)))));
        }
        // zoomToBounds also clears lookAtMe, so the first location fix will not move the camera
        // off the route.
        zoomToBounds(new LatLngBounds.Builder().include(start).include(end).build());

        // Each call bumps the counter and captures its value: if call A gets 1 and call B gets 2,
        // A's result arriving later sees 1 != 2 and is dropped, so only B's line is drawn.
        final int generation = ++routeGeneration;
        new RoutePlanning(getActivity(), new RoutePlanning.PathPlanningListener() {
            @Override
            public void onPlanned(Path path) {
                if (generation != routeGeneration || getView() == null) {
                    return;
                }
                PolylineOptions options = new PolylineOptions().color(ROUTE_COLOR).width(12);
                // A null path also fails instanceof and falls to the straight start-to-end line.
                if (path instanceof DrivePath) {
                    // Step polylines are appended in step order, forming one line from start to
                    // end.
                    for (DriveStep step : ((DrivePath) path).getSteps()) {
                        for (LatLonPoint point : step.getPolyline()) {
                            options.add(new LatLng(point.getLatitude(), point.getLongitude()));
                        }
                    }
                } else {
                    // 没有规划出路线时连接起终点
                    options.add(start, end);
                }
                routeLine = map.addPolyline(options);
            }
        }).drivingPlanning(new LatLonPoint(startLat, startLng), new LatLonPoint(endLat, endLng));
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The listener is kept until deactivate; fixes arriving while it is null are not forwarded
        // to the map.
        this.onLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        onLocationChangedListener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (onLocationChangedListener != null) {
            onLocationChangedListener.onLocationChanged(location);
        }
        // Only the first fix moves the camera: the flag is cleared before animating to zoom level
        // 15.
        if (lookAtMe) {
            lookAtMe = false;
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 15));
        }
    }
}
