/*
 * Converts pixels to scale-independent pixels.
 */
package com.britetix.util.androidUtilCode.utilcode;

import android.content.Context;

public class SizeUtils {

    public static int px2sp(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds to the nearest value. For example, 31px at
        // scaledDensity 2 is 15.5 + 0.5, which gives 16.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
