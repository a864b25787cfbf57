/*
 * Reports whether the manager's active network is connected or connecting; with no active network,
 * getActiveNetworkInfo returns null and the result is false.
 */
package com.dalmelio.read.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityUtilsKt {
    public static final boolean isNetworkConnected(ConnectivityManager $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        boolean connected;
        NetworkInfo activeNetwork = $receiver.getActiveNetworkInfo();
        if (activeNetwork != null) {
            connected = activeNetwork.isConnectedOrConnecting();
        } else {
            connected = false;
        }

        return connected;
    }
}
