/*
 * Shows tab 4 and clicks each of its four link rows in turn, checking that each one starts an
 * ACTION_VIEW intent whose data is the URL held in the matching string resource.
 */
package com.welnonex.cdl.ptlearning.fragment;

import static com.welnonex.cdl.ptlearning.StandIn.nextStarted;
import static com.welnonex.cdl.ptlearning.StandIn.showTab;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void eachRowOpensItsUrlInTheBrowser() throws Exception {
        StandIn.start();
        View me = showTab(4);
        // rows and urls pair by index, so both arrays must keep the same order and length.
        int[] rows = {R.id.lyt_item_01, R.id.lyt_item_02, R.id.lyt_item_03, R.id.lyt_item_um};
        int[] urls = {R.string.me_item_01_url, R.string.me_item_02_url, R.string.me_item_03_url, R.string.me_um_url};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(me.getContext().getString(urls[i]), intent.getDataString());
        }
    }
}
