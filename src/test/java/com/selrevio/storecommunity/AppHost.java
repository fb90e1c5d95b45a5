package com.selrevio.storecommunity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The host's part, which Android does on a device: starts the activities and services the app asks
 * for, lets the main looper run while the app's background work and the server stand-in answer, and
 * finishes what the app finishes. Nothing here replaces app logic.
 */
public final class AppHost {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** screens covered by a later one (paused and stopped) */
    private final Set<Activity> stopped = new HashSet<>();
    private int serviceStartId;
    /** what the app asked other apps to open, in order */
    private final List<Intent> outside = new ArrayList<>();

    /** The permissions the launcher asks for, granted as the user's taps on the system dialogs would. */
    public static void grantLauncherPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Starts an activity as the launcher or another app would. */
    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        Intent i = intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent.setClass(RuntimeEnvironment.getApplication(), cls);
        if (!stack.isEmpty() && stopped.add(stack.peek().get())) {
            stack.peek().pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, i).setup();
        stack.push(controller);
        return controller.get();
    }

    /** Lets the app run for the given time: the main looper's clock moves with the real one. */
    public Activity run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return top();
    }

    /** Runs until the showing screen is of the given class, or the time is up. */
    public Activity runUntil(Class<? extends Activity> cls, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && (top() == null || top().getClass() != cls)) {
            run(100);
        }
        return top();
    }

    /** The screens of other apps (browser, settings, WeChat) the app asked to open, in order. */
    public List<Intent> startedElsewhere() {
        return outside;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Starts what the app asked to start, in the order it asked, and drops what it finished. */
    private void follow() {
        // Robolectric hands out the most recent start first
        Deque<Intent> started = new ArrayDeque<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.push(next);
        }
        for (Intent intent : started) {
            if (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(intent);
                continue; // an outside app (browser, settings, WeChat): not part of this app
            }
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                if (!stack.isEmpty() && stopped.add(stack.peek().get())) {
                    stack.peek().pause().stop();
                }
                stack.push(Robolectric.buildActivity(cls, intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Deque<Intent> services = new ArrayDeque<>();
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            services.push(next);
        }
        for (Intent intent : services) {
            startService(intent);
        }
        // a finished screen goes wherever it is in the stack; its result goes to the screen below it
        List<ActivityController<? extends Activity>> screens = new ArrayList<>(stack);
        for (int i = 0; i < screens.size(); i++) {
            ActivityController<? extends Activity> controller = screens.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(controller);
                end(controller);
                if (i + 1 < screens.size()) {
                    deliverResult(controller.get(), screens.get(i + 1).get());
                }
            }
        }
        if (!stack.isEmpty() && stopped.remove(stack.peek().get())) {
            stack.peek().restart().resume();
        }
    }

    /** A screen started for a result hands its result (or RESULT_CANCELED) to the one that started it. */
    private static void deliverResult(Activity finished, Activity caller) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException e) {
            // not started for a result
        }
    }

    /** Starts a service the app asked for, as the system does: onCreate, then onStartCommand. */
    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceStartId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void end(ActivityController<? extends Activity> controller) {
        if (!stopped.remove(controller.get())) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    /** The process ends: every screen still open is destroyed. */
    public void close() {
        follow();
        while (!stack.isEmpty()) {
            end(stack.pop());
        }
    }

    /** The texts the showing screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
