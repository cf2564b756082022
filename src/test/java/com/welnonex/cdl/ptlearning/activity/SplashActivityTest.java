/*
 * Follows app start from the splash image to the main screen. The splash must wait past three
 * seconds, then start MainActivity and finish itself. The main screen built from that intent must
 * show five tabs, home first and me last, with home selected and HomeFragment in fl_content. A
 * back key press on the main screen then has to finish it.
 */
package com.welnonex.cdl.ptlearning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.StandIn;
import com.welnonex.cdl.ptlearning.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void splashOpensMainScreenWithHomeTabAfterDelay() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable() != null);

        // After 3000 ms nothing has started; 600 ms more, 3600 in all, must be enough, so the
        // delay lies above 3000 ms and at most 3600 ms.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the very intent the splash sent, so whatever it carries reaches MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals(main.getString(R.string.main_tab_home), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.main_tab_me), tabs.getTabAt(4).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment);

        // onKeyDown is called directly with a back key down event, and this single press must be
        // enough to finish.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
