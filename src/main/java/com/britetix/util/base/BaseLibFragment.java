/*
 * Base fragment with view lookup helpers and empty onShow and onHide hooks for subclasses to
 * override. The hooks run when a transaction shows or hides the fragment and also when it resumes
 * or pauses, so subclasses react to visibility in one place.
 */
package com.britetix.util.base;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseLibFragment extends Fragment {

    protected <T extends View> T v(View view, int resId) {
        return view.findViewById(resId);
    }

    protected <T extends View> T v(View view, int resId, View.OnClickListener onClickListener) {
        T t = view.findViewById(resId);
        t.setOnClickListener(onClickListener);
        return t;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    @Override
    public void onPause() {
        onHide();
        super.onPause();
    }

    @Override
    public void onResume() {
        onShow();
        super.onResume();
    }

    /**
     * 界面不显示时
     */
    public void onHide() {

    }

    /**
     * 界面显示时
     */
    public void onShow() {

    }

}
