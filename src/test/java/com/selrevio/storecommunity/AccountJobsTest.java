package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selrevio.storecommunity.AppUser.copy;
import static com.selrevio.storecommunity.AppUser.clipboard;
import static com.selrevio.storecommunity.AppUser.dialogTexts;
import static com.selrevio.storecommunity.AppUser.dialogWith;
import static com.selrevio.storecommunity.AppUser.find;
import static com.selrevio.storecommunity.AppUser.text;
import static com.selrevio.storecommunity.AppUser.type;
import static com.selrevio.storecommunity.AppUser.assertShowing;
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

    /** Job 8: the carrier's one-key login is not available, so the login button opens LoginActivity. */
    @Test
    public void oneKeyLoginFallsBackToLoginScreen() {
        Activity entry = startLoggedOut();
        user.click(entry, R.id.btn_login);
        user.arrive(LoginActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());
    }

    /** Job 9: a copied login token logs in when the entry screen comes up; a used one is refused. */
    @Test
    public void clipboardTokenLogsIn() {
        String token = StubServer.state().addCopyToken("13800000001");
        copy("打开小店ξylxd_h5_auto_register_unknownξ");
        Toast before = ShadowToast.getLatestToast();
        Activity entry = startLoggedOut();
        assertEquals("登录口令无效或已使用", user.awaitToast(before));
        assertFalse(AppManager.getAppManager().isLogin());

        copy("打开小店ξ" + token + "ξ");
        user.click(entry, R.id.btn_login);
        user.arrive(LoginActivity.class, 5000).onBackPressed(); // back to the entry screen, which reads the clipboard again
        user.arrive(SlideActivity.class, 8000);
        assertEquals("100000001", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        assertFalse(StubServer.state().account("13800000001").copyTokens().contains(token));
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Job 10: phone + SMS code; the phone, the agreement box and the code are checked. */
    @Test
    public void smsCodeLogin() {
        Activity login = openLogin();
        assertEquals("请输入正确的手机号", user.toastAfterClick(login, R.id.tv_login));

        type(login, R.id.et_login_phone, "13800000001");
        String code = user.smsCodeAfterClick(login, R.id.tv_get_login_verification_code, "13800000001");
        assertNotNull(code);
        type(login, R.id.et_login_verification_code, code);
        assertEquals("请阅读并同意用户服务协议", user.toastAfterClick(login, R.id.tv_login));

        user.click(login, R.id.cb_read_or_accept);
        StubServer.state().advanceClock(6 * 60 * 1000L);
        assertEquals("验证码已过期，请重新获取", user.toastAfterClick(login, R.id.tv_login));
        assertShowing(LoginActivity.class, host.top());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the code button counts down a minute
        code = user.smsCodeAfterClick(login, R.id.tv_get_login_verification_code, "13800000001");
        type(login, R.id.et_login_verification_code, wrong(code));
        assertEquals("验证码错误", user.toastAfterClick(login, R.id.tv_login));

        type(login, R.id.et_login_verification_code, code);
        user.click(login, R.id.tv_login);
        user.arrive(SlideActivity.class, 8000);
        assertTrue(AppManager.getAppManager().isLogin());
        assertEquals("100000001", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
    }

    /** Job 11: password login; a wrong password is refused with the server's message. */
    @Test
    public void passwordLogin() {
        Activity login = openLogin();
        user.click(login, R.id.tv_password_login);
        user.click(login, R.id.cb_read_or_accept);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "abc12346");
        assertEquals("密码错误", user.toastAfterClick(login, R.id.tv_login));
        assertFalse(AppManager.getAppManager().isLogin());

        type(login, R.id.et_login_password, "abc12345");
        user.click(login, R.id.tv_login);
        user.arrive(SlideActivity.class, 8000);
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
        assertEquals("该手机号已注册，请直接登录", user.toastAfterClick(register, R.id.tv_get_register_verification_code));

        Activity store = registerUntilStoreForm(register, "13900000012");
        assertEquals("请输入您的店铺名称", user.toastAfterClick(store, R.id.tv_store_commit));
        // pasted with spaces (cursor after the paste): the spaces go, the screen stays
        ((EditText) store.findViewById(R.id.et_store_name)).getText().append("小 明 店");
        ((EditText) store.findViewById(R.id.et_store_real_name)).getText().append("张 小 明");
        assertEquals("小明店", text(store, R.id.et_store_name));
        assertEquals("张小明", text(store, R.id.et_store_real_name));

        completeStore(store, "小明便利店", "张小明");
        user.arrive(SlideActivity.class, 8000);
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
        user.click(login, R.id.tv_password_login);
        type(login, R.id.et_login_phone, "13900000014");
        user.click(login, R.id.tv_forget_password);
        Activity reset = user.arrive(UpUserPassWordActivity.class, 5000);
        assertEquals("13900000014", text(reset, R.id.et_user_phone));
        Toast before;

        before = ShadowToast.getLatestToast();
        setPasswordBySms(reset, "13900000014", "new54321");
        assertEquals("密码修改成功，请重新登录", user.awaitToast(before));
        Activity entry = user.arrive(StoreEntryActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());

        login = openLoginFrom(entry);
        before = ShadowToast.getLatestToast();
        user.passwordLogin(login, "13900000014", "new54320");
        assertEquals("密码错误", user.awaitToast(before));
        user.passwordLogin(login, "13900000014", "new54321");
        user.arrive(SlideActivity.class, 8000);
        assertEquals("13900000014", AppManager.getAppManager().getUserInfo().getMobileNumber());
    }

    /** Job 15: change the password from the settings: SMS to the own number, then log in again with it. */
    @Test
    public void changePasswordFromSettings() {
        newStore("13900000015");
        Activity settings = openSettings();
        user.click(settings, R.id.ll_pwd);
        assertTrue(dialogTexts().contains("13900000015"));
        user.click(dialogWith(R.id.tv_confirm_code), R.id.tv_confirm_code);
        Activity reset = user.arrive(UpUserPassWordActivity.class, 5000);

        setPasswordBySms(reset, "13900000015", "chg15151");
        Activity entry = user.arrive(StoreEntryActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());
        assertTrue(StubServer.state().sessionTokens("13900000015").isEmpty());

        user.passwordLogin(openLoginFrom(entry), "13900000015", "chg15151");
        user.arrive(SlideActivity.class, 8000);
    }

    /** Job 16: a user who has not signed the agreement meets the dialog until signing it. */
    @Test
    public void signUserAgreement() {
        user.passwordLogin(openLogin(), "13800000002", "xyz67890");
        user.arrive(SlideActivity.class, 8000);
        user.click(dialogWith(R.id.tv_go_read), R.id.tv_go_read);

        // back without signing: the home screen puts the dialog up again
        user.arrive(WithdrawAgreementActivity.class, 5000).onBackPressed();
        user.arrive(SlideActivity.class, 5000);
        user.click(dialogWith(R.id.tv_go_read), R.id.tv_go_read);

        Activity agreement = user.arrive(WithdrawAgreementActivity.class, 5000);
        user.click(agreement, R.id.ll_check);
        user.click(agreement, R.id.tv_confirm_ok);
        user.arrive(SlideActivity.class, 5000);
        assertNull(dialogWith(R.id.tv_go_read));
        assertEquals("1", AppManager.getAppManager().getUserInfo().getIsUserProtocol());
        assertEquals("1", StubServer.state().account("13800000002").userField("isUserProtocol"));
    }

    /** Job 17: the service agreement link on the login screen opens the agreement page in the app's web view. */
    @Test
    public void readServiceAgreement() {
        Activity login = openLogin();
        user.click(login, R.id.tv_protocol);
        Activity web = user.arrive(MyBusinessWebView.class, 5000);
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
        user.click(settings, R.id.ll_close_account);
        Activity close = user.arrive(CloseAccountActivity.class, 5000);
        host.run(1000);
        user.click(close, R.id.tv_close_account_commit);
        user.click(dialogWith(R.id.tv_cancel_code), R.id.tv_cancel_code); // 执意离去
        host.run(1000);
        assertTrue(dialogTexts().contains("您的账号已注销，感谢您的使用"));
        user.click(dialogWith(R.id.tv_confirm_code), R.id.tv_confirm_code);
        Activity entry = user.arrive(StoreEntryActivity.class, 5000);
        assertFalse(AppManager.getAppManager().isLogin());
        assertTrue(StubServer.state().account("13900000018").closed());

        Activity login = openLoginFrom(entry);
        type(login, R.id.et_login_phone, "13900000018");
        assertEquals("该账号已注销", user.toastAfterClick(login, R.id.tv_get_login_verification_code));
    }

    /** Job 19: logging out clears the user, the gesture keys and the web cookies, and shows the entry screen. */
    @Test
    public void logOutFromSettings() {
        user.passwordLogin(openLogin(), "13800000001", "abc12345");
        Activity home = user.arrive(SlideActivity.class, 8000);
        user.clickText(home, "有料"); // an H5 tab: the web pages get the user's cookies
        host.run(1000);
        assertTrue(CookieManager.getInstance().hasCookies());
        // a gesture lock set earlier by this user (as CreateGesturePasswordActivity saves it), switched off
        AppManager.getAppManager().getLockPatternUtils().saveLockPattern(Arrays.asList(
                LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2)));
        AppManager.mAppSpUtils.put("unlock13800000001", "1");
        assertTrue(AppManager.getAppManager().getLockPatternUtils().savedPatternExists());

        Activity settings = openSettings();
        user.click(settings, R.id.tv_out);
        user.arrive(StoreEntryActivity.class, 5000);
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
        Toast before = ShadowToast.getLatestToast();
        user.clickText(host.top(), "我的"); // any call the app makes with the session: here the tab's wallet figures
        assertEquals("您的账号已被禁用，请重新登录", user.awaitToast(before));
        user.arrive(StoreEntryActivity.class, 8000);
        assertFalse(AppManager.getAppManager().isLogin());
    }

    // ---- ways through the app

    private Activity startLoggedOut() {
        return user.startLoggedOut();
    }

    private Activity openLogin() {
        return openLoginFrom(startLoggedOut());
    }

    private Activity openLoginFrom(Activity entry) {
        return user.openLoginFrom(entry);
    }

    private Activity openRegister() {
        user.click(startLoggedOut(), R.id.btn_register);
        Activity register = user.arrive(RegisterActivity.class, 5000);
        return register;
    }

    /** Job 12's steps: phone, SMS code, agreement, open the store form. */
    private Activity registerUntilStoreForm(Activity register, String phone) {
        type(register, R.id.et_user_phone, phone);
        type(register, R.id.et_verification_code, user.smsCodeAfterClick(register, R.id.tv_get_register_verification_code, phone));
        user.click(register, R.id.cb_read_or_accept);
        user.click(register, R.id.tv_open_store_now);
        Activity store = user.arrive(RegisterStoreActivity.class, 5000);
        assertEquals(phone, text(store, R.id.tv_store_phone));
        return store;
    }

    /** Job 13's steps: names, enterprise, org unit 北京 → 北京市 → 朝阳区, agreement, commit. */
    private void completeStore(Activity store, String storeName, String realName) {
        host.run(500);
        type(store, R.id.et_store_name, storeName);
        type(store, R.id.et_store_real_name, realName);
        user.click(store, R.id.sb_switch);
        user.click(store, R.id.ll_store_company);
        Dialog companies = dialogWith(R.id.lv_company);
        user.pick(companies, R.id.lv_company, "城东商贸公司");
        user.click(companies, R.id.tv_company_confirm);
        assertEquals("城东商贸公司", text(store, R.id.tv_store_company));

        user.click(store, R.id.ll_store_organization);
        Dialog orgs = dialogWith(R.id.lv_organization);
        user.pick(orgs, R.id.lv_organization, "北京");
        user.click(orgs, R.id.tv_go_sub);
        user.pick(orgs, R.id.lv_organization, "北京市");
        user.click(orgs, R.id.tv_go_sub);
        user.pick(orgs, R.id.lv_organization, "朝阳区");
        user.click(orgs, R.id.tv_commit);
        assertEquals("朝阳区", text(store, R.id.tv_store_organization));

        user.click(store, R.id.cb_read_or_accept);
        user.click(store, R.id.tv_store_commit);
    }

    /** A new account through the app: register, complete the store, land on the home screen. */
    private void newStore(String phone) {
        completeStore(registerUntilStoreForm(openRegister(), phone), "店" + phone.substring(7), "店主");
        user.arrive(SlideActivity.class, 8000);
    }

    /** The settings screen: tab 我的, then 设置. */
    private Activity openSettings() {
        Activity home = host.top();
        user.clickText(home, "我的");
        user.clickText(home, "设置");
        Activity settings = user.arrive(PersonSettingActivity.class, 5000);
        return settings;
    }

    private void logOut() {
        user.click(openSettings(), R.id.tv_out);
        user.arrive(StoreEntryActivity.class, 5000);
    }

    /** UpUserPassWordActivity: ask for the code, type it and the new password twice, confirm. */
    private void setPasswordBySms(Activity reset, String phone, String password) {
        String code = user.smsCodeAfterClick(reset, R.id.tv_get_verification_code, phone);
        assertNotNull(code);
        type(reset, R.id.et_verification_code, code);
        type(reset, R.id.et_new_user_pwd, password);
        type(reset, R.id.et_confirm_new_pwd, password);
        user.click(reset, R.id.tv_confirm_submit);
        user.click(dialogWith(R.id.tv_confirm_up_pwd), R.id.tv_confirm_up_pwd);
        host.run(1000);
    }

    /** The code with its last digit changed. */
    private static String wrong(String code) {
        return code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
    }
}
