/*
 * Tab-style header that also shows the back icon as its left image and sets the left click method
 * name to "goBack".
 */
package com.welnonex.cdl.ptlearning.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welnonex.cdl.ptlearning.R;

public class DetailHeader extends TabHeader {

    public DetailHeader(Context context) {
        super(context);
    }

    public DetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDefaultParams() {
        // Parent defaults run first, so only the left-image fields change here and the tab
        // header's colours and sizes stay as set.
        super.initDefaultParams();
        mLeftImgDefaultId = R.mipmap.btn_back;
        mLeftImgDefaultClickMethodName = "goBack";
    }

}
