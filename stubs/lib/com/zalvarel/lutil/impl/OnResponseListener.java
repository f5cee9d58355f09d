package com.zalvarel.lutil.impl;

import com.zalvarel.lutil.entity.LResponse;

/**
 * Stand-in for the maker's older lutil library (stubs/lib): receives each answer of an
 * LRequestTool on the main thread.
 */
public interface OnResponseListener {
    void onResponse(LResponse response);
}
