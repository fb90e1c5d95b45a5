package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevio.storecommunity.ui.LoginActivity;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The user's hands and eyes, shared by the job tests: starting the app from the launcher, logging in
 * through its screens, typing, tapping, and waiting for a screen, a dialog, a toast or an SMS code.
 * The app runs in {@link #host}, which does the host's part.
 */
public final class AppUser {

    public final AppHost host = new AppHost();

    // ---- ways in

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** Taps the launcher icon (the launcher's permissions granted). */
    public Activity launch() {
        AppHost.grantLauncherPermissions();
        return host.start(MainActivity.class, launcherIntent());
    }

    /** Logged out: the launcher leads to the welcome pages. */
    public Activity startLoggedOut() {
        launch();
        return arrive(StoreEntryActivity.class, 15000);
    }

    public Activity openLoginFrom(Activity entry) {
        click(entry, R.id.btn_login);
        return arrive(LoginActivity.class, 5000);
    }

    /** Logs in from the launcher with a password and lands on the home tabs, the home pop-up closed if it shows. */
    public Activity logIn(String phone, String password) {
        passwordLogin(openLoginFrom(startLoggedOut()), phone, password);
        Activity home = arrive(SlideActivity.class, 15000);
        closePopUp();
        return home;
    }

    /** The login screen's password tab: phone, password, agreement ticked, log in. */
    public void passwordLogin(Activity login, String phone, String password) {
        click(login, R.id.tv_password_login);
        if (!((CheckBox) login.findViewById(R.id.cb_read_or_accept)).isChecked()) {
            click(login, R.id.cb_read_or_accept);
        }
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.tv_login);
    }

    // ---- screens

    /** Waits for the screen, then the moment a user takes to look at it. */
    public Activity arrive(Class<? extends Activity> cls, long millis) {
        Activity showing = host.runUntil(cls, millis);
        assertShowing(cls, showing);
        host.run(500);
        return showing;
    }

    public static void assertShowing(Class<? extends Activity> expected, Activity showing) {
        assertEquals(expected, showing == null ? null : showing.getClass());
    }

    /** The back key. */
    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Taps a tab of the home screen's bottom bar. */
    public void clickTab(Activity home, String title) {
        View tab = findText(home.findViewById(R.id.bottom_navigation_bar), title);
        assertNotNull("no tab " + title, tab);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        host.run(500);
    }

    /** The page showing in the home tabs' content area. */
    public static Fragment shownFragment(Activity home) {
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null
                    && fragment.getView().getParent() == home.findViewById(R.id.fl_content)) {
                return fragment;
            }
        }
        return null;
    }

    /** Runs until the condition holds or the time is up; says whether it holds. */
    public boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(100);
        }
        return condition.getAsBoolean();
    }

    /** Waits (up to 3 s) for the screen to show the text. */
    public boolean showsText(Activity activity, String text) {
        return waitUntil(() -> AppHost.texts(activity).contains(text), 3000);
    }

    // ---- hands

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, then the time a user takes before the next one (the app ignores taps within 300 ms). */
    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        click(view);
    }

    public void click(Dialog dialog, int id) {
        assertNotNull("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), dialog);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), dialog.findViewById(id));
        click(dialog.findViewById(id));
    }

    public void click(View view) {
        view.performClick();
        host.run(400);
    }

    /** Taps the shown text, on the view that takes the tap. */
    public void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    public void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no text " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        host.run(400);
    }

    /** Taps the list row with the given name. */
    public void pick(Dialog dialog, int listId, String name) {
        ListView list = dialog.findViewById(listId);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (findText(row, name) != null) {
                list.performItemClick(row, i, adapter.getItemId(i));
                host.run(400);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The texts of each row a RecyclerView shows, once it has laid them out. */
    public List<List<String>> rows(RecyclerView list) {
        waitUntil(() -> list.getChildCount() > 0, 3000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            out.add(texts);
        }
        return out;
    }

    /** Taps the RecyclerView row that shows the text, scrolling down to it as a user would. */
    public void clickRow(RecyclerView list, String text) {
        waitUntil(() -> findText(list, text) != null, 3000);
        click(rowWith(list, text));
    }

    // ---- lists that scroll

    /** Taps a view (by id) in the list row that shows the text. */
    public void clickInRow(RecyclerView list, String rowText, int id) {
        View target = rowWith(list, rowText).findViewById(id);
        assertNotNull("no view " + list.getResources().getResourceEntryName(id) + " in row " + rowText, target);
        click(target);
    }

    /** The list's row that shows the text, scrolling down to it as a user would (fails if there is none). */
    public View rowWith(RecyclerView list, String text) {
        waitUntil(() -> list.getChildCount() > 0, 8000);
        list.scrollToPosition(0);
        host.run(100);
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
            if (!list.canScrollVertically(1)) {
                throw new AssertionError("no row " + text + " in " + texts(list));
            }
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            host.run(100);
        }
    }

    /** Waits for the list to show a row with the text (its first page arriving from the server). */
    public boolean listShows(RecyclerView list, String text) {
        return waitUntil(() -> {
            try {
                return rowWith(list, text) != null;
            } catch (AssertionError e) {
                return false;
            }
        }, 8000);
    }

    // ---- toasts and SMS

    /** Taps, then waits for the toast the tap brings (at once or with the server's answer). */
    public String toastAfterClick(Activity activity, int id) {
        Toast before = ShadowToast.getLatestToast();
        click(activity, id);
        return awaitToast(before);
    }

    public String awaitToast(Toast before) {
        waitUntil(() -> ShadowToast.getLatestToast() != before, 8000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Does something, then waits for the toast it brings and reads it (its text, or the texts of its view). */
    public String toastAfter(Runnable action) {
        Toast before = ShadowToast.getLatestToast();
        action.run();
        waitUntil(() -> ShadowToast.getLatestToast() != before, 8000);
        Toast toast = ShadowToast.getLatestToast();
        assertTrue("no toast", toast != before);
        if (toast.getView() != null) {
            return String.join("", texts(toast.getView()));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the button that asks for an SMS code, and reads the code the phone receives. */
    public String smsCodeAfterClick(Activity activity, int id, String phone) {
        int sent = StubServer.state().smsCodes().size();
        click(activity, id);
        assertTrue("no SMS code sent", waitUntil(() -> StubServer.state().smsCodes().size() > sent, 8000));
        return StubServer.state().lastSmsCode(phone);
    }

    // ---- dialogs

    /** The showing dialog that holds the given view, or null. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The dialog showing (of the given class, or any), or null. */
    public static Dialog shownDialog(Class<? extends Dialog> cls) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && (cls == null || cls.isInstance(dialog))) {
                return dialog;
            }
        }
        return null;
    }

    public Dialog waitForDialog(Class<? extends Dialog> cls, long millis) {
        waitUntil(() -> shownDialog(cls) != null, millis);
        return shownDialog(cls);
    }

    /** The texts of the showing dialogs. */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    public static List<String> dialogTexts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /** The server's home pop-up (a dialog with the configured button text). */
    public Dialog waitForPopUp(long millis) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View button = dialog.isShowing() ? dialog.findViewById(R.id.tv_button) : null;
                if (button instanceof TextView && "保存图片去分享".contentEquals(((TextView) button).getText())) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    /** The user closes the home pop-up if it shows. */
    public void closePopUp() {
        Dialog popUp = waitForPopUp(1500);
        if (popUp != null) {
            click(popUp, R.id.iv_close);
        }
    }

    // ---- eyes

    /** The texts the screen shows. */
    public static List<String> texts(Activity activity) {
        return AppHost.texts(activity);
    }

    /** The texts of the shown views under the root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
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

    public static View findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- other apps

    public static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Text another app copied. */
    public static void copy(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("", text));
    }
}
