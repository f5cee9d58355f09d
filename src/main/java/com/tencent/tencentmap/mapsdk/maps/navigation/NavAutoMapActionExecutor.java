/*
 * Turns a requested view of rotation, scale and center into one grouped action sent to the map,
 * including only the parts that differ from the current state. getContextParam reads the current
 * values from the map. executeAction compares the request against them and builds a bv from the
 * parts that changed. The listener's onAnimationEnd fires either at once, when input is missing or
 * nothing changed, or from the group's c callback. checkParam fills a zero scale from the map.
 */
package com.tencent.tencentmap.mapsdk.maps.navigation;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.f;
import com.tencent.tencentmap.mapsdk.maps.a.bu;
import com.tencent.tencentmap.mapsdk.maps.a.bv;
import com.tencent.tencentmap.mapsdk.maps.a.bw;
import com.tencent.tencentmap.mapsdk.maps.a.ek;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;

import java.util.ArrayList;

/**
 * 默认的导航模式下的Action执行
 */
public final class NavAutoMapActionExecutor implements NavAutoActionExecutor {

    /**
     * May be null; every method then skips map access, and getContextParam returns an unfilled
     * NavAutoAnimParam.
     */
    private f map;
    private NavAutoActionAdapter adapter;

    public NavAutoMapActionExecutor(f map, NavAutoActionAdapter adapter) {
        this.map = map;
        this.adapter = adapter;
    }

    @Override
    public void executeAction(NavAutoAnimParam animParam, final AnimationListener animationListener) {
        // When input is missing the listener is still told the animation ended, so callers waiting
        // on it carry on.
        if (animParam == null || animParam.center == null || map == null) {
            animationListener.onAnimationEnd();
            return;
        }
        NavAutoAnimParam contextParam = getContextParam();
        // With no adapter, rotation and scale changes are both allowed.
        boolean isRotate = adapter == null ? true : adapter.isRotateAnimateEnable();
        boolean isScale = adapter == null ? true : adapter.isScaleAnimateEnable();
        ArrayList<bu> paramsList = new ArrayList<>();
        if (isRotate && animParam.rotateAngle != contextParam.rotateAngle) {
            bu param = new bu(109,
                    new double[]{animParam.rotateAngle});
            paramsList.add(param);
        }
        // A scale of 0 or below is never sent, even when it differs; checkParam can replace 0 with
        // the current scale beforehand.
        if (isScale && animParam.scale != contextParam.scale && animParam.scale > 0) {
            bu param = new bu(108, new double[]{animParam.scale});
            paramsList.add(param);
        }

        if (!animParam.center.equals(contextParam.center)) {
            // The center is passed through ek.a and sent as latitude and longitude in E6 form,
            // where 39.9 degrees becomes 39900000.
            GeoPoint geoPoint = ek.a(animParam.center);
            bu centerParam = new bu(4,
                    new double[]{
                            geoPoint.getLatitudeE6(),
                            geoPoint.getLongitudeE6()});
            paramsList.add(centerParam);
        }

        // When nothing changed, the listener ends at once and no action reaches the map.
        if (paramsList.size() == 0) {
            animationListener.onAnimationEnd();
            return;
        }
        // Only c forwards to the listener; a and b do nothing.
        bw eventListener = new bw() {
            @Override
            public void a() {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {
                animationListener.onAnimationEnd();
            }
        };
        bu actionGroupAnim = new bv(paramsList);
        actionGroupAnim.a(eventListener);
        map.a(actionGroupAnim);
    }

    @Override
    public NavAutoAnimParam getContextParam() {
        // Fields are filled, and endTime stamped with the current clock, only when a map is
        // present; otherwise they keep their defaults.
        NavAutoAnimParam param = new NavAutoAnimParam();
        if (map != null) {
            param.rotateAngle = map.o();
            param.center = ek.a(map.f());
            param.scale = map.i();
            param.endTime = System.currentTimeMillis();
        }
        return param;
    }

    /**
     * 检查尺寸，如果有不合法，需要进行矫正
     */
    @Override
    public void checkParam(NavAutoAnimParam param) {
        if (param != null) {
            // Only a scale of exactly 0 is replaced; negative values pass through and are later
            // skipped by executeAction.
            if (param.scale == 0 && map != null) {
                param.scale = map.i();
            }
        }
    }
}
