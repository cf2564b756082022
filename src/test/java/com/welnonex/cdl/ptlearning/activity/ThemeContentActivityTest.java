/*
 * Drives the content player screen for a theme opened through ThemeListActivityTest's helpers, so
 * its intent holds downloaded items with local audio paths. setUp gives every audio path a 1000 ms
 * length in the shadow media player, so idling the looper can carry playback to completion. The
 * player test walks single-item taps, play and pause, the language switch, iv_tor, activity pause
 * and resume, advance to the next item and the volume bar. The guide test covers the first-visit
 * tutorial dialog and its image for each language.
 */
package com.welnonex.cdl.ptlearning.activity;

import static com.welnonex.cdl.ptlearning.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.SPUtils;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.entity.ThemeContent;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ThemeContentActivityTest {

    /**
     * The content screen intent from the theme list, reused as is by both tests.
     */
    private Intent mContent;
    /**
     * The items read back from that intent, used to predict which audio path and which text each
     * step should show.
     */
    private ArrayList<ThemeContent> mItems;

    @Before
    public void setUp() throws Exception {
        // The theme types are cached first because the theme list reads them; open(1, 3) then
        // waits for three rows and openTheme taps row 1.
        ThemeListActivityTest.cacheThemeTypes();
        // theme 12: three items, the last without audio
        mContent = ThemeListActivityTest.openTheme(ThemeListActivityTest.open(1, 3), 1);
        mItems = mContent.getParcelableArrayListExtra("themeContentList");
        // the host's part: the length of each played file
        for (ThemeContent item : mItems) {
            // Both languages of every item are registered; null paths are skipped since an item
            // may lack a file.
            for (String path : new String[]{item.getPtAudioFilePath(), item.getCnAudioFilePath()}) {
                if (path != null) {
                    // MediaInfo(1000, 0) is a length of 1000 ms with no preparation delay, which
                    // is why idle(1100) below lets one item finish.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
                }
            }
        }
    }

    /**
     * Reads the private mMediaPlayer field by reflection and returns its shadow, so the test can
     * see the data source and state; renaming the field breaks this.
     */
    private static ShadowMediaPlayer player(ThemeContentActivity activity) throws Exception {
        Field field = ThemeContentActivity.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return Shadow.extract(field.get(activity));
    }

    /**
     * Advances the main looper by the given time and runs everything due by then; idle(0) runs
     * only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playerPlaysItemsInTurnSwitchesLanguageSpeedAndVolume() throws Exception {
        // Marking the guide as seen keeps the tutorial dialog out of this test.
        SPUtils.put(TagUtil.TAG_GUIDE, true);
        ActivityController<ThemeContentActivity> controller = Robolectric.buildActivity(ThemeContentActivity.class, mContent).setup();
        ThemeContentActivity activity = controller.get();
        ShadowMediaPlayer player = player(activity);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // With both languages shown each row lists PT, its text, CN, its text; texts joins the
        // shown text views with line breaks.
        assertTrue(texts(list).startsWith("PT\n" + mItems.get(0).getContent_pt() + "\nCN\n" + mItems.get(0).getContent_cn()));

        // the first tap on a new page is the item without audio: the host's player refuses a stop
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Row 2 is scrolled into view and laid out by idle(0), so its view holder exists before
        // its button is tapped.
        list.scrollToPosition(2);
        idle(0);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_up).performClick();
        idle(0);
        assertEquals(activity.getString(R.string.tips_invalid_audio), ShadowToast.getTextOfLatestToast());

        // btn_down on row 1 plays that item's CN file, which becomes the data source.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_down).performClick();
        assertEquals(DataSource.toDataSource(mItems.get(1).getCnAudioFilePath()), player.getDataSource());

        ImageView play = activity.findViewById(R.id.iv_play);
        // The first tap pauses and clears the selected state; the second selects it again and
        // plays from item 0 in PT.
        play.performClick();
        assertFalse(play.isSelected());
        play.performClick();
        assertTrue(play.isSelected());
        assertEquals(DataSource.toDataSource(mItems.get(0).getPtAudioFilePath()), player.getDataSource());

        // tv_type switches to CN: item 0 restarts with its CN file, and once laid out the rows
        // begin with the CN text.
        activity.findViewById(R.id.tv_type).performClick();
        assertEquals(DataSource.toDataSource(mItems.get(0).getCnAudioFilePath()), player.getDataSource());
        idle(0);
        assertTrue(texts(list).startsWith("CN\n" + mItems.get(0).getContent_cn()));

        // Only the selected state of iv_tor is checked here.
        activity.findViewById(R.id.iv_tor).performClick();
        assertTrue(activity.findViewById(R.id.iv_tor).isSelected());

        // Pausing the activity must pause the player, and resuming must start it again.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        controller.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // 1100 ms passes the 1000 ms length set in setUp, so item 0 completes and item 1 plays
        // next, still in CN.
        idle(1100);
        assertEquals(DataSource.toDataSource(mItems.get(1).getCnAudioFilePath()), player.getDataSource());
        // the third item has no audio: the toast and the player stop
        idle(1100);
        assertEquals(activity.getString(R.string.tips_invalid_audio), ShadowToast.getTextOfLatestToast());
        assertFalse(play.isSelected());

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // The listener is called directly with progress 100 from the user, which must set the
        // music stream to its maximum volume.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 100, true);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void guideShowsOnFirstVisitAndOnTheHeaderIconInTheAppLanguage() throws Exception {
        ThemeContentActivity first = Robolectric.buildActivity(ThemeContentActivity.class, mContent).setup().get();
        // With no TAG_GUIDE stored, the first visit must show the guide dialog and store the flag.
        DialogFragment guide = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull(guide);
        assertTrue(SPUtils.getBoolean(TagUtil.TAG_GUIDE));
        ImageView image = guide.getView().findViewById(R.id.iv_guide);
        // With no language stored the guide image is the CN tutorial; getCreatedFromResId tells
        // which resource the drawable came from.
        assertEquals(R.mipmap.cdl_tutorial_cn, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Tapping the image dismisses the guide once the looper has run.
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first.getSupportFragmentManager().findFragmentByTag(""));

        // On the second visit the flag is already set, so the guide waits for the header's right
        // icon, and with Portuguese stored it shows the PT tutorial.
        SPUtils.put(TagUtil.TAG_LANGUAGE, LanguageUtil.TAG_PORTUGUESE);
        ThemeContentActivity second = Robolectric.buildActivity(ThemeContentActivity.class, mContent).setup().get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag(""));
        second.findViewById(R.id.rightIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = second.getSupportFragmentManager().findFragmentByTag("");
        ImageView ptImage = shown.getView().findViewById(R.id.iv_guide);
        assertEquals(R.mipmap.cdl_tutorial_pt, shadowOf(ptImage.getDrawable()).getCreatedFromResId());
    }
}
