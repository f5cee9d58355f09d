/*
 * Shows a Tencent map in one of three modes chosen by the "viewType" extra: inspecting one
 * destination, stepping an order through its states, or drawing a planned route through given
 * points. onCreate reads the intent and places markers, location fixes in onLocationChanged move
 * the own-position marker and fit the camera, and RoutePlanner results come back through
 * onRoutePlanned to draw a single polyline. In order mode fetchMyOrder loads the order,
 * fetchedMyOrder stores it and initViewsByOrderInfo sets labels, countdown timers and background
 * tracking for its state. The tvOperate button sends the request for the next step, and a
 * successful reply reloads the order, so the screen moves one state per round trip. Navigation
 * sends a chosen point to an external service and opens the converted coordinate as a geo URI,
 * while a broadcast receiver closes the screen when the shown order is cancelled.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestManager;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.tencent.lbssearch.object.Location;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.dalnonor.driver.adapter.WayPointAdapter;
import com.dalnonor.driver.context.LocationActivity;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.CancelOrderMag;
import com.dalnonor.driver.entity.MyOrderInfo;
import com.dalnonor.driver.entity.WayPoint;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.service.CoreService;
import com.dalnonor.driver.util.DistanceCalc;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.dalnonor.driver.util.RoutePlanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends LocationActivity implements RoutePlanner.ResultListener {
    /**
     * Broadcast action handled by OrderCancelReceiver; the sender is expected to put an int
     * "orderId" and a serializable "cancelOrderMag" extra in the intent.
     */
    public static final String ACTION_ORDER_CANCELED = "com.dalnonor.driver.ACTION_ORDER_CANCELED";
    /**
     * Values carried by the "viewType" extra; a missing extra reads as 0, which matches none of
     * them and makes onCreate stop right after binding views.
     */
    public static final int VIEW_TYPE_INSPECT = 1;
    public static final int VIEW_TYPE_ORDER = 2;
    public static final int VIEW_TYPE_ROUTE = 3;

    @BindView(R.id.viewNavigation)
    View viewNavigation;
    @BindView(R.id.tvPin)
    TextView tvPin;
    @BindView(R.id.tvOperate)
    TextView tvOperate;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;

    @BindColor(R.color.colorAccent)
    int colorAccent;
    @BindArray(R.array.order_states)
    String[] orderStates;
    @BindArray(R.array.order_next_steps)
    String[] orderNextSteps;
    @BindDrawable(R.drawable.ic_my_location)
    Drawable icMyLocation;
    @BindDrawable(R.drawable.ic_pin)
    Drawable icPin;
    @BindDimen(R.dimen.my_location_dot_size)
    int dotSize;
    @BindDimen(R.dimen.pin_w)
    int pinW;
    @BindDimen(R.dimen.pin_h)
    int pinH;
    @BindDimen(R.dimen.way_point_stroke)
    int wayPointStroke;
    @BindDimen(R.dimen.way_point_h)
    int wayPointH;
    @BindDimen(R.dimen.way_point_max_h)
    int wayPointMaxH;

    private int viewType;
    private AppBarFragment appbar;
    private RoutePlanner routePlanner = new RoutePlanner(this);
    /**
     * A single mutable LatLng reused as the navigation target; the inspect branch of onCreate and
     * the point picker in navigateTo overwrite its fields in place, and getGpsCoordinate reads
     * them.
     */
    private LatLng destination = new LatLng(0, 0);
    private TencentMap tencentMap;
    /**
     * Built on the first location fix and added to the map once; later fixes only move it with
     * position().
     */
    private MarkerOptions myLocationMark;
    private MarkerOptions destinationMark;
    private TencentLocation myLocation;
    /**
     * Bound to the main looper so delayed camera animations and the one-second Timer ticks run
     * their view work on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the countdown task of the current order state; initViewsByOrderInfo cancels it before
     * scheduling another, so at most one task ticks on the shared timer.
     */
    private TimerTask timerTask;
    private RequestTool requestTool = new RequestTool(this);
    private ProgressDialog progressDialog;
    /**
     * The list given to the adapter at construction; after changing it the code calls
     * notifyDataSetChanged so the list view redraws.
     */
    private List<WayPoint> wayPoints = new ArrayList<>();
    private WayPointAdapter wayPointAdapter = new WayPointAdapter(this, wayPoints);
    /**
     * Registered only in order mode, which is why onDestroy unregisters it inside a try block.
     */
    private final OrderCancelReceiver orderCancelReceiver = new OrderCancelReceiver();
    private final IntentFilter intentFilter = new IntentFilter(ACTION_ORDER_CANCELED);
    /**
     * firstLocation makes the order-mode camera fit happen once, addedPath blocks any further
     * route planning after the first result, and autoClick makes the next location fix call
     * operate() again.
     */
    private boolean firstLocation = true, addedPath = false, autoClick = false;
    private MyOrderInfo orderInfo;
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        rvContent.setAdapter(wayPointAdapter);
        progressDialog = ProgressDialogMaker.make(this, false);

        // With no "viewType" extra the method returns here, leaving the map untouched and every
        // later branch inactive.
        viewType = getIntent().getIntExtra("viewType", 0);
        if (viewType == 0) {
            return;
        }
        appbar = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar);
        // 地图fragment
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        tencentMap = mapFragment.getMap();
        tencentMap.getUiSettings().setZoomControlsEnabled(false);
        // Starts the camera at a fixed coordinate at zoom 10; each mode moves it again once it has
        // its own points.
        CameraUpdate cameraSigma = CameraUpdateFactory.newLatLngZoom(
                new LatLng(22.541732788085938, 114.05868530273438), 10f
        );
        tencentMap.moveCamera(cameraSigma);

        switch (viewType) {
            case VIEW_TYPE_ORDER:
                // Only order mode listens for cancellations, since only it holds an orderInfo to
                // compare against.
                registerReceiver(orderCancelReceiver, intentFilter);
                // Runs after the first layout pass, when the list has a real height, and caps that
                // height at wayPointMaxH so a long stop list cannot push over the map.
                rvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rvContent.getHeight() > wayPointMaxH) {
                            ViewGroup.LayoutParams lp = rvContent.getLayoutParams();
                            lp.height = wayPointMaxH;
                            rvContent.setLayoutParams(lp);
                        }
                    }
                });
                int orderId = getIntent().getIntExtra("orderId", 0);
                // A missing "orderId" extra reads as 0, which is treated as an invalid order: a
                // toast is shown and the screen closes.
                if (orderId == 0) {
                    ToastUtil.show(R.string.order_err);
                    finish();
                } else {
                    fetchMyOrder(orderId);
                }
                break;
            case VIEW_TYPE_INSPECT:
                tvOperate.setText(R.string.go_there);
                // Missing extras default to 0, so the pin is then placed at latitude 0, longitude
                // 0.
                double lat = getIntent().getDoubleExtra("lat", 0);
                double lng = getIntent().getDoubleExtra("lng", 0);
                destination.latitude = lat;
                destination.longitude = lng;
                if (destinationMark == null) {
                    destinationMark = new MarkerOptions(destination);
                    // Draws the pin drawable into a pinW by pinH ARGB bitmap so it can serve as
                    // the marker icon; the own-location dot in onLocationChanged is made the same
                    // way.
                    Bitmap bitmap = Bitmap.createBitmap(pinW, pinH, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.setBitmap(bitmap);
                    icPin.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    icPin.draw(canvas);
                    BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
                    destinationMark.icon(bd);
                    // 设置信息窗口不可点击，默认可点击
                    destinationMark.infoWindowEnable(false);
                    tencentMap.addMarker(destinationMark);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(destination, 300);
                    tencentMap.moveCamera(cameraUpdate);
                }
                break;
            case VIEW_TYPE_ROUTE:
                String wayPointsJson = getIntent().getStringExtra("wayPoints");
                // Without a JSON string the screen shows a toast and keeps the default camera,
                // with no markers and no route.
                if (!TextUtil.isJson(wayPointsJson)) {
                    ToastUtil.show(R.string.no_locations);
                    return;
                }
                // Each parsed Location contributes only its lat and lng; the resulting WayPoints
                // keep the given order, so the first is drawn as the start and the last as the
                // end.
                List<Location> locations = new Gson().fromJson(wayPointsJson, new TypeToken<List<Location>>() {
                }.getType());
                wayPoints.clear();
                for (Location l : locations) {
                    wayPoints.add(new WayPoint(l.lat, l.lng));
                }

                // The bounds cover every point so the camera shows the whole route, with 300
                // passed as padding to newLatLngBounds.
                LatLngBounds.Builder builder = LatLngBounds.builder();

                for (WayPoint p : wayPoints) {
                    LatLng latLng = new LatLng(p.lat, p.lng);
                    builder.include(latLng);
                }
                // Planning is asynchronous; the polyline appears later in onRoutePlanned.
                plantRouteWithWayPoints(wayPoints);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 300);
                tencentMap.moveCamera(cameraUpdate);
                showWayPointsInMap();
                break;
        }
    }

    private void showWayPointsInMap() {
        // Fewer than two points cannot form a start and an end, so the method shows a toast and
        // adds no markers.
        if (wayPoints.size() < 2) {
            ToastUtil.show(R.string.no_locations);
            return;
        }
        wayPointAdapter.notifyDataSetChanged();
        for (int i = 0; i < wayPoints.size(); i++) {
            WayPoint p = wayPoints.get(i);
            MarkerOptions markerOptions = new MarkerOptions(new LatLng(p.lat, p.lng));
            // Icon by position: index 0 gets the start icon, the last index the end icon, all
            // others the pass icon; with two points the list is just start then end.
            if (i == 0) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_start));
            } else if (i == wayPoints.size() - 1) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_end));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pass));
            }
            markerOptions.infoWindowEnable(false);
            tencentMap.addMarker(markerOptions);
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Stored before the autoClick check because operate() reads myLocation and, in order mode,
        // starts locating again if it is still null.
        this.myLocation = tencentLocation;
        // Set by operate() when it needed a fix; operate() clears the flag itself, so this call
        // happens once per request.
        if (autoClick) {
            operate();
        }
        LatLng myLatLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
        if (myLocationMark == null) {
            myLocationMark = new MarkerOptions(myLatLng);
            Bitmap bitmap = Bitmap.createBitmap(dotSize, dotSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.setBitmap(bitmap);
            icMyLocation.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icMyLocation.draw(canvas);
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
            myLocationMark.icon(bd);
            // 设置信息窗口不可点击，默认可点击
            myLocationMark.infoWindowEnable(false);
            tencentMap.addMarker(myLocationMark);
        } else {
            myLocationMark.position(myLatLng);
        }
        switch (viewType) {
            case VIEW_TYPE_ORDER:
                // Waits for the order to be loaded before fitting the camera to the driver and
                // every stop; firstLocation is cleared only then, so fixes that come before the
                // order do not use up the single fit.
                if (firstLocation && orderInfo != null) {
                    firstLocation = false;
                    LatLngBounds.Builder builder = LatLngBounds.builder()
                            .include(myLatLng);
                    for (WayPoint p : orderInfo.getWayPoints()) {
                        builder.include(new LatLng(p.lat, p.lng));
                    }
                    CameraUpdate cameraUpdate2 = CameraUpdateFactory.newLatLngBounds(builder.build(), 300);
                    // Waits 800 ms and then animates for 1200 ms, leaving the map time to lay out
                    // before the move.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tencentMap.animateCamera(cameraUpdate2, 1200, null);
                        }
                    }, 800);
                }
                // While the order is in state 4 each new fix refreshes the distance text between
                // the driver and the order's start point.
                if (orderInfo != null && orderInfo.orderState == 4 && tvPin != null) {
                    double distance = DistanceCalc.getDistance(
                            myLocation.getLatitude(), myLocation.getLongitude(),
                            orderInfo.startLat, orderInfo.startLon);
                    tvPin.setText(getString(R.string.fmt_far_from_deliver, distance));
                }
                break;
            case VIEW_TYPE_INSPECT:
                // Inspect mode needs only one fix: it stops locating and fits the camera around
                // both the driver and the destination.
                stopLocating();
                CameraUpdate cameraUpdate1 = CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
                        .include(destination)
                        .include(myLatLng)
                        .build(), 300);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tencentMap.animateCamera(cameraUpdate1, 1200, null);
                    }
                }, 800);
                break;
            case VIEW_TYPE_ROUTE:
                // Route mode also needs one fix; it hides the action button and fits the camera to
                // the driver plus all points.
                stopLocating();
                tvOperate.setVisibility(View.GONE);
                LatLngBounds.Builder builder = LatLngBounds.builder();
                builder.include(myLatLng);
                for (WayPoint p : wayPoints) {
                    LatLng latLng = new LatLng(p.lat, p.lng);
                    builder.include(latLng);
                }
                // Does nothing if a route is already drawn; if onCreate's request has not returned
                // yet, a second request goes out and onRoutePlanned keeps only the first reply.
                plantRouteWithWayPoints(wayPoints);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 300);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tencentMap.animateCamera(cameraUpdate, 1200, null);
                    }
                }, 800);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver was never registered, as in inspect and
        // route mode, so the exception is ignored.
        try {
            unregisterReceiver(orderCancelReceiver);
        } catch (Exception e) {
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        // Cancelling the Timer ends its background thread; it cannot take new tasks afterwards,
        // which is fine because the activity is going away.
        timer.cancel();
        RequestManager.destroyRequester(this);
    }

    public void plantRouteWithWayPoints(List<WayPoint> wayPoints) {
        // Once one route is drawn, later calls return at once, so repeated fixes and order reloads
        // never add another polyline.
        if (addedPath) {
            return;
        }
        List<Location> locations = new ArrayList<>();
        for (WayPoint p : wayPoints) {
            // The Location constructor takes floats, so each coordinate keeps roughly seven
            // significant digits, e.g. 114.05868530273438 becomes about 114.05869.
            locations.add(new Location((float) p.lat, (float) p.lng));
        }
        plantRouteWithLocations(locations);
    }

    public void plantRouteWithLocations(List<Location> locations) {
        if (addedPath) {
            return;
        }
        routePlanner.plan(locations);
    }

    @Override
    public void onRoutePlanned(RoutePlanner.Result result) {
        if (addedPath) {
            return;
        }
        // Set before the empty check, so an empty result also counts as done and no later call
        // plans the route again.
        addedPath = true;
        if (result.latLngList.size() == 0) {
            ToastUtil.show(R.string.no_routes);
            return;
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        // The line is drawn twice as thick as the way_point_stroke dimension, in the accent color.
        polylineOptions.width(wayPointStroke * 2);
        polylineOptions.color(colorAccent);
        for (LatLng l : result.latLngList) {
            polylineOptions.add(new LatLng(l.latitude, l.longitude));
        }
        tencentMap.addPolyline(polylineOptions);
    }

    @OnClick(R.id.btnRight)
    protected void lookMe() {
        // Before the first fix there is nothing to center on, so the button only shows the
        // locating toast.
        if (myLocation == null) {
            ToastUtil.show(R.string.locating);
            return;
        }
        // Centers on the last fix at zoom 20 with a 500 ms animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 20f
        );
        tencentMap.animateCamera(cameraUpdate, 500, null);
    }

    @OnClick(R.id.btnNavigation)
    protected void navigateTo() {
        // Needs at least a start and an end; with fewer points the button does nothing.
        if (wayPoints.size() < 2) {
            return;
        }
        CharSequence[] addresses = new CharSequence[wayPoints.size()];
        for (int i = 0; i < addresses.length; i++) {
            // Each label is prefixed by its role, the same way markers are chosen: first is the
            // pickup, last is the drop-off, the rest are way points.
            if (i == 0) {
                addresses[i] = getString(R.string.delivery_from_) + wayPoints.get(i).address;
            } else if (i == wayPoints.size() - 1) {
                addresses[i] = getString(R.string.delivery_to_) + wayPoints.get(i).address;
            } else {
                addresses[i] = getString(R.string.way_point_) + wayPoints.get(i).address;
            }
        }
        // Single-choice list starting with nothing selected (-1); a chosen point becomes the
        // destination and the geo URI flow starts.
        new MaterialDialog.Builder(this)
                .title(R.string.choose_destination)
                .items(addresses)
                .positiveText(R.string.go_there)
                .negativeText(R.string.back)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is -1 when nothing was picked, so no request is made in that case.
                        if (which != -1) {
                            WayPoint p = wayPoints.get(which);
                            destination.latitude = p.lat;
                            destination.longitude = p.lng;
                            getGpsCoordinate();
                        }
                        return false;
                    }
                })
                .show();
    }

    @OnClick(R.id.tvOperate)
    protected void operate() {
        // Closes any dialog still showing, such as the "locating" one left open while operate()
        // waited for a fix.
        progressDialog.dismiss();
        // Cleared first so a call coming from onLocationChanged does not trigger yet another
        // automatic call.
        autoClick = false;
        switch (viewType) {
            case VIEW_TYPE_INSPECT:
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
                getGpsCoordinate();
                break;
            case VIEW_TYPE_ORDER:
                if (orderInfo == null) {
                    return;
                }
                // Without a fix no step can be sent: the method shows a dialog, asks for a
                // location and lets onLocationChanged call it again through autoClick.
                if (myLocation == null) {
                    progressDialog.setMessage(getString(R.string.locating));
                    progressDialog.show();
                    autoClick = true;
                    startLocating();
                    return;
                }
                // Background tracking of the current order is reset before every state action;
                // initViewsByOrderInfo turns it back on for states 4 and 6 after the order is
                // reloaded.
                CoreService.getInstance().currentOrderStates = 0;
                CoreService.getInstance().currentOrderId = 0;
                CoreService.getInstance().stopLocating();
                switch (orderInfo.orderState) {
                    case 2:
                        progressDialog.setMessage(getString(R.string.updating_order_states));
                        progressDialog.show();
                        // The straight-line distance to the start point is sent with an estimate
                        // "toa" of five times that value; a distance of 3.0 sends toa 15.0.
                        double distance = DistanceCalc.getDistance(
                                myLocation.getLatitude(),
                                myLocation.getLongitude(),
                                orderInfo.startLat, orderInfo.startLon);

                        // The user token goes into the path; the reply arrives in nextStepResponse
                        // through the GOTO_DELIVER route id.
                        requestTool.doPost("https://api.freight.example/order/makeCargo/" + MyApplication.getCurrentUser().token,
                                new DefaultParam("orderId", orderInfo.orderId)
                                        .put("distance", distance)
                                        .put("toa", 5.0 * distance)
                                , Route.id.GOTO_DELIVER);
                        break;
                    case 4:
                        // States 4 to 7 each ask for confirmation first, and only the positive
                        // button shows progress and sends the request.
                        new MaterialDialog.Builder(this)
                                .title(R.string.confirm_plz)
                                .content(R.string.confirm_arrive_deliver)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        progressDialog.setMessage(getString(R.string.updating_order_states));
                                        progressDialog.show();
                                        requestTool
                                                .doPost("https://api.freight.example/order/shipment/" + MyApplication.getCurrentUser().token,
                                                        new DefaultParam("orderId", orderInfo.orderId),
                                                        Route.id.START_SHIPPING);
                                    }
                                })
                                .show();
                        break;
                    case 5:
                        if (myLocation == null) {
                            progressDialog.setMessage(getString(R.string.locating));
                            progressDialog.show();
                            autoClick = true;
                            startLocating();
                            return;
                        }
                        new MaterialDialog.Builder(this)
                                .title(R.string.confirm_plz)
                                .content(R.string.confirm_arrive_uploaded)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Stops the state 5 countdown before the request so it no
                                        // longer writes to tvPin; the next state schedules its own
                                        // task.
                                        timerTask.cancel();
                                        timer.purge();
                                        progressDialog.setMessage(getString(R.string.updating_order_states));
                                        progressDialog.show();
                                        // Sends the current fix with the name and address of its
                                        // first point of interest, or empty strings when the fix
                                        // lists none.
                                        requestTool
                                                .doPost("https://api.freight.example/order/delivery/" + MyApplication.getCurrentUser().token,
                                                        new DefaultParam("orderId", orderInfo.orderId)
                                                                .put("shipmentPicture", "")
                                                                .put("lon", myLocation.getLongitude())
                                                                .put("lat", myLocation.getLatitude())
                                                                .put("address",
                                                                        myLocation.getPoiList().size() == 0
                                                                                ? ""
                                                                                : myLocation.getPoiList().get(0).getAddress())
                                                                .put("addressTitle",
                                                                        myLocation.getPoiList().size() == 0
                                                                                ? ""
                                                                                : myLocation.getPoiList().get(0).getName())
                                                        , Route.id.START_DELIVERY);
                                    }
                                })
                                .show();
                        break;
                    case 6:
                        new MaterialDialog.Builder(this)
                                .title(R.string.confirm_plz)
                                .content(R.string.confirm_arrive_receiver)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        progressDialog.setMessage(getString(R.string.updating_order_states));
                                        progressDialog.show();
                                        requestTool
                                                .doPost("https://api.freight.example/order/arrive/" + MyApplication.getCurrentUser().token,
                                                        new DefaultParam("orderId", orderInfo.orderId),
                                                        Route.id.ARRIVE_DELIVER);
                                    }
                                })
                                .show();
                        break;
                    case 7:
                        new MaterialDialog.Builder(this)
                                .title(R.string.confirm_plz)
                                .content(R.string.confirm_unload_done)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        timerTask.cancel();
                                        timer.purge();
                                        progressDialog.setMessage(getString(R.string.updating_order_states));
                                        progressDialog.show();
                                        requestTool
                                                .doPost("https://api.freight.example/order/assessment/" + MyApplication.getCurrentUser().token,
                                                        new DefaultParam("orderId", orderInfo.orderId),
                                                        Route.id.DOWNLOAD_DONE);
                                    }
                                })
                                .show();
                        break;
                    default:
                        // Any other state has no next step here, so the method only closes the
                        // progress dialog.
                        progressDialog.dismiss();
                        break;
                }
                break;
            case VIEW_TYPE_ROUTE:
                // Route mode hides this button in onLocationChanged, so there is nothing to do.
                break;
        }

    }

    private void getGpsCoordinate() {
        // Sends the current destination fields to the external service; the reply is routed to
        // gpsCoordinateGot through the GET_GPS_COORDINATE id.
        requestTool
                .doGet("http://api.zdoz.net/gcj2wgs.aspx",
                        new DefaultParam("lat", destination.latitude)
                                .put("lng", destination.longitude),
                        Route.id.GET_GPS_COORDINATE);
    }

    @NetworkResponse(Route.id.GET_GPS_COORDINATE)
    public void gpsCoordinateGot(int responseCode, String body) {
        // Dismissed first so both the error and the success path leave no progress dialog open.
        progressDialog.dismiss();
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
        } else {
            JSONObject locationObject;
            try {
                locationObject = new JSONObject(body);
                // Builds a "geo:lat,lng" URI from the reply's "Lat" and "Lng" fields, which any
                // installed map app can handle.
                String uriString = "geo:" + locationObject.getString("Lat") + "," + locationObject.getString("Lng");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                // startActivity throws when no app handles the geo URI, which becomes a toast
                // instead of a crash.
                try {
                    startActivity(mapIntent);
                } catch (Exception e) {
                    ToastUtil.show(R.string.map_app_not_found);
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON or lacks the fields is only logged; the user gets
                // no message.
                e.printStackTrace();
            }
        }
    }

    private void fetchMyOrder(int orderId) {
        // Called on start and again after every successful step, so the dialog also covers the
        // reload.
        progressDialog.setMessage(getString(R.string.fetching_order));
        progressDialog.show();
        requestTool
                .doPost("https://api.freight.example/order/takeOrderInfo/" + MyApplication.getCurrentUser().token,
                        new DefaultParam("orderId", orderId),
                        Route.id.FETCH_MY_ORDER);
    }

    @NetworkResponse(Route.id.FETCH_MY_ORDER)
    public void fetchedMyOrder(int responseCode, String body) {
        progressDialog.dismiss();
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        // The body is read as a wrapper with success, error and the order in data.
        ObjectResponse<MyOrderInfo> baseResponse = new Gson()
                .fromJson(body, new TypeToken<ObjectResponse<MyOrderInfo>>() {
                }.getType());
        // A 200 reply can still report failure; its error text is shown and the current order is
        // kept.
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        // Replaces the whole order so every label and timer below is rebuilt from the new state.
        orderInfo = baseResponse.data;
        initViewsByOrderInfo();
    }

    private void initViewsByOrderInfo() {
        viewNavigation.setVisibility(View.VISIBLE);
        // Stops the previous state's countdown and purges it from the timer queue before any new
        // task is scheduled.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer.purge();
        // The order must belong to the signed-in driver; otherwise the screen shows an error and
        // closes.
        if (orderInfo == null || orderInfo.driverId != MyApplication.getCurrentUser().driverId) {
            ToastUtil.show(R.string.order_err);
            finish();
            return;
        }

        // State names and next-step labels are arrays indexed from 0 while states start at 1, so
        // state 5 uses index 4.
        appbar.setTitle(orderStates[orderInfo.orderState - 1]);
        tvOperate.setText(orderNextSteps[orderInfo.orderState - 1]);
        tvPin.setVisibility(View.VISIBLE);
        // Filled only on the first load, so reloads after each step do not duplicate the list, the
        // markers or the route.
        if (wayPoints.size() == 0) {
            wayPoints.addAll(orderInfo.getWayPoints());
            // Height per row plus a third of a row; with wayPointH 60 and three points that is 180
            // + 20 = 200, and past four points it is fixed at 3.5 rows, 180 + 30 = 210.
            int viewH = wayPointH * wayPoints.size() + wayPointH / 3;
            if (wayPoints.size() > 4) {
                viewH = wayPointH * 3 + wayPointH / 2;
            }
            ViewGroup.LayoutParams lp = rvContent.getLayoutParams();
            lp.height = viewH;
            rvContent.setLayoutParams(lp);
            wayPointAdapter.notifyDataSetChanged();
            showWayPointsInMap();
            plantRouteWithWayPoints(wayPoints);
        }
        switch (orderInfo.orderState) {
            case 2:
                tvPin.setText(R.string.hint_not_deliver);
                break;
            case 5:
                // States 5 and 7 show a countdown refreshed every second from the order's timer
                // values; the Timer thread posts to the main handler because views may only be
                // changed on the UI thread.
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvPin.setText(getString(R.string.fmt_upload_timer, orderInfo.shipmentTimer()));
                            }
                        });
                    }
                };
                // Delay 0 shows the first value at once, then every 1000 ms.
                timer.schedule(timerTask, 0, 1000);
                break;
            case 4:
                // Hands the order id and state to CoreService and starts its tracking, which
                // operate() clears again before the next step.
                CoreService.getInstance().currentOrderStates = 4;
                CoreService.getInstance().currentOrderId = orderInfo.orderId;
                CoreService.getInstance().startLocating();
                // With no fix yet, or a zero coordinate, a placeholder is shown; onLocationChanged
                // fills in the distance once a fix arrives.
                if (myLocation == null || myLocation.getLatitude() == 0 || myLocation.getLongitude() == 0) {
                    tvPin.setText(R.string.calculate_distance);
                } else {
                    double distance = DistanceCalc.getDistance(
                            myLocation.getLatitude(), myLocation.getLongitude(),
                            orderInfo.startLat, orderInfo.startLon);
                    tvPin.setText(getString(R.string.fmt_far_from_deliver, distance));
                }
                break;
            // State 6 hides the hint and only enables background tracking.
            case 6:
                tvPin.setVisibility(View.GONE);
                CoreService.getInstance().currentOrderStates = 6;
                CoreService.getInstance().currentOrderId = orderInfo.orderId;
                CoreService.getInstance().startLocating();
                break;
            case 7:
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvPin.setText(getString(R.string.fmt_unload_timer, orderInfo.unloadTimer()));
                            }
                        });
                    }
                };
                timer.schedule(timerTask, 0, 1000);
                break;
            // State 8 ends this screen: it opens FeesActivity with the order id and closes the
            // map.
            case 8:
                startActivity(new Intent(this, FeesActivity.class)
                        .putExtra("orderId", orderInfo.orderId)
                );
                finish();
                break;
            default:
                break;
        }
    }

    @NetworkResponse({
            Route.id.GOTO_DELIVER,
            Route.id.ARRIVE_DELIVER,
            Route.id.START_SHIPPING,
            Route.id.START_DELIVERY,
            Route.id.DOWNLOAD_DONE,
    })
    public void nextStepResponse(int responseCode, String body) {
        // One handler serves all five step requests, since each needs the same error handling and
        // the same reload.
        progressDialog.dismiss();
        if (responseCode != 200) {
            // 456 and 428 get their own messages; any other non-200 code shows the generic server
            // error.
            switch (responseCode) {
                case 456:
                    ToastUtil.show(R.string.already_on_the_way);
                    break;
                case 428:
                    ToastUtil.show(R.string.operate_failed);
                    break;
                default:
                    ToastUtil.serverErr(responseCode);
                    break;
            }
        } else {
            // Parsed without a data type because only success and error are read here.
            ObjectResponse baseResponse = new Gson()
                    .fromJson(body, new TypeToken<ObjectResponse>() {
                    }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                // On success the order is reloaded instead of advanced locally, so the screen
                // always shows the state the server reports.
                fetchMyOrder(orderInfo.orderId);
            }
        }
    }

    @Override
    public String getLocationProvider() {
        // Overrides the base-class hook so this screen asks for the GPS provider.
        return LocationManager.GPS_PROVIDER;
    }

    /**
     * Listens for order-cancel broadcasts while in order mode and, for the shown order, blocks the
     * screen with a dialog that closes it.
     */
    private class OrderCancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored until an order is loaded or when the action differs, since there is nothing
            // to compare the id against.
            if (orderInfo == null || !ACTION_ORDER_CANCELED.equals(intent.getAction())) {
                return;
            }
            int orderId = intent.getIntExtra("orderId", 0);
            // Broadcasts for other orders are ignored; a missing id reads as 0 and does not match
            // a loaded order.
            if (orderId != orderInfo.orderId) {
                return;
            }
            // The message lists the start and end addresses; a non-empty remark is added on a new
            // line after a label.
            CancelOrderMag cancelOrderMag = (CancelOrderMag) intent.getSerializableExtra("cancelOrderMag");
            String content = getString(R.string.fmt_order_canceled,
                    cancelOrderMag.startAddress,
                    cancelOrderMag.endAddress);
            if (!TextUtil.isEmpty(cancelOrderMag.remark)) {
                content += ("\n原因:" + cancelOrderMag.remark);
            }
            // Not cancelable, so the driver must press the button, which closes the dialog and the
            // screen.
            new MaterialDialog.Builder(MapActivity.this)
                    .title(R.string.order_canceled)
                    .content(content)
                    .positiveText(R.string.got_it)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .cancelable(false)
                    .show();
        }
    }
}
