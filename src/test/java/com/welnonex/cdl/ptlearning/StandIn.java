package com.welnonex.cdl.ptlearning;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welnonex.cdl.ptlearning.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in backend (stubs/server) once per test JVM on a free loopback port, points
 * NetUtil at it through cdl.server and keeps its request log.
 */
public class StandIn {

    private static final StringBuffer sLog = new StringBuffer();

    public static synchronized void start() throws Exception {
        if (System.getProperty("cdl.server") != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        final Process process = new ProcessBuilder("java", "stubs/server/StandInServer.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null && !line.contains("listening")) {
            sLog.append(line).append('\n');
        }
        Thread logThread = new Thread(() -> {
            try {
                String l;
                while ((l = reader.readLine()) != null) {
                    sLog.append(l).append('\n');
                }
            } catch (Exception ignored) {
            }
        });
        logThread.setDaemon(true);
        logThread.start();
        System.setProperty("cdl.server", "http://127.0.0.1:" + port);
    }

    /** The stand-in's log from the given offset on. */
    public static String log(int from) {
        return sLog.substring(Math.min(from, sLog.length()));
    }

    public static int logLength() {
        return sLog.length();
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The app started on its main screen, with the tab's fragment shown; its view is returned. */
    public static View showTab(int position) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Clicks the row at the adapter position, scrolling to it first. */
    public static void clickRow(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls to the load-more row until the list holds the count, then checks the end row. */
    public static void loadMoreUntil(RecyclerView list, int count) throws Exception {
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == count;
        });
        waitFor(() -> texts(list).contains(list.getContext().getString(R.string.load_more_end)));
    }

    /** The activity the app started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under the view, in layout order, one a line. */
    public static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), builder);
            }
        }
    }
}
