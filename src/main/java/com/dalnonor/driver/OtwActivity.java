/*
 * Walks the driver through an accepted order from the first order reply to payment. Each resume
 * reloads the order from the server. Tapping the next-step view posts the endpoint for the current
 * numeric state (make cargo, shipment, delivery, arrive or assessment). On success, onResponse
 * moves the local state forward and redraws through initViewWithOrderInfo, which plans the map
 * route, runs an elapsed-time counter in states 5 and 7, binds the core service in state 6 and
 * opens payment at state 8. Two flags let a location fix finish a route plan or next step that had
 * to wait for a fix, and a canceled-order broadcast closes the screen after a dialog.
 */
package com.dalnonor.driver;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.amaputil.LocationUtil;
import com.zalvarel.amaputil.MapFragment;
import com.zalvarel.amaputil.NavigationActivity;
import com.zalvarel.amaputil.util.DistanceCalculator;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.CancelOrderMag;
import com.dalnonor.driver.entity.FareDto;
import com.dalnonor.driver.entity.OrderInfo;
import com.dalnonor.driver.entity.SimpleOrderInfo;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.net.DefaultParams;
import com.dalnonor.driver.service.CoreService;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.zalvarel.lutil2.TextUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 接单成功后页面（包括OTW（On The Way）和制作货物）
 */
