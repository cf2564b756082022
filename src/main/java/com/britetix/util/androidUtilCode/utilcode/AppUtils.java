/*
 * Reports whether a package is installed by asking the package manager. An empty or null name, or
 * an unknown package, gives false instead of an exception.
 */
package com.britetix.util.androidUtilCode.utilcode;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.britetix.util.Utils;

public class AppUtils {

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return Utils.getContext().getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
