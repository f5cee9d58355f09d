/*
 * Asks the freight server to plan a driving route through a list of locations. It reports the
 * distance and the full list of route points to a ResultListener. `plan` sends one GET request
 * with the origin, the destination and any stops between them. The reply comes back in
 * `routePlanned`, which has the same route id. On a failed or refused request, the listener gets
 * an empty result with 0 km before the error notice is shown.
 */
package com.dalnonor.driver.util;

import com.zalvarel.lutil2.RequestManager;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.tencent.lbssearch.object.Location;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.dalnonor.driver.R;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.Route;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图规划引擎.
 */
public class RoutePlanner {
    /**
     * Created with this planner as its owner, so replies for Route.id.ROUTE_PLANNING are sent to
     * the annotated method below.
     */
    private RequestTool requestTool;
    private ResultListener resultListener;

    public RoutePlanner(ResultListener resultListener) {
        requestTool = new RequestTool(this);
        this.resultListener = resultListener;
    }

    public void plan(List<Location> locations) {
        // Fewer than two locations sends no request, so the listener is never called.
        if (locations.size() < 2) return;

        // Each coordinate is sent as "lng,lat", with longitude first.
        DefaultParam param = new DefaultParam()
                .put("origin", locations.get(0).lng + "," + locations.get(0).lat)
                .put("destination", locations.get(locations.size() - 1).lng + ","
                        + locations.get(locations.size() - 1).lat)
                ;

        // Only the points between the first and last become waypoints. For example, stops A, B, C,
        // D send "B.lng,B.lat;C.lng,C.lat".
        if (locations.size() > 2) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < locations.size() - 1; i++) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                sb.append(locations.get(i).lng).append(",")
                        .append(locations.get(i).lat);
            }
            param.put("waypoints", sb.toString());
        }

        requestTool.doGet(
                "http://api.freight.example/truck/map/driving"
                , param
                , Route.id.ROUTE_PLANNING
        );
    }

    @NetworkResponse(Route.id.ROUTE_PLANNING)
    protected void routePlanned(int responseCode, String body) throws JSONException {
        // The listener is told first, with an empty list, so callers can react before the
        // server-error notice appears.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            resultListener.onRoutePlanned(new Result(0
                    , new ArrayList<LatLng>()));
            ToastUtil.serverErr(responseCode);
        } else {
            JSONObject jsonObject = new JSONObject(body);

            if (!jsonObject.getString("info").equals("OK")) {
                resultListener.onRoutePlanned(new Result(0
                        , new ArrayList<LatLng>()));
                ToastUtil.show(R.string.cannot_planing_route);
            } else {
                // Only the first of the returned paths is used.
                JSONObject path = jsonObject.getJSONObject("route")
                        .getJSONArray("paths").getJSONObject(0);
                // The integer distance is divided by 1000. For example, 12345 becomes 12.345.
                float km = (float) path.getInt("distance") / 1000f;

                List<LatLng> latLngList = new ArrayList<>();
                JSONArray steps = path.getJSONArray("steps");
                for (int i = 0; i < steps.length(); i++) {
                    // Each step's polyline is a ";"-separated list of "lng,lat" pairs. Each pair
                    // is swapped into LatLng(lat, lng).
                    String[] polylines = steps.getJSONObject(i).getString("polyline")
                            .split(";");
                    for (String point : polylines) {
                        String[] xy = point.split(",");
                        latLngList.add(new LatLng(
                                Double.parseDouble(xy[1]),
                                Double.parseDouble(xy[0])));
                    }
                }

                resultListener.onRoutePlanned(new Result(km, latLngList));

                // The requester is released only on this success path. Both failure branches leave
                // it in place.
                RequestManager.destroyRequester(this);
            }
        }
    }

    public interface ResultListener {
        void onRoutePlanned(Result result);
    }

    /**
     * An inner class, so only this planner can create one, through its package-private
     * constructor.
     */
    public class Result {
        public float km;
        public List<LatLng> latLngList;

        Result(float km, List<LatLng> latLngList) {
            this.km = km;
            this.latLngList = latLngList;
        }
    }
}
