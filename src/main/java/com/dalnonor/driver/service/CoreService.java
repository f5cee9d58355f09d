/*
 * Runs as a foreground Android service that gets the driver's position from the Tencent location
 * SDK and posts it to the server. One shared Timer drives two repeating tasks. startLocating24
 * reports a position about every fifteen minutes while a user is logged in, and startLocating
 * reports at a rate set by the order state. Each tick moves to the main thread and asks for a fix;
 * unless a locating screen is open, updates are removed after the first fix, so each tick yields
 * roughly one position. onLocationChanged picks the upload endpoint from the order state, and the
 * annotated response methods toast any failure.
 */
package com.dalnonor.driver.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.dalnonor.driver.context.LocationActivity;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

import java.util.Timer;
import java.util.TimerTask;

public class CoreService extends Service implements TencentLocationListener {
    /**
     * This is set in onCreate and cleared in onDestroy, so getInstance returns null while no
     * service is created.
     */
    private static CoreService instance;
    /**
     * Latest fix from either listener, returned by getLastLocation; it is null until the first fix
     * arrives.
     */
    private TencentLocation lastLocation;
    private TencentLocationRequest locationRequest;
    private TencentLocationManager locationManager;
    /**
     * Both repeating tasks share this Timer. onDestroy cancels it, and after that java.util.Timer
     * refuses any new schedule.
     */
    private Timer timer = new Timer();
    /**
     * Each start method cancels its own previous task before it builds a new one, so at most one
     * task of each kind stays queued.
     */
    private TimerTask timerTask, timerTask24;
    private RequestTool requestTool = new RequestTool(this);
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * startLocating reads this to pick the period (4 gives 30 s, 6 gives 10 s), and
     * onLocationChanged reads it to pick the endpoint. currentOrderId is sent only in state 6, and
     * it must be nonzero for that upload to happen.
     */
    public int currentOrderStates;
    public int currentOrderId;

