/*
 * Builds request parameter maps prefilled with the app version and the logged-in user's id, with a
 * put that returns the map so calls can be chained.
 */
package com.dalnonor.driver.net;

import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.context.MyApplication;

import java.util.HashMap;

public class DefaultParam extends HashMap<String, Object> {

	private static String version;

	public static void setVersion(String version) {
		DefaultParam.version = version;
	}

	/**
	 * setVersion must have run first, since the static version is read here. User type 2 adds
	 * driverId, type 3 adds firmUserId, and any other type adds no id.
	 */
	public DefaultParam() {
		if (!TextUtil.isEmpty(version)) {
			put("version", version);
		}
		if (MyApplication.getCurrentUser() != null) {
			if (MyApplication.getUserType() == 2) {
				put("driverId", MyApplication.getCurrentUser().driverId);
			} else if (MyApplication.getUserType() == 3) {
				put("firmUserId", MyApplication.getCurrentUser().firmUserId);
			}
		}
	}

	public DefaultParam(String key, Object value) {
		this();
		super.put(key, value);
	}

	@Override
	public DefaultParam put(String key, Object value) {
		super.put(key, value);
		return this;
	}
}
