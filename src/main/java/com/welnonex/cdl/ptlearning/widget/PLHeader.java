/*
 * Base header for the app that reads spacing, padding and default text and image sizes from
 * dimension resources when its defaults are initialised. The tab and detail headers extend it and
 * call this method before adding their own settings.
 */
package com.welnonex.cdl.ptlearning.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.britetix.util.widget.CustomHeader;
import com.welnonex.cdl.ptlearning.R;

/**
 * Description: 自定义标题栏
 */
public class PLHeader extends CustomHeader {

    public PLHeader(Context context) {
        super(context);
    }

    public PLHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDefaultParams() {
        // Space must be set before padding, because the horizontal padding reads it back through
        // getSpace(). Vertical padding is zero.
        setSpace(getResources().getDimensionPixelSize(R.dimen.default_space_small));
        setPadding(getSpace(), 0, getSpace(), 0);
        mCenterTextDefaultSize = getResources().getDimensionPixelSize(R.dimen.text_size_large);
        mRightTextDefaultSize = getResources().getDimensionPixelSize(R.dimen.text_size_normal);
        mLeftImgDefaultSize = getResources().getDimensionPixelSize(R.dimen.header_img_size);
        mRightImgDefaultSize = getResources().getDimensionPixelSize(R.dimen.header_img_size);
        // The second right image copies the right image size instead of reading its own resource.
        mRightSecondImgDefaultSize = mRightImgDefaultSize;
    }

}
