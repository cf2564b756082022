/*
 * Each test shows one tab with showTab, waits for its first page, and compares the request text
 * that StandIn.log returns after a mark taken with logLength. It pages on with loadMoreUntil to a
 * target adapter count, then clicks rows and inspects the intent from nextStarted. Adapter counts
 * include the trailing load-more row and, on the radio tab, the tabs header as well.
 */
package com.welnonex.cdl.ptlearning.fragment;

import static com.welnonex.cdl.ptlearning.StandIn.clickRow;
import static com.welnonex.cdl.ptlearning.StandIn.loadMoreUntil;
import static com.welnonex.cdl.ptlearning.StandIn.nextStarted;
import static com.welnonex.cdl.ptlearning.StandIn.showTab;
import static com.welnonex.cdl.ptlearning.StandIn.texts;
import static com.welnonex.cdl.ptlearning.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.StandIn;
import com.welnonex.cdl.ptlearning.activity.PtRadioWebActivity;
import com.welnonex.cdl.ptlearning.activity.WebActivity;
import com.welnonex.cdl.ptlearning.util.NetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The course, news and PT radio tabs: paged lists from the portal with load more and item taps.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void courseListSearchesKeywordPagesToTheEndAndOpensItems() throws Exception {
        // Marks where the log ends now, so log(log) returns only what this tab sent.
        int log = StandIn.logLength();
        RecyclerView list = showTab(1).findViewById(R.id.recyclerView);
        // ten items and the load-more row
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        String sent = StandIn.log(log);
        // The course tab filters by keyword and asks for its first page as pageis 0.
        assertTrue(sent.contains("searchdata = 培訓資訊") && sent.contains("pageis = 0"));
        // The date of the first row must read as four digits, dash, two digits, dash, two digits.
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_date))
                .getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        // Paging on until the adapter reports 13 rows must have sent pageis 2, so each load after
        // the first asks for the next page number.
        loadMoreUntil(list, 13);
        assertTrue(StandIn.log(log).contains("pageis = 2"));

        // Row 0 opens its link as intent data; row 1 opens WebActivity with the course tab title
        // as headerText and a url on the function link.
        clickRow(list, 0);
        assertEquals("https://www.example.org/news/60001", nextStarted().getDataString());
        clickRow(list, 1);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(list.getContext().getString(R.string.main_tab_course), web.getStringExtra("headerText"));
        assertTrue(web.getStringExtra("url").startsWith(NetUtil.Msg_funclink));
    }

    @Test
    public void newsListPagesThroughAllItems() throws Exception {
        int log = StandIn.logLength();
        RecyclerView list = showTab(2).findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Unlike the course tab, the news tab sends no searchdata field.
        assertTrue(!StandIn.log(log).contains("searchdata"));
        loadMoreUntil(list, 24);
        // News rows open WebActivity headed with the news tab title.
        clickRow(list, 1);
        assertEquals(list.getContext().getString(R.string.main_tab_news), nextStarted().getStringExtra("headerText"));
    }

    @Test
    public void ptRadioTabsReloadTheirListAndOpenTheRadioPage() throws Exception {
        View radio = showTab(3);
        RecyclerView list = radio.findViewById(R.id.recyclerView);
        // the tabs header, ten items and the load-more row
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(texts(list).contains("葡語電台第12集：問候與自我介紹"));

        int log = StandIn.logLength();
        TabLayout tabs = radio.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> texts(list).contains("中文電台第11集：問候與自我介紹"));
        assertTrue(StandIn.log(log).contains("id = 10239"));
        // Load more must still work after switching tabs.
        loadMoreUntil(list, 13);

        clickRow(list, 1);
        Intent web = nextStarted();
        assertEquals(PtRadioWebActivity.class.getName(), web.getComponent().getClassName());
        // The radio page url is PT_RADIO_WEB formatted with the episode id, and the title extra is
        // the episode title shown in the list.
        assertEquals(String.format(NetUtil.PT_RADIO_WEB, "81001"), web.getStringExtra("url"));
        assertEquals("中文電台第11集：問候與自我介紹", web.getStringExtra("title"));
    }
}
