/*
 * Replays an order's recorded route on a Tencent map, with a seek bar and play, pause and speed
 * controls. onCreate reads the order id from the intent, positions the map and posts a request.
 * gotTrace draws the route with start, end and truck markers, sets the seek bar range to the
 * seconds between the first and last point, and calls play(). play() schedules a TimerTask on the
 * shared Timer that adds 10 seconds per tick, and frameAt turns those seconds into a point index
 * at one point per 10 seconds. Drags, speed taps and play/pause all change currentTimeInSecond and
 * the current task; the isSeeking flag and the activity's monitor stop timer ticks from
 * overwriting a drag.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.Trace;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own seek bar listener. ButterKnife.bind in onCreate fills the bound views and the
 * colour and dimension fields, so none of them can be used before that call.
 */
public class TraceActivity extends UserSensitiveActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Shown from onCreate until gotTrace runs, whatever the response turns out to be.
     */
    private ProgressDialog progressDialog;

    private RequestTool requestTool = new RequestTool(this);

    /**
     * Points in server order: index 0 is the start and the last is the end. frameAt indexes into
     * this list by elapsed seconds / 10. The list is empty until gotTrace fills it.
     */
    private List<Trace> traceList = new ArrayList<>();

    @SuppressWarnings("FieldCanBeLocal")
    private TencentMap tencentMap;

    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;

    @BindView(R.id.sbProgress)
    AppCompatSeekBar sbProgress;

    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;

    @BindView(R.id.imgSlowDown)
    ImageView imgSlowDown;

    @BindView(R.id.imgPlayOrPause)
    ImageView imgPlayOrPause;

    @BindView(R.id.imgFaster)
    ImageView imgFaster;

    @BindView(R.id.tvMultiply)
    TextView tvMultiply;

    /**
     * Seconds between the first and last point's newTime, also used as the seek bar max. It stays
     * 0 until a trace loads, and playOrPause treats 0 as having no trace.
     */
    private int totalTimeInSecond;

    /**
     * Playback position in seconds, read and written from both the UI thread and the timer thread.
     */
    private int currentTimeInSecond;

    /**
     * 是否正在拖动
     */
    private volatile boolean isSeeking;

    /**
     * Speed factor, kept within 1..4 by setMultiple. The tick period is 1000 / multiple ms, so a
     * factor of 3 gives 333 ms.
     */
    private int multiple = 1;

    /**
     * Starts true because gotTrace begins playback without a tap. The timer task sets it to false
     * when playback reaches the end.
     */
    private volatile boolean isPlaying = true;

    /**
     * A single timer thread runs every playback task. onDestroy cancels it, and after that no task
     * can be scheduled on it.
     */
    private Timer timer = new Timer();

    @BindColor(R.color.colorAccent)
    int colorAccent;

    /**
     * The route line is drawn at twice this pixel size.
     */
    @BindDimen(R.dimen.way_point_stroke)
    int wayPointStroke;

    /**
     * 车子标记
     */
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private Marker truckMarker;

    /**
     * The task now scheduled. play and pause cancel it before starting another, so only one task
     * advances the position.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private TimerTask currentTimeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取订单号
        int orderId = getIntent().getIntExtra("orderId", 0);
        // Without an order id there is nothing to request, so the activity closes before inflating
        // its layout.
        if (orderId == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_trace);
        ButterKnife.bind(this);

        // The map fragment comes from the layout, so it can only be found after setContentView.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        tencentMap = mapFragment.getMap();
        tencentMap.getUiSettings().setZoomControlsEnabled(false);
        // Starting view shown before any trace arrives; gotTrace moves the camera again to frame
        // the route.
        CameraUpdate cameraSigma = CameraUpdateFactory.newLatLngZoom(new LatLng(22.541732788085938, 114.05868530273438), 10f);
        tencentMap.moveCamera(cameraSigma);

        progressDialog = ProgressDialogMaker.make(this, false);
        progressDialog.show();

        sbProgress.setOnSeekBarChangeListener(this);
        //获取轨迹数据
        requestTool.doPost("https://api.service.example/manages/driver/orderPath/" + MyApplication.getCurrentUser().token,
                new DefaultParam("orderId", orderId), Route.id.TRACE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the scheduled ticks, so none runs runOnUiThread against the destroyed
        // activity.
        if (timer != null) timer.cancel();
    }

    @NetworkResponse(Route.id.TRACE)
    public void gotTrace(int responseCode, String body) {
        // Dismissed first so that every branch, including errors and an empty trace, closes the
        // dialog.
        progressDialog.dismiss();
        if (responseCode != 200) ToastUtil.serverErr(responseCode);
        else {
            ListResponse<Trace> baseResponse = new Gson().fromJson(body, new TypeToken<ListResponse<Trace>>() {
            }.getType());
            // When success is false, the server's error text is shown and the map is left
            // untouched.
            if(!baseResponse.success)ToastUtil.show(baseResponse.error);
            else {
                // Replaces any earlier points rather than appending to them.
                traceList.clear();
                traceList.addAll(baseResponse.data);
                //检测轨迹点数量
                if(traceList.size() < 1){
                    // With no points there is nothing to draw or play. totalTimeInSecond stays 0,
                    // so a play/pause tap only repeats this message.
                    ToastUtil.show(R.string.no_trace);
                    return;
                }
                //构造线段选项
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.width(wayPointStroke * 2);
                polylineOptions.color(colorAccent);
                // Points are joined in list order, so the line follows the recorded sequence.
                for (Trace t : traceList) {
                    polylineOptions.add(new LatLng(t.lat, t.lon));
                }
                //添加线段
                tencentMap.addPolyline(polylineOptions);

                //添加起点
                Trace t0 = traceList.get(0);
                MarkerOptions markerOptions0 = new MarkerOptions(new LatLng(t0.lat, t0.lon));
                markerOptions0.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_start));
                markerOptions0.infoWindowEnable(false);
                tencentMap.addMarker(markerOptions0);
                //添加终点
                Trace t1 = traceList.get(traceList.size() - 1);
                MarkerOptions markerOptions1 = new MarkerOptions(new LatLng(t1.lat, t1.lon));
                markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_end));
                markerOptions1.infoWindowEnable(false);
                tencentMap.addMarker(markerOptions1);
                //添加车子
                Trace t2 = traceList.get(traceList.size() - 1);
                // The truck is placed on the last point. play() runs its first tick at once, which
                // moves it to index 1.
                MarkerOptions markerOptions2 = new MarkerOptions(new LatLng(t2.lat, t2.lon));
                markerOptions2.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_truck));
                markerOptions2.infoWindowEnable(false);
                // Kept so that frameAt can move the truck later.
                truckMarker = tencentMap.addMarker(markerOptions2);

                // The bounds are built from the first and last points only; 300 is the padding
                // passed to newLatLngBounds.
                LatLngBounds latLngBounds = LatLngBounds.builder()
                        .include(new LatLng(traceList.get(0).lat, traceList.get(0).lon))
                        .include(new LatLng(traceList.get(traceList.size() - 1).lat, traceList.get(traceList.size() - 1).lon))
                        .build();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 300);
                tencentMap.moveCamera(cameraUpdate);

                // Both newTime strings are parsed with the same pattern, subtracted in
                // milliseconds, then divided down to seconds. For example, 08:00:00 to 08:20:30
                // gives 1,230,000 ms, which becomes 1230 s.
                totalTimeInSecond = (int) (TextUtil.getTimeStamp("yyyy-MM-dd HH:mm:ss",
                        traceList.get(traceList.size() - 1).newTime)
                        - TextUtil.getTimeStamp("yyyy-MM-dd HH:mm:ss", traceList.get(0).newTime));
                totalTimeInSecond /= 1000;
                currentTimeInSecond = 0;
                tvCurrentTime.setText(TextUtil.secondToReadable(currentTimeInSecond));
                tvTotalTime.setText(TextUtil.secondToReadable(totalTimeInSecond));

                // The seek bar runs from 0 to totalTimeInSecond, so one unit of progress is one
                // second.
                sbProgress.setMax(totalTimeInSecond);

                // Starts playback without a tap, matching the initial value of isPlaying.
                play();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move playback. The timer's setProgress calls arrive with fromUser false
        // and are ignored here.
        if (fromUser) {
            tvCurrentTime.setText(TextUtil.secondToReadable(progress));
            currentTimeInSecond = seekBar.getProgress();
            tvCurrentTime.setText(TextUtil.secondToReadable(currentTimeInSecond));
            // One point per 10 seconds, so 35 s gives index 3.
            frameAt(currentTimeInSecond / 10);
        }
    }

    /**
     * Moves the truck to a point index, clamping any index past the end to the last point; index
     * 12 with 10 points shows point 9. An empty list returns before truckMarker is touched,
     * because truckMarker is only set once a non-empty trace has loaded.
     */
    private void frameAt(int frameIndex) {
        if (traceList.size() == 0) return;
        if (frameIndex >= traceList.size()) frameIndex = traceList.size() - 1;
        Trace t = traceList.get(frameIndex);
        truckMarker.setPosition(new LatLng(t.lat, t.lon));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While this is true the timer ticks return without advancing, so they don't fight the
        // user's drag. The lock waits out a tick that is advancing, so the drag's position is kept.
        synchronized (this) {
            isSeeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared without the lock. The next tick resumes advancing from wherever the drag left
        // the position.
        isSeeking = false;
    }

    @OnClick(R.id.imgFaster)
    protected void goFaster() {
        // setMultiple does the clamping, so repeated taps at 4 stay at 4.
        setMultiple(multiple + 1);
    }

    @OnClick(R.id.imgSlowDown)
    protected void goSlower() {
        setMultiple(multiple - 1);
    }

    @OnClick(R.id.imgPlayOrPause)
    protected void playOrPause() {
        // A total of 0 means either no trace was loaded or the first and last points share a
        // timestamp.
        if (totalTimeInSecond == 0) ToastUtil.show(R.string.no_trace);
        else {
            isPlaying = !isPlaying;
            if (isPlaying) {
                imgPlayOrPause.setImageResource(R.mipmap.ic_pause);
                // Played to the end, it starts again from the beginning.
                if (currentTimeInSecond >= totalTimeInSecond) currentTimeInSecond = 0;
                play();
            } else {
                imgPlayOrPause.setImageResource(R.mipmap.ic_play);
                // Pausing cancels the current task and purges it from the timer queue.
                // currentTimeInSecond is kept, so the next play continues from there.
                if (currentTimeTask != null) {
                    currentTimeTask.cancel();
                    timer.purge();
                }
            }
        }
    }

    /**
     * The multiple is clamped to 1..4. Running playback is then rescheduled with the new tick
     * period; paused playback stays paused.
     */
    private void setMultiple(int multiple) {
        this.multiple = multiple;
        if (this.multiple < 1) this.multiple = 1;
        else if (this.multiple > 4) this.multiple = 4;
        tvMultiply.setText(getString(R.string.fmt_fold, this.multiple));
        if (isPlaying) play();
    }

    /**
     * Replaces any running task with a new one that starts at once and repeats every 1000 /
     * multiple ms. Each tick, under the activity's lock, returns during a drag and otherwise adds
     * 10 seconds; it then updates the marker, seek bar and label on the UI thread. At 2x a tick
     * comes every 500 ms, covering 20 trace seconds per real second.
     */
    private void play() {
        if (currentTimeTask != null) {
            currentTimeTask.cancel();
            timer.purge();
        }
        currentTimeTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (TraceActivity.this) {
                    if (isSeeking) return;
                    currentTimeInSecond += 10;
                }
                // This runs on the timer thread, so UI changes go through runOnUiThread. The
                // runnable reads currentTimeInSecond when it executes, which can be after this
                // tick.
                TraceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        frameAt(currentTimeInSecond / 10);
                        sbProgress.setProgress(currentTimeInSecond);
                        tvCurrentTime.setText(TextUtil.secondToReadable(currentTimeInSecond));
                        // At the end the label is pinned to the total because the last tick can
                        // overshoot it; a total of 95 is reached at 100.
                        if (currentTimeInSecond >= totalTimeInSecond) {
                            tvCurrentTime.setText(TextUtil.secondToReadable(totalTimeInSecond));
                            // This cancel() belongs to the enclosing TimerTask, since Runnable has
                            // none.
                            cancel();
                            timer.purge();
                            imgPlayOrPause.setImageResource(R.mipmap.ic_play);
                        }
                    }
                });
                // The task also stops itself on the timer thread. isPlaying becomes false so the
                // next play/pause tap replays from the start.
                if (currentTimeInSecond >= totalTimeInSecond) {
                    cancel();
                    timer.purge();
                    isPlaying = false;
                }
            }
        };
        // A delay of 0 runs the first tick immediately. Factors 1..4 keep the period between 1000
        // and 250 ms.
        timer.schedule(currentTimeTask, 0, 1000 / multiple);
    }
}
