package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selrevio.storecommunity.AppUser.shownFragment;
import static com.selrevio.storecommunity.AppUser.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevio.storecommunity.ui.AdviseGoodsActivity;
import com.selrevio.storecommunity.ui.CollectionActivity;
import com.selrevio.storecommunity.ui.DynamicGoodsActivity;
import com.selrevio.storecommunity.ui.EnterpriseActivity;
import com.selrevio.storecommunity.ui.GoodsItemActivity;
import com.selrevio.storecommunity.ui.GoodsSearchKeyWordActivity;
import com.selrevio.storecommunity.ui.GoodsSourceActivity;
import com.selrevio.storecommunity.ui.LoveHelpGoodsActivity;
import com.selrevio.storecommunity.ui.MedicalInsuranceActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.PickUpGoodsListActivity;
import com.selrevio.storecommunity.ui.fragment.EnterpriseFragment;
import com.selrevio.storecommunity.ui.fragment.HeadLineFragment;
import com.selrevio.storecommunity.ui.fragment.YzgFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.selrevio.storecommunity.ui.fragment.IndexFirstFragment;
import com.selrevio.storecommunity.ui.fragment.IndexFragment;
import com.selrevio.storecommunity.ui.fragment.MedicalInsuranceFragment;
import com.selrevio.storecommunity.ui.ShareImageTemplateActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.widget.dialog.UleDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareMultiImgTipDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareQrDialog;
import com.selrevio.storecommunity.widget.slide_textview.MarqueeView;
import com.selrevio.storecommunity.utils.ServerTimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.server.StubServer;

