/*
 * Writes a string to a file and reads a file back as a string, both in UTF-8. Each failure is
 * reported as false or null rather than as an exception. Writing relies on
 * FileUtils.createOrExistsFile to create the file and any missing parent directories.
 */
package com.britetix.util.androidUtilCode.utilcode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileIOUtils {

    public static boolean writeFileFromString(String filePath, String content) {
        if (filePath == null || content == null) {
            return false;
        }
        File file = new File(filePath);
        // Fails when the path is an existing directory or when the parents or file cannot be
        // created.
        if (!FileUtils.createOrExistsFile(file)) {
            return false;
        }
        // append is false, so existing content is replaced rather than extended.
        try (OutputStream os = new FileOutputStream(file, false)) {
            os.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String readFile2String(String filePath) {
        // Directories and missing paths give null. An empty file gives an empty string.
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        try (InputStream is = new FileInputStream(filePath)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 8192-byte chunks until read returns -1, collecting the whole file in memory
            // before decoding it.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
