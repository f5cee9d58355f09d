package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;

/**
 * The "near" tab: a category lists the places around the driver, a place opens on the map.
 */
public class NearTest extends AppTestBase {

    /** NearActivity as the tab's category card opens it, the device located at lat, lng. */
    private static NearActivity searchNear(int card, double lat, double lng) {
        storeUser("driver-token-1", 2);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.lnNear));
        click(main.findViewById(card));
        NearActivity near = follow(main, NearActivity.class);
        locate(lat, lng);
        return near;
    }

    @Test
    public void aCategoryListsThePlacesAroundAndAPlaceOpensOnTheMap() {
        NearActivity near = searchNear(R.id.cardGas, 22.5431, 114.0579);
        assertEquals("附近的加油站", text(near, R.id.tvTitle));
        RecyclerView list = near.findViewById(R.id.rvContent);
        waitUntil("the gas stations", () -> list.getChildCount() == 3);
        assertEquals("1.中国石化福华加油站", text(list.getChildAt(0), R.id.tvTitle));

        click(list.getChildAt(0));
        MapActivity map = follow(near, MapActivity.class);
        LatLng pin = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mapFragment))
                .getMap().getMarkers().get(0).getPosition();
        assertEquals(22.5372, pin.latitude, 1e-4);
        assertEquals(114.0561, pin.longitude, 1e-4);
    }

    @Test
    public void whereNothingIsNearTheListStaysEmpty() {
        NearActivity near = searchNear(R.id.cardHotel, 39.9087, 116.3975);
        SwipeRefreshLayout srl = near.findViewById(R.id.srl);
        waitUntil("the answer", () -> !srl.isRefreshing());
        RecyclerView list = near.findViewById(R.id.rvContent);
        assertEquals(0, list.getAdapter().getItemCount());

        // moved to where hotels are: a pull to refresh and the new fix find them
        near.onRefresh();
        locate(22.5431, 114.0579);
        waitUntil("the hotels", () -> list.getAdapter().getItemCount() == 3);
    }
}
