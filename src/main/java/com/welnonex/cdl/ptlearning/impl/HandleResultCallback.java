/*
 * Outcome hooks for a form POST: NetUtil.handleResult picks the success, failure or device-key
 * branch, then a paging signal.
 */
package com.welnonex.cdl.ptlearning.impl;

public interface HandleResultCallback {

    void onSuccess(String msg) throws Exception;

    void onFail(String msg) throws Exception;

    void onDeviceKeyNotFound();

    void onFinally();

    void onCatchException(Exception e);

    void loadMoreComplete();

    void loadMoreEnd();

    void loadMoreFail();
}
