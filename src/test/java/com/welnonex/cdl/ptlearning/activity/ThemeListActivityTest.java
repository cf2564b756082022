/*
 * Covers the theme list for one type. It checks titles in the app language or the empty view, and
 * opening a theme, which downloads missing or outdated audio under theme_mp3/type/theme and passes
 * local paths to the content screen. It also checks the failure paths and download-all on a mobile
 * network. Each theme directory has a sign.txt holding the update time that was current when its
 * audio was fetched. When the cached theme type list carries a newer time, the next open downloads
 * again. ThemeContentActivityTest shares the static helpers open, openTheme and cacheThemeTypes.
 */
package com.welnonex.cdl.ptlearning.activity;

import static com.welnonex.cdl.ptlearning.StandIn.clickRow;
import static com.welnonex.cdl.ptlearning.StandIn.nextStarted;
import static com.welnonex.cdl.ptlearning.StandIn.showTab;
import static com.welnonex.cdl.ptlearning.StandIn.texts;
import static com.welnonex.cdl.ptlearning.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.SPUtils;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.StandIn;
import com.welnonex.cdl.ptlearning.entity.ThemeContent;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ThemeListActivityTest {

    /**
     * Root of the downloaded audio, one directory per type and theme id, as in 1/11.
     */
    private File mMp3Dir;

    /** The home screen caches the theme types that the theme list shows. */
    static void cacheThemeTypes() throws Exception {
        StandIn.start();
        // showTab(0) shows the home tab; once its grid shows four types the list is cached for the
        // theme list to read.
        RecyclerView grid = showTab(0).findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
    }

    @Before
    public void setUp() throws Exception {
        cacheThemeTypes();
        // Each test starts with the type list cached and this directory resolved.
        mMp3Dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "theme_mp3");
    }

    /** Opens the type's theme list and waits for its rows (the empty view is one). */
    static ThemeListActivity open(int typeId, int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeListActivity.class)
                .putExtra("title", "T").putExtra("typeId", typeId);
        ThemeListActivity activity = Robolectric.buildActivity(ThemeListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The wait needs both the row count and some bound text before it returns.
        waitFor(() -> list.getAdapter().getItemCount() == rows && texts(list).length() > 0);
        return activity;
    }

    /** Taps the theme and waits for the content screen it opens. */
    static Intent openTheme(ThemeListActivity activity, int position) throws Exception {
        clickRow(activity.findViewById(R.id.recyclerView), position);
        // A one-slot array lets the lambda hand back the intent it polled, since a lambda cannot
        // assign to a local variable.
        Intent[] started = new Intent[1];
        // Polled because the content screen is started only after the theme's download work
        // completes.
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    private String sign(int typeId, int themeId) throws Exception {
        // Reads the theme's sign.txt as UTF-8; an empty result means the file exists but holds no
        // time.
        return new String(Files.readAllBytes(new File(mMp3Dir, typeId + "/" + themeId + "/sign.txt").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void listsThemeTitlesInTheAppLanguageOrTheEmptyView() throws Exception {
        assertEquals("問候\n購物\n交通\n", texts(open(1, 3).findViewById(R.id.recyclerView)));
        SPUtils.put(TagUtil.TAG_LANGUAGE, LanguageUtil.TAG_PORTUGUESE);
        assertEquals("Cumprimentos\nCompras\nTransportes\n", texts(open(1, 3).findViewById(R.id.recyclerView)));
        // Type 9 has no themes, so its single row is the empty view.
        ThemeListActivity none = open(9, 1);
        assertEquals(none.getString(R.string.list_empty) + "\n", texts(none.findViewById(R.id.recyclerView)));
    }

    @Test
    public void openingAThemeDownloadsOnlyWhatIsOutdatedAndPassesLocalPaths() throws Exception {
        ThemeListActivity activity = open(1, 3);
        // Taken before the open, so the log read below holds only this open's requests.
        int log = StandIn.logLength();
        Intent content = openTheme(activity, 0);
        assertEquals(ThemeContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("問候", content.getStringExtra("title"));
        ArrayList<ThemeContent> items = content.getParcelableArrayListExtra("themeContentList");
        assertEquals(3, items.size());
        assertEquals(new File(mMp3Dir, "1/11/111pt.mp3").getPath(), items.get(0).getPtAudioFilePath());
        // The CN file must be a real non-empty download, not only a path.
        assertTrue(new File(items.get(0).getCnAudioFilePath()).length() > 0);
        assertEquals("2024-04-11 15:30:00", sign(1, 11));
        // The first open fetches item 0's PT file, seen as a /files/ request.
        assertTrue(StandIn.log(log).contains("/files/a1_pt.mp3"));

        log = StandIn.logLength();
        openTheme(activity, 0);
        // A second open with an unchanged time sends no /files/ request, since the stored sign
        // matches.
        assertFalse(StandIn.log(log).contains("/files/"));

        // Rewriting the cached time makes this theme's sign outdated, so a freshly opened list
        // downloads again and writes the new time.
        SPUtils.put(TagUtil.TAG_THEME_TYPE_LIST, SPUtils.getString(TagUtil.TAG_THEME_TYPE_LIST)
                .replace("2024-04-11 15:30:00", "2024-06-01 10:00:00"));
        openTheme(open(1, 3), 0);
        assertTrue(StandIn.log(log).contains("/files/a1_pt.mp3"));
        assertEquals("2024-06-01 10:00:00", sign(1, 11));
    }

    @Test
    public void aMissingAudioFileLeavesTheSignUnwrittenAndAFailureToasts() throws Exception {
        Intent content = openTheme(open(2, 2), 1);
        ArrayList<ThemeContent> items = content.getParcelableArrayListExtra("themeContentList");
        // Theme 22's second item has only a PT file, so its CN path is null and the sign stays
        // empty.
        assertTrue(items.get(1).getPtAudioFilePath() != null);
        assertNull(items.get(1).getCnAudioFilePath());
        assertEquals("", sign(2, 22));

        ThemeListActivity activity = open(1, 3);
        // An unparsable cached type list must make the open end with the update-fail toast.
        SPUtils.put(TagUtil.TAG_THEME_TYPE_LIST, "[");
        clickRow(activity.findViewById(R.id.recyclerView), 0);
        waitFor(() -> activity.getString(R.string.info_update_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadAllAsksTwiceOffWifiAndFetchesEveryTheme() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected mobile one, so download-all asks a second time about
        // the network before it starts.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ThemeListActivity activity = open(3, 2);
        activity.findViewById(R.id.rightIv).performClick();
        confirm(activity.getString(R.string.tips_download_all));
        confirm(activity.getString(R.string.tips_download_network_status));
        // Download-all runs on its own; the wait ends when theme 32's last file exists and its
        // sign is written, and theme 31 is checked after that.
        waitFor(() -> new File(mMp3Dir, "3/32/322cn.mp3").exists() && sign(3, 32).length() > 0);
        assertEquals("2024-04-03 15:30:00", sign(3, 31));
        assertTrue(new File(mMp3Dir, "3/31/314pt.mp3").exists());
    }

    /**
     * Checks the latest dialog's message, presses its positive button and runs the main looper so
     * what the button posted has run.
     */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
