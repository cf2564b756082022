/*
 * Resolves the handler method when the first click arrives, not when the listener is built. It
 * walks from the host view's context through each ContextWrapper's base context and picks the
 * first unrestricted context whose class has a public method of that name taking a View. The
 * method and its context are cached together and reused for later clicks. If no context matches,
 * or the call fails, an IllegalStateException is thrown.
 */
package com.britetix.util.widget.impl;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a public method(View) declared on the host view's context, like android:onClick.
 */
public class DeclaredOnClickListener implements View.OnClickListener {

    private final View mHostView;
    private final String mMethodName;
    /**
     * mMethod and mContext are null until the first click and are then set together.
     */
    private Method mMethod;
    private Context mContext;

    public DeclaredOnClickListener(View hostView, String methodName) {
        mHostView = hostView;
        mMethodName = methodName;
    }

    @Override
    public void onClick(View v) {
        if (mMethod == null) {
            // resolveMethod either sets mMethod or throws, so invoke below never sees a null
            // method.
            resolveMethod(mHostView.getContext());
        }
        try {
            mMethod.invoke(mContext, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not execute non-public method for onClick", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not execute method for onClick", e);
        }
    }

    private void resolveMethod(Context context) {
        while (context != null) {
            if (!context.isRestricted()) {
                try {
                    // getMethod finds only public methods, including inherited ones.
                    mMethod = context.getClass().getMethod(mMethodName, View.class);
                    mContext = context;
                    return;
                } catch (NoSuchMethodException ignored) {
                }
            }
            // Only wrappers lead further; any other context ends the walk with the exception
            // below.
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        throw new IllegalStateException("Could not find method " + mMethodName
                + "(View) in a parent or ancestor Context for the onClick handler on view "
                + mHostView.getClass().getName() + " with id 0x" + Integer.toHexString(mHostView.getId()));
    }
}
