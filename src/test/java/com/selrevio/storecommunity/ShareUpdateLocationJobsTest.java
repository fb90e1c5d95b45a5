package com.selrevio.storecommunity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.selrevio.storecommunity.AppUser.shownFragment;
import static com.selrevio.storecommunity.AppUser.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.provider.MediaStore;
import androidx.appcompat.widget.Toolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrevio.photoselector.model.LocalMedia;
import com.selrevio.photoselector.view.ImageCropActivity;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.photoselector.view.ImagesPreviewActivity;
import com.selrevio.storecommunity.ui.CommentActivity;
import com.selrevio.storecommunity.ui.StoreManagementActivity;
import com.selrevio.storecommunity.ui.UleOrderActivity;
import org.robolectric.Robolectric;
import java.io.OutputStream;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrevio.storecommunity.ui.AdviseGoodsActivity;
import com.selrevio.storecommunity.ui.LocationFailureActivity;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.NearbyAddressActivity;
import com.selrevio.storecommunity.ui.PersonSettingActivity;
import com.selrevio.storecommunity.ui.ScanActivity;
import com.selrevio.storecommunity.ui.SettingAboutActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.ui.UpdateDialogActivity;
import com.norvavel.ule.baseframe.event.RxBus;
import com.norvavel.ule.log.component.EventReceiver;
import com.selrevio.storecommunity.utils.IndexGpsDataUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareAction;
import com.selrevio.storecommunity.widget.dialog.UleDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareLinkTipDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareMultiImgTipDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareQrDialog;
import com.selrevio.zxinglib.CaptureActivity;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import stubs.server.StubServer;

