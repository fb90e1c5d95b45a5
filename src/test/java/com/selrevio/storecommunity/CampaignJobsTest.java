package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Toast;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevio.storecommunity.redpacket.RedPacketNotificationManager;
import com.selrevio.storecommunity.service.VoiceService;
import com.selrevio.storecommunity.service.VoiceUtils;
import com.selrevio.storecommunity.ui.ActivityMessageActivity;
import com.selrevio.storecommunity.ui.ExpressMessageActivity;
import com.selrevio.storecommunity.ui.GoodsForCouponActivity;
import com.selrevio.storecommunity.ui.MessageCenterActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.RedPacketsRainActivity;
import com.selrevio.storecommunity.ui.RedPacketsResultActivity;
import com.selrevio.storecommunity.widget.dialog.redpacket.RedPacketResultDialog;
import com.selrevio.storecommunity.widget.dialog.redpacket.RedPacketRuleDialog;
import com.selrevio.storecommunity.widget.redpacket.RedPacketsLayout;
import com.selrevio.storecommunity.ui.MessageDetail;
import com.selrevio.storecommunity.ui.OrderMessageActivity;
import com.selrevio.storecommunity.ui.PersonSettingActivity;
import com.selrevio.storecommunity.ui.NormalMessageActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.WalletMessageActivity;
import com.selrevio.storecommunity.ui.MyCouponActivity;
import com.selrevio.storecommunity.ui.TransferActivity;
import com.selrevio.storecommunity.ui.fragment.MyUsableCouponFragment;
import com.selrevio.storecommunity.ui.fragment.MyUsedCouponFragment;
import com.selrevio.storecommunity.ui.fragment.OrderMessageFragment;
import com.selrevio.storecommunity.utils.ServerTimeUtil;

import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Report;
import stubs.server.StubServer;

