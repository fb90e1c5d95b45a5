package com.selrevio.storecommunity;

import android.app.Activity;

import com.selrevio.storecommunity.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The app's start command (README): starts the server stand-in, then, as the host, grants the
 * launcher's permissions, starts MainActivity, lets the app run, and prints the screen it shows.
 */
public final class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void start() {
            StubServer.start();
            AppHost.grantLauncherPermissions();
            AppHost host = new AppHost();
            host.start(MainActivity.class, null);
            Activity showing = host.run(Long.getLong("start.seconds", 8) * 1000);
            System.out.println("Showing: " + showing.getClass().getName());
            for (String text : AppHost.texts(showing)) {
                System.out.println("  " + text);
            }
        }
    }
}
