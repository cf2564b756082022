package com.welnonex.cdl.ptlearning.helper;

import com.britetix.util.MeasureUtils;

public class ViewHelper {

    /**
     * The banner spans the screen width at 2:1.
     */
    public static int getBannerFormatHeight() {
        return MeasureUtils.getScreenWidth() / 2;
    }

    /**
     * Theme type icons are 4:3.
     */
    public static int getThemeTypeGridFormatHeight(int width) {
        return width * 3 / 4;
    }
}
