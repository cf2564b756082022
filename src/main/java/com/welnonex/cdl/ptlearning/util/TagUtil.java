/*
 * Holds keys, among them those for the preferences read by push registration, crash reporting and
 * language choice, plus contact constants; TAG_LANGUAGE and TAG_THEME_TYPE_LIST are the only final
 * fields.
 */
package com.welnonex.cdl.ptlearning.util;

public class TagUtil {

    public static String TAG_TOKEN = "token";
    public static String TAG_CRASH_MESSAGE = "crashMessage";
    public static String TAG_PUSH_ENABLED = "pushEnabled";
    public static String TAG_GUIDE = "guide";
    public static String CONTACT_EMAIL = "cdl@edu-office.example";
    public static String CONTACT_TEL = "12345678";
    public static final String TAG_LANGUAGE = "language";
    public static final String TAG_THEME_TYPE_LIST = "themeTypeList";

}
