/*
 * Base HandleResultCallback that does nothing except toast the failure message;
 * NetUtil.handleResult fills result so overrides can read the reply and its paging data.
 */
package com.welnonex.cdl.ptlearning.impl;

import com.britetix.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleHandleResultCallback implements HandleResultCallback {

    /**
     * Whole JSON reply; handleResult assigns it before calling any hook, and it stays null until
     * then.
     */
    public JSONObject result;

    /**
     * Throws JSONException if propertys or current is absent; handleResult calls it only after
     * checking that propertys exists.
     */
    public int getPage() throws JSONException {
        return result.getJSONObject("propertys").getInt("current");
    }

    public int getPages() throws JSONException {
        return result.getJSONObject("propertys").getInt("pages");
    }

    @Override
    public void onSuccess(String msg) throws Exception {

    }

    @Override
    public void onFail(String msg) throws Exception {
        ToastUtils.show(msg);
    }

    @Override
    public void onDeviceKeyNotFound() {

    }

    @Override
    public void onCatchException(Exception e) {

    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public void loadMoreEnd() {

    }

    @Override
    public void loadMoreFail() {

    }

    @Override
    public void onFinally() {

    }
}
