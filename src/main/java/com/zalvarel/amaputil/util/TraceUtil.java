/*
 * Draws a track on a MapView as one geodesic polyline in a fixed colour, and each call to draw
 * replaces the line drawn before.
 */
package com.zalvarel.amaputil.util;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class TraceUtil {
    @LayoutRes
    private int inflectionLayout;
    @ColorInt
    private int lineColor;
    private PolylineOptions polylineOptions;
    private Polyline polyline;
    private Context context;
    /**
     * Inflated once on the first draw with the MapView as layout parent but not attached to it,
     * then reused on later calls.
     */
    private View inflectionView;

    /**
     * 历史轨迹工具类
     *
     * @param context Context
     * @param inflectionLayout 拐点图样式
     */
    public TraceUtil(Context context, @ColorInt int lineColor, @LayoutRes int inflectionLayout) {
        this.context = context;
        this.lineColor = lineColor;
        this.inflectionLayout = inflectionLayout;
    }

    /**
     * 初始化及刷新地图轨迹
     *
     * @param mapView 地图
     */
    public void draw(MapView mapView, List<LatLng> latLngList) {
        if (inflectionView == null) {
            inflectionView = LayoutInflater.from(context).inflate(inflectionLayout, mapView, false);
        }
        // Fresh options on each call keep points from the previous draw from piling up.
        polylineOptions = new PolylineOptions();
        polylineOptions.geodesic(true);
        polylineOptions.color(lineColor);
        // Points are drawn in list order, and an empty list produces a polyline with no points.
        for (LatLng ll : latLngList) {
            polylineOptions.add(ll);
        }
        // 刷新时先移除上次的轨迹
        if (polyline != null) {
            // Removing the previous line means each TraceUtil shows only one track at a time.
            polyline.remove();
        }
        polyline = mapView.getMap().addPolyline(polylineOptions);
    }
}
