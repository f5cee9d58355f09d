package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent web-service search SDK (stubs/lib): a place search by keyword within a
 * circle, one page at a time (page_index from 1).
 */
public class SearchParam {
    private String keyword;
    private Nearby boundary;
    private int pageSize = 10;
    private int pageIndex = 1;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Nearby boundary) {
        this.boundary = boundary;
        return this;
    }

    public SearchParam page_size(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SearchParam page_index(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    /** keyword, boundary (nearby(lat,lng,r)), page_size and page_index, as the web service takes them. */
    public Map<String, Object> toParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("keyword", keyword == null ? "" : keyword);
        if (boundary != null)
            params.put("boundary", boundary);
        params.put("page_size", pageSize);
        params.put("page_index", pageIndex);
        return params;
    }

    /** A circle around a point, radius in metres. */
    public static class Nearby {
        private Location point;
        private int radius = 1000;

        public Nearby point(Location point) {
            this.point = point;
            return this;
        }

        public Nearby r(int radius) {
            this.radius = radius;
            return this;
        }

        @Override
        public String toString() {
            return "nearby(" + point.lat + "," + point.lng + "," + radius + ")";
        }
    }
}
