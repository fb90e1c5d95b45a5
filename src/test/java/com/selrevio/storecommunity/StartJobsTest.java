package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selrevio.storecommunity.AppUser.back;
import static com.selrevio.storecommunity.AppUser.copy;
import static com.selrevio.storecommunity.AppUser.dialogTexts;
import static com.selrevio.storecommunity.AppUser.launcherIntent;
import static com.selrevio.storecommunity.AppUser.shownFragment;
import static com.selrevio.storecommunity.AppUser.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.ui.LoginActivity;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.RegisterActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.ui.TransferActivity;
import com.selrevio.storecommunity.ui.UpdateDialogActivity;
import com.selrevio.storecommunity.ui.fragment.EnterpriseFragment;
import com.selrevio.storecommunity.ui.fragment.GuidePagerFragment;
import com.selrevio.storecommunity.ui.fragment.HeadLineFragment;
import com.selrevio.storecommunity.ui.fragment.HomeStoreFragment;
import com.selrevio.storecommunity.ui.fragment.IndexFragment;
import com.selrevio.storecommunity.ui.fragment.SettingsCenterFragment;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.KouLingDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/**
 * Jobs 1–7, the app's start: from the launcher (or a push, a link, the clipboard) through the real
 * screens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private final AppUser user = new AppUser();
    private final AppHost host = user.host;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void closeApp() {
        host.close();
    }

    /** Job 7: logged out, the launcher leads to the four welcome pages; the buttons open register and login. */
    @Test
    public void welcomePagesOfferRegisterAndLogin() {
        launch();
        Activity entry = host.runUntil(StoreEntryActivity.class, 10_000);
        assertEquals(StoreEntryActivity.class, entry.getClass());
        assertEquals(4, ((ViewPager) entry.findViewById(R.id.vp_entry)).getAdapter().getCount());
        host.run(2_000); // the buttons fade in
        assertTrue(entry.findViewById(R.id.btn_login).isShown());
        assertTrue(entry.findViewById(R.id.btn_register).isShown());

        user.click(entry, R.id.btn_register);
        assertEquals(RegisterActivity.class, host.runUntil(RegisterActivity.class, 5_000).getClass());
        host.top().onBackPressed();
        assertEquals(StoreEntryActivity.class, host.runUntil(StoreEntryActivity.class, 5_000).getClass());

        user.click(host.top(), R.id.btn_login); // no carrier one-key login here: the password/SMS login opens
        assertEquals(LoginActivity.class, host.runUntil(LoginActivity.class, 5_000).getClass());
    }

    /** Job 1: the first start after an upgrade moves the stored version on and takes over the old install's user, with the flags it kept under the user's mobile number. */
    @Test
    public void startAfterUpgradeKeepsOldUserAndVersions() {
        Context app = RuntimeEnvironment.getApplication();
        AppManager.mAppSpUtils.put("current_version", "1");
        AppManager.mAppSpUtils.put("old_version", "1");
        app.getSharedPreferences("ulePreferences", Context.MODE_PRIVATE).edit()
                .putString("header_token", "old-token").putString("user_only_id", "100000001").putString("mobileNumber", "13800000001")
                .putString("donateFlag13800000001", "1").putString("isNewPostStoreUser13800000001", "1").commit();
        ((App) app).onCreate(); // the app's process starts on the new version

        assertEquals("1", AppManager.mAppSpUtils.get("old_version", ""));
        assertEquals(String.valueOf(AppManager.getAppManager().packageinfo.versionCode), AppManager.mAppSpUtils.get("current_version", ""));
        UserInfo user = AppManager.getAppManager().getUserInfo();
        assertEquals("13800000001", user.getMobileNumber());
        assertEquals("1", user.getDonateFlag());
        assertEquals("1", user.getUserFlag());
    }

    /** Job 1: a logged-in user who starts the app again is refreshed from the server and lands on the home tabs, without a guide page. */
    @Test
    public void loggedInStartGoesHome() {
        logIn("13800000001", "abc12345");
        exit();

        Activity main = relaunch();
        assertEquals(MainActivity.class, main.getClass());
        Activity home = host.runUntil(SlideActivity.class, 15_000);
        assertEquals(SlideActivity.class, home.getClass());
        assertTrue(main.isFinishing());
        assertNull("no launch page for Beijing", ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_content_main));
    }

    /**
     * Job 2: the server's launch page (Zhejiang only) shows with a 3 s skip countdown, then the app goes
     * home, where (no enterprise data for this user) the bottom bar has no 企业 tab.
     */
    @Test
    public void launchPageCountsDownThenGoesHome() {
        logIn("13800000003", "pwd33333");
        user.closePopUp();
        exit();

        Activity main = relaunch();
        Fragment guide = waitForGuidePage(main);
        ViewPager pages = guide.getView().findViewById(R.id.vp_guide);
        assertEquals(1, pages.getAdapter().getCount());
        TextView skip = guide.getView().findViewById(R.id.tv_skip);
        assertTrue(skip.isShown());
        host.run(1_000);
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("[12]s后跳过"));
        assertEquals(MainActivity.class, host.top().getClass());

        Activity home = host.runUntil(SlideActivity.class, 5_000);
        assertEquals(SlideActivity.class, home.getClass());
        host.run(500);
        assertEquals(Arrays.asList("首页", "小店", "有料", "我的"), tabTitles(home));
    }

    /** Job 3: a push click and a ulepoststore://jump link open the app on their target, on top of the home tabs. */
    @Test
    public void pushAndLinkOpenTheirTarget() throws Exception {
        logIn("13800000001", "abc12345");
        exit();

        // the app is not running: the push goes through the start sequence to its target
        host.start(TransferActivity.class, push("m-301", "H5##https://m.mall.example/event/spring.html##春季上新"));
        Activity target = host.runUntil(MyBusinessWebView.class, 15_000);
        assertEquals(MyBusinessWebView.class, target.getClass());
        assertTrue(texts(target).toString(), user.showsText(target, "春季上新"));
        target.onBackPressed();
        assertEquals(SlideActivity.class, host.runUntil(SlideActivity.class, 5_000).getClass());

        // the app is running: a link opens the target directly
        String link = "ulepoststore://jump/" + URLEncoder.encode("H5##https://m.mall.example/headline/index.html##小店头条", "UTF-8");
        host.start(TransferActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        target = host.runUntil(MyBusinessWebView.class, 15_000);
        assertEquals(MyBusinessWebView.class, target.getClass());
        assertTrue(texts(target).toString(), user.showsText(target, "小店头条"));

        // a link that cannot be decoded still opens the app
        Activity transfer = host.start(TransferActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ulepoststore://jump/%E4%B")));
        assertEquals(SlideActivity.class, host.runUntil(SlideActivity.class, 15_000).getClass());
        assertTrue(transfer.isFinishing());
    }

    /** Job 3, logged out: the push's target waits through the welcome pages and the login, then opens on top of the home tabs. */
    @Test
    public void pushWhileLoggedOutOpensAfterLogin() {
        AppHost.grantLauncherPermissions();
        host.start(TransferActivity.class, push("m-303", "H5##https://m.mall.example/event/spring.html##春季上新"));
        Activity target = signIn("13800000001", "abc12345", MyBusinessWebView.class);
        assertTrue(texts(target).toString(), user.showsText(target, "春季上新"));
        target.onBackPressed();
        assertEquals(SlideActivity.class, host.runUntil(SlideActivity.class, 5_000).getClass());
    }

    /** Job 3, its rule: the same push clicked twice (same msg_id) opens only the app the second time. */
    @Test
    public void repeatedPushOnlyOpensTheApp() {
        logIn("13800000001", "abc12345");
        host.start(TransferActivity.class, push("m-302", "H5##https://m.mall.example/event/spring.html##春季上新"));
        assertEquals(MyBusinessWebView.class, host.runUntil(MyBusinessWebView.class, 10_000).getClass());
        host.top().onBackPressed();
        assertEquals(SlideActivity.class, host.runUntil(SlideActivity.class, 5_000).getClass());

        host.start(TransferActivity.class, push("m-302", "H5##https://m.mall.example/event/spring.html##春季上新"));
        assertEquals(SlideActivity.class, host.runUntil(SlideActivity.class, 15_000).getClass());
        host.run(1_000);
        assertEquals(SlideActivity.class, host.top().getClass());
    }

    /** Job 4: the bottom bar comes from the server (企业 only with enterprise data), each tab shows its page, and back twice closes the app. */
    @Test
    public void homeTabsFromServerConfig() {
        Activity home = logIn("13800000001", "abc12345");
        host.run(1_000);
        assertEquals(Arrays.asList("首页", "企业", "小店", "有料", "我的"), tabTitles(home));
        assertTrue(shownFragment(home) instanceof IndexFragment);

        user.clickTab(home, "企业");
        assertTrue(shownFragment(home) instanceof EnterpriseFragment);
        user.clickTab(home, "小店");
        assertTrue(shownFragment(home) instanceof HomeStoreFragment);
        user.clickTab(home, "有料");
        assertTrue(shownFragment(home) instanceof HeadLineFragment);
        user.clickTab(home, "我的");
        assertTrue(shownFragment(home) instanceof SettingsCenterFragment);
        user.clickTab(home, "首页");
        assertTrue(shownFragment(home) instanceof IndexFragment);

        back(home);
        host.run(300);
        assertFalse(home.isFinishing());
        back(home);
        host.run(300);
        assertTrue(home.isFinishing() || home.isDestroyed());
    }

    /** Job 5: the server's home pop-up (Zhejiang) shows on the home tabs; its button saves the poster and opens sharing. */
    @Test
    public void homePopUpSavesPosterAndShares() {
        Activity home = logIn("13800000003", "pwd33333");
        Dialog popUp = user.waitForPopUp(5_000);
        assertNotNull("no pop-up", popUp);

        host.run(350);
        popUp.findViewById(R.id.tv_button).performClick();
        Dialog share = user.waitForDialog(ShareDialog.class, 10_000);
        assertNotNull("no share dialog", share);
        List<String> options = dialogTexts(share);
        assertTrue(options.toString(), options.contains("微信好友") && options.contains("朋友圈"));
        assertFalse(popUp.isShowing());
        assertEquals(SlideActivity.class, home.getClass());
    }

    /**
     * Job 6: a share token copied from a message opens its dialog on the home tabs, whose button opens
     * the goods page; an activity token opens its page directly.
     */
    @Test
    public void shareTokenOnClipboardOpensItsDialog() {
        copy("【小店】五常大米 5kg 限时特价ξ￥Ylxd8GoodRice￥ξ复制这段话打开小店");
        logIn("13800000001", "abc12345");
        Dialog token = user.waitForDialog(KouLingDialog.class, 10_000);
        assertNotNull("no token dialog", token);
        List<String> texts = dialogTexts(token);
        assertTrue(texts.toString(), texts.contains("五常大米 5kg 限时特价"));
        assertTrue(texts.toString(), texts.contains("¥ 59.90"));
        assertTrue(texts.toString(), texts.contains("去看看"));

        host.run(350);
        token.findViewById(R.id.rl_go_detail).performClick();
        Activity goods = host.runUntil(MyBusinessWebView.class, 5_000);
        assertEquals(MyBusinessWebView.class, goods.getClass());
        assertEquals("https://m.mall.example/item/detail.html?listingId=2001", goods.getIntent().getStringExtra("load_url"));

        // an activity token (type 2) routes at once, with no dialog, when the home tabs come back
        copy("春季上新ξ￥Ylxd9Spring2￥ξ");
        goods.onBackPressed();
        long end = System.currentTimeMillis() + 10_000;
        while ((host.top() == goods || host.top() instanceof SlideActivity) && System.currentTimeMillis() < end) {
            host.run(100);
        }
        Activity page = host.top();
        assertEquals(MyBusinessWebView.class, page.getClass());
        assertEquals("https://m.mall.example/event/spring.html", page.getIntent().getStringExtra("load_url"));
        long tokenDialogs = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof KouLingDialog).count();
        assertEquals("the first token was cleared from the clipboard, not read again", 1, tokenDialogs);
    }

    // ---- rules the start rests on ----

    /** Phone and storage permissions are required: without them a blocking dialog shows, and cancel closes the app. */
    @Test
    public void missingPermissionsBlockTheStart() {
        Activity main = host.start(MainActivity.class, launcherIntent());
        host.run(1_000);
        assertEquals(MainActivity.class, host.top().getClass());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.permission_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(500);
        assertTrue(main.isFinishing() || main.isDestroyed());
    }

    /** The start's update check: a forced update offered by the server opens the update prompt, which back cannot close. */
    @Test
    public void forcedUpdateBlocksTheStart() {
        StubServer.state().publishUpdate("2.0.8", "修复已知问题", "https://ustatic.mallcdn.example/files/ylxdsq-2.0.8.apk", true);
        try {
            launch();
            Activity prompt = host.runUntil(UpdateDialogActivity.class, 10_000);
            assertEquals(UpdateDialogActivity.class, prompt.getClass());
            assertTrue(texts(prompt).toString(), String.join("\n", texts(prompt)).contains("修复已知问题"));
            assertFalse(prompt.findViewById(R.id.tv_update_later).isShown());
            assertTrue(prompt.findViewById(R.id.tv_update_now).isShown());
            prompt.onBackPressed();
            host.run(500);
            assertEquals(UpdateDialogActivity.class, host.top().getClass());
        } finally {
            StubServer.state().publishUpdate("2.0.7", "", "", false);
        }
    }

    /** The start refreshes the user with the stored session: an account disabled meanwhile is logged out to the welcome pages. */
    @Test
    public void disabledAccountIsLoggedOutAtStart() {
        logIn("13800000001", "abc12345");
        exit();
        StubServer.state().setAccountDisabled("13800000001", true);
        try {
            relaunch();
            assertEquals(StoreEntryActivity.class, host.runUntil(StoreEntryActivity.class, 15_000).getClass());
        } finally {
            StubServer.state().setAccountDisabled("13800000001", false);
        }
    }

    /** The daily caps: the launch page (guide_count 2) shows on two starts a day, not a third; the pop-up (once a day) only once. */
    @Test
    public void launchPageAndPopUpKeepTheirDailyCaps() {
        logIn("13800000003", "pwd33333");
        user.closePopUp();
        exit();

        waitForGuidePage(relaunch());
        host.run(350);
        user.click(host.top(), R.id.tv_skip); // skip goes home at once
        assertEquals(SlideActivity.class, host.runUntil(SlideActivity.class, 2_000).getClass());
        assertNull("pop-up only once a day", user.waitForPopUp(2_000));
        exit();

        waitForGuidePage(relaunch());
        assertEquals(SlideActivity.class, host.runUntil(SlideActivity.class, 8_000).getClass());
        exit();

        Activity main = relaunch();
        assertEquals(SlideActivity.class, host.runUntil(SlideActivity.class, 15_000).getClass());
        assertNull("third start: no launch page", ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_content_main));
    }

    // ---- the user's steps ----

    /** A push notification's click, as the push SDK delivers it. */
    static Intent push(String msgId, String custom) {
        String body = "{\"msg_id\":\"" + msgId + "\",\"body\":{\"custom\":\"" + custom + "\"}}";
        return new Intent().putExtra("body", body).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Taps the launcher icon (the system has the launcher's permissions granted). */
    private void launch() {
        user.launch();
    }

    /** Taps the launcher icon again after the app was closed. */
    private Activity relaunch() {
        return host.start(MainActivity.class, launcherIntent());
    }

    /** Logs in through the app's own screens: welcome → login → password tab → home. */
    private Activity logIn(String phone, String password) {
        launch();
        return signIn(phone, password, SlideActivity.class);
    }

    /** From the welcome pages: login → password tab → phone, password, agreement ticked → log in. */
    private Activity signIn(String phone, String password, Class<? extends Activity> next) {
        Activity entry = host.runUntil(StoreEntryActivity.class, 10_000);
        assertEquals(StoreEntryActivity.class, entry.getClass());
        user.passwordLogin(user.openLoginFrom(entry), phone, password);
        Activity shown = host.runUntil(next, 15_000);
        assertEquals(next, shown.getClass());
        return shown;
    }

    /** Presses back twice on the home tabs: the app closes. */
    private void exit() {
        Activity home = host.top();
        assertEquals(SlideActivity.class, home.getClass());
        back(home);
        host.run(300);
        back(home);
        host.run(500);
        assertNull(host.top());
    }

    /** Waits for MainActivity to show the launch page. */
    private Fragment waitForGuidePage(Activity main) {
        assertEquals(MainActivity.class, main.getClass());
        long end = System.currentTimeMillis() + 15_000;
        Fragment guide = null;
        while (System.currentTimeMillis() < end && !(guide instanceof GuidePagerFragment && guide.isResumed())) {
            host.run(100);
            guide = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_content_main);
        }
        assertTrue("no launch page, showing " + host.top(), guide instanceof GuidePagerFragment);
        return guide;
    }

    private static List<String> tabTitles(Activity home) {
        return texts(home.findViewById(R.id.bottom_navigation_bar));
    }
}
