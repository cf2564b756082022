/*
 * Tests NetUtil's result routing and its download helper, using NetUtil.APP_INDEX_URL and the
 * server named by the cdl.server system property. handleResult is fed JSON strings and a Recorder
 * that logs each hook by name, so one list string shows which callbacks ran and in what order.
 * handleResuleWithException is tried on a good URL, on a missing path, and with the network
 * cleared. downloadInThread is tried on a file that exists and on one that does not.
 */
package com.welnonex.cdl.ptlearning.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welnonex.cdl.ptlearning.StandIn;
import com.welnonex.cdl.ptlearning.impl.SimpleHandleResultCallback;
import com.welnonex.cdl.ptlearning.impl.SimpleOnDownloadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

    /** Records the hooks in the order they ran. */
    static class Recorder extends SimpleHandleResultCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String msg) {
            calls.add("success:" + msg);
        }

        @Override
        public void onFail(String msg) {
            calls.add("fail:" + msg);
        }

        @Override
        public void onDeviceKeyNotFound() {
            calls.add("deviceKeyNotFound");
        }

        @Override
        public void onCatchException(Exception e) {
            // Only the exception's simple class name is kept, so tests compare type and not
            // message.
            calls.add("exception:" + e.getClass().getSimpleName());
        }

        @Override
        public void loadMoreComplete() {
            calls.add("loadMoreComplete");
        }

        @Override
        public void loadMoreEnd() {
            calls.add("loadMoreEnd");
        }

        @Override
        public void loadMoreFail() {
            calls.add("loadMoreFail");
        }

        @Override
        public void onFinally() {
            calls.add("finally");
        }
    }

    /**
     * Drains the main looper after handleResult so that any hook posted to the main thread is
     * recorded before the list is returned.
     */
    private static List<String> handle(String json) throws Exception {
        Recorder recorder = new Recorder();
        NetUtil.handleResult(json, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder.calls;
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void handleResultRoutesByActionErrorCodeAndPaging() throws Exception {
        assertEquals("[success:ok]", handle("{\"action\":true,\"msg\":\"ok\"}").toString());
        assertEquals("[fail:bad]", handle("{\"action\":false,\"msg\":\"bad\"}").toString());
        // With an errorCode of an empty string, a failed answer goes to onDeviceKeyNotFound and
        // not to onFail.
        assertEquals("[deviceKeyNotFound]", handle("{\"action\":false,\"msg\":\"x\",\"errorCode\":\"\"}").toString());
        // With propertys present, a paging hook follows success: current 2 of 5 pages gives
        // loadMoreComplete, and current 5 of 5 gives loadMoreEnd.
        assertEquals("[success:ok, loadMoreComplete]",
                handle("{\"action\":true,\"msg\":\"ok\",\"propertys\":{\"current\":2,\"pages\":5}}").toString());
        assertEquals("[success:ok, loadMoreEnd]",
                handle("{\"action\":true,\"msg\":\"ok\",\"propertys\":{\"current\":5,\"pages\":5}}").toString());
    }

    @Test
    public void handleResuleWithExceptionReportsAnswerErrorAndOffline() throws Exception {
        Recorder answer = new Recorder();
        // The looper is not idled here, so for a good URL success and finally must already have
        // run when the call returns.
        NetUtil.handleResuleWithException(NetUtil.APP_INDEX_URL, null, answer);
        assertEquals("[success:ok, finally]", answer.calls.toString());

        Recorder error = new Recorder();
        NetUtil.handleResuleWithException(NetUtil.APP_INDEX_URL + "/none", null, error);
        shadowOf(Looper.getMainLooper()).idle();
        // A missing path reports the IOException, then finally, then loadMoreFail, in that order.
        assertEquals("[exception:IOException, finally, loadMoreFail]", error.calls.toString());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network only NetworkErrorException is reported; neither finally nor
        // loadMoreFail runs.
        shadowOf(manager).setActiveNetworkInfo(null);
        Recorder offline = new Recorder();
        NetUtil.handleResuleWithException(NetUtil.APP_INDEX_URL, null, offline);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[exception:NetworkErrorException]", offline.calls.toString());
    }

    @Test
    public void downloadInThreadSavesFileOrReportsFailure() throws Exception {
        String server = System.getProperty("cdl.server");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.mp3");
        final List<String> calls = new ArrayList<>();
        SimpleOnDownloadListener listener = new SimpleOnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                calls.add("success");
            }

            @Override
            public void onDownloadFailed() {
                calls.add("failed");
            }

            @Override
            public void onDownloadFinally() {
                calls.add("finally");
            }
        };
        // The hooks are checked as soon as the call returns, so this test expects downloadInThread
        // to finish before it returns.
        NetUtil.downloadInThread(server + "/files/a1_pt.mp3", file.getPath(), listener);
        assertEquals("[success, finally]", calls.toString());
        assertTrue(file.length() > 0);

        calls.clear();
        NetUtil.downloadInThread(server + "/files/missing_cn.mp3", file.getPath() + "2", listener);
        // A missing file reports failed then finally, and never success.
        assertEquals("[failed, finally]", calls.toString());
    }
}
