/*
 * Gives fragments a typed handle to their host activity, captured on attach, and forwards
 * permission results to EasyPermissions so its callbacks reach the fragment.
 */
package com.welnonex.cdl.ptlearning.base;

import android.content.Context;

import com.britetix.util.base.BaseLibFragment;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends BaseLibFragment {

    private BaseActivity mBaseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is not a BaseActivity, so these fragments must be hosted by
        // one.
        mBaseActivity = (BaseActivity) context;
    }

    public BaseActivity getBaseActivity() {
        return mBaseActivity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
