/*
 * Runs the language screen once for each language row and checks every effect of the choice. The
 * choice is stored under TAG_LANGUAGE, and a saveClient request carries the tag. MainActivity
 * restarts with a cleared task, and the main screen is rebuilt in that language. The four arrays
 * are read in parallel by index, so row i must line up with tag i, home tab title i and type name
 * i.
 */
package com.welnonex.cdl.ptlearning.activity;

import static com.welnonex.cdl.ptlearning.StandIn.clickRow;
import static com.welnonex.cdl.ptlearning.StandIn.nextStarted;
import static com.welnonex.cdl.ptlearning.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.StandIn;
import com.welnonex.cdl.ptlearning.util.TagUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void eachChoiceIsStoredSentAndShownOnTheReopenedScreens() throws Exception {
        StandIn.start();
        SPUtils.put(TagUtil.TAG_TOKEN, "token-language");
        int[] rows = {R.id.tv_language_pt, R.id.tv_language_cn, R.id.tv_language_tw};
        String[] tags = {"pt", "zh_CN", "zh_TW"};
        String[] homeTabs = {"Início", "首页", "首頁"};
        String[] typeNames = {"Local de trabalho", "工作场所", "工作場所"};
        for (int i = 0; i < rows.length; i++) {
            // The log length is taken fresh each round, so the wait below only matches a request
            // sent in this round and not one from an earlier language.
            int log = StandIn.logLength();
            LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
            language.findViewById(rows[i]).performClick();
            assertEquals(tags[i], SPUtils.getString(TagUtil.TAG_LANGUAGE));
            // Copied into a local because the lambda cannot capture the changing loop index i.
            String tag = tags[i];
            waitFor(() -> StandIn.log(log).contains("saveClient") && StandIn.log(log).contains("language = " + tag));

            Intent reopened = nextStarted();
            assertEquals(MainActivity.class.getName(), reopened.getComponent().getClassName());
            // The main screen must come back on a cleared task, so no screen built in the old
            // language stays on the back stack.
            assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, reopened).setup().get();
            assertEquals(homeTabs[i], ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
            RecyclerView grid = main.findViewById(R.id.recyclerView);
            // The grid fills from a request, so the test waits for its four type cells. It then
            // taps position 2, whose started screen gets the type name in the title extra.
            waitFor(() -> grid.getAdapter().getItemCount() == 4);
            clickRow(grid, 2);
            assertEquals(typeNames[i], nextStarted().getStringExtra("title"));
        }
    }
}
