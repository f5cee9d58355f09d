/*
 * Shows a planned truck route as a static map image in an ImageView. `with` wraps the view in a
 * MapImage, `load` records the stops and asks RoutePlanner for the route, and the planner's
 * callback builds a static-map URL with colored stop markers and a thinned-out route path. Glide
 * then loads that URL into the view. Tapping a clickable view opens MapActivity with the recorded
 * stops.
 */
package com.dalnonor.driver.util;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.tencent.lbssearch.object.Location;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.dalnonor.driver.MapActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.WayPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图图片工具类.
 */
public class MapImageLoader {

    /**
     * Each call makes a new MapImage with its own planner and its own stop list.
     */
    public static MapImage with(ImageView imageView) {
        return new MapImage(imageView);
    }

    public static class MapImage implements View.OnClickListener
            , RoutePlanner.ResultListener {
        private final ImageView imageView;
        /**
         * Filled by ButterKnife.bind in the constructor. It sets the width of the route line drawn
         * on the map.
         */
        @BindDimen(R.dimen.way_point_stroke)
        int wayPointStroke;
        /**
         * Read from the app's manifest meta-data and sent as the "key" parameter of every map
         * request.
         */
        private final String mapApiKey;
        private RoutePlanner routePlanner = new RoutePlanner(this);
        /**
         * Only `load` adds to this list and nothing clears it, so calling `load` twice on one
         * MapImage keeps the stops from both calls.
         */
        private List<WayPoint> wayPoints = new ArrayList<>();

        public MapImage(final ImageView imageView) {
            this.imageView = imageView;
            ButterKnife.bind(this, imageView);

            // The click listener is attached only if the view is already clickable when the
            // MapImage is built.
            if (imageView.isClickable()) {
                imageView.setOnClickListener(this);
            }

            ApplicationInfo appInfo;
            try {
                appInfo = imageView.getContext()
                        .getPackageManager()
                        .getApplicationInfo(
                                imageView.getContext().getPackageName()
                                , PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                throw new NullPointerException(e.toString());
            }
            // Fails if the manifest has no meta-data at all.
            mapApiKey = appInfo.metaData.getString("TencentMapSDK");
        }

        /**
         * A null list does nothing. With fewer than two locations the stops are still recorded,
         * but the planner sends no request, so no image is ever loaded.
         */
        public void load(List<Location> locations) {
            if (locations != null) {
                for (Location l : locations) {
                    wayPoints.add(new WayPoint(l.lat, l.lng));
                }
                routePlanner.plan(locations);
            }
        }

        /**
         * 起始点实现对应颜色,中间点橙色
         */
        @Override
        public void onRoutePlanned(RoutePlanner.Result result) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("key", mapApiKey);
            // The image is requested at half the view's size, using the size the view has when the
            // route arrives. A view that has not been laid out yet gives "0*0".
            params.put("size", (imageView.getWidth() / 2) + "*"
                    + (imageView.getHeight() / 2));

            // 路线点
            String pin = "";
            // The first stop is green, the last is red and the ones between are orange. After the
            // first entry, each point is added after the text "&markers=", so every stop is its
            // own marker entry.
            for (int i = 0; i < wayPoints.size(); i++) {
                if (pin.length() != 0) {
                    pin += "&markers=";
                }
                if (i == 0) {
                    pin += "size:large|color:green|"
                            + wayPoints.get(i).lat + "," + wayPoints.get(i).lng;
                } else if (i == wayPoints.size() - 1) {
                    pin += "size:large|color:red|"
                            + wayPoints.get(i).lat + "," + wayPoints.get(i).lng;
                } else {
                    pin += "size:large|color:orange|"
                            + wayPoints.get(i).lat + "," + wayPoints.get(i).lng;
                }
            }
            params.put("markers", pin);

            // An empty route comes from a failed or refused planning request. The map still loads,
            // showing only the markers and no path.
            if (result.latLngList.size() == 0) {
                ToastUtil.show(R.string.no_routes);
            } else {
                String path = "color:0x12B56600|weight:" + wayPointStroke;

                // A larger step is used for longer routes to keep the URL short. For example, 150
                // points with a step of 2 keep indexes 0, 2, …, 148, which is 75 points.
                int skipNum;
                if (result.latLngList.size() < 200) {
                    skipNum = 2;
                } else if (result.latLngList.size() < 1000) {
                    skipNum = 5;
                } else if (result.latLngList.size() < 2000) {
                    skipNum = 8;
                } else if (result.latLngList.size() < 5000) {
                    skipNum = 10;
                } else {
                    skipNum = 20;
                }

                for (int i = 0; i < result.latLngList.size(); i++) {
                    // Only indexes that are multiples of skipNum are kept. Index 0 is always kept,
                    // but the final point is kept only if its index is such a multiple.
                    if (i % skipNum != 0) continue;
                    LatLng l = result.latLngList.get(i);
                    path += "|" + l.latitude + "," + l.longitude;
                }

                params.put("path", path);
            }

            String mapUrl = "http://apis.map.qq.com/ws/staticmap/v2/"
                    + RequestTool.hashMapToGetParams(params);
            // Glide loads into this MapImage's view using the view's own context.
            Glide.with(imageView.getContext()).load(mapUrl).into(imageView);
        }

        @Override
        public void onClick(View v) {
            // VIEW_TYPE_ROUTE goes with the way points serialized as JSON.
            v.getContext().startActivity(new Intent(
                    v.getContext(), MapActivity.class
            ).putExtra("viewType",
                    MapActivity.VIEW_TYPE_ROUTE
            ).putExtra("wayPoints",
                    new Gson().toJson(wayPoints)
            ));
        }
    }
}