/**
 * Jobs 34–50 (goods, sourcing, sharing): from the launcher, logged in, through the home tabs and the
 * pages the server's config routes to, against the server stand-in's goods catalog.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    private final AppUser user = new AppUser();
    private final AppHost host = user.host;
    private final GoodsSteps goods = new GoodsSteps(user);

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void closeApp() {
        host.close();
    }

    /**
     * Job 34: the 首页 tab shows the server's feed (banner, icons, goods, today's picks); the float button opens its
     * page; pulling the feed down opens the activity page of the server's red-packet theme, at its session's code
     * while a session runs (server clock).
     */
    @Test
    public void homeFeedFromServer() {
        Activity home = goods.logIn("13800000001", "abc12345");
        Fragment index = shownFragment(home);
        assertTrue(index instanceof IndexFragment);
        View page = index.getView();
        // the feed follows the location fix and three requests: a generous ceiling for a loaded machine
        assertTrue(texts(page).toString(), user.waitUntil(() -> texts(page).contains("烟台红富士苹果 5斤"), 20000));
        List<String> shown = texts(page);
        for (String text : new String[]{"每日推荐", "爱心扶贫", "大山土蜂蜜 500g", "今日优品", "薰衣草洗衣液 3kg"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // scrolled down the feed, the bar of nearby orders shows the server's orders of this area
        RecyclerView feed = page.findViewById(R.id.rv_common_recycler_view);
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        MarqueeView orders = page.findViewById(R.id.tv_order);
        assertTrue(user.waitUntil(() -> orders.isShown() && texts(orders).contains("朝阳区的张**刚刚购买了烟台红富士苹果"), 3000));
        feed.scrollToPosition(0);
        user.click(home, R.id.ll_float_action);
        Activity web = user.arrive(MyBusinessWebView.class, 8000);
        assertEquals("https://m.mall.example/event/spring.html", web.getIntent().getStringExtra("load_url"));
        AppUser.back(web);
        user.arrive(SlideActivity.class, 5000);

        // the server's clock at the next 10:05 or 20:05, inside a session of the seeded rain activity
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(StubServer.state().now());
        at.set(Calendar.MINUTE, 5);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY) < 10 ? 10 : 20);
        if (at.getTimeInMillis() < StubServer.state().now()) {
            at.add(Calendar.HOUR_OF_DAY, 14);
        }
        long shift = at.getTimeInMillis() - StubServer.state().now();
        StubServer.state().advanceClock(shift);
        ReflectionHelpers.setStaticField(ServerTimeUtil.ServerTimeManager.class, "mManager", null); // the app asks the time anew
        try {
            ((SmartRefreshLayout) page.findViewById(R.id.smartRefreshLayout)).autoRefresh();
            Activity event = user.arrive(MyBusinessWebView.class, 8000);
            assertEquals("https://m.mall.example/event/redpacket.html?codeid=A_RAIN", event.getIntent().getStringExtra("load_url"));
        } finally {
            StubServer.state().advanceClock(-shift);
            ReflectionHelpers.setStaticField(ServerTimeUtil.ServerTimeManager.class, "mManager", null);
        }
    }

    /** Job 35: where the server's tab config names the other home feed, the 首页 tab shows it: content, headline, storeys, nearby orders. */
    @Test
    public void otherHomeFeedWhereTabConfigNamesIt() {
        JsonArray tabs = StubServer.state().staticConfig("post_community_bottom");
        JsonArray named = tabs.deepCopy();
        named.get(0).getAsJsonObject().addProperty("android_action", "ui.fragment.IndexFirstFragment");
        StubServer.state().setStaticConfig("post_community_bottom", named);
        try {
            Activity home = goods.logIn("13800000001", "abc12345");
            Fragment index = shownFragment(home);
            assertTrue(String.valueOf(index), index instanceof IndexFirstFragment);
            View page = index.getView();
            assertTrue(texts(page).toString(), user.waitUntil(() -> texts(page).contains("赣南脐橙 10斤"), 8000));
            List<String> shown = texts(page);
            for (String text : new String[]{"小店头条", "三步学会分享商品，收益翻倍", "每日推荐", "太行山小米 2.5kg"}) {
                assertTrue(text + " in " + shown, shown.contains(text));
            }
            MarqueeView orders = page.findViewById(R.id.tv_order);
            assertTrue(texts(orders).toString(), user.waitUntil(() -> texts(orders).contains("朝阳区的张**刚刚购买了烟台红富士苹果"), 3000));
        } finally {
            StubServer.state().setStaticConfig("post_community_bottom", tabs);
        }
    }

    /** Job 36: the 企业 tab lists the enterprise's banner and goods for the user's org and area; a row adds its goods to the store. */
    @Test
    public void enterpriseTabListsItsGoods() {
        Activity home = goods.logIn("13800000001", "abc12345");
        user.clickTab(home, "企业");
        Fragment tab = shownFragment(home);
        assertTrue(String.valueOf(tab), tab instanceof EnterpriseFragment);
        RecyclerView list = tab.getView().findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "京郊散养鸡蛋 30枚"));
        user.rowWith(list, "五常大米 5kg");
        user.clickInRow(list, "有机菜籽油 5L", R.id.tv_add_store);
        assertTrue(user.waitUntil(() -> StubServer.state().goods().storeItem("100000001", "2002") != null, 5000));
    }

    /** Job 37: the enterprise goods page, routed to by a home icon, shows the same banner and goods. */
    @Test
    public void enterprisePageFromHomeIcon() {
        Activity home = goods.logIn("13800000001", "abc12345");
        goods.tapIcon(home, "企业好货");
        Activity page = user.arrive(EnterpriseActivity.class, 8000);
        RecyclerView list = page.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "五常大米 5kg"));
        assertTrue(texts(page).toString(), texts(page).contains("朝阳区"));
    }

    /** Job 38: the 有料 tab loads its H5 page. */
    @Test
    public void headlineTabLoadsItsPage() {
        Activity home = goods.logIn("13800000001", "abc12345");
        user.clickTab(home, "有料");
        Fragment tab = shownFragment(home);
        assertTrue(String.valueOf(tab), tab instanceof HeadLineFragment);
        assertTrue(loads(tab, "https://m.mall.example/headline/index.html"));
    }

    /**
     * Job 39: a user with yzgFlag 1 gets the 掌柜 tab (its H5 page) in place of 企业; its switch turns it
     * into the 企业 tab, whose switch turns it back.
     */
    @Test
    public void zgTabSwitchesWithEnterprise() {
        Activity home = goods.logIn("13800000004", "zg444444");
        user.clickTab(home, "掌柜");
        Fragment zg = shownFragment(home);
        assertTrue(String.valueOf(zg), zg instanceof YzgFragment);
        assertTrue(loads(zg, "https://m.mall.example/zg/index.html"));
        assertNull(AppUser.findText(home.findViewById(R.id.bottom_navigation_bar), "企业"));

        tapSwitch(zg);
        Fragment enterprise = shownFragment(home);
        assertTrue(String.valueOf(enterprise), enterprise instanceof EnterpriseFragment);
        assertNull(AppUser.findText(home.findViewById(R.id.bottom_navigation_bar), "掌柜"));
        assertTrue(user.listShows(enterprise.getView().findViewById(R.id.rv_common_recycler_view), "五常大米 5kg"));

        tapSwitch(enterprise);
        assertTrue(String.valueOf(shownFragment(home)), shownFragment(home) instanceof YzgFragment);
    }

    /**
     * Job 40: the home search takes a keyword (an empty one is refused) and lists the server's matches
     * by sales; the price nav sorts them by price.
     */
    @Test
    public void searchGoodsByKeyword() {
        Activity home = goods.logIn("13800000001", "abc12345");
        user.click(shownFragment(home).getView().findViewById(R.id.ll_search_goods));
        Activity search = user.arrive(GoodsSearchKeyWordActivity.class, 5000);
        assertEquals("请输入关键字", user.toastAfterClick(search, R.id.tv_search));

        AppUser.type(search, R.id.et_keyword, "米");
        user.click(search, R.id.tv_search);
        Activity source = user.arrive(GoodsSourceActivity.class, 5000);
        RecyclerView list = source.findViewById(R.id.rv_common_recycler_view);
        assertTrue(texts(source).toString(), user.listShows(list, "东北珍珠米 10kg"));
        assertEquals(Arrays.asList("东北珍珠米 10kg", "五常大米 5kg", "太行山小米 2.5kg"), goods.names(list));

        user.click(source, R.id.ll_store_nav_price);
        assertTrue(user.waitUntil(() -> goods.names(list).equals(Arrays.asList("太行山小米 2.5kg", "五常大米 5kg", "东北珍珠米 10kg")), 5000));
    }

    /**
     * Job 41: a search result's 加入店铺 puts the goods in the store (the app's tip shows); adding it again
     * gets the server's refusal.
     */
    @Test
    public void addGoodsToStoreOnceOnly() {
        Activity home = goods.logIn("13800000001", "abc12345");
        RecyclerView list = searchFor(home, "粉条");
        assertEquals("已加入小店，可在“我的商品”中查看", user.toastAfter(() -> user.clickInRow(list, "手工红薯粉条 2kg", R.id.tv_add_store)));
        assertNotNull(StubServer.state().goods().storeItem("100000001", "3004"));
        host.run(300);
        assertEquals("该商品已在您的小店中", user.toastAfter(() -> user.clickInRow(list, "手工红薯粉条 2kg", R.id.tv_add_store)));

        // my goods list it
        AppUser.back(host.top());
        AppUser.back(user.arrive(GoodsSearchKeyWordActivity.class, 5000));
        goods.tapIcon(user.arrive(SlideActivity.class, 5000), "我的商品");
        Activity collection = user.arrive(CollectionActivity.class, 8000);
        RecyclerView mine = AppUser.find(collection.findViewById(R.id.vp_collection), RecyclerView.class);
        assertTrue(user.listShows(mine, "手工红薯粉条 2kg"));
    }

    /** Job 44: 每日推荐 (a home icon) lists the enterprise's daily goods; a row adds its goods to the store. */
    @Test
    public void dailyRecommendedGoods() {
        Activity home = goods.logIn("13800000001", "abc12345");
        goods.tapIcon(home, "每日推荐");
        RecyclerView list = user.arrive(AdviseGoodsActivity.class, 8000).findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "五常大米 5kg"));
        assertEquals(Arrays.asList("五常大米 5kg", "有机菜籽油 5L", "京郊散养鸡蛋 30枚"), goods.names(list));
        user.clickInRow(list, "京郊散养鸡蛋 30枚", R.id.tv_add_store);
        assertTrue(user.waitUntil(() -> StubServer.state().goods().storeItem("100000001", "2003") != null, 5000));
    }

    /** Job 45: 爱心扶贫 (a home icon) lists the server's poverty-relief goods for the user's province; a row adds its goods. */
    @Test
    public void povertyReliefGoods() {
        Activity home = goods.logIn("13800000001", "abc12345");
        goods.tapIcon(home, "爱心扶贫");
        RecyclerView list = user.arrive(LoveHelpGoodsActivity.class, 8000).findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "大山土蜂蜜 500g"));
        assertEquals(Arrays.asList("大山土蜂蜜 500g", "太行山小米 2.5kg"), goods.names(list));
        user.clickInRow(list, "太行山小米 2.5kg", R.id.tv_add_store);
        assertTrue(user.waitUntil(() -> StubServer.state().goods().storeItem("100000001", "3008") != null, 5000));
    }

    /** Job 46: 社区自提 (a home icon) lists the server's self-pickup goods for the user's area; a row adds its goods. */
    @Test
    public void selfPickupGoods() {
        Activity home = goods.logIn("13800000001", "abc12345");
        goods.tapIcon(home, "社区自提");
        RecyclerView list = user.arrive(PickUpGoodsListActivity.class, 8000).findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "社区自提鲜鸡蛋 30枚"));
        assertEquals(Arrays.asList("社区自提鲜鸡蛋 30枚", "社区自提时令蔬菜包"), goods.names(list));
        user.clickInRow(list, "社区自提时令蔬菜包", R.id.tv_add_store);
        assertTrue(user.waitUntil(() -> StubServer.state().goods().storeItem("100000001", "3010") != null, 5000));
    }

    /**
     * Job 47: 附近好货 (a home icon) opens the goods list page with the server's banner and the goods sold
     * in the user's province by sales, a page at a time: scrolling to the end loads the next page.
     */
    @Test
    public void nearbyGoodsListPages() {
        Activity home = goods.logIn("13800000001", "abc12345");
        goods.tapIcon(home, "附近好货");
        Activity page = user.arrive(GoodsItemActivity.class, 8000);
        assertTrue(texts(page).toString(), texts(page).contains("附近好货"));
        RecyclerView list = page.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "原木抽纸 24包"));
        assertNotNull(page.findViewById(R.id.uleBanner));

        List<String> sold = new ArrayList<>();
        StubServer.state().goods().listings().stream()
                .filter(l -> l.getAsJsonArray("provinces").size() == 0 || l.getAsJsonArray("provinces").toString().contains("\"102\""))
                .sorted((a, b) -> Integer.compare(b.get("totalSold").getAsInt(), a.get("totalSold").getAsInt()))
                .forEach(l -> sold.add(l.get("listName").getAsString()));
        assertTrue(sold.size() > 10);
        assertEquals("the first page", 10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals(sold, goods.names(list));
    }

    /** Job 48: 精选生鲜 (a home icon) opens the dynamic goods page: its category's goods for the province, by sales. */
    @Test
    public void dynamicGoodsPage() {
        Activity home = goods.logIn("13800000001", "abc12345");
        goods.tapIcon(home, "精选生鲜");
        Activity page = user.arrive(DynamicGoodsActivity.class, 8000);
        assertTrue(texts(page).toString(), user.showsText(page, "精选生鲜"));
        RecyclerView list = page.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "烟台红富士苹果 5斤"));
        assertEquals(Arrays.asList("烟台红富士苹果 5斤", "京郊散养鸡蛋 30枚", "赣南脐橙 10斤", "每日坚果礼盒 750g",
                "社区自提鲜鸡蛋 30枚", "大山土蜂蜜 500g", "社区自提时令蔬菜包", "西湖龙井 250g"), goods.names(list));
    }

    /** Job 49: 保险专区 (a home icon) lists the server's insurance for the user's province; 分享 opens the share dialog with the server's link. */
    @Test
    public void insuranceZone() {
        Activity home = goods.logIn("13800000001", "abc12345");
        goods.tapIcon(home, "保险专区");
        Activity page = user.arrive(MedicalInsuranceActivity.class, 8000);
        RecyclerView list = page.findViewById(R.id.rv_medical_insurance);
        assertTrue(user.listShows(list, "百万医疗险"));
        user.rowWith(list, "出行意外险");
        assertTrue(texts(list).toString(), AppUser.findText(list, "江苏农险") == null);

        user.clickInRow(list, "百万医疗险", R.id.tv_share);
        Dialog share = user.waitForDialog(ShareDialog.class, 8000);
        assertNotNull("no share dialog", share);
        assertTrue(AppUser.dialogTexts(share).toString(), AppUser.dialogTexts(share).contains("微信好友"));
    }

    /**
     * Job 49, as a tab: where the server's tab config names the insurance zone, its tab lists the same insurance;
     * 佣金说明 shows the row's commission picture, 分享 the share dialog, and a row opens its page.
     */
    @Test
    public void insuranceZoneTabWhereTabConfigNamesIt() {
        JsonArray tabs = StubServer.state().staticConfig("post_community_bottom");
        JsonArray named = tabs.deepCopy();
        JsonObject tab = named.get(0).getAsJsonObject().deepCopy();
        tab.addProperty("title", "保险");
        tab.addProperty("logtitle", "ylxdapp_bx");
        tab.addProperty("android_action", "ui.fragment.MedicalInsuranceFragment");
        named.add(tab);
        StubServer.state().setStaticConfig("post_community_bottom", named);
        try {
            Activity home = goods.logIn("13800000001", "abc12345");
            user.clickTab(home, "保险");
            Fragment zone = shownFragment(home);
            assertTrue(String.valueOf(zone), zone instanceof MedicalInsuranceFragment);
            RecyclerView list = zone.getView().findViewById(R.id.rv_medical_insurance);
            assertTrue(user.listShows(list, "百万医疗险"));
            user.rowWith(list, "出行意外险");
            assertTrue(texts(list).toString(), AppUser.findText(list, "江苏农险") == null);

            user.clickInRow(list, "百万医疗险", R.id.tv_commission);
            Dialog commission = AppUser.dialogWith(R.id.iv_content);
            assertNotNull("no commission dialog", commission);
            user.click(commission, R.id.iv_close);
            host.run(400);
            user.clickInRow(list, "出行意外险", R.id.tv_share);
            Dialog share = user.waitForDialog(ShareDialog.class, 8000);
            assertNotNull("no share dialog", share);
            share.dismiss();
            host.run(400);
            user.clickRow(list, "百万医疗险");
            Activity page = user.arrive(MyBusinessWebView.class, 5000);
            assertEquals("https://m.mall.example/insurance/mi001.html", page.getIntent().getStringExtra("load_url"));
        } finally {
            StubServer.state().setStaticConfig("post_community_bottom", tabs);
        }
    }

    /**
     * Job 42, WeChat and link: without WeChat on the device the app says so; with it, the friend and
     * moments shares send WeChat the goods page the server made; 复制链接 copies that page's address.
     */
    @Test
    public void shareGoodsToWeChatAndLink() {
        Activity home = goods.logIn("13800000001", "abc12345");
        RecyclerView list = searchFor(home, "苹果");
        Dialog share = openShare(list, "烟台红富士苹果 5斤");
        List<String> options = AppUser.dialogTexts(share);
        for (String option : new String[]{"微信好友", "朋友圈", "多图分享", "海报分享", "复制链接"}) {
            assertTrue(option + " in " + options, options.contains(option));
        }
        assertTrue(AppUser.clipboard().getPrimaryClip().getItemAt(0).getText().toString().matches(".*ξ￥\\w+￥ξ.*"));
        assertEquals("微信客户端未安装，请确认", user.toastAfter(() -> goods.chooseShare(share, "微信好友")));

        goods.chooseShare(openShare(list, "烟台红富士苹果 5斤"), "复制链接");
        String link = AppUser.clipboard().getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith("https://m.mall.example/item/detail.html?listingId=3001&storeId=100000001"));

        GoodsSteps.installWeChat();
        goods.chooseShare(openShare(list, "烟台红富士苹果 5斤"), "微信好友");
        SendMessageToWX.Req toFriend = goods.sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, toFriend.scene);
        String page = ((WXWebpageObject) toFriend.message.mediaObject).webpageUrl;
        assertTrue(page, page.startsWith("https://m.mall.example/item/detail.html?listingId=3001&storeId=100000001&shareId="));
        goods.chooseShare(openShare(list, "烟台红富士苹果 5斤"), "朋友圈");
        SendMessageToWX.Req toMoments = goods.sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, toMoments.scene);
        assertTrue(toMoments.message.title, toMoments.message.title.contains("烟台红富士苹果 5斤"));
    }

    /**
     * Job 42, as images: 多图分享 (after its notice) downloads the server's images of the goods; 海报分享
     * shows the poster with the goods and the store and saves it.
     */
    @Test
    public void shareGoodsAsImages() {
        Activity home = goods.logIn("13800000001", "abc12345");
        RecyclerView list = searchFor(home, "苹果");
        goods.chooseShare(openShare(list, "烟台红富士苹果 5斤"), "多图分享");
        Dialog notice = user.waitForDialog(UleDialog.class, 5000);
        assertNotNull("no notice", notice);
        user.clickText(notice.getWindow().getDecorView(), "确认");
        assertNotNull("no multi-image dialog", user.waitForDialog(ShareMultiImgTipDialog.class, 10000));

        goods.chooseShare(openShare(list, "烟台红富士苹果 5斤"), "海报分享");
        Dialog poster = user.waitForDialog(ShareQrDialog.class, 5000);
        assertNotNull("no poster", poster);
        List<String> shown = AppUser.dialogTexts(poster);
        assertTrue(shown.toString(), shown.contains("烟台红富士苹果 5斤") && shown.contains("城东便民服务站"));
    }

    /** Job 50: the poster's 更换模板 lists the server's templates; the one chosen redraws the poster. */
    @Test
    public void choosePosterTemplate() {
        Activity home = goods.logIn("13800000001", "abc12345");
        RecyclerView list = searchFor(home, "苹果");
        goods.chooseShare(openShare(list, "烟台红富士苹果 5斤"), "海报分享");
        Dialog poster = user.waitForDialog(ShareQrDialog.class, 5000);
        user.click(poster, R.id.tv_change_template);
        Activity templates = user.arrive(ShareImageTemplateActivity.class, 5000);
        RecyclerView grid = templates.findViewById(R.id.rv_share_image_template);
        assertTrue(user.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3, 5000));
        user.waitUntil(() -> grid.getChildCount() == 3, 3000);
        user.click(grid.getChildAt(2).findViewById(R.id.rl_template));
        user.click(templates, R.id.btn_ok);
        assertTrue(user.waitUntil(templates::isFinishing, 3000));
        host.run(500);
        assertTrue(poster.isShowing());
        assertNotNull("the poster with the chosen background", poster.findViewById(R.id.uiv_template_bg));
        assertTrue(AppUser.dialogTexts(poster).contains("烟台红富士苹果 5斤"));
    }

    /** Job 43: tapping a goods row opens the server's preview address (with the search words) in the app's web page. */
    @Test
    public void previewGoodsItem() {
        Activity home = goods.logIn("13800000001", "abc12345");
        RecyclerView list = searchFor(home, "苹果");
        user.clickInRow(list, "烟台红富士苹果 5斤", R.id.ll_goods_item);
        Activity web = user.arrive(MyBusinessWebView.class, 8000);
        String url = web.getIntent().getStringExtra("load_url");
        assertTrue(url, url.startsWith("https://m.mall.example/item/detail.html?listingId=3001&storeId=100000001&previewType=1"));
        assertTrue(url, url.endsWith("&keywords=" + Base64.encodeToString("苹果".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
        assertTrue(user.waitUntil(() -> {
            String loaded = shadowOf(AppUser.find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
            return loaded != null && loaded.startsWith(url);
        }, 5000));
    }

    // ---- rules the jobs rest on

    /** Goods the server withdrew after the list showed them cannot be added: the server's refusal is shown. */
    @Test
    public void withdrawnGoodsCannotBeAdded() {
        Activity home = goods.logIn("13800000001", "abc12345");
        RecyclerView list = searchFor(home, "蜂蜜");
        assertTrue(user.listShows(list, "大山土蜂蜜 500g"));
        StubServer.state().goods().setListingState("3007", false);
        try {
            assertEquals("商品不存在或已下架", user.toastAfter(() -> user.clickInRow(list, "大山土蜂蜜 500g", R.id.tv_add_store)));
            assertNull(StubServer.state().goods().storeItem("100000001", "3007"));
        } finally {
            StubServer.state().goods().setListingState("3007", true);
        }
    }

    // ---- steps of this area

    /** From the home tab's search, the goods source list for a keyword. */
    private RecyclerView searchFor(Activity home, String keyword) {
        user.click(shownFragment(home).getView().findViewById(R.id.ll_search_goods));
        Activity search = user.arrive(GoodsSearchKeyWordActivity.class, 5000);
        AppUser.type(search, R.id.et_keyword, keyword);
        user.click(search, R.id.tv_search);
        return user.arrive(GoodsSourceActivity.class, 5000).findViewById(R.id.rv_common_recycler_view);
    }

    /** Taps a row's share button; the share dialog comes up with the server's share data. */
    private Dialog openShare(RecyclerView list, String rowText) {
        return goods.openShare(list, rowText, R.id.tv_share_goods);
    }

    /** Whether the page's web view loads the address (its query aside). */
    private boolean loads(Fragment page, String url) {
        WebView web = AppUser.find(page.getView(), WebView.class);
        assertNotNull(web);
        return user.waitUntil(() -> {
            String loaded = shadowOf(web).getLastLoadedUrl();
            return loaded != null && loaded.startsWith(url);
        }, 5000);
    }

    /** Taps the tab page's switch (in its title bar) between the 掌柜 and 企业 tabs. */
    private void tapSwitch(Fragment page) {
        View icon = page.getView().getRootView().findViewById(R.id.iv_switch);
        assertNotNull("no switch", icon);
        user.click((View) icon.getParent());
        host.run(500);
    }

}
