/*
 * Resolves the app's language and applies it: a tag saved in preferences wins, otherwise one is
 * derived from the device locale. The tag maps to a Locale, to server codes for content, ads and
 * push registration, or to one callback branch, and any tag other than the three constants is
 * treated as Traditional Chinese. updateLanguage changes the process-wide configuration, while
 * getBaseContext returns a context carrying the locale from API 26.
 */
package com.welnonex.cdl.ptlearning.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.britetix.util.SPUtils;
import com.welnonex.cdl.ptlearning.impl.HandleLanguageCallback;

import java.util.Locale;

public class LanguageUtil {

    /**
     * The Chinese tags use language_country form, matching what getLocaleLanguage builds for zh
     * locales.
     */
    public static final String TAG_TRADITIONAL_CHINESE = "zh_TW";
    public static final String TAG_SIMPLIFIED_CHINESE = "zh_CN";
    public static final String TAG_PORTUGUESE = "pt";

    public static void updateLanguage(Context context, Locale locale) {
        // Works on the application's Resources, so the change is not limited to the passed
        // context's own resources.
        Resources appResources = context.getApplicationContext().getResources();
        DisplayMetrics appDisplayMetrics = appResources.getDisplayMetrics();
        Configuration appConfiguration = appResources.getConfiguration();
        appConfiguration.setLocale(locale);
        // From API 24 resource lookup follows the locale list, so both the default list and the
        // configuration's list are replaced with the single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            appConfiguration.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(appConfiguration);
        }
        // Also changes the JVM default locale, which affects any formatting done with
        // Locale.getDefault().
        Locale.setDefault(locale);
        appResources.updateConfiguration(appConfiguration, appDisplayMetrics);
    }

    public static Context getBaseContext(Context context, String language) {
        // Below API 26 the context comes back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return updateResources(context, language);
        } else {
            return context;
        }
    }

    private static Context updateResources(Context context, String language) {
        Locale targetLocale = getLocale(language);
        if (targetLocale == null)
            return context;
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(targetLocale);
        configuration.setLocales(new LocaleList(targetLocale));
        // Returns a new context bound to this configuration rather than switching the passed one.
        return context.createConfigurationContext(configuration);
    }

    public static Locale getLocale() {
        String language = getLanguage();
        return getLocale(language);
    }

    public static Locale getLocale(String language) {
        // Null or empty falls back to the saved or device language.
        if (TextUtils.isEmpty(language)) {
            language = getLanguage();
        }
        switch (language) {
            // Any other tag, such as en or zh_HK, maps to Traditional Chinese.
            default:
            case TAG_TRADITIONAL_CHINESE:
                return Locale.TRADITIONAL_CHINESE;

            case TAG_SIMPLIFIED_CHINESE:
                return Locale.SIMPLIFIED_CHINESE;

            case TAG_PORTUGUESE:
                return new Locale("pt");
        }
    }

    public static String getLanguageCode() {
        String languageCode = null;
        // Both Chinese variants share code C; pt gives P, while en falls to the default and gives
        // C.
        switch (getLanguage()) {
            default:
            case TAG_TRADITIONAL_CHINESE:
            case TAG_SIMPLIFIED_CHINESE:
                languageCode = "C";
                break;

            case TAG_PORTUGUESE:
                languageCode = "P";
                break;
        }
        return languageCode;
    }

    /**
     * 获取广告的语言码
     * hant：中国繁体
     * hans：中国简体
     * pt：葡萄牙文
     */
    public static String getAdLanguageCode() {
        String languageCode = null;
        // Unknown tags get hant, the same as Traditional Chinese.
        switch (getLanguage()) {
            default:
            case TAG_TRADITIONAL_CHINESE:
                languageCode = "hant";
                break;

            case TAG_SIMPLIFIED_CHINESE:
                languageCode = "hans";
                break;

            case TAG_PORTUGUESE:
                languageCode = "pt";
                break;
        }
        return languageCode;
    }

    /**
     * 获取推送的语言码
     * zh_TW：中国繁体
     * zh_CN：中国简体
     * pt：葡萄牙文
     */
    public static String getPushLanguageCode() {
        String languageCode = null;
        // Known tags pass through unchanged and anything else is sent as zh_TW, so the server only
        // sees these three values.
        switch (getLanguage()) {
            default:
            case TAG_TRADITIONAL_CHINESE:
                languageCode = "zh_TW";
                break;

            case TAG_SIMPLIFIED_CHINESE:
                languageCode = "zh_CN";
                break;

            case TAG_PORTUGUESE:
                languageCode = "pt";
                break;
        }
        return languageCode;
    }

    public static String getLanguage() {
        // A non-empty saved choice overrides the device locale.
        String language = SPUtils.getString(TagUtil.TAG_LANGUAGE, "");
        if (!TextUtils.isEmpty(language))
            return language;

        return getLocaleLanguage();
    }

    public static String getLocaleLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Only Chinese keeps the country, since that separates Traditional from Simplified: a
        // zh-TW device yields zh_TW, while pt-BR yields plain pt.
        if (locale.getLanguage().startsWith("zh")) {
            return locale.getLanguage() + "_" + locale.getCountry();
        }
        return locale.getLanguage();
    }

    public static void handleLanguage(HandleLanguageCallback callback) {
        handleLanguage(getLanguage(), callback);
    }

    public static void handleLanguage(String language, HandleLanguageCallback callback) {
        // Same fallback as getLocale: an unrecognised tag runs onTraditionalChinese, so exactly
        // one callback method runs per call.
        switch (language) {
            case LanguageUtil.TAG_TRADITIONAL_CHINESE:
                callback.onTraditionalChinese();
                break;

            case LanguageUtil.TAG_SIMPLIFIED_CHINESE:
                callback.onSimplifiedChinese();
                break;

            case LanguageUtil.TAG_PORTUGUESE:
                callback.onPortuguese();
                break;

            default:
                callback.onTraditionalChinese();
                break;
        }
    }
}
