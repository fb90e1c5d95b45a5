package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.ui.CloseAccountActivity;
import com.selrevio.storecommunity.ui.LoginActivity;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.PersonSettingActivity;
import com.selrevio.storecommunity.ui.RegisterActivity;
import com.selrevio.storecommunity.ui.RegisterStoreActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.ui.UpUserPassWordActivity;
import com.selrevio.storecommunity.ui.WithdrawAgreementActivity;
import com.selrevio.storecommunity.ui.pattern.LockPatternUtils;
import com.selrevio.storecommunity.ui.pattern.LockPatternView;
import com.selrevio.storecommunity.utils.manager.AppManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/**
 * Jobs 8–20 (account and login): the app is started from its launcher against the server stand-in,
 * and driven by typing into and tapping its views.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void closeApp() {
        host.close();
    }

    /** Job 8: the carrier's one-key login is not available, so the login button opens LoginActivity. */
    @Test
    public void oneKeyLoginFallsBackToLoginScreen() {
        Activity entry = startLoggedOut();
        click(entry, R.id.btn_login);
        arrive(LoginActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());
    }

    /** Job 9: a copied login token logs in when the entry screen comes up; a used one is refused. */
    @Test
    public void clipboardTokenLogsIn() {
        String token = StubServer.state().addCopyToken("13800000001");
        copy("打开小店ξylxd_h5_auto_register_unknownξ");
        Toast before = ShadowToast.getLatestToast();
        Activity entry = startLoggedOut();
        assertEquals("登录口令无效或已使用", awaitToast(before));
        assertFalse(AppManager.getAppManager().isLogin());

        copy("打开小店ξ" + token + "ξ");
        click(entry, R.id.btn_login);
        arrive(LoginActivity.class, 5000).onBackPressed(); // back to the entry screen, which reads the clipboard again
        arrive(SlideActivity.class, 8000);
        assertEquals("100000001", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        assertFalse(StubServer.state().account("13800000001").copyTokens().contains(token));
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Job 10: phone + SMS code; the phone, the agreement box and the code are checked. */
    @Test
    public void smsCodeLogin() {
        Activity login = openLogin();
        assertEquals("请输入正确的手机号", toastAfterClick(login, R.id.tv_login));

        type(login, R.id.et_login_phone, "13800000001");
        String code = smsCodeAfterClick(login, R.id.tv_get_login_verification_code, "13800000001");
        assertNotNull(code);
        type(login, R.id.et_login_verification_code, code);
        assertEquals("请阅读并同意用户服务协议", toastAfterClick(login, R.id.tv_login));

        click(login, R.id.cb_read_or_accept);
        StubServer.state().advanceClock(6 * 60 * 1000L);
        assertEquals("验证码已过期，请重新获取", toastAfterClick(login, R.id.tv_login));
        assertShowing(LoginActivity.class, host.top());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the code button counts down a minute
        code = smsCodeAfterClick(login, R.id.tv_get_login_verification_code, "13800000001");
        type(login, R.id.et_login_verification_code, wrong(code));
        assertEquals("验证码错误", toastAfterClick(login, R.id.tv_login));

        type(login, R.id.et_login_verification_code, code);
        click(login, R.id.tv_login);
        arrive(SlideActivity.class, 8000);
        assertTrue(AppManager.getAppManager().isLogin());
        assertEquals("100000001", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
    }

    /** Job 11: password login; a wrong password is refused with the server's message. */
    @Test
    public void passwordLogin() {
        Activity login = openLogin();
        click(login, R.id.tv_password_login);
        click(login, R.id.cb_read_or_accept);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "abc12346");
        assertEquals("密码错误", toastAfterClick(login, R.id.tv_login));
        assertFalse(AppManager.getAppManager().isLogin());

        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.tv_login);
        arrive(SlideActivity.class, 8000);
        UserInfo user = AppManager.getAppManager().getUserInfo();
        assertEquals("100000001", user.getUsrOnlyid());
        assertEquals(StubServer.state().account("13800000001").usrOnlyid(),
                StubServer.state().sessionAccount(user.getToken()).usrOnlyid());
    }

    /** Jobs 12 and 13: register with phone + SMS code (a taken phone is refused), then complete the store. */
    @Test
    public void registerAndCompleteStore() {
        Activity register = openRegister();
        type(register, R.id.et_user_phone, "13800000001");
        assertEquals("该手机号已注册，请直接登录", toastAfterClick(register, R.id.tv_get_register_verification_code));

        Activity store = registerUntilStoreForm(register, "13900000012");
        assertEquals("请输入您的店铺名称", toastAfterClick(store, R.id.tv_store_commit));

        completeStore(store, "小明便利店", "张小明");
        arrive(SlideActivity.class, 8000);
        UserInfo user = AppManager.getAppManager().getUserInfo();
        assertTrue(AppManager.getAppManager().isLogin());
        assertEquals("13900000012", user.getMobileNumber());
        assertEquals("张小明", user.getUsrName());
        assertEquals("小明便利店", user.getStationName());
        assertEquals("102", user.getOrgProvince());
        assertEquals("1020105", user.getOrgArea());
        assertEquals("小明便利店", StubServer.state().account("13900000012").userField("stationName"));
    }

    /** Job 14: forgot password: a new password is set by SMS and then logs in; the wrong one does not. */
    @Test
    public void forgotPasswordResetBySms() {
        newStore("13900000014");
        logOut();
        Activity login = openLoginFrom(host.top());
        click(login, R.id.tv_password_login);
        type(login, R.id.et_login_phone, "13900000014");
        click(login, R.id.tv_forget_password);
        Activity reset = arrive(UpUserPassWordActivity.class, 5000);
        assertEquals("13900000014", text(reset, R.id.et_user_phone));
        Toast before;

        before = ShadowToast.getLatestToast();
        setPasswordBySms(reset, "13900000014", "new54321");
        assertEquals("密码修改成功，请重新登录", awaitToast(before));
        Activity entry = arrive(StoreEntryActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());

        login = openLoginFrom(entry);
        before = ShadowToast.getLatestToast();
        passwordLogin(login, "13900000014", "new54320");
        assertEquals("密码错误", awaitToast(before));
        passwordLogin(login, "13900000014", "new54321");
        arrive(SlideActivity.class, 8000);
        assertEquals("13900000014", AppManager.getAppManager().getUserInfo().getMobileNumber());
    }

    /** Job 15: change the password from the settings: SMS to the own number, then log in again with it. */
    @Test
    public void changePasswordFromSettings() {
        newStore("13900000015");
        Activity settings = openSettings();
        click(settings, R.id.ll_pwd);
        assertTrue(dialogTexts().contains("13900000015"));
        click(dialogWith(R.id.tv_confirm_code), R.id.tv_confirm_code);
        Activity reset = arrive(UpUserPassWordActivity.class, 5000);

        setPasswordBySms(reset, "13900000015", "chg15151");
        Activity entry = arrive(StoreEntryActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());
        assertTrue(StubServer.state().sessionTokens("13900000015").isEmpty());

        passwordLogin(openLoginFrom(entry), "13900000015", "chg15151");
        arrive(SlideActivity.class, 8000);
    }

    /** Job 16: a user who has not signed the agreement meets the dialog until signing it. */
    @Test
    public void signUserAgreement() {
        passwordLogin(openLogin(), "13800000002", "xyz67890");
        arrive(SlideActivity.class, 8000);
        click(dialogWith(R.id.tv_go_read), R.id.tv_go_read);

        // back without signing: the home screen puts the dialog up again
        arrive(WithdrawAgreementActivity.class, 5000).onBackPressed();
        arrive(SlideActivity.class, 5000);
        click(dialogWith(R.id.tv_go_read), R.id.tv_go_read);

        Activity agreement = arrive(WithdrawAgreementActivity.class, 5000);
        click(agreement, R.id.ll_check);
        click(agreement, R.id.tv_confirm_ok);
        arrive(SlideActivity.class, 5000);
        assertNull(dialogWith(R.id.tv_go_read));
        assertEquals("1", AppManager.getAppManager().getUserInfo().getIsUserProtocol());
        assertEquals("1", StubServer.state().account("13800000002").userField("isUserProtocol"));
    }

    /** Job 17: the service agreement link on the login screen opens the agreement page in the app's web view. */
    @Test
    public void readServiceAgreement() {
        Activity login = openLogin();
        click(login, R.id.tv_protocol);
        Activity web = arrive(MyBusinessWebView.class, 5000);
        host.run(1000);
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        assertNotNull(view);
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(Config.getUserProtocol() + "?")); // the app adds its refid
    }

    /** Job 18: closing the account logs out, and the account can no longer log in. */
    @Test
    public void closeAccount() {
        newStore("13900000018");
        Activity settings = openSettings();
        click(settings, R.id.ll_close_account);
        Activity close = arrive(CloseAccountActivity.class, 5000);
        host.run(1000);
        click(close, R.id.tv_close_account_commit);
        click(dialogWith(R.id.tv_cancel_code), R.id.tv_cancel_code); // 执意离去
        host.run(1000);
        assertTrue(dialogTexts().contains("您的账号已注销，感谢您的使用"));
        click(dialogWith(R.id.tv_confirm_code), R.id.tv_confirm_code);
        Activity entry = arrive(StoreEntryActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());
        assertTrue(StubServer.state().account("13900000018").closed());

        Activity login = openLoginFrom(entry);
        type(login, R.id.et_login_phone, "13900000018");
        assertEquals("该账号已注销", toastAfterClick(login, R.id.tv_get_login_verification_code));
    }

    /** Job 19: logging out clears the user, the gesture keys and the web cookies, and shows the entry screen. */
    @Test
    public void logOutFromSettings() {
        passwordLogin(openLogin(), "13800000001", "abc12345");
        Activity home = arrive(SlideActivity.class, 8000);
        clickText(home, "有料"); // an H5 tab: the web pages get the user's cookies
        host.run(1000);
        assertTrue(CookieManager.getInstance().hasCookies());
        // a gesture lock set earlier by this user (as CreateGesturePasswordActivity saves it), switched off
        AppManager.getAppManager().getLockPatternUtils().saveLockPattern(Arrays.asList(
                LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2)));
        AppManager.mAppSpUtils.put("unlock13800000001", "1");
        assertTrue(AppManager.getAppManager().getLockPatternUtils().savedPatternExists());

        Activity settings = openSettings();
        click(settings, R.id.tv_out);
        arrive(StoreEntryActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());
        assertEquals("", AppManager.mAppSpUserUtils.get("ule_user_info", ""));
        assertEquals("", AppManager.mAppSpUtils.get("unlock13800000001", ""));
        assertEquals("", AppManager.mAppSpUtils.get(LockPatternUtils.KEY_GESTURE + "13800000001", ""));
        assertFalse(CookieManager.getInstance().hasCookies());
    }

    /** Job 20: when the server answers 0023 (account disabled), the app logs out and shows the entry screen. */
    @Test
    public void disabledAccountIsLoggedOut() {
        newStore("13900000020");
        StubServer.state().setAccountDisabled("13900000020", true);
        Activity settings = openSettings();
        Toast before = ShadowToast.getLatestToast();
        click(settings, R.id.ll_close_account); // any call the user makes with the session
        assertEquals("您的账号已被禁用，请重新登录", awaitToast(before));
        arrive(StoreEntryActivity.class, 8000);
        assertFalse(AppManager.getAppManager().isLogin());
    }

    // ---- ways through the app

    private Activity startLoggedOut() {
        AppHost.grantLauncherPermissions();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        host.start(MainActivity.class, launcher);
        Activity entry = arrive(StoreEntryActivity.class, 15000);
        return entry;
    }

    private Activity openLogin() {
        return openLoginFrom(startLoggedOut());
    }

    private Activity openLoginFrom(Activity entry) {
        click(entry, R.id.btn_login);

        Activity login = arrive(LoginActivity.class, 5000);
        return login;
    }

    private Activity openRegister() {
        click(startLoggedOut(), R.id.btn_register);
        Activity register = arrive(RegisterActivity.class, 5000);
        return register;
    }

    private void passwordLogin(Activity login, String phone, String password) {
        click(login, R.id.tv_password_login);
        if (!((CheckBox) login.findViewById(R.id.cb_read_or_accept)).isChecked()) {
            click(login, R.id.cb_read_or_accept);
        }
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.tv_login);
    }

    /** Job 12's steps: phone, SMS code, agreement, open the store form. */
    private Activity registerUntilStoreForm(Activity register, String phone) {
        type(register, R.id.et_user_phone, phone);
        type(register, R.id.et_verification_code, smsCodeAfterClick(register, R.id.tv_get_register_verification_code, phone));
        click(register, R.id.cb_read_or_accept);
        click(register, R.id.tv_open_store_now);
        Activity store = arrive(RegisterStoreActivity.class, 5000);
        assertEquals(phone, text(store, R.id.tv_store_phone));
        return store;
    }

    /** Job 13's steps: names, enterprise, org unit 北京 → 北京市 → 朝阳区, agreement, commit. */
    private void completeStore(Activity store, String storeName, String realName) {
        host.run(500);
        type(store, R.id.et_store_name, storeName);
        type(store, R.id.et_store_real_name, realName);
        click(store, R.id.sb_switch);
        click(store, R.id.ll_store_company);
        Dialog companies = dialogWith(R.id.lv_company);
        pick(companies, R.id.lv_company, "城东商贸公司");
        click(companies, R.id.tv_company_confirm);
        assertEquals("城东商贸公司", text(store, R.id.tv_store_company));

        click(store, R.id.ll_store_organization);
        Dialog orgs = dialogWith(R.id.lv_organization);
        pick(orgs, R.id.lv_organization, "北京");
        click(orgs, R.id.tv_go_sub);
        pick(orgs, R.id.lv_organization, "北京市");
        click(orgs, R.id.tv_go_sub);
        pick(orgs, R.id.lv_organization, "朝阳区");
        click(orgs, R.id.tv_commit);
        assertEquals("朝阳区", text(store, R.id.tv_store_organization));

        click(store, R.id.cb_read_or_accept);
        click(store, R.id.tv_store_commit);
    }

    /** A new account through the app: register, complete the store, land on the home screen. */
    private void newStore(String phone) {
        completeStore(registerUntilStoreForm(openRegister(), phone), "店" + phone.substring(7), "店主");
        arrive(SlideActivity.class, 8000);
    }

    /** The settings screen: tab 我的, then 设置. */
    private Activity openSettings() {
        Activity home = host.top();
        clickText(home, "我的");
        clickText(home, "设置");
        Activity settings = arrive(PersonSettingActivity.class, 5000);
        return settings;
    }

    private void logOut() {
        click(openSettings(), R.id.tv_out);
        arrive(StoreEntryActivity.class, 5000);
    }

    /** UpUserPassWordActivity: ask for the code, type it and the new password twice, confirm. */
    private void setPasswordBySms(Activity reset, String phone, String password) {
        String code = smsCodeAfterClick(reset, R.id.tv_get_verification_code, phone);
        assertNotNull(code);
        type(reset, R.id.et_verification_code, code);
        type(reset, R.id.et_new_user_pwd, password);
        type(reset, R.id.et_confirm_new_pwd, password);
        click(reset, R.id.tv_confirm_submit);
        click(dialogWith(R.id.tv_confirm_up_pwd), R.id.tv_confirm_up_pwd);
        host.run(1000);
    }

    // ---- the user's hands and eyes

    /** Waits for the screen, then the moment a user takes to look at it. */
    private Activity arrive(Class<? extends Activity> cls, long millis) {
        Activity showing = host.runUntil(cls, millis);
        assertShowing(cls, showing);
        host.run(500);
        return showing;
    }

    private static void assertShowing(Class<? extends Activity> expected, Activity showing) {
        assertEquals(expected, showing == null ? null : showing.getClass());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String wrong(String code) {
        return code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
    }

    /** A tap, then the time a user takes before the next one (the app ignores taps within 300 ms). */
    private void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        host.run(400);
    }

    private void click(Dialog dialog, int id) {
        assertNotNull("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), dialog);
        assertTrue(dialog.findViewById(id).performClick());
        host.run(400);
    }

    /** Taps, then waits for the toast the tap brings (at once or with the server's answer). */
    private String toastAfterClick(Activity activity, int id) {
        Toast before = ShadowToast.getLatestToast();
        click(activity, id);
        return awaitToast(before);
    }

    private String awaitToast(Toast before) {
        for (int i = 0; i < 80 && ShadowToast.getLatestToast() == before; i++) {
            host.run(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the button that asks for an SMS code, and reads the code the phone receives. */
    private String smsCodeAfterClick(Activity activity, int id, String phone) {
        int sent = StubServer.state().smsCodes().size();
        click(activity, id);
        for (int i = 0; i < 80 && StubServer.state().smsCodes().size() == sent; i++) {
            host.run(100);
        }
        assertTrue("no SMS code sent", StubServer.state().smsCodes().size() > sent);
        return StubServer.state().lastSmsCode(phone);
    }

    /** Taps the shown text, on the view that takes the tap. */
    private void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        host.run(400);
    }

    /** Taps the list row with the given name. */
    private void pick(Dialog dialog, int listId, String name) {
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

    /** The showing dialog that holds the given view, or null. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts of the showing dialogs. */
    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    private static <T extends View> T find(View view, Class<T> type) {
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

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Text another app (the store's H5 page) copied. */
    private static void copy(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("", text));
    }
}