    public static CoreService getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, and every one of them hands back this same service
        // object.
        return new LocalBinder();
    }

    /**
     * Lets a bound client in the same process reach the service object directly.
     */
    public class LocalBinder extends Binder {
        public CoreService getCoreService() {
            return CoreService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        // Asks for fixes that are not served from the cache. Every requestLocationUpdates call in
        // both tasks reuses this request.
        locationRequest.setAllowCache(false)
                .setRequestLevel(4);
        // Puts the service in the foreground with a blank notification under the fixed id 12345.
        startForeground(12345, new Notification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer ends both repeating tasks at once. removeUpdates then detaches only
        // the service itself as a listener.
        timer.cancel();
        locationManager.removeUpdates(this);
        instance = null;
    }

    public void startLocating24() {
        // Replaces any earlier 24-hour task; purge removes the cancelled task from the timer
        // queue.
        if (timerTask24 != null) {
            timerTask24.cancel();
            timer.purge();
        }
        // Each run builds a new one-off listener. It detaches itself after its first fix and
        // reports that fix to the orbit endpoint only while a user is logged in.
        timerTask24 = new TimerTask() {
            @Override
            public void run() {
                final TencentLocationListener locationListener = new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        lastLocation = tencentLocation;
                        locationManager.removeUpdates(this);
                        if (MyApplication.getCurrentUser() != null) {
                            // The object handed to RequestTool here is the listener, which carries
                            // the ADD_ORBIT handler orbitAdded. An empty POI list sends empty
                            // address and title strings.
                            new RequestTool(this).doPost("https://api.freight.example/driver/addOrbit", new DefaultParam("orbitLon", tencentLocation.getLongitude())
                                    .put("orbitLat", tencentLocation.getLatitude())
                                    .put("address", tencentLocation.getPoiList().size() == 0 ? "" :
                                            tencentLocation.getPoiList().get(0).getAddress())
                                    .put("addressTitle", tencentLocation.getPoiList().size() == 0 ? "" :
                                            tencentLocation.getPoiList().get(0).getName()), Route.id.ADD_ORBIT);
                        }
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }

                    // Only a 200 reply is parsed, and any other status is ignored here, whereas
                    // the service's own handlers call serverErr. A successful reply shows the
                    // 24-hour upload toast.
                    @NetworkResponse(Route.id.ADD_ORBIT)
                    public void orbitAdded(int rspState, String rspBody) {
                        if (rspState == 200) {
                            ObjectResponse response = new Gson().fromJson(rspBody, new TypeToken<ObjectResponse>() {
                            }.getType());
                            if (!response.success)
                                ToastUtil.show(response.error);
                            else
                                ToastUtil.show("24小时位置上传");
                        }
                    }
                };
                // A TimerTask runs on the Timer's background thread, so the location request is
                // posted to the main looper through handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If a locating screen is open, a single fresh fix is requested. Otherwise
                        // continuous updates start and the listener removes them after the first
                        // fix. A nonzero return code from requestLocationUpdates is shown as a
                        // toast.
                        if (LocationActivity.hasLocatingActivity()) {
                            locationManager.requestSingleFreshLocation(locationListener, Looper.getMainLooper());
                        } else {
                            int errno = locationManager.requestLocationUpdates(locationRequest, locationListener);
                            if (errno != 0)
                                ToastUtil.show("locating err: " + errno);
                        }
                    }
                });
            }
        };
        // The task is scheduled only when a user is logged in. The first run comes after 10000 ms
        // and then one every 885000 ms, which is 14.75 minutes.
        if (MyApplication.getCurrentUser() != null)
            timer.schedule(timerTask24, 10000, 885000);
    }

    /**
     * Restarts the order-state tracking task; calling it again after the order state changes
     * applies the new period.
     */
    public void startLocating() {
        if (timerTask != null)
            timerTask.cancel();
        // Purge runs even when no earlier task existed, clearing any cancelled tasks left in the
        // shared queue.
        timer.purge();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 如果当前有定位界面, 那么发出单次请求
                        if (LocationActivity.hasLocatingActivity()) {
                            locationManager.requestSingleFreshLocation(CoreService.this, Looper.getMainLooper());
                        } else {
                            int errno = locationManager.requestLocationUpdates(locationRequest, CoreService.this);
                            if (errno != 0)
                                ToastUtil.show("locating err: " + errno);
                        }
                    }
                });
            }
        };
        // The period stays 0 unless a state matches, and currentOrderStates overrides orderState.
        // For example, orderState 2 with currentOrderStates 6 gives 10000 ms, while orderState 2
        // alone gives 30000 ms.
        int period = 0;
        if (MyApplication.getCurrentUser().orderState == 2)
            period = 30000;
        if (currentOrderStates == 4)
            period = 30000;
        else if (currentOrderStates == 6)
            period = 10000;
        // With a period of 0 nothing is scheduled, and because the old task was already cancelled,
        // this call ends tracking.
        if (period != 0)
            timer.schedule(timerTask, 1000, period);
    }

    /**
     * Stops only the order-state task; the 24-hour task keeps running until stopLocating24 or
     * onDestroy.
     */
    public void stopLocating() {
        if (timerTask != null)
            timerTask.cancel();
        timer.purge();
    }

    public void stopLocating24() {
        if (timerTask24 != null)
            timerTask24.cancel();
        timer.purge();
    }

    /**
     * Receives the fixes requested by startLocating's task, because that task passes the service
     * as the listener.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        lastLocation = tencentLocation;
        // Updates are removed only when no locating screen is open, which matches the branch in
        // startLocating that started continuous updates.
        if (!LocationActivity.hasLocatingActivity())
            locationManager.removeUpdates(this);
        if (MyApplication.getCurrentUser() != null) {
            // orderState 2 or state 4 posts to the driver place endpoint. Otherwise state 6 with a
            // nonzero order id posts to the order path endpoint, and any other state uploads
            // nothing. The fix is kept in lastLocation in every case.
            if (MyApplication.getCurrentUser().orderState == 2 || currentOrderStates == 4) {
                requestTool.doPost("https://api.freight.example/driver/place", new DefaultParam()
                        .put("lon", tencentLocation.getLongitude())
                        .put("lat", tencentLocation.getLatitude())
                        .put("address", tencentLocation.getPoiList().size() == 0 ? "" :
                                tencentLocation.getPoiList().get(0).getAddress())
                        .put("addressTitle", tencentLocation.getPoiList().size() == 0 ? "" :
                                tencentLocation.getPoiList().get(0).getName()), Route.id.UPLOAD_LOCATION);
            }
            else if (currentOrderStates == 6 && currentOrderId != 0) {
                // The user's token goes into the URL path, and pathTime is the send time in whole
                // seconds since the epoch. For example, 1700000000123 ms becomes 1700000000.
                requestTool.doPost("https://api.freight.example/order/new/location/" + MyApplication.getCurrentUser().token,
                        new DefaultParam("orderId", currentOrderId)
                                .put("lon", tencentLocation.getLongitude())
                                .put("lat", tencentLocation.getLatitude())
                                .put("address", tencentLocation.getPoiList().size() == 0 ? "" :
                                        tencentLocation.getPoiList().get(0).getAddress())
                                .put("addressTitle", tencentLocation.getPoiList().size() == 0 ? "" :
                                        tencentLocation.getPoiList().get(0).getName())
                                .put("pathTime", System.currentTimeMillis() / 1000), Route.id.UPLOAD_ORDER_PATH);
            }
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Handles UPLOAD_LOCATION replies. A non-200 status goes to serverErr, and a 200 body whose
     * success flag is false shows its error text.
     */
    @NetworkResponse(Route.id.UPLOAD_LOCATION)
    public void locationUpload(int rspState, String rspBody) {
        if (rspState != 200)
            ToastUtil.serverErr(rspState);
        else {
            ObjectResponse response = new Gson().fromJson(rspBody, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!response.success)
                ToastUtil.show(response.error);
        }
    }

    public TencentLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Same handling as locationUpload, for UPLOAD_ORDER_PATH replies.
     */
    @NetworkResponse(Route.id.UPLOAD_ORDER_PATH)
    public void orderPathUploaded(int rspState, String rspBody) {
        if (rspState != 200)
            ToastUtil.serverErr(rspState);
        else {
            ObjectResponse response = new Gson().fromJson(rspBody, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!response.success)
                ToastUtil.show(response.error);
        }
    }
}
