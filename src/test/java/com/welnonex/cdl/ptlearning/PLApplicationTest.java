/*
 * Checks the crash round trip across two starts. The installed handler stores a trace; running
 * onCreate again sends that trace to /appCrash/send, and the stored value ends up empty. StandIn
 * supplies the server and its request log.
 */
package com.welnonex.cdl.ptlearning;

import static com.welnonex.cdl.ptlearning.StandIn.waitFor;
import static org.junit.Assert.assertTrue;

import com.britetix.util.SPUtils;
import com.welnonex.cdl.ptlearning.util.TagUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PLApplicationTest {

    @Test
    public void crashIsStoredThenSentAndRemovedAtTheNextStart() throws Exception {
        StandIn.start();
        // Calls the handler that PLApplication installed directly, so the trace is stored without
        // the test thread dying.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash-23"));
        // Log.getStackTraceString begins with the exception's class and message.
        assertTrue(SPUtils.getString(TagUtil.TAG_CRASH_MESSAGE).startsWith("java.lang.IllegalStateException: crash-23"));

        // Remembers the log offset so only requests made after this point are checked.
        int log = StandIn.logLength();
        // the next start
        RuntimeEnvironment.getApplication().onCreate();
        // The stored message becomes empty only once the send path has run. The loop keeps the
        // main looper turning while background threads work.
        waitFor(() -> SPUtils.getString(TagUtil.TAG_CRASH_MESSAGE).isEmpty());
        String sent = StandIn.log(log);
        assertTrue(sent.contains("/appCrash/send") && sent.contains("message = java.lang.IllegalStateException: crash-23"));
    }
}
