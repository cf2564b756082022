/*
 * Starts StandIn, then builds SplashActivity and advances the main looper's clock by 3500 ms.
 * MainActivity is built from the intent the splash screen started during that time. The test then
 * waits for the home grid and the banner indicator to fill and prints the texts on screen. It
 * asserts nothing; it only prints.
 */
package com.welnonex.cdl.ptlearning;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welnonex.cdl.ptlearning.activity.MainActivity;
import com.welnonex.cdl.ptlearning.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: the app launched in Robolectric (the host) against the stand-in
 * backend, from SplashActivity to the main screen, printing what the main screen shows. Not part
 * of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        StandIn.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash shown: " + splash.getLocalClassName());
        // getNextStartedActivity below needs the splash to have started its next activity within
        // this span.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        LinearLayout dots = main.findViewById(R.id.lyt_indicator);
        // Waits past the point where a single item is in the grid, matching the count printed
        // below, which leaves one item out.
        StandIn.waitFor(() -> grid.getAdapter().getItemCount() > 1 && dots.getChildCount() > 0);
        System.out.println("Main screen (" + main.getLocalClassName() + "):");
        System.out.print(StandIn.texts(main.getWindow().getDecorView()));
        // One adapter item is subtracted, so only the remaining items are reported as theme types.
        System.out.println("Home grid: " + (grid.getAdapter().getItemCount() - 1) + " theme types, under a banner with "
                + dots.getChildCount() + " entries");
    }
}
