/*
 * Header for tab screens that builds on the base sizes. It adds the primary colour as background
 * when allowed and makes the centre and right text black.
 */
package com.welnonex.cdl.ptlearning.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welnonex.cdl.ptlearning.R;

public class TabHeader extends PLHeader {

    public TabHeader(Context context) {
        super(context);
    }

    public TabHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDefaultParams() {
        super.initDefaultParams();
        // The background is painted only when canSetBackground() returns true. Otherwise this
        // method leaves the background unchanged.
        if (canSetBackground()) {
            setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        mCenterTextDefaultColor = getResources().getColor(android.R.color.black);
        mRightTextDefaultColor = getResources().getColor(android.R.color.black);
    }

}
