/*
 * Reads display sizes in pixels from the current resources.
 */
package com.britetix.util;

import android.content.Context;

public class MeasureUtils {

    /**
     * Goes through Utils.getContext(), so Utils.init must have run first.
     */
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is absent, and the method then returns 0 rather
        // than failing.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
