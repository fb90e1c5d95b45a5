package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selrevio.storecommunity.AppUser.assertShowing;
import static com.selrevio.storecommunity.AppUser.dialogTexts;
import static com.selrevio.storecommunity.AppUser.dialogWith;
import static com.selrevio.storecommunity.AppUser.shownFragment;
import static com.selrevio.storecommunity.AppUser.text;
import static com.selrevio.storecommunity.AppUser.texts;
import static com.selrevio.storecommunity.AppUser.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.push.api.UPushInterface;
import com.selrevio.storecommunity.ui.FeedBack;
import com.selrevio.storecommunity.ui.LoginActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.PersonSettingActivity;
import com.selrevio.storecommunity.ui.SettingAboutActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.ui.UpdateDialogActivity;
import com.selrevio.storecommunity.ui.pattern.CheckGesturePasswordActivity;
import com.selrevio.storecommunity.ui.pattern.CreateGesturePasswordActivity;
import com.selrevio.storecommunity.ui.pattern.GuideGesturePasswordActivity;
import com.selrevio.storecommunity.ui.pattern.LockPatternUtils;
import com.selrevio.storecommunity.ui.pattern.LockPatternView;
import com.selrevio.storecommunity.ui.pattern.LockSettingActivity;
import com.selrevio.storecommunity.ui.pattern.UnlockGesturePasswordActivity;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.SwitchButton;
import com.selrevio.storecommunity.widget.dialog.share.ShareStoreDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.Report;
import stubs.server.StubServer;
import stubs.server.Wallets;

