/*
 * Base activity that adds typed view lookup helpers and shows at most one non-cancelable progress
 * dialog at a time. It sends both the back key and a goBack(View) click declared in a layout to
 * one backEvent, which subclasses can override and which finishes the activity by default.
 */
package com.britetix.util.base;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.britetix.util.DialogUtils;

public abstract class BaseLibActivity extends AppCompatActivity {

    private boolean mIsShowPD = false;
    private Dialog mProgressDialog;

    /**
     * The view type is inferred from the assignment target, so a mismatched type fails with
     * ClassCastException where the result is used.
     */
    protected <T extends View> T v(int resId) {
        return this.findViewById(resId);
    }

    protected <T extends View> T v(int resId, View.OnClickListener onClickListener) {
        T t = this.findViewById(resId);
        t.setOnClickListener(onClickListener);
        return t;
    }

    protected <T extends View> T v(View parent, int resId) {
        return parent.findViewById(resId);
    }

    protected <T extends View> T v(View parent, int resId, View.OnClickListener onClickListener) {
        T t = parent.findViewById(resId);
        t.setOnClickListener(onClickListener);
        return t;
    }

    public void goBack(View view) {
        backEvent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void backEvent() {
        finish();
    }

    public void showProgressDialog() {
        // The flag turns repeated show calls into no-ops until dismissProgressDialog runs; the
        // dialog is built on the first call and then reused.
        if (mIsShowPD) {
            return;
        }
        mIsShowPD = true;
        if (null == mProgressDialog) {
            mProgressDialog = DialogUtils.getCommonDialog(this);
            mProgressDialog.setContentView(new ProgressBar(this));
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        mIsShowPD = false;
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }
}
