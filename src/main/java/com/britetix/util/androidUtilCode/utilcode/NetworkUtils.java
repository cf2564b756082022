/*
 * Checks connectivity through ConnectivityManager's active network. A missing manager or no active
 * network counts as not connected.
 */
package com.britetix.util.androidUtilCode.utilcode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.britetix.util.Utils;

public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // Needs both a live connection and the wifi type, so a connected mobile network gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
