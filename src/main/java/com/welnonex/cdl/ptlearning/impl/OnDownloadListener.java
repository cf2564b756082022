/*
 * Hooks for the progress, success, failure and end of a download.
 */
package com.welnonex.cdl.ptlearning.impl;

public interface OnDownloadListener {

    void onDownloading(int progress);

    void onDownloadSuccess(String path);

    void onDownloadFailed();

    void onDownloadFinally();
}
