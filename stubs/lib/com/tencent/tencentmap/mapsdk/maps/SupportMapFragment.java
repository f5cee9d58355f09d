package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Tencent map SDK (stubs/lib): the map's fragment shows a plain view; its map
 * exists from the start, so getMap() works right after the activity's setContentView.
 */
public class SupportMapFragment extends Fragment {
    private final TencentMap map = new TencentMap();

    public TencentMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xe9, 0xe5, 0xdc));
        return view;
    }
}