/**
 * Jobs 101–110, 147 and 159 (the 我的 tab, the settings screen and the gesture lock): the app is
 * started from its launcher against the server stand-in, and driven through its real screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** the gesture the tests draw, and another one: cells numbered row * 3 + column */
    private static final int[] Z = {0, 1, 2, 4, 6, 7, 8};
    private static final int[] L = {0, 3, 6, 7, 8};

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

    /**
     * Job 101: the 我的 tab shows the user, the server's menu (rows for this version only), the wallet's figures,
     * the invite and cart counts; the invite row shares the invite, the cart row opens the mall's cart page,
     * a row opens its screen by name, and back on the tab the cart count is fresh.
     */
    @Test
    public void mineTabShowsUserMenuAndCart() {
        StubServer.state().publishUserCenter();
        Activity home = user.logIn("13800000001", "abc12345");
        RecyclerView menu = openMine(home);
        assertTrue(user.waitUntil(() -> cartRow(menu).contains("3"), 8000));
        assertEquals("138****0001", rowWith(menu, "王小店").get(1));
        Wallets.Wallet wallet = StubServer.state().wallets().wallet("100000001");
        String coupons = String.valueOf(StubServer.state().campaigns().coupons("100000001", "1").size());
        assertTrue(user.waitUntil(() -> coupons.equals(walletFigure(menu, "优惠券(张)")), 8000));
        assertEquals(ValueUtils.saveAtMost2digits(wallet.balance(Wallets.COMMISSION).toPlainString()), walletFigure(menu, "分享收益(元)"));
        assertEquals(ValueUtils.saveAtMost2digits(wallet.rewardBalance().toPlainString()), walletFigure(menu, "奖励金(元)"));
        long invited = StubServer.state().accounts().values().stream().filter(a -> "100000001".equals(a.referrer())).count();
        assertTrue(user.waitUntil(() -> rowWith(menu, "我邀请的店主").contains(String.valueOf(invited)), 8000));
        clickRow(menu, "邀请好友开店");
        Dialog share = user.waitForDialog(ShareStoreDialog.class, 8000);
        assertNotNull(share);
        assertTrue(dialogTexts(share).contains("邀请好友  一起开店"));
        share.dismiss();

        clickRow(menu, "购物车");
        Activity cart = user.arrive(MyBusinessWebView.class, 5000);
        String page = WebPage.open(user, cart).html();
        for (String listingId : StubServer.state().settings().cart("100000001").keySet()) {
            assertTrue(page, page.contains(StubServer.state().goods().listing(listingId).get("listName").getAsString()));
        }
        cart.onBackPressed();
        user.arrive(SlideActivity.class, 5000);
        for (String title : new String[]{"我邀请的店主", "邀请好友开店", "问题反馈", "关于小店"}) {
            assertNotNull(title, rowWith(menu, title));
        }
        assertNull(rowWith(menu, "直播带货")); // for versions from 208 on

        clickRow(menu, "关于小店");
        Activity about = user.arrive(SettingAboutActivity.class, 5000);
        StubServer.state().settings().addToCart("100000001", "3003", 2); // meanwhile, in the mall
        about.onBackPressed();
        user.arrive(SlideActivity.class, 5000);
        assertTrue(user.waitUntil(() -> cartRow(menu).contains("5"), 8000));
    }

    /** Job 101's fallback: with the server out of reach the tab shows the menu bundled with the app. */
    @Test
    public void mineTabFallsBackToBundledMenu() {
        Activity home = user.logIn("13800000001", "abc12345");
        StubServer.stop();
        try {
            RecyclerView menu = openMine(home);
            assertTrue(user.waitUntil(() -> rowWith(menu, "问题反馈") != null, 8000));
            assertEquals("王小店", rowWith(menu, "138****0001").get(0));
            assertEquals(1, cartRow(menu).size()); // no count without the server
            assertNull(rowWith(menu, "关于小店")); // a row of the server's menu only
        } finally {
            StubServer.start();
        }
    }

    /** Job 102: the settings screen from the 我的 tab shows the version, the lock, the cache size and both switches on. */
    @Test
    public void settingsScreenShowsState() {
        Activity settings = openSettings(user.logIn("13800000001", "abc12345"));
        assertEquals("v2.0.7", text(settings, R.id.tv_about_version));
        assertEquals("未设置", text(settings, R.id.tv_lock));
        assertTrue(user.waitUntil(() -> text(settings, R.id.tv_personal_setting_cache_size).endsWith("B"), 5000));
        assertTrue(((SwitchButton) settings.findViewById(R.id.sb_push)).isOpened());
        assertTrue(((SwitchButton) settings.findViewById(R.id.sb_voice)).isOpened());
    }

    /** Jobs 103 and 159: push off asks first (cancel keeps it on), then tells the push host pushFlag 0; the switch shows it off when the screen opens again; on again sends pushFlag 1. */
    @Test
    public void pushOffAndOn() {
        Activity home = user.logIn("13800000001", "abc12345");
        Activity settings = openSettings(home);
        SwitchButton push = settings.findViewById(R.id.sb_push);
        user.click(push);
        assertTrue(dialogTexts().contains("关闭后，手机将不再接收新消息通知。"));
        user.click(dialogWith(R.id.tv_cancel_code), R.id.tv_cancel_code);
        assertTrue(push.isOpened());
        assertFalse(UPushInterface.isNeverPush(settings));

        user.click(push);
        user.click(dialogWith(R.id.tv_confirm_code), R.id.tv_confirm_code);
        assertFalse(push.isOpened());
        assertTrue(user.waitUntil(() -> "0".equals(pushFlag()), 5000));

        settings.onBackPressed();
        settings = openSettings(user.arrive(SlideActivity.class, 5000));
        push = settings.findViewById(R.id.sb_push);
        assertFalse(push.isOpened());
        Toast before = ShadowToast.getLatestToast();
        user.click(push);
        assertEquals("开启推送", user.awaitToast(before));
        assertTrue(push.isOpened());
        assertTrue(user.waitUntil(() -> "1".equals(pushFlag()), 5000));
        assertFalse(UPushInterface.isNeverPush(settings));
    }

    /** Job 104: voice alerts off stays off for this user, while another user on the same phone has them on. */
    @Test
    public void voiceOffIsKeptPerUser() {
        Activity settings = openSettings(user.logIn("13800000001", "abc12345"));
        user.click(settings, R.id.sb_voice);
        assertFalse(((SwitchButton) settings.findViewById(R.id.sb_voice)).isOpened());
        settings.onBackPressed();
        settings = openSettings(user.arrive(SlideActivity.class, 5000));
        assertFalse(((SwitchButton) settings.findViewById(R.id.sb_voice)).isOpened());

        user.click(settings, R.id.tv_out);
        user.passwordLogin(user.openLoginFrom(user.arrive(StoreEntryActivity.class, 5000)), "13800000003", "pwd33333");
        user.arrive(SlideActivity.class, 8000);
        user.closePopUp();
        settings = openSettings(host.top());
        assertTrue(((SwitchButton) settings.findViewById(R.id.sb_voice)).isOpened());
    }

    /** Job 105: clearing the cache (after confirming) empties it and the size shown drops. */
    @Test
    public void clearCache() throws IOException {
        Activity home = user.logIn("13800000001", "abc12345");
        leaveCache(home, 300 * 1024);
        Activity settings = openSettings(home);
        assertTrue(user.waitUntil(() -> text(settings, R.id.tv_personal_setting_cache_size).endsWith("KB"), 5000));
        double before = Double.parseDouble(text(settings, R.id.tv_personal_setting_cache_size).replace("KB", ""));
        assertTrue(before >= 300);

        user.click(settings, R.id.ll_clear_cache);
        assertTrue(dialogTexts().contains("确定清楚本地缓存？"));
        user.click(dialogWith(R.id.tv_confirm_code), R.id.tv_confirm_code);
        assertTrue(user.waitUntil(() -> text(settings, R.id.tv_personal_setting_cache_size).endsWith("B")
                && !text(settings, R.id.tv_personal_setting_cache_size).endsWith("KB"), 5000));
        assertEquals(0, home.getCacheDir().list().length);
    }

    /** Job 106: feedback with no text is refused; a text reaches the server (signed) and the screen closes with thanks. */
    @Test
    public void sendFeedback() {
        Activity settings = openSettings(user.logIn("13800000001", "abc12345"));
        user.click(settings, R.id.ll_help_feedback);
        Activity feedback = user.arrive(FeedBack.class, 5000);
        assertEquals("请输入您的意见！", user.toastAfterClick(feedback, R.id.btn_confirm));

        type(feedback, R.id.et_feedback, "希望能按销量排序商品");
        assertEquals("示例商城非常感谢你的参与", user.toastAfterClick(feedback, R.id.btn_confirm));
        user.arrive(PersonSettingActivity.class, 5000);
        assertTrue(StubServer.state().settings().feedbacks("100000001").contains("希望能按销量排序商品"));
    }

    /** Job 107: about shows the version, opens the agreement the server names for any user, and the manual check says whether the server has a newer version. */
    @Test
    public void aboutAgreementAndUpdateCheck() {
        Activity settings = openSettings(user.logIn("13800000013", "msg13013"));
        user.click(settings, R.id.ll_about);
        Activity about = user.arrive(SettingAboutActivity.class, 5000);
        assertEquals("版本 v2.0.7", text(about, R.id.tv_about_version));

        user.click(about, R.id.tv_agreement_privacy);
        Activity web = user.arrive(MyBusinessWebView.class, 5000);
        WebPage agreement = WebPage.open(user, web);
        assertTrue(shadowOf(agreement.view).getLastLoadedUrl().startsWith("https://m.mall.example/agreement/userProtocol.html"));
        assertTrue(agreement.html().contains("注册或登录即表示您已阅读并同意本协议"));
        web.onBackPressed();
        user.arrive(SettingAboutActivity.class, 5000);

        assertEquals("当前已是最新版本", user.toastAfterClick(about, R.id.tv_check_update));
        StubServer.state().publishUpdate("2.0.8", "新增手势密码", "https://ustatic.mallcdn.example/files/ylxdsq-2.0.8.apk", false);
        try {
            user.click(about, R.id.tv_check_update);
            Activity prompt = user.arrive(UpdateDialogActivity.class, 8000);
            assertEquals("新增手势密码", text(prompt, R.id.tv_update_content).trim());
            assertTrue(prompt.findViewById(R.id.tv_update_later).isShown()); // not forced
        } finally {
            StubServer.state().publishUpdate("2.0.7", "", "", false);
        }
    }

    /** Job 108: a new gesture lock: too few points and a second drawing that differs are refused; the same one twice is kept. */
    @Test
    public void createGestureLock() {
        Activity settings = openSettings(user.logIn("13800000001", "abc12345"));
        user.click(settings, R.id.ll_lock);
        user.click(user.arrive(GuideGesturePasswordActivity.class, 5000), R.id.btn_gesture_password_guide);
        Activity create = user.arrive(CreateGesturePasswordActivity.class, 5000);

        draw(create, R.id.l_gesture_password, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", text(create, R.id.tv_gesture_password));
        draw(create, R.id.l_gesture_password, Z);
        assertEquals("请再次绘制手势密码", text(create, R.id.tv_gesture_password));
        draw(create, R.id.l_gesture_password, L);
        assertEquals("与上次绘制不一致，请重新设置", text(create, R.id.tv_gesture_password));
        assertFalse(lock().savedPatternExists());

        Toast before = ShadowToast.getLatestToast();
        draw(create, R.id.l_gesture_password, Z);
        draw(create, R.id.l_gesture_password, Z);
        assertEquals("手势密码设置成功", user.awaitToast(before));
        user.arrive(LockSettingActivity.class, 5000);
        assertTrue(lock().checkPattern(pattern(Z)));
        assertEquals("0", AppManager.mAppSpUtils.get("unlock13800000001", ""));
    }

    /** Job 109: the lock settings turn the lock off and on, and change it after the old gesture is drawn (a wrong one is counted). */
    @Test
    public void lockSettingsOffOnAndChange() {
        Activity lockSetting = createLock(user.logIn("13800000001", "abc12345"), Z);
        SwitchButton onOff = lockSetting.findViewById(R.id.sb_gesture_password);
        user.click(onOff);
        assertEquals("1", AppManager.mAppSpUtils.get("unlock13800000001", ""));
        assertFalse(lockSetting.findViewById(R.id.btn_lock_setting_create).isShown());
        user.click(onOff);
        assertEquals("0", AppManager.mAppSpUtils.get("unlock13800000001", ""));

        user.click(lockSetting, R.id.btn_lock_setting_create);
        Activity check = user.arrive(CheckGesturePasswordActivity.class, 5000);
        draw(check, R.id.lpv_gesture_lock_view, L);
        assertEquals("密码错误，还可以再输入4次", text(check, R.id.tv_gesture_unlock));
        draw(check, R.id.lpv_gesture_lock_view, Z);
        Activity create = user.arrive(CreateGesturePasswordActivity.class, 5000);
        draw(create, R.id.l_gesture_password, L);
        draw(create, R.id.l_gesture_password, L);
        user.arrive(LockSettingActivity.class, 5000);
        assertTrue(lock().checkPattern(pattern(L)));
        assertFalse(lock().checkPattern(pattern(Z)));
    }

    /** Job 109's rule: five wrong gestures on the lock check offer to clear the lock and log out to the login screen. */
    @Test
    public void fiveWrongChecksLogOut() {
        Activity lockSetting = createLock(user.logIn("13800000001", "abc12345"), Z);
        user.click(lockSetting, R.id.btn_lock_setting_create);
        Activity check = user.arrive(CheckGesturePasswordActivity.class, 5000);
        for (int i = 0; i < 5; i++) {
            draw(check, R.id.lpv_gesture_lock_view, L);
        }
        assertTrue(dialogTexts().contains("是否强制清除手势密码并退出登录到登录页"));
        user.click(dialogWith(R.id.tv_confirm_code), R.id.tv_confirm_code);
        user.arrive(LoginActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());
        assertEquals("", AppManager.mAppSpUtils.get(LockPatternUtils.KEY_GESTURE + "13800000001", ""));
    }

    /** Job 110: with a lock set, going home and coming back shows the unlock screen; the right gesture returns to the screen the user left. */
    @Test
    public void unlockAfterGoingHome() {
        createLock(user.logIn("13800000001", "abc12345"), Z);
        pressHome();
        host.comeBack();
        Activity unlock = user.arrive(UnlockGesturePasswordActivity.class, 5000);
        draw(unlock, R.id.lpv_gesture_lock_view, Z);
        user.arrive(LockSettingActivity.class, 5000);
    }

    /** Job 147: the screen going off arms the lock: when it comes on again the unlock screen shows. */
    @Test
    public void screenOffArmsTheLock() {
        createLock(user.logIn("13800000001", "abc12345"), Z);
        screenOff();
        screenOn();
        Activity unlock = user.arrive(UnlockGesturePasswordActivity.class, 5000);
        draw(unlock, R.id.lpv_gesture_lock_view, Z);
        user.arrive(LockSettingActivity.class, 5000);
    }

    /** Job 110's rules: five wrong gestures lock the unlock screen for 30 s; "forgot" clears the lock and logs out. */
    @Test
    public void unlockLockoutAndForgot() {
        createLock(user.logIn("13800000001", "abc12345"), Z);
        pressHome();
        host.comeBack();
        Activity unlock = user.arrive(UnlockGesturePasswordActivity.class, 5000);
        for (int i = 0; i < 4; i++) {
            draw(unlock, R.id.lpv_gesture_lock_view, L);
        }
        assertEquals("密码错误，还可以再输入1次", text(unlock, R.id.tv_gesture_unlock));
        draw(unlock, R.id.lpv_gesture_lock_view, L);
        user.click(dialogWith(R.id.tv_cancel_code), R.id.tv_cancel_code);
        host.run(500);
        assertTrue(text(unlock, R.id.tv_gesture_unlock).matches("2\\d 秒后重试"));
        draw(unlock, R.id.lpv_gesture_lock_view, Z); // refused while locked
        assertShowing(UnlockGesturePasswordActivity.class, host.top());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(unlock.findViewById(R.id.lpv_gesture_lock_view).isEnabled());
        user.click(unlock, R.id.tv_forget_gesture_password);
        user.click(dialogWith(R.id.tv_confirm_code), R.id.tv_confirm_code);
        user.arrive(LoginActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());
        assertFalse(lock().savedPatternExists());
    }

    // ---- ways through the app

    /** The 我的 tab's list. */
    private RecyclerView openMine(Activity home) {
        user.clickTab(home, "我的");
        RecyclerView menu = shownFragment(home).getView().findViewById(R.id.rv_common_recycler_view);
        assertNotNull(menu);
        return menu;
    }

    /** The settings screen: tab 我的, then 设置. */
    private Activity openSettings(Activity home) {
        user.clickTab(home, "我的");
        user.clickText(home, "设置");
        return user.arrive(PersonSettingActivity.class, 5000);
    }

    /** Job 108's steps from the home screen: settings, lock, guide, the gesture twice; lands on the lock settings. */
    private Activity createLock(Activity home, int... cells) {
        Activity settings = openSettings(home);
        user.click(settings, R.id.ll_lock);
        user.click(user.arrive(GuideGesturePasswordActivity.class, 5000), R.id.btn_gesture_password_guide);
        Activity create = user.arrive(CreateGesturePasswordActivity.class, 5000);
        draw(create, R.id.l_gesture_password, cells);
        draw(create, R.id.l_gesture_password, cells);
        return user.arrive(LockSettingActivity.class, 5000);
    }

    /** A finger drawn over the gesture view's cells (row * 3 + column), from the first to the last. */
    private void draw(Activity screen, int viewId, int... cells) {
        View view = screen.findViewById(viewId);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
            float y = view.getPaddingTop() + (cells[i] / 3 + 0.5f) * (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
            touch(view, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == cells.length - 1) {
                touch(view, down, MotionEvent.ACTION_UP, x, y);
            }
        }
        host.run(700); // the view clears a wrong gesture after 500 ms
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static List<LockPatternView.Cell> pattern(int... cells) {
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        for (int cell : cells) {
            pattern.add(LockPatternView.Cell.of(cell / 3, cell % 3));
        }
        return pattern;
    }

    private static LockPatternUtils lock() {
        return AppManager.getAppManager().getLockPatternUtils();
    }

    // ---- the host's part (what Android does)

    /** The home key: the system closes its dialogs with reason "homekey", then the app goes to the background. */
    private void pressHome() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        host.run(200);
        host.leave();
    }

    /** The screen goes off: the system says so, and the showing screen stops. */
    private void screenOff() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.run(200);
        host.leave();
    }

    /** The screen comes on and the user is back in the app. */
    private void screenOn() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        host.comeBack();
    }

    /** Files the app's earlier use left in its cache. */
    private static void leaveCache(Activity app, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "image_manager_disk_cache.0"))) {
            out.write(new byte[bytes]);
        }
    }

    /** The push host's last word from this device: its pushFlag. */
    private static String pushFlag() {
        Report device = StubServer.state().pushDevices().get(AppManager.getAppManager().getSessionID());
        return device == null ? null : device.param("pushFlag");
    }

    // ---- eyes

    /** The figure the 我的 tab's wallet card shows above the title. */
    private String walletFigure(RecyclerView menu, String title) {
        List<String> card = rowWith(menu, "我的钱包");
        int i = card == null ? -1 : card.indexOf(title);
        return i > 0 ? card.get(i - 1) : null;
    }

    private List<String> cartRow(RecyclerView menu) {
        List<String> row = rowWith(menu, "购物车");
        return row == null ? Collections.<String>emptyList() : row;
    }

    /** The texts of the row that shows the text, scrolling the list to each row as a swipe would; null if none. */
    private List<String> rowWith(RecyclerView list, String text) {
        View row = rowView(list, text);
        return row == null ? null : texts(row);
    }

    private View rowView(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && texts(row.itemView).contains(text)) {
                return row.itemView;
            }
        }
        return null;
    }

    /** Taps the menu row with the title. */
    private void clickRow(RecyclerView list, String title) {
        View row = rowView(list, title);
        assertNotNull("no row " + title, row);
        user.click(row.findViewById(R.id.ll_content));
    }
}
