package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent web-service search SDK (stubs/lib): one page of places found, as the
 * web service answers it ({"status":0,"data":[...]}; its other keys are not read).
 */
public class SearchResultObject extends BaseObject {
    public List<SearchResultData> data = new ArrayList<>();

    public static class SearchResultData {
        public String title;
        public String address;
        public Location location;
    }
}
