package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.selrevio.storecommunity.AppUser.dialogTexts;
import static com.selrevio.storecommunity.AppUser.shownDialog;
import static com.selrevio.storecommunity.AppUser.shownFragment;
import static com.selrevio.storecommunity.AppUser.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvavel.ule.basenet.util.AESUtils;
import com.selrevio.photoselector.view.ImageCropActivity;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.ui.CollectionActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.TransferActivity;
import com.selrevio.storecommunity.ui.UleOrderActivity;
import com.selrevio.storecommunity.ui.adapter.UleOrderAdapter;
import com.selrevio.storecommunity.ui.adapter.UleOrderPagerAdapter;
import com.selrevio.storecommunity.ui.fragment.IndexFragment;
import com.selrevio.storecommunity.redpacket.RedPacketNotificationManager;
import com.selrevio.storecommunity.utils.IndexGpsDataUtil;
import com.selrevio.storecommunity.utils.ServerTimeUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.manager.UMengPushManager;
import com.selrevio.storecommunity.widget.EmptyLayout;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.dialog.share.SharePkDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareSingleImageDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareStoreDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareWxOrWxCircleDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.server.StubServer;
import stubs.server.Web;

/**
 * Jobs 111–135 and 160: the app's web pages and their JavaScript bridge, each on a page the app
 * opened from its own routing (a push's H5 alias), against the server stand-in's pages. The page's
 * own steps (its script's bridge calls, its links) are the host's part, done by {@link WebPage}.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private static final String ACTIVITY = "https://m.selrevio.com/h5/activity.html";
    private static final String RULES = "https://m.selrevio.com/h5/rules.html";
    private static final String POSTER = "https://m.selrevio.com/files/poster.png";
    private static final String TO_RULES = "action&&ui.MyBusinessWebView##load_url::" + RULES + "**title::活动规则**needTitle::true";

    private final AppUser user = new AppUser();
    private final AppHost host = user.host;
    private static int pushes;
    /** location managers given a fix */
    private final List<LocationManager> fixed = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void closeApp() {
        host.close();
        for (LocationManager gps : fixed) {
            shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, null); // the next test's device has no fix
        }
    }

    /** Job 111: a push's H5 link opens the page in the web view with its title; a page marked for sharing gets the share button, which asks the page to share. */
    @Test
    public void pageOpensWithTitleAndShareButton() {
        WebPage page = open("H5##" + ACTIVITY + "?needShare=true##店主活动");
        assertTrue(texts(page.screen).toString(), texts(page.screen).contains("店主活动"));
        assertTrue(page.html(), page.html().contains("春季好物限时抢"));
        assertEquals("m.selrevio.com/h5/activity.html", lastVisit().url());
        assertTrue(lastVisit().userAgent().contains(" UlxdApp/android_ylxdsq_"));

        View share = page.screen.findViewById(R.id.rl_toolbar_right);
        assertTrue(share != null && share.isShown());
        user.click(share);
        assertTrue(page.ran("shareCall()"));
    }

    /** Job 160: the page's request carries the user's cookies: the push device's union ref, the client type and the server's mall cookie. */
    @Test
    public void pageRequestCarriesUserCookies() {
        open("H5##" + ACTIVITY + "##店主活动");
        Web.Visit visit = lastVisit();
        assertEquals(UMengPushManager.INSTANCE.getUnionRef(RuntimeEnvironment.getApplication()), visit.cookies().get("unionId"));
        assertFalse(visit.cookies().get("unionId").isEmpty());
        assertEquals("app_ylxdsq", visit.cookies().get("client_type"));
        assertEquals("1", visit.cookies().get("orgType"));
        assertEquals(StubServer.state().web().issuedMallCookie("100000001"), visit.cookies().get("mall_cookie"));
        assertEquals("100000001", visit.user());
    }

    /** Job 111: a long-pressed image of the page is saved (downloaded from the server) or shared. */
    @Test
    public void longPressedImageIsSavedOrShared() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.longPressImage(POSTER);
        String saved = pickItem("保存图片到本地");
        assertEquals("图片已保存", saved);
        File[] files = new File(ShareSingleImageDialog.getShareSinglePicDirPath()).listFiles();
        assertTrue(files != null && files.length == 1 && files[0].length() == 4096);

        page.longPressImage(POSTER);
        pickItem("分享图片");
        assertNotNull("no share dialog", user.waitForDialog(ShareSingleImageDialog.class, 5_000));
    }

    /** Job 112 (and 111's WV alias): the page shows the native title with its text, or hides it. */
    @Test
    public void pageSetsNativeTitle() {
        WebPage page = open("WV##" + ACTIVITY);
        View title = ((FragmentActivity) page.screen).getSupportFragmentManager()
                .findFragmentById(R.id.fl_content_mybussiness).getView().findViewById(R.id.tb_base);
        assertFalse("no title asked by the link", title.isShown());

        page.call("setNativeTitle", json("{\"title\":\"活动详情\"}"));
        assertTrue(title.isShown());
        assertTrue(texts(page.screen).contains("活动详情"));

        page.call("setNativeTitle", json("{\"title\":\"\"}"));
        assertFalse(title.isShown());
    }

    /** Job 113: the page takes the back button over: back calls the page's function and the page stays. */
    @Test
    public void pageTakesBackButtonOver() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.call("setLeftNative", json("{\"leftIcon\":{\"type\":\"4\",\"android_action\":\"onBack\"}}"));
        page.screen.onBackPressed();
        assertTrue(page.ran("onBack()"));
        assertFalse(page.screen.isFinishing());
    }

    /** Job 114: the page asks for the phone's UnionPay SE cards: UnionPay is not installed, so the answer carries no SE and the error. */
    @Test
    public void sePayInfoWithoutUnionPay() throws Exception {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        JSONObject answer = new JSONObject(page.answer(page.call("getSEPayInfo", json("{}"))));
        assertEquals("", answer.getString("SEName"));
        assertEquals("", answer.getString("seType"));
        assertEquals("01", answer.getString("errorCode"));
    }

    /**
     * Job 115: native pay: WeChat gets the pay request built from the decoded payInfo; WeChat's answer reaches
     * the page (paid "0000", cancelled "0001"); Alipay (unpaid) answers the page "0001".
     */
    @Test
    public void nativePayByWeChatAndAlipay() throws Exception {
        installWeChat();
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        String wx = "{\"appId\":\"wx0a1b2c\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx20240301prepay\",\"packages\":\"Sign=WXPay\","
                + "\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1709251200\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}";
        String paid = page.call("uleNativePay", pay("SDKWechatPay", wx));
        Intent request = user.waitUntil(() -> toWeChat() != null, 5_000) ? toWeChat() : null;
        assertNotNull("WeChat got no request", request);
        assertEquals("wx20240301prepay", request.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("1900000109", request.getStringExtra("_wxapi_payreq_partnerid"));
        host.answerWeChat(BaseResp.ErrCode.ERR_OK);
        assertEquals("0000", page.answer(paid));
        String cancelled = page.call("uleNativePay", pay("SDKWechatPay", wx));
        host.answerWeChat(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("0001", page.answer(cancelled));

        String ali = page.call("uleNativePay", pay("SDKAliPay", "{\"orderInfo\":\"app_id=2021000&biz_content=order-3001\"}"));
        assertEquals("0001", page.answer(ali));

        // SE pay with UnionPay absent: the page gets the failure and the invisible screen closes
        String se = page.call("uleNativePay", pay("SDKUnionSEPay", "{\"tn\":\"201903011234\"}").put("seType", "02"));
        assertEquals("0002", page.answer(se));
        assertEquals(page.screen, host.top());
    }

    /** Job 116: generalAction: type 0 routes, 2 shares, 4 calls the page's function, 5/6 notify a registered function, 8 opens another app (its download page when missing). */
    @Test
    public void generalActionTypes() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.call("generalAction", json("{\"type\":\"4\",\"android_action\":\"refreshCart\"}"));
        assertTrue(page.ran("refreshCart()"));

        page.call("generalAction", json("{\"type\":\"5\",\"android_action\":\"{\\\"functionName\\\":\\\"onCartChanged\\\"}\"}"));
        page.call("generalAction", json("{\"type\":\"6\",\"android_action\":\"{\\\"functionName\\\":\\\"onCartChanged\\\",\\\"functionParams\\\":\\\"3\\\"}\"}"));
        assertTrue(page.ran("onCartChanged('3')"));

        page.call("generalAction", json("{\"type\":\"8\",\"android_action\":\"{\\\"pkgName\\\":\\\"com.norvavel.postseller\\\",\\\"downloadUrl\\\":\\\"" + Config.getSellerUriStr() + "\\\"}\"}"));
        assertEquals(Uri.parse(Config.getSellerUriStr()), lastOutside().getData());

        page.call("generalAction", json("{\"type\":\"2\",\"android_action\":\"{\\\"shareTitle\\\":\\\"店主活动\\\",\\\"shareUrl\\\":\\\"" + ACTIVITY + "\\\"}\"}"));
        assertNotNull("no share dialog", user.waitForDialog(ShareDialog.class, 3_000));
        shownDialog(ShareDialog.class).dismiss();

        page.call("generalAction", json("{\"type\":\"0\",\"android_action\":\"" + TO_RULES + "\"}"));
        Activity rules = user.arrive(MyBusinessWebView.class, 5_000);
        assertTrue(rules != page.screen);
        assertEquals(RULES, rules.getIntent().getStringExtra("load_url"));
    }

    /** Job 117: jumpWithCallBack opens the native page for a result; when it closes the page's function is called. */
    @Test
    public void jumpWithCallBackCallsThePageWhenBack() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.call("jumpWithCallBack", json("{\"android_action\":\"" + TO_RULES + "\",\"jsFuntion\":\"onRulesRead\"}"));
        Activity rules = user.arrive(MyBusinessWebView.class, 5_000);
        assertTrue(rules != page.screen);
        assertTrue(texts(rules).contains("活动规则"));
        rules.onBackPressed();
        host.run(500);
        assertEquals(page.screen, host.top());
        assertEquals("", page.handlerCalled("onRulesRead"));
    }

    /** Job 118: the page gets the phone's contacts with mobile numbers (the device's contacts provider holds them). */
    @Test
    public void contactsGoToThePage() throws Exception {
        contacts("张三", "138-0013-8000", "李四", "010-62345678", "王五", "+86 139 1234 5678");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.call("uleContact", json("{\"android_action\":\"onContacts\"}"));
        JSONObject answer = new JSONObject(page.handlerCalled("onContacts"));
        assertEquals("0000", answer.getString("returnCode"));
        JSONArray list = answer.getJSONArray("data");
        assertEquals(2, list.length());
        assertEquals("张三", list.getJSONObject(0).getString("name"));
        assertEquals("13800138000", list.getJSONObject(0).getString("phone"));
        assertEquals("13912345678", list.getJSONObject(1).getString("phone"));
    }

    /** Job 119: the page gets the user's avatar (the default one), store name, user id and mobile. */
    @Test
    public void userInfoGoesToThePage() throws Exception {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.call("getNativeUserInfo", json("{\"android_action\":\"onUser\"}"));
        JSONObject info = new JSONObject(page.handlerCalled("onUser"));
        assertEquals(Config.getUserDefIcon(), info.getString("headImage"));
        assertEquals("城东便民服务站", info.getString("storeName"));
        assertEquals("100000001", info.getString("userid"));
        assertEquals("13800000001", info.getString("mobileNumber"));
    }

    /**
     * Job 120: the page subscribes to an activity's reminders (an alarm is set before each coming session of
     * the theme, today's or tomorrow's, from the server), reads the subscription and cancels it (no alarm left).
     */
    @Test
    public void pageSubscribesToReminders() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allowed alarms and reminders
        // a new process: the singletons holding the last test's context and boot clock start over
        ReflectionHelpers.setStaticField(RedPacketNotificationManager.class, "mManager", null);
        ReflectionHelpers.setStaticField(ServerTimeUtil.ServerTimeManager.class, "mManager", null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        assertEquals("false", page.answer(page.call("getH5AlarmsStatus", "T_RAIN")));
        assertEquals("true", page.answer(page.call("setH5Alarms", json("{\"themeCode\":\"T_RAIN\",\"title\":\"红包雨\",\"content\":\"红包雨马上开始\"}"))));
        assertTrue(user.waitUntil(() -> !alarms.getScheduledAlarms().isEmpty(), 8_000));
        assertEquals("true", page.answer(page.call("getH5AlarmsStatus", "T_RAIN")));
        page.call("cancelH5Alarms", json("{}"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("false", page.answer(page.call("getH5AlarmsStatus", "T_RAIN")));
    }

    /** Job 121: adding own goods opens the seller app's download page when the seller app is missing. */
    @Test
    public void addOwnGoodsOpensSellerDownload() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.call("addOwnGoodsAction", json("{}"));
        Intent view = lastOutside();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(Config.getSellerUriStr()), view.getData());
    }

    /** Job 122: jumpYzgApp opens the postal seller app with the action when installed, else its download page. */
    @Test
    public void jumpYzgAppOpensAppOrDownload() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.call("jumpYzgApp", json("{\"android_action\":\"orders\",\"downloadUrl\":\"https://m.mall.example/yzg/download.html\"}"));
        assertEquals(Uri.parse("https://m.mall.example/yzg/download.html"), lastOutside().getData());

        installApp("com.norvavel.postseller", "com.norvavel.postseller.ui.StartAppActivity");
        page.call("jumpYzgApp", json("{\"android_action\":\"orders\",\"downloadUrl\":\"https://m.mall.example/yzg/download.html\"}"));
        Intent open = lastOutside();
        assertEquals("com.norvavel.postseller.ui.StartAppActivity", open.getComponent().getClassName());
        assertEquals("orders", open.getStringExtra("JumpAction"));
    }

    /** Job 123: the page gets the current coordinates from a location fix. */
    @Test
    public void currentCoordinateFromAFix() throws Exception {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        gpsFix(39.915, 116.404);
        page.call("getCurrentCoordinate", json("{\"android_action\":\"onCoordinate\"}"));
        JSONObject answer = new JSONObject(page.handlerCalled("onCoordinate"));
        assertEquals("39.915", answer.getString("latitude"));
        assertEquals("116.404", answer.getString("longitude"));
    }

    /** Job 124: the page gets the city the home page chose from its location fix, with its coordinates. */
    @Test
    public void currentCityCodeFromTheHomeFix() throws Exception {
        user.logIn("13800000001", "abc12345");
        gpsFix(31.23, 121.47);
        assertTrue(user.waitUntil(() -> "31.23".equals(IndexGpsDataUtil.getInstance().getChooseLatitude()), 5_000));
        host.run(1_000); // the home page reloads for the new place
        WebPage page = page("H5##" + ACTIVITY + "##店主活动");
        page.call("getCurrentCityCode", json("{\"android_action\":\"onCity\"}"));
        JSONObject answer = new JSONObject(page.handlerCalled("onCity"));
        assertTrue(answer.toString(), answer.has("cityCode"));
        assertEquals("31.23", answer.getString("latitude"));
        assertEquals("121.47", answer.getString("longitude"));
    }

    /** Job 125: the page asks for the chat beep: the app plays it. */
    @Test
    public void chatVoicePlaysTheBeep() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.call("callChatVoice", json("{}"));
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
    }

    /** Job 126: the old-style share object opens the WeChat share sheet; WeChat gets the web page. */
    @Test
    public void oldStyleShareReachesWeChat() {
        installWeChat();
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.callObject("group", "jsMethod", "店主活动##春季好物限时抢##" + POSTER + "##" + ACTIVITY);
        Dialog sheet = user.waitForDialog(ShareWxOrWxCircleDialog.class, 3_000);
        assertNotNull("no share sheet", sheet);
        host.run(300);
        user.click(sheet, R.id.ll_share_wx);
        assertTrue("WeChat got no share", user.waitUntil(() -> toWeChat() != null, 5_000));
    }

    /** Job 127: after the order succeeds, back closes the page with result 8202. */
    @Test
    public void orderSuccessClosesPageOnBack() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.callObject("ordersuccess", "jsOrderSuccess", "1");
        page.screen.onBackPressed();
        host.run(500);
        assertTrue(page.screen.isFinishing() || page.screen.isDestroyed());
        assertEquals(8202, shadowOf(page.screen).getResultCode());
    }

    /** Job 128: the page's share links open the share dialog (ylxdShare_) and the WeChat sheet (uleShare_) with their content. */
    @Test
    public void shareLinksOpenShareDialogs() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.tap("分享给好友");
        Dialog dialog = user.waitForDialog(ShareDialog.class, 3_000);
        assertNotNull("no share dialog", dialog);
        assertTrue(dialogTexts(dialog).toString(), dialogTexts(dialog).contains("微信好友"));
        dialog.dismiss();

        page.tap("分享到微信");
        assertNotNull("no share sheet", user.waitForDialog(ShareWxOrWxCircleDialog.class, 3_000));
    }

    /** Job 129: the page's close link closes it. */
    @Test
    public void closeLinkClosesPage() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.tap("关闭");
        host.run(300);
        assertTrue(page.screen.isFinishing() || page.screen.isDestroyed());
        assertEquals(SlideActivity.class, host.top().getClass());
    }

    /** Job 130: the page's home link closes the page and switches the open home screen (left on 我的) to the home tab. */
    @Test
    public void homeLinkGoesHome() {
        Activity home = user.logIn("13800000001", "abc12345");
        user.clickTab(home, "我的");
        WebPage page = page("H5##" + ACTIVITY + "##店主活动");
        page.tap("回首页");
        assertSame(home, user.arrive(SlideActivity.class, 5_000));
        assertTrue(shownFragment(home) instanceof IndexFragment);
        assertTrue(page.screen.isFinishing() || page.screen.isDestroyed());
    }

    /** Job 131: the page's PK invite link opens the PK share dialog with its texts. */
    @Test
    public void inviteLinkOpensPkDialog() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.tap("邀请好友PK");
        Dialog dialog = user.waitForDialog(SharePkDialog.class, 3_000);
        assertNotNull("no PK dialog", dialog);
        assertTrue(dialogTexts(dialog).toString(), dialogTexts(dialog).contains("邀你来PK"));
        assertTrue(dialogTexts(dialog).contains("扫码接受挑战"));
    }

    /** Job 132: the page's photo link: a photo picked and cropped in the image picker is uploaded and its address handed to the page; a file input takes a camera photo and hands it to the page. */
    @Test
    public void photoForThePage() throws Exception {
        File picked = mediaStorePhoto();
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.tap("上传头像");
        Activity picker = user.arrive(ImageSelectorActivity.class, 5_000);
        RecyclerView grid = picker.findViewById(R.id.rv_image_list);
        assertTrue(user.waitUntil(() -> grid.getChildCount() == 2, 5_000)); // the camera, then the photo
        user.click(grid.getChildAt(1));
        Activity crop = user.arrive(ImageCropActivity.class, 5_000);
        Toast before = ShadowToast.getLatestToast();
        user.click(crop, R.id.tv_crop_done);
        assertEquals("上传成功", user.awaitToast(before));
        String avatar = StubServer.state().account("13800000001").userField("imageUrl");
        assertTrue(avatar, avatar.startsWith("https://ustatic.mallcdn.example/yxdcdn/upload/100000001/"));
        assertEquals(0xd8, StubServer.state().storeData().image(avatar.substring("https://ustatic.mallcdn.example".length()))[1] & 0xff);
        assertTrue(page.ran("catchPhoto('" + avatar + "')"));
        assertEquals(page.screen, host.top());
        assertTrue(picked.delete());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        installApp("com.android.camera", "com.android.camera.Camera", MediaStore.ACTION_IMAGE_CAPTURE);
        Uri[][] chosen = page.tapFileInput();
        assertTrue(user.waitUntil(() -> lastOutside() != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(lastOutside().getAction()), 5_000));
        Intent camera = lastOutside();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(providerFile(photo))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        host.answer(camera, Activity.RESULT_OK, null);
        assertTrue(user.waitUntil(() -> chosen[0] != null, 3_000));
        assertEquals(1, chosen[0].length);
        assertEquals(photo, chosen[0][0]);
    }

    /**
     * Job 133: with my goods open under the page, the page's favorites link makes the list read the
     * store's goods again when it shows, with the goods the page added meanwhile; the page stays.
     */
    @Test
    public void favoritesLinkRefreshesMyGoods() {
        Activity home = new GoodsSteps(user).logIn("13800000001", "abc12345");
        fixed.add((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        new GoodsSteps(user).tapIcon(home, "我的商品");
        Activity myGoods = user.arrive(CollectionActivity.class, 8_000);
        RecyclerView list = shownList(myGoods.findViewById(R.id.vp_collection));
        assertTrue(user.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5_000)); // its first read
        WebPage page = page("H5##" + ACTIVITY + "##店主活动");
        // the page's favorite (on sale while the test runs: the goods tests withdraw it)
        boolean withdrawn = "2".equals(String.valueOf(StubServer.state().goods().listing("3007").get("state")).replace("\"", ""));
        StubServer.state().goods().setListingState("3007", true);
        StubServer.state().goods().addToStore("100000001", "3007", StubServer.state().now());
        try {
            page.tap("收藏商品");
            assertEquals(page.screen, host.top());
            page.screen.onBackPressed();
            assertEquals(myGoods, user.arrive(CollectionActivity.class, 5_000));
            assertTrue(user.waitUntil(() -> { // pinned goods come first: the user scrolls to it
                try {
                    return user.rowWith(list, "大山土蜂蜜 500g") != null;
                } catch (AssertionError notYet) {
                    return false;
                }
            }, 5_000));
        } finally {
            StubServer.state().goods().removeFromStore("100000001", Collections.singleton("3007"));
            StubServer.state().goods().setListingState("3007", !withdrawn);
        }
    }

    /** Job 133: with my orders open under the page, the page's withdraw-claim link makes the order list read its first page again. */
    @Test
    public void withdrawClaimLinkRefreshesOrderLists() {
        Activity home = user.logIn("13800000001", "abc12345");
        user.clickTab(home, "小店");
        user.click(home, R.id.ll_home_order_quantity);
        Activity orders = user.arrive(UleOrderActivity.class, 5_000);
        user.clickText(orders.findViewById(R.id.pagerIndicator), "我的订单");
        ViewPager pages = orders.findViewById(R.id.vp_ule_order);
        Fragment mine = ((UleOrderPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        RecyclerView list = shownList(mine.getView().findViewById(R.id.vp_order));
        List<?> rows = ((UleOrderAdapter) list.getAdapter()).getData();
        assertTrue(user.waitUntil(() -> {
            list.scrollBy(0, 100_000);
            return rows.size() > 10; // the next page
        }, 8_000));
        WebPage page = page("H5##" + ACTIVITY + "##店主活动");
        page.tap("积分兑现");
        assertTrue(user.waitUntil(() -> ((UleOrderAdapter) list.getAdapter()).getData().size() == 10, 5_000));
        assertEquals(page.screen, host.top());
    }

    /**
     * Job 134: the page's action link opens the named class with its extras; one naming inviteFriends
     * first fetches the user's invitation link, which the invite dialog shares (to WeChat here).
     */
    @Test
    public void actionLinkOpensNamedScreen() {
        installWeChat();
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.tap("邀请开店");
        Dialog invite = user.waitForDialog(ShareStoreDialog.class, 5_000);
        assertNotNull("no invite dialog", invite);
        assertTrue(dialogTexts(invite).contains("邀请好友  一起开店"));
        user.click(invite, R.id.rl_share_link);
        Dialog sheet = user.waitForDialog(ShareWxOrWxCircleDialog.class, 3_000);
        assertNotNull("no share sheet", sheet);
        host.run(300);
        user.click(sheet, R.id.ll_share_wx);
        assertTrue("WeChat got no share", user.waitUntil(() -> toWeChat() != null, 5_000));
        assertEquals("https://m.mall.example/invite/register.html?inviter=100000001&clientType=app_ylxdsq",
                toWeChat().getStringExtra("_wxwebpageobject_webpageUrl"));

        page.tap("看活动规则");
        Activity rules = user.arrive(MyBusinessWebView.class, 5_000);
        assertTrue(rules != page.screen);
        assertEquals(RULES, rules.getIntent().getStringExtra("load_url"));
        assertEquals("活动规则", rules.getIntent().getStringExtra("title"));
        assertTrue(texts(rules).contains("活动规则"));
    }

    /** Job 135: http links load in the page; tel: starts the dialer, weixin://wap/pay opens WeChat, another scheme opens its app and calls the page back. */
    @Test
    public void otherSchemesLeaveTheApp() {
        installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", Intent.ACTION_DIAL);
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.tap("联系客服");
        assertEquals(Intent.ACTION_DIAL, lastOutside().getAction());
        assertEquals(Uri.parse("tel:4008001234"), lastOutside().getData());

        page.tap("微信支付");
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=wx20240301&package=2001&noncestr=5K8264ILTKCH16CQ"), lastOutside().getData());

        page.tap("导航到店");
        assertEquals(Uri.parse("amapuri://route/plan?dname=小店"), lastOutside().getData());
        assertTrue(page.ran("onMapReturn()"));

        page.tap("下一页");
        assertEquals("m.selrevio.com/h5/rules.html", lastVisit().url());
        assertTrue(page.html().contains("活动期间每位店主可参与一次。"));
        assertEquals(page.screen, host.top());
    }

    // ---- rules the web jobs rest on

    /** A page that can't be had shows the error view; its retry loads the page again. */
    @Test
    public void unreachablePageShowsErrorView() {
        WebPage page = open("H5##https://m.gone.example/h5/activity.html##店主活动");
        EmptyLayout empty = AppUser.find(page.screen.getWindow().getDecorView(), EmptyLayout.class);
        assertEquals(EmptyLayout.STATUS_WEB_ERROR, empty.getEmptyStatus());
        assertTrue(page.screen.findViewById(R.id.ll_net_error).isShown());
        assertEquals("about:blank", shadowOf(page.view).getLastLoadedUrl());

        user.click(page.screen, R.id.ll_net_error);
        assertTrue(user.waitUntil(() -> String.valueOf(shadowOf(page.view).getLastLoadedUrl()).startsWith("https://m.gone.example/h5/activity.html"), 5_000));
    }

    /** Bridge calls outside the app's version range (207) are ignored. */
    @Test
    public void callsOutsideVersionRangeAreIgnored() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.call("getNativeUserInfo", json("{\"android_action\":\"onUser\",\"minversion\":\"300\",\"maxversion\":\"400\"}"));
        assertNull(page.handlerCalled("onUser"));
        page.call("generalAction", json("{\"type\":\"4\",\"android_action\":\"refreshCart\",\"minversion\":\"100\",\"maxversion\":\"200\"}"));
        assertFalse(page.ran("refreshCart()"));
        page.call("setLeftNative", json("{\"leftIcon\":{\"type\":\"4\",\"android_action\":\"onBack\",\"minversion\":\"300\",\"maxversion\":\"400\"}}"));
        page.screen.onBackPressed();
        host.run(300);
        assertTrue(page.screen.isFinishing() || page.screen.isDestroyed());
    }

    /** Pay answers: a broken payInfo 0002, WeChat missing 0004, UnionPay missing 0005. */
    @Test
    public void payRefusals() throws Exception {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        assertEquals("0002", page.answer(page.call("uleNativePay", json("{\"payModelCode\":\"SDKWechatPay\",\"payInfo\":\"\"}"))));
        assertEquals("0004", page.answer(page.call("uleNativePay", pay("SDKWechatPay", "{\"prepayid\":\"wx1\"}"))));
        assertEquals("0005", page.answer(page.call("uleNativePay", pay("SDKUnionPay", "{\"tn\":\"201903011234\"}"))));
        assertEquals("0002", page.answer(page.call("uleNativePay", pay("SDKCardPay", "{}"))));
    }

    /** Without the contacts permission the page gets "0001" and no contacts after the app's prompt. */
    @Test
    public void contactsRefusedWithoutPermission() throws Exception {
        contacts("张三", "13800138000");
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.call("uleContact", json("{\"android_action\":\"onContacts\"}"));
        AlertDialog prompt = (AlertDialog) user.waitForDialog(AlertDialog.class, 3_000);
        assertNotNull("no permission prompt", prompt);
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        JSONObject answer = new JSONObject(page.handlerCalled("onContacts"));
        assertEquals("0001", answer.getString("returnCode"));
        assertEquals(0, answer.getJSONArray("data").length());
    }

    /** With the app's notifications off, subscribing asks to turn them on; cancelling answers "false". */
    @Test
    public void remindersNeedNotifications() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        String callback = page.call("setH5Alarms", json("{\"themeCode\":\"autumn2024\"}"));
        assertTrue(dialogTexts().contains("开启消息通知，优惠权益再也不错过"));
        ((AlertDialog) user.waitForDialog(AlertDialog.class, 1_000)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("false", page.answer(callback));
    }

    /** Without a dialer, tel: links say the device can't call. */
    @Test
    public void telWithoutDialer() {
        WebPage page = open("H5##" + ACTIVITY + "##店主活动");
        page.tap("联系客服");
        assertEquals("该设备不支持拨打电话", ShadowToast.getTextOfLatestToast());
    }

    // ---- the user's and the host's steps

    /** Logs in, then a push with the given H5 routing opens its page. */
    private WebPage open(String custom) {
        user.logIn("13800000001", "abc12345");
        return page(custom);
    }

    /** A push with the given H5 routing opens its page. */
    private WebPage page(String custom) {
        host.start(TransferActivity.class, StartJobsTest.push("web-" + ++pushes, custom));
        return WebPage.open(user, user.arrive(MyBusinessWebView.class, 10_000));
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** What a cashier page hands the app: payInfo encrypted with the page's secret key. */
    private static JSONObject pay(String code, String payInfo) throws Exception {
        String key = "h5paysecret0123456789abcdefghijk";
        return new JSONObject().put("payModelCode", code).put("secretKey", key)
                .put("payInfo", AESUtils.encode(key, AESUtils.javaGetIV(key), payInfo));
    }

    /** Taps an item of the showing list dialog; returns the toast it brings, if any. */
    private String pickItem(String item) {
        AlertDialog menu = (AlertDialog) user.waitForDialog(AlertDialog.class, 3_000);
        assertNotNull("no menu", menu);
        ListView list = menu.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                Toast before = ShadowToast.getLatestToast();
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                menu.dismiss();
                return user.awaitToast(before);
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static Web.Visit lastVisit() {
        List<Web.Visit> visits = StubServer.state().web().visits();
        assertFalse("no page visit", visits.isEmpty());
        return visits.get(visits.size() - 1);
    }

    private Intent lastOutside() {
        List<Intent> outside = host.outsideIntents();
        return outside.isEmpty() ? null : outside.get(outside.size() - 1);
    }

    /** The latest request the app sent to WeChat, or null. */
    private Intent toWeChat() {
        for (int i = host.outsideIntents().size() - 1; i >= 0; i--) {
            Intent intent = host.outsideIntents().get(i);
            if (intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    /** The device has WeChat, signed with WeChat's certificate (the one the WeChat SDK checks for). */
    private static void installWeChat() {
        try {
            Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            field.setAccessible(true);
            PackageInfo wechat = installApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            wechat.signatures = new Signature[]{new Signature((String) field.get(null))};
            wechat.applicationInfo.metaData = new Bundle();
            // where this WeChat takes pay requests
            wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.pay.PayEntryActivity");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another app on the device, with an activity (that takes the action, if given). */
    private static PackageInfo installApp(String packageName, String activity, String... actions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        for (String action : actions) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (Intent.ACTION_DIAL.equals(action)) {
                filter.addDataScheme("tel");
            }
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        return info;
    }

    /**
     * The file behind the app's file provider uri, where the camera writes the photo (the camera
     * writes through the provider on a device; here its roots in res/xml/file_paths.xml are read).
     */
    private static File providerFile(Uri uri) {
        Context app = RuntimeEnvironment.getApplication();
        String root = uri.getPathSegments().get(0);
        File base = "external_files".equals(root) ? app.getExternalFilesDir(null)
                : "external".equals(root) ? Environment.getExternalStorageDirectory()
                : "cache".equals(root) ? app.getCacheDir() : app.getFilesDir();
        return new File(base, uri.getPath().substring(root.length() + 2));
    }

    /** The list of the page a pager shows. */
    private RecyclerView shownList(ViewPager pager) {
        user.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 5_000);
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView list = shown.getView().findViewById(R.id.rv_common_recycler_view);
        user.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5_000);
        host.run(300);
        return list;
    }

    /** A photo in the device's media store (the picker reads the store). */
    private static File mediaStorePhoto() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File photo = new File(dir, "IMG_2001.jpg");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 32, 24);
        assertTrue(ImageIO.write(image, "jpg", photo));
        OrderJobsTest.MediaStoreProvider.photos.add(photo);
        Robolectric.setupContentProvider(OrderJobsTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        return photo;
    }

    /** The device's contacts (name, number pairs), in its contacts provider. */
    private static void contacts(String... pairs) {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Contacts.rows = pairs;
    }

    /** The device's contacts provider: the phone numbers table. */
    public static class Contacts extends ContentProvider {
        static String[] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (int i = 0; i + 1 < rows.length; i += 2) {
                cursor.addRow(new Object[]{rows[i], rows[i + 1]});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's GPS gets a fix: the location manager the app's location service listens to reports it. */
    private void gpsFix(double latitude, double longitude) {
        try {
            Field client = AppManager.getAppManager().getLocationService().getClass().getDeclaredField("client");
            client.setAccessible(true);
            Object sdk = client.get(AppManager.getAppManager().getLocationService());
            Field manager = sdk.getClass().getDeclaredField("locationManager");
            manager.setAccessible(true);
            for (LocationManager lm : new LocationManager[]{(LocationManager) manager.get(sdk),
                    (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)}) {
                shadowOf(lm).setLocationEnabled(true);
                shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(latitude);
                fix.setLongitude(longitude);
                fix.setTime(System.currentTimeMillis());
                shadowOf(lm).simulateLocation(fix);
                fixed.add(lm);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
