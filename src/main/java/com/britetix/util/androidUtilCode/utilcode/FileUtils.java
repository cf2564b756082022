/*
 * Creates, checks and deletes files and directories, reporting each outcome as a boolean instead
 * of throwing.
 */
package com.britetix.util.androidUtilCode.utilcode;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static boolean createOrExistsDir(File file) {
        // An existing plain file at the path gives false. Otherwise mkdirs also creates any
        // missing parents.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory at the path gives false.
            return file.isFile();
        }
        // A path with no parent makes getParentFile return null, and the method then returns
        // false.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes depth first. It stops at the first entry that fails, so it can leave a partly
     * emptied tree.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            // A missing directory counts as already deleted.
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        // listFiles can return null, and the loop is then skipped.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() ? !deleteDir(file) : !file.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean isFileExists(String path) {
        // Also true for directories.
        return path != null && new File(path).exists();
    }
}
