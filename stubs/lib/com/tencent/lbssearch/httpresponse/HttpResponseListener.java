package com.tencent.lbssearch.httpresponse;

/**
 * Stand-in for the Tencent web-service search SDK (stubs/lib): the answer to a search, called on
 * the main thread.
 */
public interface HttpResponseListener {
    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
