package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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

    /** "keyword=..&boundary=nearby(lat,lng,r)&page_size=..&page_index=..", as the web service takes it. */
    public String toQuery() {
        StringBuilder query = new StringBuilder("keyword=").append(encode(keyword == null ? "" : keyword));
        if (boundary != null)
            query.append("&boundary=").append(encode(boundary.toString()));
        return query.append("&page_size=").append(pageSize).append("&page_index=").append(pageIndex).toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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
