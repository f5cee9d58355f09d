package com.tencent.lbssearch;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import stubs.Http;
import stubs.ServerSetting;

/**
 * Stand-in for the Tencent web-service search SDK (stubs/lib): a place search asks the local
 * server's /ws/place/v1/search (see stubs.ServerSetting) on a background thread and answers on the
 * main thread: onSuccess with the parsed page when the server answered 200, else onFailure.
 */
public class TencentSearch {
    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, final HttpResponseListener listener) {
        Http.send("GET", ServerSetting.base() + "/ws/place/v1/search", param.toParams(), answer -> {
            if (answer.code != 200) {
                listener.onFailure(answer.code, "HTTP " + answer.code, null);
                return;
            }
            try {
                SearchResultObject result = new Gson().fromJson(answer.text(), SearchResultObject.class);
                if (result == null)
                    throw new JsonParseException("empty answer");
                listener.onSuccess(answer.code, result);
            } catch (JsonParseException e) {
                listener.onFailure(answer.code, e.toString(), e);
            }
        });
    }
}
