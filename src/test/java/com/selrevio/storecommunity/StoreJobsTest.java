package com.selrevio.storecommunity;

import static com.selrevio.storecommunity.AppUser.dialogTexts;
import static com.selrevio.storecommunity.AppUser.dialogWith;
import static com.selrevio.storecommunity.AppUser.text;
import static com.selrevio.storecommunity.AppUser.type;
import static com.selrevio.storecommunity.AppUser.shownFragment;
import static com.selrevio.storecommunity.AppUser.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selrevio.photoselector.view.ImageCropActivity;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selrevio.storecommunity.ui.InvitedPersonDetailActivity;
import com.selrevio.storecommunity.ui.MemberListingActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.MyShareRecords;
import com.selrevio.storecommunity.ui.PostCompanySelectedActivity;
import com.selrevio.storecommunity.ui.SearchStoreGoodsActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.StoreActivity;
import com.selrevio.storecommunity.ui.StoreChangeActivity;
import com.selrevio.storecommunity.ui.StoreChangeNameActivity;
import com.selrevio.storecommunity.ui.StoreChangeShareActivity;
import com.selrevio.storecommunity.ui.StoreManagementActivity;
import com.selrevio.storecommunity.ui.fragment.HomeStoreFragment;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.TopNavView;
import com.selrevio.storecommunity.widget.dialog.CompanySelectDialog;
import com.selrevio.storecommunity.widget.dialog.OrgSelectDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareQrDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareStoreDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareStoreInviteQrDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareStorePosterDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;
import stubs.server.Wallets;

