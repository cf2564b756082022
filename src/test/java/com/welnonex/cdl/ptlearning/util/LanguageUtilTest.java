/*
 * Checks how LanguageUtil turns the language tag saved in SPUtils into four codes, falling back to
 * the device locale when no tag is saved. It also checks that entity getters pick Chinese or
 * Portuguese text from that same tag. codes() joins the locale, language code, ad language code
 * and push language code with spaces, so one string compares all four.
 */
package com.welnonex.cdl.ptlearning.util;

import static org.junit.Assert.assertEquals;

import android.os.LocaleList;

import com.britetix.util.SPUtils;
import com.welnonex.cdl.ptlearning.entity.News;
import com.welnonex.cdl.ptlearning.entity.PtRadio;
import com.welnonex.cdl.ptlearning.entity.TermsPrivacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    private static String codes() {
        return LanguageUtil.getLocale() + " " + LanguageUtil.getLanguageCode() + " "
                + LanguageUtil.getAdLanguageCode() + " " + LanguageUtil.getPushLanguageCode();
    }

    @Test
    public void storedTagChoosesLocaleAndCodesWithTraditionalChineseFallback() {
        SPUtils.put(TagUtil.TAG_LANGUAGE, "zh_TW");
        assertEquals("zh_TW C hant zh_TW", codes());
        SPUtils.put(TagUtil.TAG_LANGUAGE, "zh_CN");
        assertEquals("zh_CN C hans zh_CN", codes());
        SPUtils.put(TagUtil.TAG_LANGUAGE, "pt");
        assertEquals("pt P pt pt", codes());
        // A tag it does not handle, such as en, gives the same four values as zh_TW.
        SPUtils.put(TagUtil.TAG_LANGUAGE, "en");
        assertEquals("zh_TW C hant zh_TW", codes());
    }

    @Test
    public void withNoStoredTagTheDeviceLocaleDecides() {
        // No tag is saved here, so getLanguage follows the LocaleList default: simplified Chinese
        // gives zh_CN, pt_BR gives plain pt, and zh_HK stays zh_HK, though codes() still resolves
        // it as traditional Chinese.
        LocaleList.setDefault(new LocaleList(Locale.SIMPLIFIED_CHINESE));
        assertEquals("zh_CN", LanguageUtil.getLanguage());
        LocaleList.setDefault(new LocaleList(new Locale("pt", "BR")));
        assertEquals("pt", LanguageUtil.getLanguage());
        LocaleList.setDefault(new LocaleList(new Locale("zh", "HK")));
        assertEquals("zh_HK", LanguageUtil.getLanguage());
        assertEquals("zh_TW C hant zh_TW", codes());
    }

    @Test
    public void dataTitlesAndBodiesFollowTheLanguage() {
        News news = new News();
        news.setTitle("標題");
        news.setP_title("Título");
        PtRadio radio = new PtRadio();
        radio.setTitle("電台");
        radio.setP_title("Rádio");
        TermsPrivacy terms = new TermsPrivacy();
        terms.setMsg_body("條款");
        terms.setP_msg_body("Termos");
        String[] tags = {"zh_TW", "zh_CN", "pt", "en"};
        // Only pt picks the p_ fields; every other tag, zh_CN and en included, shows the plain
        // fields.
        String[] shown = {"標題 電台 條款", "標題 電台 條款", "Título Rádio Termos", "標題 電台 條款"};
        for (int i = 0; i < tags.length; i++) {
            SPUtils.put(TagUtil.TAG_LANGUAGE, tags[i]);
            assertEquals(shown[i], news.getCurrentLocalTitle() + " " + radio.getCurrentLocalTitle() + " " + terms.getCurrentLocalMsgBody());
        }
    }
}
