/*
 * Builds a request parameter map that is pre-filled with the login identity whenever the login is
 * valid. For userType 2 it sends the driver's id; otherwise the company id goes under both coId
 * and driverId. put returns this so calls can be chained, and a later put overwrites a default,
 * for example a caller's driverId.
 */
package com.dalnonor.driver.net;

import com.dalnonor.driver.context.MyApplication;

import java.util.HashMap;

public class DefaultParams extends HashMap<String, Object> {
    public DefaultParams() {
        if (MyApplication.isLoginValid()) {
            if (MyApplication.getLoginInfo().userType == 2) {
                put("token", MyApplication.getLoginInfo().token);
                put("driverId", MyApplication.getLoginInfo().driverId);
            } else {
                put("token", MyApplication.getLoginInfo().token);
                put("coId", MyApplication.getLoginInfo().coId);
                // Non-driver users send coId under the driverId key as well.
                put("driverId", MyApplication.getLoginInfo().coId);
            }
        }
    }

    @Override
    public DefaultParams put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
