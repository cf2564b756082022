/*
 * Opens the push history list and checks the first page request, the rows with their detail
 * labels, what tapping a row starts, and paging. The log offset taken before setup covers both the
 * first request and the page 2 request that scrolling must send.
 */
package com.welnonex.cdl.ptlearning.activity;

import static com.welnonex.cdl.ptlearning.StandIn.clickRow;
import static com.welnonex.cdl.ptlearning.StandIn.loadMoreUntil;
import static com.welnonex.cdl.ptlearning.StandIn.nextStarted;
import static com.welnonex.cdl.ptlearning.StandIn.texts;
import static com.welnonex.cdl.ptlearning.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushHistoryActivityTest {

    @Test
    public void listsMessagesWithDetailLabelsOpensThemAndLoadsMore() throws Exception {
        StandIn.start();
        int log = StandIn.logLength();
        PushHistoryActivity activity = Robolectric.buildActivity(PushHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // waitFor polls until the answer is shown; the first page renders as eleven rows in the
        // adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        String sent = StandIn.log(log);
        // The first request must ask for page 1 with length 10 in the default zh_TW language.
        assertTrue(sent.contains("page = 1") && sent.contains("length = 10") && sent.contains("language = zh_TW"));
        String shown = texts(list);
        assertTrue(shown.contains("2024-05-28 10:00:00"));
        assertTrue(shown.contains("[ 詳情 ]") && shown.contains("[ 立即查看 ]"));

        // Row 1 starts nothing, while row 0 starts a view of its link, read here from the intent's
        // data string.
        clickRow(list, 1);
        assertNull(nextStarted());
        clickRow(list, 0);
        assertEquals("https://www.example.org/push/1", nextStarted().getDataString());

        // Scrolling until thirteen rows show must fetch the next page, so the log since the first
        // load must hold a page 2 request.
        loadMoreUntil(list, 13);
        assertTrue(StandIn.log(log).contains("page = 2"));
    }
}