public class OtwActivity extends UserSensitiveActivity implements OnResponseListener,
        LocationUtil.SimpleLocationListener {
    /**
     * Broadcast action this screen registers for; the intent is read for the order id under
     * "orderId" and a CancelOrderMag under "cancelOrderMag" in OtwReceiver.
     */
    public static final String ACTION_ORDER_CANCELED = "com.dalnonor.driver.ACTION_ORDER_CANCELED";
    /**
     * Base of every endpoint used here; each request appends the login token as the last path
     * segment.
     */
    private static final String URL_SERVER = "https://203.0.113.10:8081/truck";
    /**
     * Request tags passed to doPost and read back as response.requestCode so onResponse knows
     * which reply type to parse; they do not equal the order states they move to.
     */
    private static final int ORDER_INFO = 1;
    private static final int MAKE_CARGO = 2;
    private static final int SHIPPING = 3;
    private static final int DELIVERY = 5;
    private static final int ARRIVE = 6;
    private static final int ASSESSMENT = 7;
    private LocationUtil locationUtil;
    @BindView(R.id.tvStartAddress)
    TextView tvStartAddress;
    @BindView(R.id.tvEndAddress)
    TextView tvEndAddress;
    @BindView(R.id.tvNextStep)
    TextView tvNextStep;
    @BindArray(R.array.order_states)
    String[] orderStates;
    @BindArray(R.array.order_next_steps)
    String[] orderNextSteps;
    @BindView(R.id.tvSenderName)
    TextView tvSenderName;
    @BindView(R.id.tvSenderPhone)
    TextView tvSenderPhone;
    @BindView(R.id.tvReceiverName)
    TextView tvReceiverName;
    @BindView(R.id.tvReceiverPhone)
    TextView tvReceiverPhone;
    private AppBarFragment appbar;
    @BindView(R.id.viewZoomIn)
    View viewZoomIn;
    @BindView(R.id.viewZoomOut)
    View viewZoomOut;
    @BindView(R.id.imgTraffic)
    ImageView imgTraffic;
    @BindView(R.id.imgNavigation)
    ImageView imgNavigation;
    @BindView(R.id.imgCallSender)
    ImageView imgCallSender;
    @BindView(R.id.imgCallReceiver)
    ImageView imgCallReceiver;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    /**
     * Flipped on each traffic button tap and pushed to the map.
     */
    private boolean isShowingTraffic;
    private MapFragment mapFragment;
    private SimpleOrderInfo simpleOrderInfo;
    private ProgressDialog progressDialog;
    private OrderInfo orderInfo;
    /**
     * Set when a route to the pickup is wanted but no fix exists yet; onLocationChanged plans it
     * and clears the flag.
     */
    private boolean planRouteWhenLocated;
    /**
     * Endpoints of the route last drawn. planRoute compares against them to skip redrawing, and
     * navigation refuses to start while any of them is still 0, the default before the first plan.
     */
    private double plannedStartLat, plannedStartLon, plannedEndLat, plannedEndLon;
    private LRequestTool requestTool=new LRequestTool(this);
    private DistanceCalculator distanceCalculator=new DistanceCalculator();
    /**
     * Set when nextStep had to wait for a fix in state 2 or 5; onLocationChanged calls nextStep
     * again while it is true.
     */
    private boolean nextWhenLocated;
    /**
     * Fare returned by the assessment request, handed to the payment screen once the state reaches
     * 8.
     */
    private FareDto fareDto;
    /**
     * Replaced on each startTimer, because a Timer that has been canceled cannot schedule new
     * tasks.
     */
    private Timer timer=new Timer();
    /**
     * Non-null only while the core service is bound for state 6; initViewWithOrderInfo unbinds and
     * clears it on every redraw.
     */
    private ServiceConnection serviceConnection;
    private OtwReceiver otwReceiver=new OtwReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_otw);
        ButterKnife.bind(this);

        simpleOrderInfo = (SimpleOrderInfo) getIntent().getSerializableExtra("simpleOrderInfo");

        // Without the order passed in there is nothing to load; calling finish inside onCreate
        // means onResume is not reached, so refreshOrder never runs on a null order.
        if (simpleOrderInfo == null) {
            ToastUtil.show(R.string.toast_order_err);
            finish();
        } else {
            appbar = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar);
            mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
            progressDialog = ProgressDialogMaker.make(this, false);
            tvStartAddress.setText(simpleOrderInfo.startAddress);
            tvEndAddress.setText(simpleOrderInfo.endAddress);
            // The map's own controls and follow-me behavior are turned off; this screen has its
            // own zoom, traffic and navigation buttons.
            mapFragment.setMyLocationButtonEnabled(false);
            mapFragment.setCompassEnabled(false);
            mapFragment.setZoomControlsEnabled(false);
            mapFragment.setLookAtMe(false);
            // Hidden until the first order reply fills in the next-step label.
            tvNextStep.setVisibility(View.INVISIBLE);
            // The activity is passed as the listener, so fixes arrive in onLocationChanged.
            locationUtil = new LocationUtil(this, this, true);

            // Registered only on this branch; onDestroy wraps unregistering in a try because the
            // other branch never registers.
            registerReceiver(otwReceiver,new IntentFilter(ACTION_ORDER_CANCELED));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order every time the screen comes back to the front, so a state changed
        // elsewhere is shown.
        refreshOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            unregisterReceiver(otwReceiver);
        }catch (Exception ignored){}
        // Stops the counter task so it no longer posts updates to a destroyed view.
        timer.cancel();
        // 解除绑定核心服务
        if (serviceConnection!=null){
            try{
                unbindService(serviceConnection);
            }catch (Exception ignored){}
        }
    }


    /**
     * 刷新订单信息
     */
    private void refreshOrder() {
        // Dismissed at the start of onResponse, whatever the reply.
        progressDialog.show();
        requestTool.doPost(URL_SERVER + String.format("/orders/takeOrderInfo/%s", MyApplication.getLoginInfo().token)
                , new DefaultParams().put("ordersId", simpleOrderInfo.ordersId), ORDER_INFO);
    }

    /**
     * Handles every reply from requestTool. A non-200 HTTP code shows the server error. Otherwise
     * the tag picks the type Gson parses into BaseResponse, and success=false shows its error
     * text. On success each action sets the next state locally instead of reloading: make cargo
     * goes to 4, shipment to 5, delivery to 6, arrive to 7 and assessment to 8, then the view is
     * redrawn.
     */
    @Override
    public void onResponse(LResponse response) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (response.responseCode != 200) {
            ToastUtil.serverErr(response);
        } else {
            switch (response.requestCode) {
                case ORDER_INFO:
                    BaseResponse<OrderInfo> resp = new Gson().fromJson(response.body, new TypeToken<BaseResponse<OrderInfo>>() {
                    }.getType());
                    if (!resp.success) {
                        ToastUtil.show(resp.error);
                    } else {
                        orderInfo = resp.data;
                        initViewWithOrderInfo();
                    }
                    break;
                case MAKE_CARGO:
                    BaseResponse<String> makeCargoResp = new Gson().fromJson(response.body, new TypeToken<BaseResponse<String>>() {
                    }.getType());
                    if (!makeCargoResp.success) {
                        ToastUtil.show(makeCargoResp.error);
                    } else {
                        orderInfo.ordersState = 4;
                        initViewWithOrderInfo();
                    }
                    break;
                case SHIPPING:
                    BaseResponse<String> shipmentResp = new Gson().fromJson(response.body, new TypeToken<BaseResponse<String>>() {
                    }.getType());
                    if (!shipmentResp.success) {
                        ToastUtil.show(shipmentResp.error);
                    } else {
                        // Written in the same "yyyy-MM-dd HH:mm:ss" pattern that
                        // initViewWithOrderInfo parses back, so the state 5 counter starts from
                        // this moment.
                        orderInfo.shipmentTime = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
                        orderInfo.ordersState = 5;
                        initViewWithOrderInfo();
                    }
                    break;
                case DELIVERY:
                    BaseResponse<String> deliveryResp = new Gson().fromJson(response.body, new TypeToken<BaseResponse<String>>() {
                    }.getType());
                    if (!deliveryResp.success) {
                        ToastUtil.show(deliveryResp.error);
                    } else {
                        orderInfo.ordersState = 6;
                        initViewWithOrderInfo();
                    }
                    break;
                case ARRIVE:
                    BaseResponse<String> arriveResp = new Gson().fromJson(response.body, new TypeToken<BaseResponse<String>>() {
                    }.getType());
                    if (!arriveResp.success) {
                        ToastUtil.show(arriveResp.error);
                    } else {
                        // Start point for the counter shown in state 7.
                        orderInfo.endTime= android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
                        orderInfo.ordersState = 7;
                        initViewWithOrderInfo();
                    }
                    break;
                case ASSESSMENT:
                    BaseResponse<FareDto> fareDtoBaseResponse = new Gson().fromJson(response.body, new TypeToken<BaseResponse<FareDto>>() {
                    }.getType());
                    if (!fareDtoBaseResponse.success) {
                        ToastUtil.show(fareDtoBaseResponse.error);
                    } else {
                        // Kept for the payment screen opened when state 8 is drawn.
                        fareDto=fareDtoBaseResponse.data;
                        orderInfo.ordersState = 8;
                        initViewWithOrderInfo();
                    }
                    break;
            }
        }
    }

    /**
     * 根据订单信息初始化界面显示
     */
    private void initViewWithOrderInfo() {
        // ordersState is 1-based, so both arrays need an entry for every state reached; state 8
        // reads index 7.
        appbar.setTitle(orderStates[orderInfo.ordersState - 1]);
        tvSenderName.setText(orderInfo.startName);
        tvSenderPhone.setText(orderInfo.startPhone);
        tvReceiverName.setText(orderInfo.endConsigneeName);
        tvReceiverPhone.setText(orderInfo.endConsigneePhone);
        tvNextStep.setVisibility(View.VISIBLE);
        tvNextStep.setText(orderNextSteps[orderInfo.ordersState - 1]);
        // path布局
        if (orderInfo.ordersState == 4 || orderInfo.ordersState == 2) {
            // In states 2 and 4 the route runs from the driver's last fix to the pickup. With no
            // fix yet, locating starts and the method returns here, so the timer, service and
            // state 8 steps below are skipped on this pass.
            if (LocationUtil.lastLocation == null) {
                planRouteWhenLocated = true;
                locationUtil.start();
                return;
            }
            planRoute(LocationUtil.lastLocation.getLatitude(),
                    LocationUtil.lastLocation.getLongitude(),
                    orderInfo.startLat,
                    orderInfo.startLon);
        } else {
            // Every other state draws pickup to drop-off, which needs no fix.
            if (orderInfo != null) {
                planRoute(orderInfo.startLat,
                        orderInfo.startLon,
                        orderInfo.endLat,
                        orderInfo.endLon);
            }
        }

        // State 7 counts from the recorded end time and state 5 from the shipment time; any other
        // state hides the counter.
        if (orderInfo.ordersState==7){
            long endAt= TextUtil.getTimeStamp("yyyy-MM-dd HH:mm:ss", orderInfo.endTime);
            startTimer(endAt);
        }else if (orderInfo.ordersState==5){
            // 开始计时
            long shippingStartAt=TextUtil.getTimeStamp("yyyy-MM-dd HH:mm:ss", orderInfo.shipmentTime);
            startTimer(shippingStartAt);
        }else {
            stopTimer();
        }

        // Any earlier binding is released first, so at most one connection exists and leaving
        // state 6 drops it.
        if (serviceConnection!=null){
            try{
                unbindService(serviceConnection);
            }catch (Exception ignored){}
            serviceConnection=null;
        }
        // 在配送过程中开启位置请求
        if (orderInfo.ordersState==6){
            // Once bound, the service gets this order id and state 6, then starts locating.
            serviceConnection=new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    CoreService coreService=((CoreService.LocalBinder)service).getCoreService();
                    // 注册前置参数
                    coreService.currentOrderStates=6;
                    coreService.currentOrderId=orderInfo.ordersId;
                    coreService.startLocating();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            bindService(new Intent(this,CoreService.class),serviceConnection,BIND_AUTO_CREATE);
        }else if (CoreService.getInstance()!=null){
            // Outside state 6, a running service instance has its order fields reset to 0.
            CoreService.getInstance().currentOrderStates=0;
            CoreService.getInstance().currentOrderId=0;
        }
        // 订单完成
        if (orderInfo.ordersState==8){
            // Completed order: the counter stops, payment opens with the fare from the assessment
            // reply, and this screen closes.
            stopTimer();
            startActivity(new Intent(this, PaymentActivity.class).putExtra("fareDto",fareDto));
            finish();
        }
    }

    /**
     * 停止计时
     */
    private void stopTimer() {
        // Cancels the current Timer as well, which is why startTimer builds a new one before
        // scheduling again.
        timer.cancel();
        tvTimer.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the time elapsed since endAt (epoch ms), starting at once and repeating every 1000 ms.
     * For example, a delta of 3725 s gives hour 1, min (3725-3600)/60 = 2 and sec 3725%60 = 5,
     * shown with hour, minute and second units.
     */
    private void startTimer(final long endAt){
        tvTimer.setVisibility(View.VISIBLE);
        // Stops any earlier counter so only one task writes to tvTimer.
        if (timer!=null){
            timer.cancel();
        }
        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                int deltaTimeInSecond= (int) ((System.currentTimeMillis()-endAt)/1000);
                String timeString;
                if (deltaTimeInSecond<60){ // 一分钟以内，秒
                    timeString=deltaTimeInSecond+"秒";
                }else if (deltaTimeInSecond<3600){ // 1小时以内，分秒
                    timeString=(deltaTimeInSecond/60)+"分"+(deltaTimeInSecond%60)+"秒";
                }else { // 小时分秒
                    int hour=deltaTimeInSecond/3600;
                    int min=(deltaTimeInSecond-hour*3600)/60;
                    int sec=deltaTimeInSecond%60;
                    timeString=hour+"小时"+min+"分"+sec+"秒";
                }
                final String finalTimeString = timeString;
                // TimerTask runs on the Timer's background thread, so the label update is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTimer.setText(getString(R.string.fmt_waiting_time,finalTimeString));
                    }
                });
            }
        },0,1000);
    }

    /**
     * 打电话给发货人
     */
    @OnClick(R.id.imgCallSender)
    protected void callSender() {
        // The number is read back from the label that initViewWithOrderInfo filled in.
        makeCall(tvSenderPhone.getText().toString());
    }

    /**
     * 打电话给收货人
     */
    @OnClick(R.id.imgCallReceiver)
    protected void callReceiver() {
        makeCall(tvReceiverPhone.getText().toString());
    }

    /**
     * Places the call directly. If CALL_PHONE is not granted, it only shows a toast and does not
     * request the permission.
     */
    private void makeCall(String num) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.show(R.string.permission_denied_calling_phone);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 缩放地图
     */
    @OnClick({R.id.viewZoomIn, R.id.viewZoomOut})
    protected void zoom(View v) {
        // +1 zooms in and -1 zooms out.
        mapFragment.zoom(v.getId() == R.id.viewZoomIn ? 1f : -1f);
    }

    /**
     * 开关实时路况
     */
    @OnClick(R.id.imgTraffic)
    protected void toggleTraffic() {
        isShowingTraffic = !isShowingTraffic;
        mapFragment.setShowingTraffic(isShowingTraffic);
    }

    /**
     * 去往目的地
     */
    @OnClick(R.id.imgNavigation)
    protected void startNavigation(){
        // The planned coordinates stay 0 until planRoute first runs, so this blocks navigation
        // before any route is drawn. A real coordinate of exactly 0 blocks it too.
        if (plannedStartLat==0||plannedStartLon==0||plannedEndLat==0||plannedEndLon==0){
            return;
        }
        // Hands the route last drawn to the navigation screen.
        startActivity(new Intent(this,NavigationActivity.class)
                .putExtra("startLat",plannedStartLat)
                .putExtra("startLng",plannedStartLon)
                .putExtra("endLat",plannedEndLat)
                .putExtra("endLng",plannedEndLon));
    }

    /**
     * 进行处理
     */
    @OnClick(R.id.tvNextStep)
    protected void nextStep() {
        // State 8 and above have no action.
        if (orderInfo.ordersState > 7) {
            return;
        }
        // Dismissed by onResponse, or directly in case 3. When a case waits for a fix, the dialog
        // stays up until the retried step's reply.
        progressDialog.show();
        switch (orderInfo.ordersState) {
            case 2:
                // Cleared first so that a retry from onLocationChanged, which now has a fix, does
                // not re-arm the retry.
                nextWhenLocated=false;
                if (LocationUtil.lastLocation==null){
                    nextWhenLocated=true;
                    locationUtil.start();
                    return;
                }
                LatLonPoint start = new LatLonPoint(LocationUtil.lastLocation.getLatitude(),
                        LocationUtil.lastLocation.getLongitude());
                LatLonPoint end = new LatLonPoint(orderInfo.startLat, orderInfo.startLon);
                // Road distance from the driver to the pickup is sent along with an estimated
                // arrival time.
                distanceCalculator.routeDistance(start, end, new DistanceCalculator.CalculatorListener() {
                    @Override
                    public void onCalculated(double result) {
                        // result is in metres, and the estimate assumes 30 km/h. For example,
                        // 45000 m gives 45/30*60 = 90 min, so hour 1 and min 30; at 1 minute or
                        // less the arriving-soon text is sent instead.
                        double toaInMin = result / 1000.0 / 30.0 * 60.0;
                        int hour = (int) (toaInMin / 60);
                        int min = (int) (toaInMin % 60);
                        String toa = "即将到达";
                        if (toaInMin > 1) {
                            toa = (hour > 0 ? hour + "小时" : "") + min + "分";
                        }
                        requestTool.doPost(URL_SERVER + String.format("/orders/makeCargo/%s", MyApplication.getLoginInfo().token)
                                , new DefaultParams()
                                        .put("ordersId", orderInfo.ordersId)
                                        .put("distance", result)
                                        .put("toa", toa)
                                , MAKE_CARGO);
                    }
                });
                break;
            case 3:
                // State 3 sends no request; the dialog closes and the screen exits.
                progressDialog.dismiss();
                finish();
                break;
            case 4:
                // Needs only the order id; on success the state becomes 5 and the counter starts.
                requestTool.doPost(URL_SERVER + String.format("/orders/shipment/%s", MyApplication.getLoginInfo().token)
                        , new DefaultParams().put("ordersId", orderInfo.ordersId)
                        , SHIPPING);
                break;
            case 5:
                // Delivery needs the current fix, so it waits for a location the same way case 2
                // does.
                nextWhenLocated= false;
                if (LocationUtil.lastLocation==null){
                    nextWhenLocated= true;
                    locationUtil.start();
                    return;
                }
                // Sends the current fix, with the current epoch milliseconds as pathTime.
                requestTool.doPost(URL_SERVER + String.format("/orders/delivery/%s", MyApplication.getLoginInfo().token)
                        , new DefaultParams()
                                .put("ordersId", orderInfo.ordersId)
                                .put("shipmentPicture","")
                                .put("expenseTypeId",orderInfo.expenseTypeId)
                                .put("lon",LocationUtil.lastLocation.getLongitude())
                                .put("lat",LocationUtil.lastLocation.getLatitude())
                                .put("pathTime",System.currentTimeMillis())
                        , DELIVERY);
                break;
            case 6:
                // On success the state becomes 7 and the end time is recorded for the counter.
                requestTool.doPost(URL_SERVER + String.format("/orders/arrive/%s", MyApplication.getLoginInfo().token)
                        , new DefaultParams()
                                .put("ordersId", orderInfo.ordersId)
                        , ARRIVE);
                break;
            case 7:
                // The reply carries the fare that is kept for payment.
                requestTool.doPost(URL_SERVER + String.format("/orders/assessment/%s", MyApplication.getLoginInfo().token)
                        , new DefaultParams()
                                .put("ordersId", orderInfo.ordersId)
                        , ASSESSMENT);
                break;
        }
    }

    /**
     * 处理定位数据
     */
    @Override
    public void onLocationChanged(Location location) {
        // State 2 replans toward the pickup on every fix, while state 4 replans only when
        // initViewWithOrderInfo asked for it. planRoute skips the redraw if the coordinates have
        // not changed.
        if ((planRouteWhenLocated && orderInfo.ordersState == 4) || orderInfo.ordersState == 2) {
            planRoute(location.getLatitude(),
                    location.getLongitude(),
                    orderInfo.startLat,
                    orderInfo.startLon);
            planRouteWhenLocated = false;
        }
        if (nextWhenLocated){
            // Retries the step that was waiting for a fix.
            nextStep();
        }
    }

    /**
     * Redraws only when at least one endpoint differs from the last plan, and stores the new
     * endpoints for navigation.
     */
    private void planRoute(double startLat, double startLon, double endLat, double endLon) {
        if (plannedStartLat != startLat
                || plannedStartLon != startLon
                || plannedEndLat != endLat
                || plannedEndLon != endLon) {
            plannedStartLat = startLat;
            plannedStartLon = startLon;
            plannedEndLat = endLat;
            plannedEndLon = endLon;
            mapFragment.planRoute(R.layout.item_start_and_end,
                    plannedStartLat,
                    plannedStartLon,
                    plannedEndLat,
                    plannedEndLon);
        }
    }

    /**
     * Closes the screen when its order is canceled. Broadcasts for other order ids are ignored.
     * The dialog shows both addresses and any remark, and its only way out is the button, which
     * finishes the activity.
     */
    private class OtwReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_ORDER_CANCELED.equals(intent.getAction())){
                int ordersId=intent.getIntExtra("orderId",0);
                // orderInfo stays null until the first reply, so a cancel that arrives earlier is
                // ignored.
                if (orderInfo!=null&&ordersId==orderInfo.ordersId){
                    CancelOrderMag cancelOrderMag= (CancelOrderMag) intent.getSerializableExtra("cancelOrderMag");
                    String content=getString(R.string.fmt_order_canceled,cancelOrderMag.startAddress,cancelOrderMag.endAddress);
                    // The reason line is added only when a remark is present.
                    if (!TextUtil.isEmpty(cancelOrderMag.remark)){
                        content+="\n原因:"+cancelOrderMag.remark;
                    }
                    new MaterialDialog.Builder(OtwActivity.this)
                            .title(R.string.order_canceled)
                            .content(content)
                            .positiveText(R.string.got_it)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).cancelable(false)
                            .show();
                }
            }
        }
    }
}
