/*
 * Lays out cached theme audio under the app's internal files directory as
 * theme_mp3/themeId/subjectId, creating each level on lookup, and names the per-subject Chinese
 * and Portuguese mp3 files and a sign.txt kept beside them.
 */
package com.welnonex.cdl.ptlearning.util;

import android.content.Context;

import com.britetix.util.androidUtilCode.utilcode.FileUtils;

import java.io.File;

public class FileUtil {

    static File getThemeMp3MainDir(Context context) {
        File file = new File(context.getFilesDir(), "theme_mp3");
        FileUtils.createOrExistsDir(file);
        return file;
    }

    static String getThemeMp3MainDirPath(Context context) {
        return getThemeMp3MainDir(context).getPath();
    }

    /**
     * Example: themeId 3 and subjectId 12 give theme_mp3/3/12, with both levels created if absent.
     */
    public static String getThemeMp3DirPath(Context context, int themeId, int subjectId) {
        File dir = new File(getThemeMp3MainDirPath(context), String.valueOf(themeId));
        FileUtils.createOrExistsDir(dir);
        File file = new File(dir, String.valueOf(subjectId));
        FileUtils.createOrExistsDir(file);
        return file.getPath();
    }

    /**
     * Creates the root if it is missing, then deletes it with everything under it and returns
     * deleteDir's result.
     */
    public static boolean clearThemeMp3Cache(Context context) {
        return FileUtils.deleteDir(getThemeMp3MainDir(context));
    }

    public static String getAudioSuffix() {
        return ".mp3";
    }

    /**
     * subjectId 12 gives 12cn.mp3; the Portuguese name differs only by pt.
     */
    public static String getCnAudioFileName(int subjectId) {
        return subjectId + "cn" + getAudioSuffix();
    }

    public static String getPtAudioFileName(int subjectId) {
        return subjectId + "pt" + getAudioSuffix();
    }

    public static String getAudioSignFilePath(String dirPath) {
        File file = new File(new File(dirPath), "sign.txt");
        FileUtils.createOrExistsFile(file);
        return file.getPath();
    }
}
