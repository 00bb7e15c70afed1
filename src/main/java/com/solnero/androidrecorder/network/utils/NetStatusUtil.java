/*
 * Tells whether the device has a connected active network, and whether that network is Wi-Fi, by
 * asking the system connectivity service. isAppNetworkAvailable does the same check with the
 * context held by AppContext.
 */
package com.solnero.androidrecorder.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solnero.androidrecorder.configs.profiles.AppContext;

/**
 * 网络状态: whether the device has a connected network, and whether it is Wi-Fi.
 */
public class NetStatusUtil {

    public static boolean isAppNetworkAvailable() {
        return isNetworkAvailable(AppContext.instance.getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A null NetworkInfo means there is no active network, so it reads as not available
        // instead of throwing.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service is passed on as a null network, which both checks treat as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
