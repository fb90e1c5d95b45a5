package com.selrevio.storecommunity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.selrevio.storecommunity.service.LocationService;
import com.selrevio.storecommunity.utils.IndexGpsDataUtil;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host's part, which Android does on a device: starts the activities and services the app asks
 * for, lets the main looper run while the app's background work and the server stand-in answer,
 * finishes what the app finishes and hands a finished screen's result to the screen that asked for it.
 * Nothing here replaces app logic.
 */
public final class AppHost {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** screens covered by a later one (paused and stopped) */
    private final Set<Activity> stopped = new HashSet<>();
    /** what the app asked other apps to do (browser, dialer, camera, WeChat ...), in order */
    private final List<Intent> outside = new ArrayList<>();
    /** a screen or another app's intent started for a result → the screen that asked, and its request code */
    private final Map<Object, Object[]> requests = new HashMap<>();
    /** the app is in the background (home key, screen off): none of its screens show */
    private boolean away;
    private int serviceStartId;

    public AppHost() {
        // each test is a new process of the app: the location singletons and FileProvider's cached roots would hold the last test's device
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(LocationService.class, "instance", null);
        ReflectionHelpers.setStaticField(TencentLocationManager.class, "instance", null);
        ReflectionHelpers.setStaticField(IndexGpsDataUtil.class, "instance", null);
    }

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
        long start = System.currentTimeMillis();
        long end = start + millis;
        long moved = 0;
        while (System.currentTimeMillis() < end) {
            // the clock catches up with the real time gone by (what the app's work took too)
            long step = Math.max(50, System.currentTimeMillis() - start - moved);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            moved += step;
            follow();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        long behind = System.currentTimeMillis() - start - moved;
        if (behind > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind));
            follow();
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

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Starts what the app asked to start, in the order it asked, and drops what it finished. */
    private void follow() {
        // Robolectric hands out the most recent start first, with its request code (-1: no result asked)
        Deque<Intent> started = new ArrayDeque<>();
        Deque<Integer> codes = new ArrayDeque<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.push(next);
            ShadowActivity.IntentForResult asked = stack.isEmpty() ? null : shadowOf(stack.peek().get()).getNextStartedActivityForResult();
            codes.push(asked != null && asked.intent.filterEquals(next) ? asked.requestCode : -1);
        }
        for (Intent intent : started) {
            int code = codes.pop();
            Object[] request = code < 0 || stack.isEmpty() ? null : new Object[]{stack.peek().get(), code};
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(intent); // an outside app (browser, settings, camera): not part of this app
                if (request != null) {
                    requests.put(intent, request);
                }
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && clearTop(cls, intent)) {
                    continue; // the open screen took the intent
                }
                if (!stack.isEmpty() && stopped.add(stack.peek().get())) {
                    stack.peek().pause().stop();
                }
                stack.push(Robolectric.buildActivity(cls, intent).setup());
                if (away && stopped.add(stack.peek().get())) {
                    stack.peek().pause().stop(); // started while nothing of the app shows
                }
                if (request != null) {
                    requests.put(stack.peek().get(), request);
                }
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
        // a finished screen goes wherever it is in the stack
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                end(controller);
                Object[] request = requests.remove(controller.get());
                ShadowActivity finished = shadowOf(controller.get());
                if (request != null) {
                    deliver(request, finished.getResultCode(), finished.getResultIntent());
                }
            }
        }
        if (!away && !stack.isEmpty() && stopped.remove(stack.peek().get())) {
            stack.peek().restart().resume();
        }
    }

    /** The user leaves the app (home key, screen off): the showing screen is paused and stopped. */
    public void leave() {
        follow();
        away = true;
        if (!stack.isEmpty() && stopped.add(stack.peek().get())) {
            stack.peek().pause().stop();
        }
    }

    /** The user comes back to the app: the screen on top is restarted and resumed. */
    public void comeBack() {
        away = false;
        follow();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP: the screens above an open screen of the class close; with
     * FLAG_ACTIVITY_SINGLE_TOP the open screen is kept and gets the intent in onNewIntent (true),
     * else it closes too and is started anew.
     */
    private boolean clearTop(Class<? extends Activity> cls, Intent intent) {
        boolean open = false;
        for (ActivityController<? extends Activity> controller : stack) {
            open |= controller.get().getClass() == cls;
        }
        boolean keep = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        while (open && !(keep && stack.peek().get().getClass() == cls)) {
            ActivityController<? extends Activity> controller = stack.pop();
            open = controller.get().getClass() != cls;
            end(controller);
        }
        if (open && stopped.contains(stack.peek().get())) {
            stack.peek().newIntent(intent); // restarted when follow() ends
        } else if (open) {
            stack.peek().pause().newIntent(intent).resume(); // the showing screen is paused for it
        }
        return open;
    }

    /** The result goes back to the screen that asked for it, as the system hands it on. */
    private static void deliver(Object[] request, int resultCode, Intent data) {
        Activity asker = (Activity) request[0];
        if (!asker.isDestroyed()) {
            shadowOf(asker).callOnActivityResult((Integer) request[1], resultCode, data);
        }
    }

    /** What the app asked other apps to do, in order. */
    public List<Intent> outsideIntents() {
        follow();
        return outside;
    }

    /** Another app (camera, picker) answers the app's request with a result. */
    public void answer(Intent request, int resultCode, Intent data) {
        Object[] asked = requests.remove(request);
        if (asked == null) {
            throw new IllegalStateException("not started for a result: " + request);
        }
        deliver(asked, resultCode, data);
        run(300);
    }

    /**
     * WeChat (installed by the test) answers the app's last share or pay request with the error code, as WeChat
     * does: the WeChat SDK's reply intent, sent from WeChat's package, starts the app's wxapi entry screen for it.
     */
    public void answerWeChat(int errCode) {
        Intent request = null;
        for (Intent intent : outsideIntents()) {
            if (intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName()) && intent.hasExtra("_wxapi_command_type")) {
                request = intent;
            }
        }
        boolean pay = request.getIntExtra("_wxapi_command_type", 0) == ConstantsAPI.COMMAND_PAY_BY_WX;
        BaseResp resp = pay ? new PayResp() : new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = request.getStringExtra("_wxapi_basereq_transaction");
        MMessageActV2.Args reply = new MMessageActV2.Args();
        reply.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        reply.targetClassName = pay ? reply.targetPkgName + ".wxapi.WXPayEntryActivity" : null; // null: the SDK's .wxapi.WXEntryActivity
        reply.bundle = new Bundle();
        resp.toBundle(reply.bundle);
        reply.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token"); // handleIntent takes only intents with WeChat's token
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, reply);
        run(300);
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
