/*
 * Drives the home tab under Robolectric: setUp starts StandIn, shows tab 0 and waits until the
 * grid adapter holds the banner header plus three theme types, so every test begins from a loaded
 * grid. The tests then check three things. Theme types are kept in SPUtils and refill the grid
 * when the tab is shown again without a network. The banner pager keeps its dot indicator in step
 * with the page and starts the right intent for each page. The header icons and a grid row start
 * their activities, which nextStarted reads back in launch order.
 */
package com.welnonex.cdl.ptlearning.fragment;

import static com.welnonex.cdl.ptlearning.StandIn.clickRow;
import static com.welnonex.cdl.ptlearning.StandIn.nextStarted;
import static com.welnonex.cdl.ptlearning.StandIn.showTab;
import static com.welnonex.cdl.ptlearning.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.britetix.util.SPUtils;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.StandIn;
import com.welnonex.cdl.ptlearning.activity.PushHistoryActivity;
import com.welnonex.cdl.ptlearning.activity.SettingActivity;
import com.welnonex.cdl.ptlearning.activity.ThemeListActivity;
import com.welnonex.cdl.ptlearning.activity.WebActivity;
import com.welnonex.cdl.ptlearning.util.NetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Root view of tab 0 and its recycler grid, set again by setUp before each test.
     */
    private View mHome;
    private RecyclerView mGrid;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        mHome = showTab(0);
        mGrid = mHome.findViewById(R.id.recyclerView);
        // the banner header and three theme types
        waitFor(() -> mGrid.getAdapter().getItemCount() == 4);
    }

    @Test
    public void themeTypesAreCachedAndFillTheGridWhenTheRequestFails() throws Exception {
        // The cached JSON under themeTypeList must already hold the Portuguese name from the first
        // load; being a substring check, it depends on that exact key, quoting and lack of spaces.
        assertTrue(SPUtils.getString("themeTypeList").contains("\"name_pt\":\"Vida quotidiana\""));

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the shadowed ConnectivityManager report no connection,
        // so the tab shown next has to fill its four rows without a successful request.
        shadowOf(manager).setActiveNetworkInfo(null);
        RecyclerView offlineGrid = showTab(0).findViewById(R.id.recyclerView);
        waitFor(() -> offlineGrid.getAdapter().getItemCount() == 4);
    }

    @Test
    public void bannerShowsAdsAndFixedEntryWithDotsAndOpensThem() throws Exception {
        LinearLayout dots = mHome.findViewById(R.id.lyt_indicator);
        // One dot per banner page, four in all, with dot 0 selected before any page change.
        waitFor(() -> dots.getChildCount() == 4);
        assertTrue(dots.getChildAt(0).isSelected());
        // The pager is taken as the first child of the banner container, so this depends on that
        // layout order.
        ViewPager pager = (ViewPager) ((ViewGroup) mHome.findViewById(R.id.banner)).getChildAt(0);

        // Page 1 moves the selection from dot 0 to dot 1, and its tap starts WebActivity with a
        // url of Msg_funclink followed by the item id 18302.
        clickPage(pager, 1);
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(1).isSelected());
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(NetUtil.Msg_funclink + "18302", web.getStringExtra("url"));

        // Pages 0 and 3 start an intent whose data string is the page's URL, rather than
        // WebActivity with a url extra.
        clickPage(pager, 0);
        assertEquals("https://www.example.org/banner/1", nextStarted().getDataString());
        clickPage(pager, 3);
        assertEquals("https://www.um.edu.mo/", nextStarted().getDataString());
    }

    @Test
    public void headerIconsAndThemeTypesOpenTheirScreens() throws Exception {
        mHome.findViewById(R.id.leftIv).performClick();
        assertEquals(PushHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        mHome.findViewById(R.id.rightIv).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Row 2 is the second theme type because row 0 is the banner header; its tap passes that
        // type's title and typeId 2.
        clickRow(mGrid, 2);
        Intent themes = nextStarted();
        assertEquals(ThemeListActivity.class.getName(), themes.getComponent().getClassName());
        assertEquals("工作場所", themes.getStringExtra("title"));
        assertEquals(2, themes.getIntExtra("typeId", 0));
    }

    /**
     * Jumps to the page without animation and drains the main looper so layout and the page
     * listener run. It then clicks the child whose left edge equals the pager's scroll offset,
     * which is the page in view; neighbouring pages kept alive offscreen never match. If no child
     * lines up it throws an AssertionError naming the position.
     */
    private static void clickPage(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("page " + position + " not shown");
    }
}
