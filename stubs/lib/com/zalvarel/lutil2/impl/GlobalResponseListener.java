package com.zalvarel.lutil2.impl;

/**
 * Stand-in for the maker's lutil2 library (stubs/lib): sees every answer before its handler;
 * returning true consumes it.
 */
public interface GlobalResponseListener {
    boolean onResponse(int responseCode, byte[] body);
}
