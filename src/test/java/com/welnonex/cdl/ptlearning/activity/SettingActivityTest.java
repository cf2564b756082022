/*
 * Exercises each control of the settings screen in turn: the version row text, the push switch,
 * the clear-cache row and the two rows that open other screens. Each flip of the switch must store
 * the new value under TAG_PUSH_ENABLED at once and also send it as open_push, 0 for off and 1 for
 * on. For the cache check the test plants an audio file under the files directory and confirms the
 * dialog. It then expects the file gone and a success toast.
 */
package com.welnonex.cdl.ptlearning.activity;

import static com.welnonex.cdl.ptlearning.StandIn.nextStarted;
import static com.welnonex.cdl.ptlearning.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.britetix.util.SPUtils;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.StandIn;
import com.welnonex.cdl.ptlearning.util.TagUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void pushSwitchIsStoredAndSentAndRowsDoTheirJobs() throws Exception {
        StandIn.start();
        SPUtils.put(TagUtil.TAG_TOKEN, "token-setting");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version row shows its label, four spaces, then the version name, expected here to be
        // 1.2.
        assertEquals(activity.getString(R.string.setting_item_04) + "    1.2", ((TextView) activity.findViewById(R.id.tv_item_04)).getText().toString());

        SwitchCompat push = activity.findViewById(R.id.sc_push);
        assertTrue(push.isChecked());
        // Taken after setup, so the waits below only see requests made by the switch taps.
        int log = StandIn.logLength();
        push.performClick();
        // Each getBoolean default is the opposite of the expected value, so the assert fails if
        // nothing was stored instead of passing on the default.
        assertFalse(SPUtils.getBoolean(TagUtil.TAG_PUSH_ENABLED, true));
        waitFor(() -> StandIn.log(log).contains("open_push = 0"));
        push.performClick();
        assertTrue(SPUtils.getBoolean(TagUtil.TAG_PUSH_ENABLED, false));
        waitFor(() -> StandIn.log(log).contains("open_push = 1"));

        // The path follows the theme_mp3/type/theme layout that theme downloads use, so clearing
        // has a real file to remove.
        File audio = new File(activity.getFilesDir(), "theme_mp3/1/11/111pt.mp3");
        // mkdirs returns false if the directory already exists, so this assert needs a fresh
        // directory and file.
        assertTrue(audio.getParentFile().mkdirs() && audio.createNewFile());
        activity.findViewById(R.id.lyt_setting_item_clear_cache).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tips_clear_cache), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so whatever the positive button posted has finished before
        // the file and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.exists());
        assertEquals(activity.getString(R.string.setting_item_clear_cache_success), ShadowToast.getTextOfLatestToast());

        // Row 02 must start LanguageActivity and row 03 TermsActivity.
        activity.findViewById(R.id.lyt_setting_item_02).performClick();
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.lyt_setting_item_03).performClick();
        assertEquals(TermsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
