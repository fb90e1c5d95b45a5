package com.norvavel.ule;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Waiting for work the libraries do on their own threads, shared by the library tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the query off the main thread (Room refuses it there) until it answers, letting the main looper run. */
    public static <T> T waitFor(Callable<T> query) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = executor.submit(query).get(5, TimeUnit.SECONDS);
                if (value != null) {
                    return value;
                }
                Thread.sleep(100);
            }
        } finally {
            executor.shutdownNow();
        }
        assertNotNull("nothing arrived", null);
        return null;
    }

    /** Gives something that should not happen a second to show up, letting the main looper run. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Robolectric's default network is connected but not validated; WorkManager runs NETWORK
     * CONNECTED work only on a validated one, as a phone that is online has.
     */
    public static void validateNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