/**
 * Jobs 21–33 (my shop): logged in from the launcher, the user works from the 小店 tab, its tiles
 * (the server's post_community_store config) and the pages they open, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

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

    /** Job 21: the 小店 tab shows today's visitors and orders, the wallet's income, the customer orders by status and the unread dot from the server, and the tiles this user's version and province get. */
    @Test
    public void dashboardShowsVisitsAndTiles() {
        // a message this owner has not read yet (the server sends it now)
        StubServer.state().campaigns().sendMessage("100000001", "1081", "收益到账", "分享收益已到账。", "", StubServer.state().now());
        Activity home = storeTab("13800000001", "abc12345");
        View page = shownFragment(home).getView();
        assertTrue(user.waitUntil(() -> "3".contentEquals(((TextView) page.findViewById(R.id.tv_home_uv)).getText()), 5000));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_home_order_quantity)).getText().toString());
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(List.of("我的店铺", "店铺设置", "邀请开店", "好店推荐", "待付款", "已发货")));
        assertFalse(shown.contains("小店课堂")); // from version 2.0.8 on
        assertFalse(shown.contains("浙江专区")); // 浙江 only

        Wallets.Wallet wallet = StubServer.state().wallets().wallet("100000001");
        assertTrue(user.waitUntil(() -> wallet.balance("A002").toPlainString().contentEquals(((TextView) page.findViewById(R.id.tv_home_store_available_income)).getText()), 5000));
        assertEquals(wallet.unIssuedCommission().toPlainString(), shown(page, R.id.tv_home_withdrawing));
        // each figure stands in its tile beside the tile's label, laid out where the user sees and taps it
        Map.of("可用收益", R.id.tv_home_store_available_income, "提现中", R.id.tv_home_withdrawing, "访客", R.id.tv_home_uv).forEach((label, figure) -> {
            View tile = (View) AppUser.findText(page, label).getParent();
            assertTrue(label, tile.getHeight() > 0 && tile.findViewById(figure) != null);
        });
        // this owner's customer orders: one of each; the counts can land before the order cells are built, which
        // then drop them (first-commit behaviour): the user pulls the page down to refresh it
        boolean counted = user.waitUntil(() -> "1".equals(orderCount(page, "nonPaymentNum")), 5000);
        for (int i = 0; i < 5 && !counted; i++) {
            ((SmartRefreshLayout) page.findViewById(R.id.smartRefreshLayout)).autoRefresh();
            counted = user.waitUntil(() -> "1".equals(orderCount(page, "nonPaymentNum")), 5000);
        }
        assertTrue(counted);
        assertEquals("1", orderCount(page, "noDeliverNum"));
        assertEquals("1", orderCount(page, "deliveredNum"));
        // the server's messages this owner has not read light the dot by 消息
        View bell = (View) AppUser.findText(home.getWindow().getDecorView(), "消息").getParent();
        assertTrue(user.waitUntil(() -> bell.findViewById(R.id.tv_white_point).getVisibility() == View.VISIBLE, 8000));
    }

    /** Job 21: the server's picture banners (group 6, led by their title item) stand one under another, each opening its page. */
    @Test
    public void pictureBannersStackAndOpen() {
        JsonArray tiles = StubServer.state().staticConfig("post_community_store");
        JsonArray banners = tiles.deepCopy();
        for (String title : new String[]{"店铺推广", "开店指南", "店铺装修"}) {
            JsonObject banner = new JsonObject();
            for (String[] field : new String[][]{{"groupid", "6"}, {"groupsort", "3"}, {"title", title}, {"minversion", "200"}, {"maxversion", "299"},
                    {"wh_rate", "2"}, {"imgUrl", "https://ustatic.mallcdn.example/images/store_tile.png"}, {"android_action", ".ui.StoreManagementActivity"}}) {
                banner.addProperty(field[0], field[1]);
            }
            banners.add(banner);
        }
        StubServer.state().setStaticConfig("post_community_store", banners);
        try {
            Activity home = storeTab("13800000001", "abc12345");
            LinearLayout shown = shownFragment(home).getView().findViewById(R.id.homeUleBanner);
            assertTrue(user.waitUntil(() -> shown.getChildCount() == 2 && shown.getChildAt(1).getHeight() > 0, 5000));
            assertNotNull(AppUser.findText(shownFragment(home).getView(), "店铺推广"));
            assertTrue(shown.getChildAt(1).getTop() >= shown.getChildAt(0).getBottom());
            user.click(shown.getChildAt(1));
            user.arrive(StoreManagementActivity.class, 5000);
        } finally {
            StubServer.state().setStaticConfig("post_community_store", tiles);
        }
    }

    /** Job 22: 店铺分享 opens the share dialog with the server's options: the store poster and the QR poster show this store. */
    @Test
    public void shareStore() throws Exception {
        Activity home = storeTab("13800000081", "shop8081");
        Dialog share = openShareDialog(home);
        assertTrue(dialogTexts(share).toString(), dialogTexts(share).containsAll(List.of("微信好友", "朋友圈", "店铺海报", "海报分享")));
        user.clickText(share.getWindow().getDecorView(), "店铺海报");
        Dialog poster = user.waitForDialog(ShareStorePosterDialog.class, 5000);
        assertNotNull(poster);
        assertTrue(dialogTexts(poster).contains("钱记便利店"));
        String link = qrText(poster.findViewById(R.id.uiv_qr_icon));
        assertTrue(link, link.startsWith("https://m.mall.example/store/index.html?storeId=100000081&shareId=")
                && link.endsWith("&appName=ylxdsq"));
        poster.dismiss();

        user.clickText(openShareDialog(home).getWindow().getDecorView(), "海报分享");
        Dialog qr = user.waitForDialog(ShareQrDialog.class, 5000);
        assertNotNull(qr);
        assertTrue(dialogTexts(qr).toString(), dialogTexts(qr).contains("钱记便利店"));
        assertEquals("5", StubServer.state().storeData().shareRecords("100000081").get(0).get("shareType").getAsString());
    }

    /** Job 23: the 邀请开店 tile of the 小店 tab and the 邀请好友开店 row of the 我的 tab fetch this user's invitation link; its QR dialog shows it (on a phone whose screen draws the code big enough to scan). */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void inviteFriendsFromTile() throws Exception {
        String link = "https://m.mall.example/invite/register.html?inviter=100000001&clientType=app_ylxdsq";
        Activity home = storeTab("13800000001", "abc12345");
        tapTile(home, "邀请开店");
        assertEquals(link, invitedLink());

        user.clickTab(home, "我的");
        RecyclerView menu = shownFragment(home).getView().findViewById(R.id.rv_common_recycler_view);
        user.click(user.rowWith(menu, "邀请好友开店").findViewById(R.id.ll_content));
        assertEquals(link, invitedLink());
    }

    /** Job 24: 店铺设置 shows the server's store info; a logo picked from the gallery and cropped is uploaded; the name and intro editors open. */
    @Test
    public void storeSettingsUploadLogoAndOpenEditors() throws Exception {
        File photo = galleryPhoto();
        Activity settings = storeSettings("13800000081", "shop8081");
        assertTrue(user.showsText(settings, "钱记便利店"));
        assertTrue(user.showsText(settings, "日用百货，送货上门"));

        user.click(settings, R.id.ll_user_photo_tip);
        user.click(dialogWith(R.id.tv_confirm_code), R.id.tv_confirm_code); // 好呀
        Activity picker = user.arrive(ImageSelectorActivity.class, 5000);
        RecyclerView grid = picker.findViewById(R.id.rv_image_list);
        assertTrue(user.waitUntil(() -> grid.getChildCount() == 2, 5000)); // the camera, then the photo
        user.click(grid.getChildAt(1));
        Activity crop = user.arrive(ImageCropActivity.class, 5000);
        Toast before = ShadowToast.getLatestToast();
        user.click(crop, R.id.tv_crop_done);
        user.arrive(StoreManagementActivity.class, 5000);
        assertEquals("上传成功", user.awaitToast(before));
        String logo = StubServer.state().account("13800000081").userField("imageUrl");
        assertTrue(logo, logo.startsWith("https://ustatic.mallcdn.example/yxdcdn/upload/100000081/"));
        assertEquals(logo, AppManager.getAppManager().getUserInfo().getImageUrl());
        byte[] stored = StubServer.state().storeData().image(logo.substring("https://ustatic.mallcdn.example".length()));
        assertEquals(0xd8, stored[1] & 0xff); // the cropped photo, as a JPEG
        assertTrue(photo.delete());

        user.click(settings, R.id.ll_store_name);
        Activity name = user.arrive(StoreChangeNameActivity.class, 5000);
        assertEquals("钱记便利店", text(name, R.id.et_store_name));
        AppUser.back(name);
        user.arrive(StoreManagementActivity.class, 5000);
        user.click(settings, R.id.ll_share_tips);
        Activity intro = user.arrive(StoreChangeShareActivity.class, 5000);
        assertEquals("日用百货，送货上门", text(intro, R.id.et_store_share));
    }

    /** Job 25: a new store name is saved, read back with getUserInfo and shown on the settings screen and the 小店 tab; an empty name is refused on the screen. */
    @Test
    public void editStoreName() {
        Activity settings = storeSettings("13800000082", "shop8082");
        user.click(settings, R.id.ll_store_name);
        Activity name = user.arrive(StoreChangeNameActivity.class, 5000);
        type(name, R.id.et_store_name, " ");
        assertEquals("请输入店铺名称", user.toastAfterClick(name, R.id.tv_confirm_ok));
        type(name, R.id.et_store_name, "孙家小卖部");
        assertEquals("您没有修改店铺名称", user.toastAfterClick(name, R.id.tv_confirm_ok));
        type(name, R.id.et_store_name, "孙家便民超市");
        assertEquals("修改成功", user.toastAfterClick(name, R.id.tv_confirm_ok));
        user.arrive(StoreManagementActivity.class, 5000);
        assertEquals("孙家便民超市", text(settings, R.id.tv_store_name));
        assertEquals("孙家便民超市", StubServer.state().account("13800000082").userField("stationName"));
        assertEquals("孙家便民超市", AppManager.getAppManager().getUserInfo().getStationName());
        AppUser.back(settings);
        Activity home = user.arrive(SlideActivity.class, 5000);
        assertTrue(user.showsText(home, "孙家便民超市")); // the 小店 tab's title
    }

    /** Job 26: a new share intro is saved, read back and shown on the settings screen. */
    @Test
    public void editShareIntro() {
        Activity settings = storeSettings("13800000082", "shop8082");
        user.click(settings, R.id.ll_share_tips);
        Activity intro = user.arrive(StoreChangeShareActivity.class, 5000);
        type(intro, R.id.et_store_share, "早七点到晚十点营业，满50元送货上门");
        assertEquals("修改成功", user.toastAfterClick(intro, R.id.tv_confirm_ok));
        user.arrive(StoreManagementActivity.class, 5000);
        assertEquals("早七点到晚十点营业，满50元送货上门", text(settings, R.id.tv_share_content));
        assertEquals("早七点到晚十点营业，满50元送货上门", StubServer.state().account("13800000082").userField("storeDesc"));
        assertEquals("早七点到晚十点营业，满50元送货上门", AppManager.getAppManager().getUserInfo().getStoreDesc());
    }

    /** Job 27: the owner profile (店主信息 tile, then 我的 tab's store row) shows logo, names and org; a new real name, a new store name and a new enterprise and org unit are saved and shown again; the same unit again is not sent. */
    @Test
    public void ownerProfile() {
        Activity home = storeTab("13800000083", "shop8083");
        tapTile(home, "店主信息");
        Activity profile = user.arrive(StoreChangeActivity.class, 5000);
        assertTrue(texts(profile).toString(), texts(profile).containsAll(List.of("13800000083", "周记杂货", "周小店", "城东商贸公司", "朝阳区")));

        user.click(profile, R.id.ll_store_real_name);
        Dialog edit = dialogWith(R.id.et_input);
        ((EditText) edit.findViewById(R.id.et_input)).setText("周大福");
        Toast before = ShadowToast.getLatestToast();
        user.click(edit, R.id.tv_confirm);
        assertEquals("修改成功", user.awaitToast(before));
        user.click(profile, R.id.ll_store_name);
        edit = dialogWith(R.id.et_input);
        ((EditText) edit.findViewById(R.id.et_input)).setText("周记超市");
        before = ShadowToast.getLatestToast();
        user.click(edit, R.id.tv_confirm);
        assertEquals("修改成功", user.awaitToast(before));
        assertEquals("周记超市", text(profile, R.id.tv_store_name));

        user.click(profile, R.id.ll_store_company);
        Dialog companies = user.waitForDialog(CompanySelectDialog.class, 5000);
        user.pick(companies, R.id.lv_company, "河西农贸合作社");
        user.click(companies, R.id.tv_company_confirm);
        assertEquals("河西农贸合作社", text(profile, R.id.tv_store_company));
        user.click(profile, R.id.ll_store_organization);
        Dialog orgs = user.waitForDialog(OrgSelectDialog.class, 5000);
        for (String unit : List.of("江苏", "南京市", "鼓楼区")) {
            user.pick(orgs, R.id.lv_organization, unit);
            user.click(orgs, R.id.tv_go_sub);
        }
        user.pick(orgs, R.id.lv_organization, "河西村服务点");
        user.click(orgs, R.id.tv_commit);
        assertTrue(user.waitUntil(() -> "32010602".equals(StubServer.state().account("13800000083").userField("orgCode")), 5000));
        assertEquals("河西农贸合作社", StubServer.state().account("13800000083").userField("enterpriseName"));
        assertEquals("周大福", StubServer.state().account("13800000083").userField("usrName"));

        AppUser.back(profile);
        Activity back = user.arrive(SlideActivity.class, 5000);
        host.run(1500); // the home may rebuild its tabs for the new enterprise, showing 首页 again
        user.clickTab(back, "我的");
        RecyclerView menu = shownFragment(back).getView().findViewById(R.id.rv_common_recycler_view);
        user.click(user.rowWith(menu, "138****0083").findViewById(R.id.rl_store));
        profile = user.arrive(StoreChangeActivity.class, 5000);
        assertTrue(texts(profile).toString(), texts(profile).containsAll(List.of("周大福", "河西农贸合作社", "鼓楼区")));
        user.click(profile, R.id.ll_store_organization); // the same unit again: the screen knows it by the user's lastOrgId
        Dialog same = user.waitForDialog(OrgSelectDialog.class, 5000);
        for (String unit : List.of("江苏", "南京市", "鼓楼区")) {
            user.pick(same, R.id.lv_organization, unit);
            user.click(same, R.id.tv_go_sub);
        }
        user.pick(same, R.id.lv_organization, "河西村服务点");
        Toast before2 = ShadowToast.getLatestToast();
        user.click(same, R.id.tv_commit);
        assertEquals("您没有修改所属机构", user.awaitToast(before2));
    }

    /** Job 28: 所在企业 lists the server's enterprises. */
    @Test
    public void enterpriseList() {
        tapTile(storeTab("13800000001", "abc12345"), "所在企业");
        Activity list = user.arrive(PostCompanySelectedActivity.class, 5000);
        List<List<String>> rows = user.rows(list.findViewById(R.id.rv_common_recycler_view));
        List<String> names = new ArrayList<>();
        for (List<String> row : rows) {
            names.add(row.get(row.size() - 1));
        }
        assertEquals(List.of("便民服务网点", "城东商贸公司", "河西农贸合作社", "恒远集团"), names);
    }

    /** Job 29: the visits tile opens the share records: the server's newest ten, the rest when scrolled to the end, a search by goods name (none matching shows no rows), and a row's goods preview page. */
    @Test
    public void shareRecords() {
        Activity home = storeTab("13800000001", "abc12345");
        user.click(shownFragment(home).getView().findViewById(R.id.ll_home_uv));
        Activity records = user.arrive(MyShareRecords.class, 5000);
        RecyclerView list = listIn(records);
        assertEquals(List.of("商品编号：2001", "分享类型：3"), user.rows(list).get(0));
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertTrue(user.waitUntil(() -> list.getAdapter().getItemCount() == 13, 5000));

        search(records, "香蕉"); // no match: no rows
        assertTrue(user.waitUntil(() -> listIn(records) == null, 5000));
        search(records, "大米");
        assertTrue(user.waitUntil(() -> listIn(records).getAdapter().getItemCount() == 1, 5000));
        assertEquals(List.of("商品编号：2001", "分享类型：3"), user.rows(listIn(records)).get(0));
        user.click(listIn(records).getChildAt(0).findViewById(R.id.ll_share_record_goods));
        assertTrue(previewOpened().startsWith("https://m.mall.example/item/detail.html?listingId=2001&storeId=100000001&previewType=3"));
    }

    /** Job 30: the member page's 选择会员 link opens the customer list: all customers paged, the scan-to-buy tab, a search, and call and SMS hand over to the dialer and the SMS app. */
    @Test
    public void customerList() throws Exception {
        installPhoneApps();
        tapTile(storeTab("13800000001", "abc12345"), "会员管理");
        tapLink(user.arrive(MyBusinessWebView.class, 5000), "选择会员");
        Activity members = user.arrive(MemberListingActivity.class, 5000);
        assertTrue(user.showsText(members, "当前客户： 12"));
        RecyclerView all = listIn(members);
        assertEquals(List.of("陈静", "13900010005", "电话", "短信"), user.rows(all).get(0)); // by initial: C, H, L...
        scrollToEnd(all);
        assertTrue(user.waitUntil(() -> all.getAdapter().getItemCount() == 12, 5000));

        search(members, "10010");
        assertTrue(user.showsText(members, "当前客户： 1"));
        View row = listIn(members).getChildAt(0);
        assertEquals("吴倩", ((TextView) row.findViewById(R.id.tv_member_name)).getText().toString());
        user.click(row.findViewById(R.id.iv_member_phone));
        user.click(row.findViewById(R.id.iv_member_message));
        List<Intent> sent = host.outsideIntents();
        assertEquals(Intent.ACTION_DIAL, sent.get(sent.size() - 2).getAction());
        assertEquals("tel:13900010010", sent.get(sent.size() - 2).getDataString());
        assertEquals(Intent.ACTION_SENDTO, sent.get(sent.size() - 1).getAction());
        assertEquals("smsto:13900010010", sent.get(sent.size() - 1).getDataString());

        tapTab(members, "扫码购客户");
        assertTrue(user.showsText(members, "当前客户： 4"));
    }

    /** Job 31: a link of the 我的邀请 page opens an invited owner's detail: their store, orders, commission, visitors, rank and the goods sold in their store; a goods row opens its preview page. */
    @Test
    public void invitedPersonDetail() throws Exception {
        tapTile(storeTab("13800000001", "abc12345"), "我的邀请");
        tapLink(user.arrive(MyBusinessWebView.class, 5000), "河西村服务点");
        Activity detail = user.arrive(InvitedPersonDetailActivity.class, 5000);
        assertTrue(user.showsText(detail, "排名 2"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("河西村服务点", "李小铺", "2单", "收益 ￥9.49", "访客 2")));
        List<List<String>> goods = user.rows(detail.findViewById(R.id.rv_common_recycler_view));
        assertEquals(2, goods.size());
        assertTrue(goods.get(0).toString(), goods.get(0).contains("五常大米 5kg"));
        user.clickRow(detail.findViewById(R.id.rv_common_recycler_view), "五常大米 5kg");
        assertTrue(previewOpened().startsWith("https://m.mall.example/item/detail.html?listingId=2001&"));
    }

    /** Jobs 32 and 33: the 好店推荐 tile opens a store page by class name: its header and its goods as the server sorts them by 收益, 价格 (a second tap turns the order) and 销量; its search box opens the store's goods search, which shows the matches. */
    @Test
    public void storePageAndSearch() {
        tapTile(storeTab("13800000001", "abc12345"), "好店推荐");
        Activity store = user.arrive(StoreActivity.class, 5000);
        assertTrue(texts(store).toString(), texts(store).containsAll(List.of("西湖社区小店", "收益", "价格", "销量")));
        TopNavView earnings = store.findViewById(R.id.ll_store_nav_earnings);
        TopNavView price = store.findViewById(R.id.ll_store_nav_price);
        TextView priceName = price.findViewById(R.id.view_topnav_tv_name);
        assertEquals(earnings.navFocusedColor, ((TextView) earnings.findViewById(R.id.view_topnav_tv_name)).getCurrentTextColor());
        assertTrue(goodsShown(store, "东北珍珠米 10kg", "每日坚果礼盒 750g")); // most commission first
        user.click(store, R.id.ll_store_nav_price);
        assertEquals(price.navFocusedColor, priceName.getCurrentTextColor());
        assertEquals(earnings.navUnFocusedColor, ((TextView) earnings.findViewById(R.id.view_topnav_tv_name)).getCurrentTextColor());
        assertTrue(price.isUp);
        assertTrue(goodsShown(store, "不锈钢保温杯 500ml", "烟台红富士苹果 5斤"));
        host.run(400);
        user.click(store, R.id.ll_store_nav_price);
        assertFalse(price.isUp);
        assertTrue(goodsShown(store, "西湖龙井 250g", "东北珍珠米 10kg"));
        user.click(store, R.id.ll_store_nav_sales);
        assertTrue(goodsShown(store, "原木抽纸 24包", "烟台红富士苹果 5斤"));

        user.click(store, R.id.tv_store_search);
        Activity search = user.arrive(SearchStoreGoodsActivity.class, 5000);
        assertEquals("100000003", search.getIntent().getStringExtra("storeId"));
        search(search, "米");
        assertTrue(goodsShown(search, "东北珍珠米 10kg"));
    }

    /** The server's refusals reach the user: a store name over 20 characters, and the detail of an owner this user did not invite. */
    @Test
    public void refusalsShown() throws Exception {
        Activity settings = storeSettings("13800000081", "shop8081");
        user.click(settings, R.id.ll_store_name);
        Activity name = user.arrive(StoreChangeNameActivity.class, 5000);
        type(name, R.id.et_store_name, "钱记便利店海淀区第一分店二十四小时营业中心店");
        assertEquals("店铺名称不能超过20个字", user.toastAfterClick(name, R.id.tv_confirm_ok));
        assertEquals("钱记便利店", StubServer.state().account("13800000081").userField("stationName"));
        AppUser.back(name);
        AppUser.back(user.arrive(StoreManagementActivity.class, 5000));

        Activity home = user.arrive(SlideActivity.class, 5000);
        tapTile(home, "我的邀请");
        Toast before = ShadowToast.getLatestToast();
        tapLink(user.arrive(MyBusinessWebView.class, 5000), "河西村服务点");
        user.arrive(InvitedPersonDetailActivity.class, 5000);
        assertEquals("只能查看您邀请的店主", user.awaitToast(before));
    }

    // ---- the user's steps in this area

    /** Logs in and opens the 小店 tab. */
    private Activity storeTab(String phone, String password) {
        Activity home = user.logIn(phone, password);
        user.clickTab(home, "小店");
        assertTrue(user.waitUntil(() -> shownFragment(home) instanceof HomeStoreFragment
                && AppUser.findText(shownFragment(home).getView(), "店铺设置") != null, 8000));
        return home;
    }

    private Dialog openShareDialog(Activity home) {
        user.clickText(home, "店铺分享");
        Dialog share = user.waitForDialog(ShareDialog.class, 5000);
        assertNotNull(share);
        return share;
    }

    /** The 店铺设置 tile of the 小店 tab. */
    private Activity storeSettings(String phone, String password) {
        tapTile(storeTab(phone, password), "店铺设置");
        return user.arrive(StoreManagementActivity.class, 5000);
    }

    /** A photo in the device's gallery (the media store), as the camera app leaves one. */
    private static File galleryPhoto() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        File photo = new File(dir, "IMG_0001.jpg");
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 160, 90));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
        images.addRow(new Object[]{photo.getAbsolutePath(), photo.lastModified() / 1000});
        MediaStoreStandIn.images = images;
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        return photo;
    }

    /** The device's media store, as the image picker queries it: the gallery's photos. */
    public static class MediaStoreStandIn extends ContentProvider {
        static MatrixCursor images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return images;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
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

    /** Taps a tab of a screen's tab bar (a tab takes the tap itself, without a click listener). */
    private void tapTab(Activity screen, String title) {
        View view = AppUser.findText(screen.getWindow().getDecorView(), title);
        assertNotNull("no tab " + title, view);
        while (!view.performClick()) {
            view = (View) view.getParent();
        }
        host.run(500);
    }

    /** The list the screen shows (a list screen's toolbar search holds an empty one too). */
    private static RecyclerView listIn(Activity screen) {
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(screen.getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            if (list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                return list;
            }
        }
        return null;
    }

    private static void collectLists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The user swipes the list to its end, where it loads the next page. */
    private void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        host.run(1000);
    }

    /** Types into the toolbar's search box and presses the keyboard's search (enter) key. */
    private void search(Activity screen, String words) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(words);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        host.run(500);
    }

    /** The user taps a link of the page the app's web view shows: the web view hands it to the app's WebViewClient. */
    private void tapLink(Activity web, String text) throws Exception {
        WebView view = AppUser.find(web.getWindow().getDecorView(), WebView.class);
        assertTrue(user.waitUntil(() -> shadowOf(view).getLastLoadedUrl() != null, 5000));
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue("no link " + text, link.find());
        String href = link.group(1).replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, href);
        host.run(400);
    }

    /** The invite dialog's QR code, as a phone's scanner reads it; both dialogs are then closed. */
    private String invitedLink() throws Exception {
        Dialog invite = user.waitForDialog(ShareStoreDialog.class, 5000);
        assertNotNull(invite);
        assertTrue(dialogTexts(invite).contains("邀请好友  一起开店"));
        user.click(invite, R.id.rl_share_qr_code);
        Dialog qr = user.waitForDialog(ShareStoreInviteQrDialog.class, 5000);
        assertNotNull(qr);
        String link = qrText(qr.findViewById(R.id.uiv_qr_icon));
        qr.dismiss();
        invite.dismiss();
        return link;
    }

    /** Whether the screen's goods grid comes to show these goods first (its first row), in this order. */
    private boolean goodsShown(Activity screen, String... names) {
        RecyclerView grid = screen.findViewById(R.id.rv_common_recycler_view);
        return user.waitUntil(() -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < grid.getAdapter().getItemCount() && shown.size() < names.length; i++) {
                RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(i);
                shown.add(row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_store_goods_name)).getText().toString());
            }
            return shown.equals(List.of(names));
        }, 5000);
    }

    /** The address of the goods preview page the app's web view opens. */
    private String previewOpened() {
        Activity web = user.arrive(MyBusinessWebView.class, 5000);
        WebView view = AppUser.find(web.getWindow().getDecorView(), WebView.class);
        assertTrue(user.waitUntil(() -> shadowOf(view).getLastLoadedUrl() != null, 5000));
        return shadowOf(view).getLastLoadedUrl();
    }

    /** What a QR code the screen shows says, as a phone's scanner reads it. */
    private static String qrText(ImageView qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int margin = 16; // the white edge round the code on the poster
        int[] pixels = new int[(w + 2 * margin) * (h + 2 * margin)];
        Arrays.fill(pixels, Color.WHITE);
        bitmap.getPixels(pixels, margin * (w + 2 * margin) + margin, w + 2 * margin, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w + 2 * margin, h + 2 * margin, pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    /** The phone's dialer and SMS app. */
    private static void installPhoneApps() {
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        apps.addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        apps.addIntentFilterForActivity(dialer, dial);
        ComponentName sms = new ComponentName("com.android.messaging", "com.android.messaging.ui.conversation.LaunchConversationActivity");
        apps.addActivityIfNotPresent(sms);
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        sendTo.addDataScheme("smsto");
        apps.addIntentFilterForActivity(sms, sendTo);
    }

    private static String shown(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The count the 小店 tab's customer-order row shows under a status (its function id). */
    private static String orderCount(View page, String status) {
        View cell = page.findViewWithTag(status);
        return cell == null ? null : shown(cell, R.id.tv_order_count);
    }

    /** Taps a tile of the 小店 tab's grid. */
    private void tapTile(Activity home, String title) {
        assertTrue("no tile " + title + " in " + shownFragment(home) + " " + texts(home), user.waitUntil(() -> shownFragment(home) != null && AppUser.findText(shownFragment(home).getView(), title) != null, 5000));
        View label = AppUser.findText(shownFragment(home).getView(), title);
        View item = label;
        while (!(item.getParent() instanceof GridView)) {
            item = (View) item.getParent();
        }
        GridView grid = (GridView) item.getParent();
        int position = grid.getPositionForView(item);
        grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
        host.run(400);
    }
}
