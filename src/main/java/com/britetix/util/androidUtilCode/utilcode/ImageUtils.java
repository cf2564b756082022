/*
 * Compresses a bitmap into a byte array in the given format.
 */
package com.britetix.util.androidUtilCode.utilcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 is the highest setting. Lossless formats such as PNG ignore it.
        bitmap.compress(format, 100, bos);
        return bos.toByteArray();
    }
}
