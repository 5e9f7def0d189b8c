/*
 * Watches the device's default network through a ConnectivityManager callback registered in the
 * constructor. On each available, lost or unavailable event, it classifies the network by
 * transport and passes the result to NativeHelper as the string form of a NetworkType ordinal. The
 * manager field is shared by registration, destroy and classification, and destroy must be called
 * to unregister the callback.
 */
package com.dortabex.spider.listener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.dortabex.spider.NativeHelper;

public class NetworkStatusReceiver {

    private final ConnectivityManager connectivityManager;

    private final ConnectivityManager.NetworkCallback networkCallback;

    /**
     * The ordinals are the values sent to native code (NONE 0, LAN 1, WWAN 2), so reordering the
     * constants changes what native code receives.
     */
    private enum NetworkType {
        NONE,
        LAN,
        WWAN
    }

    public NetworkStatusReceiver(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                sendNetworkStatus(network);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                // If capabilities can no longer be read for the lost network, NONE is reported.
                sendNetworkStatus(network);
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                // No network object exists here, and sendNetworkStatus reports nothing for null.
                sendNetworkStatus(null);
            }
        };
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    public void destroy() {
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    private void updateConnection() {
        if (null == connectivityManager) {
            return;
        }
        // A null active network leads to no report.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        sendNetworkStatus(activeNetwork);
    }

    // Reports the network type to native code as the ordinal of NetworkType
    private void sendNetworkStatus(Network network) {
        if (null == connectivityManager) {
            return;
        }
        if (network != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (null == networkCapabilities) {
                NativeHelper.networkConnectionDidChanged(String.valueOf(NetworkType.NONE.ordinal()));
                return;
            }
            // Cellular is checked first, so a network carrying both cellular and Wi-Fi transports
            // reports WWAN, sent as "2".
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                NativeHelper.networkConnectionDidChanged(String.valueOf(NetworkType.WWAN.ordinal()));
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected())) {
                // Reached for Wi-Fi, or for any other transport while the active network is
                // connected, so a Wi-Fi network sends "1".
                NativeHelper.networkConnectionDidChanged(String.valueOf(NetworkType.LAN.ordinal()));
            } else {
                NativeHelper.networkConnectionDidChanged(String.valueOf(NetworkType.NONE.ordinal()));
            }
        }
    }
}
