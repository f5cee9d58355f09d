package com.tencent.lbssearch.httpresponse;

/**
 * Stand-in for the Tencent web-service search SDK (stubs/lib): the head of every answer of the web
 * service; status 0 means success.
 */
public class BaseObject {
    public int status;

    public boolean isStatusOk() {
        return status == 0;
    }
}
