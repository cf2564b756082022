/*
 * Empty OnDownloadListener, so a caller overrides only the download events it handles, for example
 * onDownloadSuccess alone.
 */
package com.welnonex.cdl.ptlearning.impl;

public class SimpleOnDownloadListener implements OnDownloadListener {
    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadSuccess(String path) {

    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public void onDownloadFinally() {

    }
}