/**
 * Jobs 136–144, 148 and 167–168 (share engine, WeChat registration, update, location, scan, file provider,
 * image picker): from the launcher, logged in, through the home tab and the screens it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUpdateLocationJobsTest {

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
     * Job 136: a home goods row's share: the dialog puts the copyable text on the clipboard at once;
     * without WeChat the app says so; with it, WeChat gets the webpage (chat and moments) and the
     * mini program; WeChat's answer comes back: a sent share marks the row shared and starts the share
     * lottery, a cancelled one reaches onShareCancel; copy link leaves the link on the clipboard and
     * opens WeChat; each share's click log reaches the log server.
     */
    @Test
    public void shareGoodsRowThroughWeChat() {
        Activity home = logIn("13800000001", "abc12345");
        Dialog share = openShare(home, "烟台红富士苹果 5斤");
        List<String> shown = AppUser.dialogTexts(share);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("微信好友", "朋友圈", "多图分享", "海报分享", "小程序", "复制链接")));
        String copyable = StubServer.state().shareTokens().keySet().stream().filter(clip()::contains).findFirst().orElse(null);
        assertNotNull("the share token is on the clipboard: " + clip(), copyable);
        assertEquals("微信客户端未安装，请确认", toastAfter(() -> tapOption(share, "微信好友")));
        assertEquals(0, weChatRequests().size());

        installWeChat();
        tapOption(openShare(home, "烟台红富士苹果 5斤"), "微信好友");
        SendMessageToWX.Req chat = awaitWeChatRequest(1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("烟台红富士苹果 5斤 只要 29.90 元", chat.message.title);
        String page = ((WXWebpageObject) chat.message.mediaObject).webpageUrl;
        assertTrue(page, page.startsWith("https://m.mall.example/item/detail.html?listingId=3001&storeId=100000001&shareId="));
        host.answerWeChat(BaseResp.ErrCode.ERR_OK);
        assertTrue("the row is marked shared", user.waitUntil(() -> row(home, "烟台红富士苹果 5斤").findViewById(R.id.tv_share_tag).isShown(), 5000));
        // the share lottery got the server's share theme: its daily limit is kept
        assertTrue(user.waitUntil(() -> "3".equals(AppManager.mAppSpUtils.get("everyDayShareGetRedPacketsCountLimit", "")), 5000));

        tapOption(openShare(home, "烟台红富士苹果 5斤"), "朋友圈");
        SendMessageToWX.Req moments = awaitWeChatRequest(2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertTrue(moments.message.mediaObject instanceof WXWebpageObject);
        host.answerWeChat(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("the cancel reached onShareCancel: no share waits for WeChat", 0, waitingShares());

        tapOption(openShare(home, "烟台红富士苹果 5斤"), "小程序");
        WXMiniProgramObject mini = (WXMiniProgramObject) awaitWeChatRequest(3).message.mediaObject;
        assertTrue(mini.userName, mini.userName.startsWith("gh_ylxdsq_mini"));
        assertTrue(mini.path, mini.path.startsWith("pages/goods/detail") && mini.path.endsWith("?listingId=3001&storeId=100000001"));
        assertTrue(mini.webpageUrl, mini.webpageUrl.startsWith("https://m.mall.example/item/detail.html?listingId=3001"));

        tapOption(openShare(home, "烟台红富士苹果 5斤"), "复制链接");
        assertTrue(clip(), clip().startsWith("https://m.mall.example/item/detail.html?listingId=3001&storeId=100000001&shareId="));
        Dialog tip = user.waitForDialog(ShareLinkTipDialog.class, 3000);
        int opened = host.outsideIntents().size();
        user.click(tip, R.id.tv_goto_share);
        assertEquals("WeChat opens", "com.tencent.mm", host.outsideIntents().get(opened).getComponent().getPackageName());

        // the log SDK's upload alarm goes off
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(EventReceiver.ACTION_UPLOAD_LOG)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), EventReceiver.class)));
        assertTrue(user.waitUntil(() -> shareLogs("nativeItem_3001").containsAll(
                Arrays.asList("shareToWechat", "shareToMoments", "shareMiniProgram", "shareLink")), 8000));
    }

    /**
     * Job 136: the poster share shows the goods on the poster and sends WeChat its picture; the
     * multi-image share saves the goods' images from the server to the album and opens WeChat with
     * the text on the clipboard.
     */
    @Test
    public void posterAndMultiImageShare() {
        installWeChat();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = logIn("13800000001", "abc12345");
        tapOption(openShare(home, "烟台红富士苹果 5斤"), "海报分享");
        Dialog poster = user.waitForDialog(ShareQrDialog.class, 5000);
        assertNotNull(poster);
        assertTrue(user.waitUntil(() -> AppUser.dialogTexts(poster).containsAll(Arrays.asList("烟台红富士苹果 5斤", "29.90")), 5000));
        user.click(poster, R.id.tv_share_wx);
        SendMessageToWX.Req picture = awaitWeChatRequest(1);
        assertTrue(picture.message.mediaObject instanceof WXImageObject);
        assertTrue(((WXImageObject) picture.message.mediaObject).imageData.length > 0);

        tapOption(openShare(home, "烟台红富士苹果 5斤"), "多图分享");
        user.clickText(user.waitForDialog(UleDialog.class, 3000).getWindow().getDecorView(), "确认");
        Dialog tip = user.waitForDialog(ShareMultiImgTipDialog.class, 8000);
        assertNotNull("the images are saved", tip);
        File album = new File(Environment.getExternalStorageDirectory(), "StoreCommunity/sharePics");
        File[] saved = album.listFiles();
        assertEquals(3, saved.length);
        for (File image : saved) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getPath(), bounds);
            assertEquals(image.getName(), 200, bounds.outWidth);
        }
        int opened = host.outsideIntents().size();
        user.click(tip, R.id.tv_goto_share);
        assertTrue(clip(), clip().startsWith("[打开后面链接了解更多]烟台红富士苹果 5斤https://m.mall.example/item/detail.html"));
        assertEquals("WeChat opens", "com.tencent.mm", host.outsideIntents().get(opened).getComponent().getPackageName());
    }

    /**
     * Job 137: with WeChat on the device, the app's start registers both of its WeChat app ids with
     * WeChat (the signature check passes with WeChat's certificate); WeChat's refresh broadcast makes
     * the receiver register the receiver's two ids.
     */
    @Test
    @LazyApplication(LazyLoad.ON)
    public void startRegistersWithWeChat() {
        // the device before the app's process starts: WeChat is installed
        Context system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
        installWeChat(system.getPackageManager());
        user.launch();
        assertEquals(Arrays.asList("WECHAT_APP_ID_1", "WECHAT_APP_ID_2"), registeredWithWeChat());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        host.run(300);
        assertEquals(Arrays.asList("WECHAT_APP_ID_1", "WECHAT_APP_ID_2", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_SECOND_APP_ID"),
                registeredWithWeChat());
    }

    /**
     * Job 138: once 6 hours have passed since the last check (not after 5), coming back to the app
     * checks for an update in the background: on Wi-Fi a non-forced update either shows the prompt
     * (at random, about half the time; the user closes it) or downloads the new APK silently; on
     * mobile data it downloads nothing; a newer version for another market is ignored. (The start's
     * own check: StartJobsTest.forcedUpdateBlocksTheStart.)
     */
    @Test
    @Config(instrumentedPackages = {"com.selrevio.storecommunity.base", "com.selrevio.storecommunity.utils"}) // the update check's clock is the main looper's
    public void backgroundUpdateCheck() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "StoreCommunity/download/ylxdsq-2.0.8.apk");
        JsonArray published = StubServer.state().staticConfig("post_community_android_update").deepCopy();
        onWifi(true);
        logIn("13800000001", "abc12345");
        StubServer.state().publishUpdate("2.0.8", "修复已知问题", APK_URL, false);
        try {
            checkAgainAfter(Duration.ofHours(5));
            assertEquals("within 6 hours", "nothing", updateCheckOutcome(apk));
            Set<String> seen = new HashSet<>();
            for (int check = 0; check < 20 && seen.size() < 2; check++) {
                checkAgainAfter(Duration.ofHours(6));
                String outcome = updateCheckOutcome(apk);
                if ("download".equals(outcome)) {
                    assertArrayEquals(StubServer.state().file("ustatic.mallcdn.example", "/files/ylxdsq-2.0.8.apk").bytes(), readAll(apk));
                }
                seen.add(outcome);
            }
            assertEquals("on Wi-Fi", new HashSet<>(Arrays.asList("prompt", "download")), seen);

            onWifi(false);
            for (int check = 0; check < 4; check++) {
                checkAgainAfter(Duration.ofHours(6));
                assertNotEquals("on mobile data", "download", updateCheckOutcome(apk));
            }

            JsonArray otherMarket = published.deepCopy();
            for (JsonElement item : otherMarket) {
                if (!"yingyongbao".equals(item.getAsJsonObject().get("attribute3").getAsString())) {
                    item.getAsJsonObject().addProperty("attribute1", "2.0.9");
                    item.getAsJsonObject().addProperty("attribute5", APK_URL);
                }
            }
            StubServer.state().setStaticConfig("post_community_android_update", otherMarket);
            onWifi(true);
            for (int check = 0; check < 3; check++) {
                checkAgainAfter(Duration.ofHours(6));
                assertEquals("another market's version", "nothing", updateCheckOutcome(apk));
            }
        } finally {
            StubServer.state().setStaticConfig("post_community_android_update", published);
        }
    }

    /**
     * Jobs 139 and 148: the non-forced prompt (here from the user's own check in settings → about):
     * later closes it and fetches the APK in the background; at the next prompt, update now shows the
     * download's progress and its notification (jobs 163 and 164), which ends as 下载成功 even where the
     * main thread is too busy to show any progress, then hands the APK to the installer through the
     * app's file provider, which serves the downloaded bytes.
     */
    @Test
    public void updatePromptDownloadsAndInstalls() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "StoreCommunity/download/ylxdsq-2.0.8.apk");
        Activity home = logIn("13800000001", "abc12345");
        user.clickTab(home, "我的");
        user.clickText(home, "设置");
        user.click(user.arrive(PersonSettingActivity.class, 5000), R.id.ll_about);
        Activity about = user.arrive(SettingAboutActivity.class, 5000);
        StubServer.state().publishUpdate("2.0.8", "发现新版本##修复已知问题##分享更顺畅", APK_URL, false);
        try {
            user.click(about, R.id.tv_check_update);
            Activity prompt = user.arrive(UpdateDialogActivity.class, 8000);
            assertEquals("发现新版本\n修复已知问题\n分享更顺畅", AppUser.text(prompt, R.id.tv_update_content).trim());
            user.click(prompt, R.id.tv_update_later);
            assertTrue(prompt.isFinishing());
            // the background download ends when the app records the package's name
            assertTrue(user.waitUntil(() -> apk.length() == 262144 && "ylxdsq-2.0.8.apk".equals(AppManager.mAppSpUtils.get("preference_apk_filename_key", "")), 8000));
            assertTrue(installs().isEmpty());

            assertTrue(apk.delete());
            user.click(user.arrive(SettingAboutActivity.class, 5000), R.id.tv_check_update);
            Activity again = user.arrive(UpdateDialogActivity.class, 8000);
            // as on a busy phone: a notice built off the main thread (it reads the app's resources) lands after the download ends
            synchronized (RuntimeEnvironment.getApplication().getAssets()) {
                user.click(again, R.id.tv_update_now);
                assertTrue("the installer is asked", user.waitUntil(() -> !installs().isEmpty(), 10000));
            }
            // the prompt showed the download's progress, with the choice to go on in the background
            assertEquals(View.GONE, again.findViewById(R.id.tv_update_now).getVisibility());
            assertEquals(View.VISIBLE, again.findViewById(R.id.tv_update_background).getVisibility());
            assertEquals("100%", AppUser.text(again, R.id.tv_progress_update));
            assertTrue(again.isFinishing());
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            Supplier<String> notice = () -> String.valueOf(shadowOf(notifications).getNotification(APK_URL.hashCode()).extras.getCharSequence(Notification.EXTRA_TEXT));
            // the notice the download leaves: its end, after its progress
            host.run(1000);
            assertEquals("下载成功:ylxdsq-2.0.8.apk", notice.get());

            // as on a busier phone: the main thread gets to its queue only once the APK is saved; the
            // download's end then comes first, and no progress step queued before it follows it
            assertTrue(apk.delete());
            user.click(user.arrive(SettingAboutActivity.class, 5000), R.id.tv_check_update);
            user.arrive(UpdateDialogActivity.class, 8000).findViewById(R.id.tv_update_now).performClick();
            long end = System.currentTimeMillis() + 10000;
            while (apk.length() < 262144 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            Thread.sleep(500);
            assertTrue("the installer is asked again", user.waitUntil(() -> installs().size() == 2, 10000));
            host.run(1000);
            assertEquals("下载成功:ylxdsq-2.0.8.apk", notice.get());

            // the installer reads the package through the URI it was given
            Uri uri = installs().get(1).getData();
            assertEquals("content", uri.getScheme());
            assertEquals("com.selrevio.storecommunity.fileprovider", uri.getAuthority());
            assertTrue((installs().get(1).getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
                assertArrayEquals(StubServer.state().file("ustatic.mallcdn.example", "/files/ylxdsq-2.0.8.apk").bytes(), readAll(in));
            }
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            StubServer.state().publishUpdate("2.0.7", "", "", false);
        }
    }

    /**
     * Job 139: a forced update whose config sends this version to the browser: the prompt (from 关于's
     * check, as the start's check would race the start's own screen) has no "later"; update now opens
     * the APK's address in a browser the user picks, and says so where the device has no browser.
     */
    @Test
    public void forcedUpdateDownloadsInTheBrowser() {
        JsonArray published = StubServer.state().staticConfig("post_community_android_update").deepCopy();
        try {
            Activity home = logIn("13800000001", "abc12345");
            JsonArray browser = published.deepCopy();
            for (JsonElement item : browser) {
                item.getAsJsonObject().addProperty("attribute1", "2.0.8");
                item.getAsJsonObject().addProperty("attribute4", "1");
                item.getAsJsonObject().addProperty("attribute5", APK_URL);
                item.getAsJsonObject().addProperty("download_by_browser", "2.0.6,2.0.7");
            }
            StubServer.state().setStaticConfig("post_community_android_update", browser);
            user.clickTab(home, "我的");
            user.clickText(home, "设置");
            user.click(user.arrive(PersonSettingActivity.class, 5000), R.id.ll_about);
            user.click(user.arrive(SettingAboutActivity.class, 5000), R.id.tv_check_update);
            Activity prompt = user.arrive(UpdateDialogActivity.class, 10000);
            assertEquals(View.GONE, prompt.findViewById(R.id.tv_update_later).getVisibility());
            assertEquals("请下载浏览器", user.toastAfterClick(prompt, R.id.tv_update_now));

            // a browser is installed
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example.browser";
            info.activityInfo.name = "com.example.browser.BrowserActivity";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(APK_URL)), info);
            int asked = host.outsideIntents().size();
            user.click(prompt, R.id.tv_update_now);
            Intent chooser = host.outsideIntents().get(asked);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(APK_URL, view.getDataString());
            assertEquals(UpdateDialogActivity.class, host.top().getClass());
        } finally {
            StubServer.state().setStaticConfig("post_community_android_update", published);
        }
    }

    /**
     * Job 140: the location wrapper gives the app the device's fix: the home tab shows where the
     * device is (its geocoder's address) and loads the feed for that area.
     */
    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void locationFromTheDevice() {
        Activity home = logInAt(39.9334, 116.4789,
                place("朝阳公园", "朝阳区", "朝阳公园南路", "110105", 39.9334, 116.4789),
                place("望京SOHO", "朝阳区", "望京街", "110105", 39.9963, 116.4702));
        View page = shownFragment(home).getView();
        assertTrue(user.waitUntil(() -> "朝阳区朝阳公园南路".equals(AppUser.text(home, R.id.tv_position)), 15000));
        assertTrue(texts(page).toString(), user.waitUntil(() -> texts(page).contains("烟台红富士苹果 5斤"), 8000));
        assertEquals("the home feed's area", "110105", IndexGpsDataUtil.getInstance().getChooseCityCode());
    }

    /**
     * Job 141: the home tab's position opens the nearby addresses: the device's address and the
     * places around it; relocating after the device moved shows the new ones; a search lists the
     * map's places, and the one picked becomes the home tab's area.
     */
    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void chooseAnAddressNearby() {
        Activity home = logInAt(39.9334, 116.4789,
                place("朝阳公园", "朝阳区", "朝阳公园南路", "110105", 39.9334, 116.4789),
                place("望京SOHO", "朝阳区", "望京街", "110105", 39.9963, 116.4702));
        assertTrue(user.waitUntil(() -> "朝阳区朝阳公园南路".equals(AppUser.text(home, R.id.tv_position)), 15000));
        user.click(shownFragment(home).getView().findViewById(R.id.ll_position_choose));
        Activity nearby = user.arrive(NearbyAddressActivity.class, 5000);
        assertTrue(texts(nearby).contains("附近地址"));
        assertEquals("朝阳区朝阳公园南路", AppUser.text(nearby, R.id.tv_location_address));
        RecyclerView around = nearby.findViewById(R.id.rv_address_recycler_view);
        assertEquals(Arrays.asList("朝阳公园", "望京SOHO"), names(around, R.id.tv_address_name));

        deviceAt(39.9151, 116.3636, place("金融街购物中心", "西城区", "金融大街", "110102", 39.9151, 116.3636));
        user.click(nearby, R.id.tv_location_again);
        assertTrue(user.waitUntil(() -> "西城区金融大街".equals(AppUser.text(nearby, R.id.tv_location_address)), 5000));
        assertEquals(Arrays.asList("金融街购物中心"), names(around, R.id.tv_address_name));

        RecyclerView found = search(nearby, "邮政");
        assertEquals(Arrays.asList("朝阳门邮政支局", "望京邮政所", "朝阳邮政所", "西湖邮政支局"), names(found, R.id.tv_search_address_name));
        user.clickRow(found, "望京邮政所");
        user.arrive(SlideActivity.class, 5000);
        assertTrue(user.waitUntil(() -> "望京邮政所".equals(AppUser.text(home, R.id.tv_position)), 5000));
        assertEquals("the home feed's area", "110105", IndexGpsDataUtil.getInstance().getChooseCityCode());
    }

    /**
     * Job 142: without the location permission the home tab says so, and its button opens the app's
     * settings; with location switched off on the device, relocating says so, and the button opens
     * the location settings.
     */
    @Test
    public void locationOffPrompt() {
        Activity home = logInWithoutLocation();
        assertTrue(user.waitUntil(() -> AppUser.dialogWith(R.id.tv_left) != null, 8000));
        Dialog prompt = AppUser.dialogWith(R.id.tv_left);
        assertTrue(AppUser.dialogTexts(prompt).toString(), AppUser.dialogTexts(prompt).contains("未获取定位，请进入设置打开定位权限"));
        int asked = host.outsideIntents().size();
        user.click(prompt, R.id.tv_left);
        Intent settings = host.outsideIntents().get(asked);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.selrevio.storecommunity", settings.getDataString());

        // in the settings the user allows location, but the device's location is off
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        user.click(shownFragment(home).getView().findViewById(R.id.ll_position_choose));
        Activity nearby = user.arrive(NearbyAddressActivity.class, 5000);
        user.click(nearby, R.id.tv_location_again);
        Dialog off = AppUser.dialogWith(R.id.tv_left);
        assertNotNull(off);
        assertTrue(AppUser.dialogTexts(off).contains("未获取定位，请进入设置打开定位权限"));
        asked = host.outsideIntents().size();
        user.click(off, R.id.tv_left);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.outsideIntents().get(asked).getAction());
    }

    /**
     * Job 143: declining the location prompt leads to the location-failure page, whose button lets the
     * user pick the area by hand (search the map's places); the home tab takes the picked place, and
     * the next search puts that city's places first.
     */
    @Test
    public void pickTheAreaByHand() {
        Activity home = logInWithoutLocation();
        assertTrue(user.waitUntil(() -> AppUser.dialogWith(R.id.tv_left) != null, 8000));
        Dialog prompt = AppUser.dialogWith(R.id.tv_left);
        user.click(prompt, R.id.tv_right);
        Activity failure = user.arrive(LocationFailureActivity.class, 5000);
        assertTrue(texts(failure).contains("未能获取到您的位置，请手动选择所在地区"));
        user.click(failure, R.id.tv_choose_address);
        Activity nearby = user.arrive(NearbyAddressActivity.class, 5000);
        RecyclerView found = search(nearby, "邮政");
        assertEquals(Arrays.asList("朝阳门邮政支局", "望京邮政所", "朝阳邮政所", "西湖邮政支局"), names(found, R.id.tv_search_address_name));
        user.clickRow(found, "西湖邮政支局");
        user.arrive(SlideActivity.class, 5000);
        assertTrue(user.waitUntil(() -> "西湖邮政支局".equals(AppUser.text(home, R.id.tv_position)), 5000));
        assertEquals("330106", IndexGpsDataUtil.getInstance().getChooseCityCode());

        user.click(shownFragment(home).getView().findViewById(R.id.ll_position_choose));
        RecyclerView again = search(user.arrive(NearbyAddressActivity.class, 5000), "邮政");
        assertEquals(Arrays.asList("西湖邮政支局", "朝阳门邮政支局", "望京邮政所", "朝阳邮政所"), names(again, R.id.tv_search_address_name));
    }

    /**
     * Job 144: the home tab's scan opens the capture screen; a QR code picked from the album is read:
     * a web address opens the web page, an app link opens its screen.
     */
    @Test
    public void scanQrCodeFromTheAlbum() {
        Activity home = logIn("13800000001", "abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pickFromAlbum(openScan(home), qrImage("https://m.mall.example/event/spring.html"));
        Activity web = user.arrive(MyBusinessWebView.class, 8000);
        assertEquals("https://m.mall.example/event/spring.html", web.getIntent().getStringExtra("load_url"));
        AppUser.back(web);
        user.arrive(SlideActivity.class, 5000);

        pickFromAlbum(openScan(home), qrImage("ulepoststore://jump/AG"));
        user.arrive(AdviseGoodsActivity.class, 8000);
    }

    /**
     * Job 144's rules: without the camera the scan asks for it (cancel closes the scan); a picture
     * without a QR code says so; a code that is neither a link nor an app link is shown as text.
     */
    @Test
    public void scanRules() {
        Activity home = logIn("13800000001", "abc12345");
        user.click(shownFragment(home).getView().findViewById(R.id.ll_qr_scan));
        Activity scan = user.arrive(ScanActivity.class, 5000);
        AlertDialog ask = (AlertDialog) user.waitForDialog(AlertDialog.class, 3000);
        assertEquals(scan.getString(R.string.permission_message), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        user.arrive(SlideActivity.class, 5000);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity capture = openScan(home);
        Toast before = ShadowToast.getLatestToast();
        pickFromAlbum(capture, plainImage());
        assertEquals("未识别到二维码", user.awaitToast(before));
        assertEquals(CaptureActivity.class, host.top().getClass());

        pickFromAlbum(capture, qrImage("小店会员卡 8866"));
        AlertDialog result = (AlertDialog) user.waitForDialog(AlertDialog.class, 8000);
        assertNotNull(result);
        assertTrue(AppUser.dialogTexts(result).toString(), AppUser.dialogTexts(result).containsAll(Arrays.asList("扫描结果", "小店会员卡 8866")));
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        user.arrive(SlideActivity.class, 5000);
    }

    /**
     * Jobs 167, 168: a review's 添加图片 opens the picker on the device's photos (the camera first); two
     * picked photos are previewed and one is deselected there, which the picker then shows; done hands
     * the other to the review; the camera (another app) takes a photo, which joins it.
     */
    @Test
    public void pickPreviewAndTakePhotos() throws Exception {
        File older = mediaStorePhoto("IMG_1001.jpg");
        File newer = mediaStorePhoto("IMG_1002.jpg");
        Activity review = reviewOrder("13800000004", "zg444444", "E1040");
        user.clickText(review.findViewById(R.id.rv_comment_recycler_view), "添加图片");
        Activity picker = user.arrive(ImageSelectorActivity.class, 5000);
        RecyclerView grid = picker.findViewById(R.id.rv_image_list);
        assertTrue(user.waitUntil(() -> grid.getChildCount() == 3, 5000)); // the camera, then the photos, newest first
        user.click(grid.getChildAt(1).findViewById(R.id.cb_check));
        user.click(grid.getChildAt(2).findViewById(R.id.cb_check));
        assertEquals("完成(2/5)", AppUser.text(picker, R.id.tv_done_ok));

        user.click(picker, R.id.tv_preview);
        Activity preview = user.arrive(ImagesPreviewActivity.class, 5000);
        assertEquals("1/2", ((Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());
        user.click(preview, R.id.cb_select); // the newer one, deselected
        assertEquals("完成(1/5)", AppUser.text(preview, R.id.tv_done_ok));
        AppUser.back(preview);
        user.arrive(ImageSelectorActivity.class, 5000);
        assertEquals("完成(1/5)", AppUser.text(picker, R.id.tv_done_ok));
        user.click(grid.getChildAt(1).findViewById(R.id.cb_check)); // both picked again
        user.click(grid.getChildAt(1)); // the newer photo itself: the folder's preview
        Activity folder = user.arrive(ImagesPreviewActivity.class, 5000);
        user.click(folder, R.id.cb_select);
        ((ViewPager) folder.findViewById(R.id.vp_preview)).setCurrentItem(1); // a swipe to the last page
        assertEquals("2/2", ((Toolbar) folder.findViewById(R.id.toolbar)).getTitle().toString());
        AppUser.back(folder);
        user.arrive(ImageSelectorActivity.class, 5000);
        assertEquals("完成(1/5)", AppUser.text(picker, R.id.tv_done_ok));
        user.click(picker, R.id.tv_done_ok);
        user.arrive(CommentActivity.class, 5000);
        assertEquals(Arrays.asList(older.getPath(), ""), reviewPhotos(review));

        RecyclerView cells = review.findViewById(R.id.rv_comment_recycler_view);
        user.click(cells.getChildAt(cells.getChildCount() - 1).findViewById(R.id.rl_CommentImage)); // the add cell
        Activity again = user.arrive(ImageSelectorActivity.class, 5000);
        RecyclerView grid2 = again.findViewById(R.id.rv_image_list);
        assertTrue(user.waitUntil(() -> grid2.getChildCount() == 3, 5000));
        takePhoto(again);
        user.arrive(CommentActivity.class, 5000);
        List<String> photos = reviewPhotos(review);
        assertEquals(3, photos.size());
        assertEquals(older.getPath(), photos.get(0));
        assertTrue(photos.get(1), new File(photos.get(1)).length() > 0 && photos.get(1).startsWith(
                RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()));
        assertTrue(older.delete() && newer.delete());
    }

    /** Job 136: the 小店 tab's 店铺分享 to a WeChat friend sends WeChat the store's page with the store's share info. */
    @Test
    public void shareStoreToWeChatFriend() {
        installWeChat();
        Activity home = logIn("13800000083", "shop8083");
        user.clickTab(home, "小店");
        assertTrue(user.waitUntil(() -> AppUser.findText(shownFragment(home).getView(), "店铺分享") != null, 8000));
        user.clickText(shownFragment(home).getView(), "店铺分享");
        Dialog share = user.waitForDialog(ShareDialog.class, 5000);
        assertNotNull(share);
        tapOption(share, "微信好友");
        SendMessageToWX.Req chat = awaitWeChatRequest(1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(StubServer.state().account("13800000083").userField("stationName"), chat.message.title);
        assertEquals("发现一家好店铺，分享你哦！", chat.message.description); // the store has no describing line
        String page = ((WXWebpageObject) chat.message.mediaObject).webpageUrl;
        assertTrue(page, page.startsWith("https://m.mall.example/store/index.html?storeId=100000083&shareId=") && page.endsWith("&appName=ylxdsq"));
        assertTrue(chat.message.thumbData.length > 0);
    }

    /** Job 167's single pick with crop: the store logo taken with the camera is cropped and uploaded. */
    @Test
    public void storeLogoFromTheCamera() throws Exception {
        File photo = mediaStorePhoto("IMG_2001.jpg");
        Activity home = logIn("13800000083", "shop8083");
        user.clickTab(home, "小店");
        assertTrue(user.waitUntil(() -> AppUser.findText(shownFragment(home).getView(), "店铺设置") != null, 8000));
        View tile = AppUser.findText(shownFragment(home).getView(), "店铺设置");
        while (!(tile.getParent() instanceof GridView)) {
            tile = (View) tile.getParent();
        }
        GridView tiles = (GridView) tile.getParent();
        tiles.performItemClick(tile, tiles.getPositionForView(tile), 0);
        Activity settings = user.arrive(StoreManagementActivity.class, 5000);
        user.click(settings, R.id.ll_user_photo_tip);
        user.click(AppUser.dialogWith(R.id.tv_confirm_code), R.id.tv_confirm_code); // 好呀
        Activity picker = user.arrive(ImageSelectorActivity.class, 5000);
        RecyclerView grid = picker.findViewById(R.id.rv_image_list);
        assertTrue(user.waitUntil(() -> grid.getChildCount() == 2, 5000));
        takePhoto(picker);
        Activity crop = user.arrive(ImageCropActivity.class, 5000);
        Toast before = ShadowToast.getLatestToast();
        user.click(crop, R.id.tv_crop_done);
        user.arrive(StoreManagementActivity.class, 5000);
        assertEquals("上传成功", user.awaitToast(before));
        String logo = StubServer.state().account("13800000083").userField("imageUrl");
        assertTrue(logo, logo.startsWith("https://ustatic.mallcdn.example/yxdcdn/upload/100000083/"));
        byte[] stored = StubServer.state().storeData().image(logo.substring("https://ustatic.mallcdn.example".length()));
        assertEquals(0xd8, stored[1] & 0xff); // the cropped photo, as a JPEG
        assertTrue(photo.delete());
    }

    // ---- steps of this area

    /** Taps the share icon of the home goods row with the name and waits for the share dialog. */
    private Dialog openShare(Activity home, String goods) {
        View row = row(home, goods);
        Dialog before = AppUser.shownDialog(ShareDialog.class);
        user.click(row.findViewById(R.id.iv_share));
        assertTrue(user.waitUntil(() -> AppUser.shownDialog(ShareDialog.class) != null && AppUser.shownDialog(ShareDialog.class) != before, 8000));
        return AppUser.shownDialog(ShareDialog.class);
    }

    /** The home goods row with the name. */
    private View row(Activity home, String goods) {
        RecyclerView list = shownFragment(home).getView().findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.waitUntil(() -> AppUser.findText(list, goods) != null, 8000));
        View row = AppUser.findText(list, goods);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The shares still waiting for WeChat's answer: ShareActions subscribed on the app's event bus (nothing on screen tells). */
    private static long waitingShares() {
        Map<Object, ?> subscriptions = ReflectionHelpers.getField(RxBus.getDefault(), "subscriptions");
        return subscriptions.keySet().stream().filter(ShareAction.class::isInstance).count();
    }

    /** Taps a share option of the share dialog. */
    private void tapOption(Dialog share, String option) {
        RecyclerView options = share.findViewById(R.id.rv_share);
        user.waitUntil(() -> AppUser.findText(options, option) != null, 3000);
        user.clickRow(options, option);
        host.run(500);
    }

    /** The messages the app sent WeChat, as WeChat reads them. */
    private List<SendMessageToWX.Req> weChatRequests() {
        List<SendMessageToWX.Req> out = new ArrayList<>();
        for (Intent intent : host.outsideIntents()) {
            if (intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())
                    && intent.getExtras() != null && intent.getExtras().getInt("_wxapi_command_type") == 2) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.fromBundle(intent.getExtras());
                out.add(req);
            }
        }
        return out;
    }

    /** Waits for the n-th message to WeChat (counted from 1). */
    private SendMessageToWX.Req awaitWeChatRequest(int n) {
        assertTrue("message " + n + " to WeChat", user.waitUntil(() -> weChatRequests().size() >= n, 8000));
        return weChatRequests().get(n - 1);
    }

    /** The share targets of the click logs with the name the log server got. */
    private static List<String> shareLogs(String clickName) {
        List<String> out = new ArrayList<>();
        for (JsonObject row : StubServer.state().mobileLogs("MB_LOG_CLICK")) {
            if (row.has("clickName") && clickName.equals(row.get("clickName").getAsString())) {
                out.add(row.get("pageId").getAsString());
            }
        }
        return out;
    }

    private static String clip() {
        ClipData data = AppUser.clipboard().getPrimaryClip();
        return data == null ? "" : String.valueOf(data.getItemAt(0).getText());
    }

    /** Does something, then waits for the toast it brings and reads it. */
    private String toastAfter(Runnable action) {
        Toast before = ShadowToast.getLatestToast();
        action.run();
        return user.awaitToast(before);
    }

    // ---- update checks

    private static final String APK_URL = "https://ustatic.mallcdn.example/files/ylxdsq-2.0.8.apk";

    /** The main looper's clock moves on, and the user comes back to the app (the showing screen resumes). */
    private void checkAgainAfter(Duration time) {
        ShadowSystemClock.advanceBy(time);
        host.leave();
        host.comeBack();
    }

    /**
     * What the update check just started did, as the user and the device see it: "prompt" (the
     * prompt shows; the user closes it), "download" (the APK arrived) or "nothing".
     */
    private String updateCheckOutcome(File apk) {
        apk.delete();
        user.waitUntil(() -> host.top() instanceof UpdateDialogActivity || apk.exists(), 4000);
        if (host.top() instanceof UpdateDialogActivity) {
            Activity prompt = host.top();
            prompt.onBackPressed();
            host.run(300);
            return "prompt";
        }
        return apk.exists() && user.waitUntil(() -> apk.length() == 262144, 4000) ? "download" : "nothing";
    }

    /** Where the app asked the installer to install a package. */
    private List<Intent> installs() {
        List<Intent> out = new ArrayList<>();
        for (Intent intent : host.outsideIntents()) {
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && "application/vnd.android.package-archive".equals(intent.getType())) {
                out.add(intent);
            }
        }
        return out;
    }

    private static byte[] readAll(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- location

    /** Types a search on the nearby-address screen and waits for the map's places. */
    private RecyclerView search(Activity nearby, String keyword) {
        AppUser.type(nearby, R.id.et_search_address, keyword);
        RecyclerView found = nearby.findViewById(R.id.rv_search_recycler_view);
        assertTrue(user.waitUntil(() -> found.isShown() && found.getChildCount() > 0, 5000));
        return found;
    }

    /** The text of the view with the id in each row of the list, in order. */
    private List<String> names(RecyclerView list, int id) {
        user.waitUntil(() -> list.getChildCount() > 0, 3000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Logs in from the launcher with the device at the place (its fix and its geocoder's addresses). */
    private Activity logInAt(double latitude, double longitude, Address... addresses) {
        deviceAt(latitude, longitude, addresses);
        return user.logIn("13800000001", "abc12345");
    }

    /** Logs in from the launcher, the user having declined the location permission (the others allowed). */
    private Activity logInWithoutLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.start(MainActivity.class, AppUser.launcherIntent());
        user.passwordLogin(user.openLoginFrom(user.arrive(StoreEntryActivity.class, 15000)), "13800000001", "abc12345");
        return user.arrive(SlideActivity.class, 15000);
    }

    // ---- the image picker

    /** A photo in the device's media store (the picker reads the store). */
    private static File mediaStorePhoto(String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File photo = new File(dir, name);
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 32, 24);
        assertTrue(ImageIO.write(image, "jpg", photo));
        OrderJobsTest.MediaStoreProvider.photos.add(photo);
        Robolectric.setupContentProvider(OrderJobsTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        return photo;
    }

    /** The picker's camera cell: the user allows the camera, and the camera app leaves its photo where the app asked. */
    private void takePhoto(Activity picker) throws IOException {
        installCamera();
        user.click(((RecyclerView) picker.findViewById(R.id.rv_image_list)).getChildAt(0));
        assertEquals(Manifest.permission.CAMERA, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        List<Intent> asked = host.outsideIntents();
        Intent camera = asked.get(asked.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        host.answer(camera, Activity.RESULT_OK, null);
    }

    /** A camera app is on the device. */
    private static void installCamera() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.camera";
        info.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
    }

    /** From the 小店 tab's orders, 我的订单: the order's 去评价. */
    private Activity reviewOrder(String phone, String password, String order) {
        Activity home = logIn(phone, password);
        user.clickTab(home, "小店");
        user.click(home, R.id.ll_home_order_quantity);
        Activity orders = user.arrive(UleOrderActivity.class, 5000);
        user.clickText(orders.findViewById(R.id.pagerIndicator), "我的订单");
        assertTrue(user.waitUntil(() -> AppUser.findText(orders.getWindow().getDecorView(), "去评价") != null, 5000));
        user.clickText(orders, "去评价");
        return user.arrive(CommentActivity.class, 5000);
    }

    /** The review's photo cells, in order (the add cell has no path). */
    private static List<String> reviewPhotos(Activity review) {
        List<String> paths = new ArrayList<>();
        RecyclerView cells = review.findViewById(R.id.rv_comment_recycler_view);
        for (Object media : ((BaseQuickAdapter<?, ?>) cells.getAdapter()).getData()) {
            paths.add(((LocalMedia) media).getPath());
        }
        return paths;
    }

    // ---- scan

    /** Taps the home tab's scan (the camera allowed): the scan screen opens the capture screen. */
    private Activity openScan(Activity home) {
        user.click(shownFragment(home).getView().findViewById(R.id.ll_qr_scan));
        return user.arrive(CaptureActivity.class, 5000);
    }

    /** The capture screen's album button, and the gallery app hands back the picture. */
    private void pickFromAlbum(Activity capture, File picture) {
        int asked = host.outsideIntents().size();
        user.click(capture, R.id.btn_capture_album);
        Intent pick = host.outsideIntents().get(asked);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        host.answer(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.run(300);
    }

    /** A picture of the QR code of the text, as a PNG in the device's album. */
    private static File qrImage(String text) {
        try {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) {
                    image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return albumPicture(image);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture with no code on it. */
    private static File plainImage() {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, x < 150 ? 0x3366CC : 0xFFCC00);
            }
        }
        return albumPicture(image);
    }

    private static File albumPicture(BufferedImage image) {
        try {
            File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album");
            album.mkdirs();
            File picture = File.createTempFile("IMG_", ".png", album);
            ImageIO.write(image, "png", picture);
            return picture;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device is at the place: its GPS fix, and what its geocoder says is there. */
    private static void deviceAt(double latitude, double longitude, Address... addresses) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        for (LocationManager locations : locationManagers()) {
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            shadowOf(locations).simulateLocation(fix);
        }
        DeviceGeocoder.addresses = Arrays.asList(addresses);
    }

    /**
     * The device's location service as the app's process sees it: the app's, and the one the location
     * SDK's stand-in took at the process's first start (a process here outlives one test's
     * application, so that one can be an earlier application's).
     */
    private static List<LocationManager> locationManagers() {
        List<LocationManager> out = new ArrayList<>();
        out.add((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        try {
            Field held = TencentLocationManager.class.getDeclaredField("locationManager");
            held.setAccessible(true);
            LocationManager sdk = (LocationManager) held.get(TencentLocationManager.getInstance(RuntimeEnvironment.getApplication()));
            if (sdk != null && sdk != out.get(0)) {
                out.add(sdk);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** A place in Beijing as the device's geocoder describes it. */
    private static Address place(String name, String district, String street, String postalCode, double latitude, double longitude) {
        Address place = new Address(Locale.CHINA);
        place.setFeatureName(name);
        place.setCountryName("中国");
        place.setAdminArea("北京市");
        place.setLocality("北京市");
        place.setSubLocality(district);
        place.setThoroughfare(street);
        place.setPostalCode(postalCode);
        place.setAddressLine(0, "北京市" + district + street);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        return place;
    }

    /** The device's geocoder: the addresses around the device's place, for any coordinates asked. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }
    }

    /** The device's network: Wi-Fi, or mobile data. */
    private static void onWifi(boolean wifi) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The app ids the app registered with WeChat (WeChat's register broadcasts), in order. */
    private static List<String> registeredWithWeChat() {
        List<String> out = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())) {
                out.add(Uri.parse(sent.getStringExtra("_mmessage_content")).getQueryParameter("appid"));
            }
        }
        return out;
    }

    /** WeChat is installed on the device, with its certificate. */
    private static void installWeChat() {
        installWeChat(RuntimeEnvironment.getApplication().getPackageManager());
    }

    private static void installWeChat(PackageManager packageManager) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x26080000);
        try {
            java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowPackageManager packages = shadowOf(packageManager);
        packages.installPackage(wechat);
        // its launcher screen
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        packages.addResolveInfoForIntent(launch, info);
    }

    /** Logs in from the launcher with the device's location known (a fix in Beijing). */
    private Activity logIn(String phone, String password) {
        deviceAt(39.92, 116.46);
        return user.logIn(phone, password);
    }
}
