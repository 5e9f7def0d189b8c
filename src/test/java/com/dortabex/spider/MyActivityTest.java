/*
 * Checks MyActivity as the game host: its frame holds the three ad roots, lifecycle events and
 * back presses reach the script or close the activity, and network callbacks reach the script as a
 * connection type. The network helper builds Network objects with chosen transports, so the
 * callback the activity registered with ConnectivityManager can be called directly.
 */
package com.dortabex.spider;

import static android.net.NetworkCapabilities.TRANSPORT_CELLULAR;
import static android.net.NetworkCapabilities.TRANSPORT_ETHERNET;
import static android.net.NetworkCapabilities.TRANSPORT_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MyActivityTest extends AppTestSupport {

    @Test
    public void startHoldsTheAdRootsAndTheLifecycleAndBackReachTheScript() {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity game = controller.get();
        idle();
        // The three ad roots share one parent, and starting the game asks the ad library for three
        // loads.
        assertEquals(3, ((android.view.ViewGroup) adRoot(0).getParent()).getChildCount());
        assertEquals(3, logs("TTAdNative").size());
        controller.pause();
        idle();
        // script("window.") collects every window call in order: onResume from the start, then
        // onPause from this pause.
        assertEquals(List.of("window.onResume()", "window.onPause()"), script("window."));

        // The first back press only toasts exit_str, and a second one finishes the activity.
        game.onBackPressed();
        assertEquals(game.getString(R.string.exit_str), ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
        controller.stop().destroy();
        idle();
        // Stopping and destroying add one more onPause and no further onResume.
        assertEquals(List.of("window.onResume()", "window.onPause()", "window.onPause()"), script("window."));
    }

    private static Network network(ShadowConnectivityManager connectivity, int id, int... transports) {
        Network network = ShadowNetwork.newInstance(id);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        for (int transport : transports) {
            shadowOf(capabilities).addTransportType(transport);
        }
        connectivity.setNetworkCapabilities(network, capabilities);
        return network;
    }

    @Test
    public void networkChangesReachTheScriptAsNoneLanOrWwan() {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        ShadowConnectivityManager connectivity = shadowOf(controller.get().getSystemService(ConnectivityManager.class));
        // Takes the first registered callback so the test can drive it by hand with the networks
        // built below.
        ConnectivityManager.NetworkCallback callback = connectivity.getNetworkCallbacks().iterator().next();

        callback.onAvailable(network(connectivity, 1, TRANSPORT_CELLULAR, TRANSPORT_WIFI));
        callback.onAvailable(network(connectivity, 2, TRANSPORT_WIFI));
        callback.onAvailable(network(connectivity, 3, TRANSPORT_ETHERNET));
        connectivity.setActiveNetworkInfo(null);
        callback.onAvailable(network(connectivity, 4, TRANSPORT_ETHERNET));
        callback.onLost(ShadowNetwork.newInstance(5));
        callback.onUnavailable();
        idle();
        // Six calls give five lines, each reduced to its digits. Cellular together with Wi-Fi
        // gives 2, Wi-Fi alone and ethernet each give 1, and once the active network info is
        // cleared the lines give 0.
        assertEquals(List.of("2", "1", "1", "0", "0"), script("gg.networkConnectionDidChanged").stream()
                .map(s -> s.replaceAll("\\D", "")).collect(java.util.stream.Collectors.toList()));

        controller.destroy();
        // Destroying the activity unregisters its network callback.
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }
}