/**
 * Jobs 88–100, 145 and 146 (coupons, the message centre, red packets, activity reminders, voice alerts):
 * the app is started from its launcher against the server stand-in and driven through its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobsTest {

    private static int pushes;

    private final AppUser user = new AppUser();
    private final AppHost host = user.host;
    private int logsBefore;
    private int callbacks;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** The device plays the app's sound clips (1 s each). */
    @Before
    public void deviceSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void closeApp() {
        host.close();
    }

    /** Job 88: my coupons, as the app routes CP: the usable and used tabs list the user's coupons; a usable row routes by its type. */
    @Test
    public void myCouponsUsableAndUsed() {
        user.logIn("13800000001", "abc12345");
        Activity coupons = openPush("CP", MyCouponActivity.class);
        assertEquals(Arrays.asList("10", "5"), column(user.rows(list(coupons, MyUsableCouponFragment.class)), 2));
        assertTrue(AppHost.texts(coupons).contains("满减券指定生鲜商品可用"));

        user.clickText(coupons, "已用");
        List<List<String>> used = user.rows(list(coupons, MyUsedCouponFragment.class));
        assertEquals(Arrays.asList("20", "3"), column(used, 2));
        assertEquals("2024.03.01 - 2024.03.31", used.get(0).get(0));

        user.clickText(coupons, "可用"); // a store-wide coupon is used from the home tabs
        user.clickRow(list(coupons, MyUsableCouponFragment.class), "无门槛");
        user.arrive(SlideActivity.class, 5000);
    }

    /**
     * Job 89: a usable coupon's row opens its goods, by sales, then by price either way and by earnings; more load at
     * the end. A row's 加入小店 adds the goods to the store, its share sends the server's goods page to WeChat, and
     * the row opens the server's preview.
     */
    @Test
    public void couponGoodsInThreeSorts() {
        user.logIn("13800000001", "abc12345");
        Activity coupons = openPush("CP", MyCouponActivity.class);
        user.clickRow(list(coupons, MyUsableCouponFragment.class), "满50元可用");
        Activity goods = user.arrive(GoodsForCouponActivity.class, 8000);
        RecyclerView rv = goods.findViewById(R.id.rv_common_recycler_view);
        assertEquals("3005", firstId(rv)); // most sold first
        user.clickText(goods, "价格");
        assertTrue(user.waitUntil(() -> "3013".equals(firstId(rv)), 5000)); // dearest first
        user.clickText(goods, "价格");
        assertTrue(user.waitUntil(() -> "3004".equals(firstId(rv)), 5000)); // cheapest first
        user.clickText(goods, "收益");
        assertTrue(user.waitUntil(() -> "3003".equals(firstId(rv)), 5000)); // highest earnings first

        assertEquals(10, rv.getAdapter().getItemCount());
        scrollToEnd(rv);
        assertTrue(user.waitUntil(() -> rv.getAdapter().getItemCount() == 12, 5000));
        rv.scrollToPosition(0);
        host.run(300);

        String rice = "东北珍珠米 10kg";
        assertEquals("已加入小店，可在“我的商品”中查看", user.toastAfter(() -> user.clickInRow(rv, rice, R.id.tv_item_add_favorite)));
        assertNotNull(StubServer.state().goods().storeItem("100000001", "3003"));
        GoodsSteps steps = new GoodsSteps(user);
        GoodsSteps.installWeChat();
        Dialog share = steps.openShare(rv, rice, R.id.tv_item_weixin_share);
        assertTrue(AppUser.dialogTexts(share).contains("微信好友"));
        steps.chooseShare(share, "微信好友");
        String page = ((WXWebpageObject) steps.sentToWeChat().message.mediaObject).webpageUrl;
        assertTrue(page, page.startsWith("https://m.mall.example/item/detail.html?listingId=3003&storeId=100000001&shareId="));
        host.run(500);
        user.clickInRow(rv, rice, R.id.cl_item_coupon_goods);
        assertEquals("https://m.mall.example/item/detail.html?listingId=3003&storeId=100000001&previewType=4",
                user.arrive(MyBusinessWebView.class, 5000).getIntent().getStringExtra("load_url"));
    }

    /** Job 90: the 小店 tab's bell shows the server's unread state and opens the message centre; read messages clear it at the next check. */
    @Test
    public void bellShowsUnreadAndOpensMessageCentre() {
        Activity home = user.logIn("13800000013", "msg13013");
        user.clickTab(home, "小店");
        View bell = bell(home);
        assertTrue(user.waitUntil(() -> dot(bell).getVisibility() == View.VISIBLE, 8000));

        user.click(bell);
        Activity centre = user.arrive(MessageCenterActivity.class, 5000);
        assertTrue(AppHost.texts(centre).containsAll(Arrays.asList("系统消息", "订单消息", "物流消息", "钱包消息", "活动消息")));
        assertEquals(View.GONE, dot(bell).getVisibility());
        user.clickText(centre, "钱包消息");
        Activity wallet = user.arrive(WalletMessageActivity.class, 5000);
        assertEquals("收益到账", user.rows(wallet.findViewById(R.id.rv_common_recycler_view)).get(0).get(2));
        assertEquals(0, StubServer.state().campaigns().unreadCount("100000013", "104"));

        home = restart();
        user.clickTab(home, "小店");
        host.run(3000);
        assertEquals(View.GONE, dot(bell(home)).getVisibility());

        StubServer.state().campaigns().sendMessage("100000013", "1029", "包裹已到店", "运单 YT2001 的包裹已到店。", "", StubServer.state().now());
        home = restart();
        user.clickTab(home, "小店");
        View bellAgain = bell(home);
        assertTrue(user.waitUntil(() -> dot(bellAgain).getVisibility() == View.VISIBLE, 8000));
    }

    /** Jobs 91, 93, 94, 95: the system, logistics, wallet and activity lists show the user's messages of that kind, newest first. */
    @Test
    public void categoryMessageLists() {
        user.logIn("13800000001", "abc12345");
        Activity centre = openPush("NL", MessageCenterActivity.class);
        assertEquals(Arrays.asList("系统维护通知", "北京地区开通次日达"), titles(open(centre, "系统消息", NormalMessageActivity.class)));
        assertEquals(Arrays.asList("包裹已到店", "包裹已发出"), titles(open(centre, "物流消息", ExpressMessageActivity.class)));
        assertEquals(Arrays.asList("收益到账", "新优惠券"), titles(open(centre, "钱包消息", WalletMessageActivity.class)));
        assertEquals(Arrays.asList("红包雨来了", "春季上新"), titles(open(centre, "活动消息", ActivityMessageActivity.class)));
    }

    /** Job 92: order messages: the deal tab pages through the user's deal messages, the refund tab lists refunds. */
    @Test
    public void orderMessagesDealAndRefund() {
        user.logIn("13800000001", "abc12345");
        Activity centre = openPush("NL", MessageCenterActivity.class);
        user.clickText(centre, "订单消息");
        Activity orders = user.arrive(OrderMessageActivity.class, 5000);
        RecyclerView deals = list(orders, OrderMessageFragment.class);
        assertEquals("\u3000\u3000您的顾客下了订单 O9012，请及时处理。", user.rows(deals).get(0).get(0));
        assertEquals(10, deals.getAdapter().getItemCount());
        scrollToEnd(deals);
        assertTrue(user.waitUntil(() -> deals.getAdapter().getItemCount() == 12, 5000));
        scrollToEnd(deals); // all shown: no more pages
        assertEquals(12, deals.getAdapter().getItemCount());

        user.clickText(orders, "退单消息");
        RecyclerView refunds = list(orders, OrderMessageFragment.class);
        assertTrue(user.waitUntil(() -> refunds != deals && column(user.rows(refunds), 2).equals(Arrays.asList("退款完成", "退单申请")), 5000));
    }

    /** Job 96: a message opens its detail; one with a msgparam goes where it names (CP: my coupons). */
    @Test
    public void messageOpensDetailOrItsTarget() {
        user.logIn("13800000001", "abc12345");
        Activity centre = openPush("NL", MessageCenterActivity.class);
        user.clickText(centre, "钱包消息");
        Activity wallet = user.arrive(WalletMessageActivity.class, 5000);
        RecyclerView rv = wallet.findViewById(R.id.rv_common_recycler_view);
        String time = AppUser.texts(user.rowWith(rv, "收益到账").findViewById(R.id.tv_push_time)).get(0);
        user.clickRow(rv, "收益到账");
        Activity detail = user.arrive(MessageDetail.class, 5000);
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("消息详情", "收益到账", "\t\t您的推广收益 12.50 元已到账。")));
        assertEquals(time, AppUser.text(detail, R.id.txt_msg_detail_time)); // as the list shows it
        AppUser.back(detail);
        assertEquals(WalletMessageActivity.class, host.runUntil(WalletMessageActivity.class, 3000).getClass());

        user.clickRow(rv, "新优惠券");
        user.arrive(MyCouponActivity.class, 5000);
    }

    /**
     * Job 97: a venue page's showRedpacketRain_ link starts the rain with the server's theme; the game's logs
     * reach the track host. Four packets win a draw, but the draw's placeholder key (a 13-byte IV) stops the
     * request before it is sent, so the rain screen stays until the user closes it.
     */
    @Test
    public void redPacketRainFromVenueLink() {
        Activity venue = openVenue();
        Activity rain = startRain(venue);
        RedPacketsLayout layout = rain.findViewById(R.id.redpackets_layout);
        assertTrue(user.waitUntil(() -> packets(layout).size() >= 4, 20000));
        for (View packet : packets(layout).subList(0, 4)) {
            packet.performClick();
        }
        fastForward(11_000); // the rain runs its 10 s
        host.run(2000);
        assertEquals(Arrays.asList("RedPacketsRain", "RedPacketsJoin"), redPacketLogs(logsBefore));
        Report join = StubServer.state().campaigns().redPacketLogs().get(logsBefore + 1);
        assertEquals(Arrays.asList("100000001", "A_RAIN", "F20", "600000"),
                Arrays.asList(join.param("userID"), join.param("activityCode"), join.param("fieldId"), join.param("channel")));
        assertEquals(RedPacketsRainActivity.class, host.top().getClass());

        user.click(rain, R.id.iv_rain_venue_close);
        user.arrive(MyBusinessWebView.class, 3000);
    }

    /** Job 98: a lost rain's result page shows the theme's next time and a fail text; its rules, close and home buttons work. */
    @Test
    public void redPacketResultButtons() {
        Activity venue = openVenue();
        Activity result = loseRain(venue);
        assertEquals("每天10:00、20:00开抢", AppUser.text(result, R.id.tv_unwin_interval));
        assertTrue(Arrays.asList("差一点就抽中了", "红包被抢光了，下一场再来").contains(AppUser.text(result, R.id.tv_unwin_tip1)));

        user.click(result, R.id.tv_result_rules);
        Dialog rules = user.waitForDialog(RedPacketRuleDialog.class, 3000);
        assertEquals("https://m.mall.example/redpacket/rule.html", shadowOf((WebView) rules.findViewById(R.id.wv_rule)).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, result.findViewById(R.id.cl_unwin).getVisibility());
        rules.cancel();
        host.run(300);
        assertEquals(View.VISIBLE, result.findViewById(R.id.cl_unwin).getVisibility());
        user.click(result, R.id.iv_close);
        user.arrive(MyBusinessWebView.class, 3000);

        result = loseRain(venue);
        int logs = StubServer.state().campaigns().redPacketLogs().size();
        user.click(result, R.id.iv_unwin_go_index);
        user.arrive(SlideActivity.class, 3000);
        assertEquals(Arrays.asList("RedPacketsGoMainVenue"), redPacketLogs(logs));
    }

    /**
     * Job 99: the venue's cash-draw links (drawCashLottery_, newDrawCashLottery_) are the app's to handle, but
     * the draw's placeholder key stops the request before it is sent: no result dialog, no message, the page stays.
     */
    @Test
    public void cashDrawLinksStopAtThePlaceholderKey() {
        Activity venue = openVenue();
        Toast before = ShadowToast.getLatestToast();
        tapLink(venue, "ULEMOBILE://drawCashLottery_activityCode::A_RAIN##fieldId::F10");
        tapLink(venue, "ULEMOBILE://newDrawCashLottery_activityCode::A_RAIN##fieldId::F20");
        host.run(1000);
        assertNull(AppUser.shownDialog(RedPacketResultDialog.class));
        assertSame(before, ShadowToast.getLatestToast());
        assertEquals(MyBusinessWebView.class, host.top().getClass());
    }

    /**
     * Jobs 100 and 146: the venue page's setH5Alarms sets an alarm 2 minutes before each coming session of the
     * theme (from the server's activities); when it fires, AlarmReceiver posts the reminder. The status reads
     * true, the start refreshes the alarms from the server, and cancel drops them.
     */
    @Test
    public void activityRemindersAndAlarmNotification() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allowed alarms and reminders
        // a new process: the singletons holding the last test's context and boot clock start over
        ReflectionHelpers.setStaticField(RedPacketNotificationManager.class, "mManager", null);
        ReflectionHelpers.setStaticField(ServerTimeUtil.ServerTimeManager.class, "mManager", null);
        long now = StubServer.state().now();
        StubServer.state().campaigns().addField("A_REMIND", "R1", now + 60_000, now + 600_000); // starts too soon
        StubServer.state().campaigns().addField("A_REMIND", "R2", now + 600_000, now + 1_800_000);
        Activity venue = openVenue();
        String reminder = "{\"themeCode\":\"T_REMIND\",\"title\":\"红包雨提醒\",\"content\":\"红包雨2分钟后开始\","
                + "\"android_action\":\"ui.MyBusinessWebView&&&&load_url::https://m.mall.example/event/redpacket.html\"}";
        pageCalls(venue, "setH5Alarms", reminder);
        assertEquals("\"true\"", answer(venue));
        assertTrue(user.waitUntil(() -> alarms().size() == 1, 8000));
        assertEquals(8 * 60_000, alarms().get(0).triggerAtTime - SystemClock.elapsedRealtime(), 15_000);
        pageCalls(venue, "getH5AlarmsStatus", "\"T_REMIND\"");
        assertEquals("\"true\"", answer(venue));

        alarmManager().fireAlarm(alarms().get(0));
        host.run(500);
        Notification reminderShown = null;
        for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            reminderShown = RedPacketNotificationManager.REDPACKET_NOTIFICATION_ID.equals(n.getChannelId()) ? n : reminderShown;
        }
        assertNotNull("no reminder", reminderShown);
        assertEquals("红包雨提醒", reminderShown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("红包雨2分钟后开始", reminderShown.extras.getString(Notification.EXTRA_TEXT));

        StubServer.state().campaigns().addField("A_REMIND", "R3", now + 1_200_000, now + 2_400_000);
        venue = restart();
        assertTrue(user.waitUntil(() -> alarms().size() == 2, 8000));

        venue = openPush("H5##https://m.mall.example/event/redpacket.html##红包雨", MyBusinessWebView.class);
        pageCalls(venue, "cancelH5Alarms", "{}");
        assertTrue(alarms().isEmpty());
        pageCalls(venue, "getH5AlarmsStatus", "\"T_REMIND\"");
        assertEquals("\"false\"", answer(venue));
    }

    /**
     * Job 145: an arriving push about an order or an incoming parcel plays the voice alert of its kind while the
     * user's voice switch is on; other pushes play nothing, and with the switch turned off in the settings nothing plays.
     */
    @Test
    public void voiceAlertOnArrivingPush() {
        user.logIn("13800000001", "abc12345");
        assertEquals(VoiceService.ORDER, voiceAfterPush("OL"));
        assertTrue(user.waitUntil(() -> VoiceUtils.with(RuntimeEnvironment.getApplication()).GetIsPlay(), 3000));
        assertEquals(VoiceService.INCOMCE, voiceAfterPush("ui.ExpressMessageActivity"));
        assertEquals(0, voiceAfterPush("H5##https://m.mall.example/event/spring.html##春季上新"));

        Activity settings = openPush("ui.PersonSettingActivity", PersonSettingActivity.class);
        user.click(settings, R.id.sb_voice);
        assertEquals(0, voiceAfterPush("OL"));
    }

    // ---- the user's steps

    /** A push notification about the target, tapped. */
    private Activity openPush(String custom, Class<? extends Activity> target) {
        host.start(TransferActivity.class, StartJobsTest.push("m-13-" + (++pushes) + "-" + System.nanoTime(), custom));
        return user.arrive(target, 10000);
    }

    /** The list of the pager's page that is showing. */
    private RecyclerView list(Activity activity, Class<? extends Fragment> page) {
        user.waitUntil(() -> fragment(activity, page) != null, 3000);
        Fragment fragment = fragment(activity, page);
        assertNotNull("no page " + page.getSimpleName(), fragment);
        return fragment.getView().findViewById(R.id.rv_common_recycler_view);
    }

    private static Fragment fragment(Activity activity, Class<? extends Fragment> page) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    /** Closes the app and taps the launcher icon again: the stored user lands on the home tabs. */
    private Activity restart() {
        host.close();
        user.launch();
        Activity home = user.arrive(SlideActivity.class, 15000);
        user.closePopUp();
        return home;
    }

    /** The 小店 tab's message bell. */
    private static View bell(Activity home) {
        View label = AppUser.findText(home.getWindow().getDecorView(), "消息");
        assertNotNull("no bell", label);
        return (View) label.getParent();
    }

    private static View dot(View bell) {
        return bell.findViewById(R.id.tv_white_point);
    }

    /** Taps a category of the message centre and returns its list once it shows, then goes back. */
    private RecyclerView open(Activity centre, String category, Class<? extends Activity> screen) {
        user.clickText(centre, category);
        Activity list = user.arrive(screen, 5000);
        RecyclerView rv = list.findViewById(R.id.rv_common_recycler_view);
        user.rows(rv);
        return rv;
    }

    /** The titles of the message rows. */
    private List<String> titles(RecyclerView list) {
        List<String> out = column(user.rows(list), 2);
        AppUser.back((Activity) list.getContext());
        host.run(500);
        return out;
    }

    /** The user taps a link on the web page: the page's WebView hands the URL to the app's client. */
    private void tapLink(Activity page, String url) {
        WebView web = AppUser.find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        host.run(500);
    }

    /** Logged in, the user taps a push about the red-packet venue, an H5 page. */
    private Activity openVenue() {
        user.logIn("13800000001", "abc12345");
        Activity venue = openPush("H5##https://m.mall.example/event/redpacket.html##红包雨", MyBusinessWebView.class);
        assertTrue(user.showsText(venue, "红包雨"));
        return venue;
    }

    /** Taps the venue's rain link; the rain screen counts down. Frames run as the clock moves (the rain's animations). */
    private Activity startRain(Activity venue) {
        ShadowChoreographer.setPaused(true);
        logsBefore = StubServer.state().campaigns().redPacketLogs().size();
        tapLink(venue, "ULEMOBILE://showRedpacketRain_activityCode::A_RAIN##fieldId::F20");
        Activity rain = user.arrive(RedPacketsRainActivity.class, 8000);
        fastForward(3600); // the countdown
        return rain;
    }

    /** Time passes quickly (the main looper's clock moves in small steps). */
    private static void fastForward(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A rain in which the user taps no packet: the result page. */
    private Activity loseRain(Activity venue) {
        startRain(venue);
        fastForward(11_000);
        return user.arrive(RedPacketsResultActivity.class, 5000);
    }

    /** The packets falling now (not yet tapped). */
    private static List<View> packets(RedPacketsLayout layout) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if ("false".equals(layout.getChildAt(i).getTag())) {
                out.add(layout.getChildAt(i));
            }
        }
        return out;
    }

    /** The event names of the red-packet logs the track host got since the first n. */
    private static List<String> redPacketLogs(int n) {
        List<String> out = new ArrayList<>();
        for (Report log : StubServer.state().campaigns().redPacketLogs().subList(n, StubServer.state().campaigns().redPacketLogs().size())) {
            out.add(log.kind());
        }
        return out;
    }

    /** The page's script calls a method of the app's JS bridge (dsBridge.call(method, arg, callback)). */
    private void pageCalls(Activity page, String method, String argJson) throws Exception {
        WebView web = AppUser.find(page.getWindow().getDecorView(), WebView.class);
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, "{\"data\":" + argJson + ",\"_dscbstub\":\"dscb" + (callbacks++) + "\"}");
        host.run(300);
    }

    /** What the app last handed the page's callback. */
    private static String answer(Activity page) {
        String script = shadowOf(AppUser.find(page.getWindow().getDecorView(), WebView.class)).getLastEvaluatedJavascript();
        return script.replaceAll("^try\\{dscb\\d+\\(\\{\"code\":0,\"data\":(.*)\\}\\.data\\);.*$", "$1");
    }

    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return alarmManager().getScheduledAlarms();
    }

    /** A push arrives (the push channel hands it to the app's handler): the voice type of the service it starts, 0 for none. */
    private int voiceAfterPush(String custom) {
        try {
            Context app = RuntimeEnvironment.getApplication();
            UMessage msg = new UMessage(new JSONObject().put("msg_id", "v-" + System.nanoTime()).put("body", new JSONObject().put("custom", custom)));
            PushAgent.getInstance(app).getMessageHandler().handleMessage(app, msg);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        host.run(300);
        boolean voice = started != null && VoiceService.class.getName().equals(started.getComponent().getClassName());
        return voice ? started.getIntExtra(VoiceService.VoiceType, -1) : 0;
    }

    /** The user scrolls the list to its end (the list loads its next page there). */
    private void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100_000);
        host.run(500);
    }

    /** The n-th text of each row. */
    private static List<String> column(List<List<String>> rows, int n) {
        List<String> out = new ArrayList<>();
        for (List<String> row : rows) {
            out.add(row.get(n));
        }
        return out;
    }

    /** The goods id the first row shows ("ID: L2001"). */
    private String firstId(RecyclerView list) {
        for (String text : user.rows(list).get(0)) {
            if (text.startsWith("ID: ")) {
                return text.substring(4);
            }
        }
        return null;
    }
}
