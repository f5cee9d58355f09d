package com.zalvarel.lutil.entity;

/**
 * Stand-in for the maker's older lutil library (stubs/lib): one answer of LRequestTool. The HTTP
 * status (0 when no answer came), the request code given to doGet/doPost, and the body text
 * ("" when there was none).
 */
public class LResponse {
    public int responseCode;
    public int requestCode;
    public String body;

    public LResponse(int responseCode, int requestCode, String body) {
        this.responseCode = responseCode;
        this.requestCode = requestCode;
        this.body = body;
    }
}
