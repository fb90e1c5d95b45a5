/*
 * Checks the order screens end to end under Robolectric. Most tests log in, open UleOrderActivity
 * from the 小店 tab's order tile, choose a top page with page, then a status tab with tab, which
 * waits through shownList for the server's rows. Rows are identified by order id from
 * UleOrderAdapter's data. row scrolls one into view, and loadAll keeps scrolling until enough
 * pages have loaded. Results are checked against StubServer's orders state, which persists across
 * tests. Because of that, each test works on different orders. The photo review uses devicePhoto,
 * which writes a JPEG and registers MediaStoreProvider so the picker can list it.
 */
package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.ui.CommentActivity;
import com.selrevio.storecommunity.ui.ExpressActivity;
import com.selrevio.storecommunity.ui.ExpressMoreActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.OrderDetailActivity;
import com.selrevio.storecommunity.ui.OrderMenuActivity;
import com.selrevio.storecommunity.ui.OrderSearchActivity;
import com.selrevio.storecommunity.ui.TransferActivity;
import com.selrevio.storecommunity.ui.UleOrderActivity;
import com.selrevio.storecommunity.ui.adapter.UleOrderAdapter;
import com.selrevio.storecommunity.ui.adapter.UleOrderPagerAdapter;
import com.selrevio.storecommunity.ui.fragment.order.OrderFragment;
import com.selrevio.storecommunity.ui.fragment.order.SecondOrderFragment;
import com.selrevio.storecommunity.widget.CustomRatingBar;
import com.selrevio.storecommunity.widget.dialog.CancelOrderDownDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.server.Orders;
import stubs.server.StubServer;

/**
 * Jobs 59–70 (orders): logged in from the launcher, the user reaches the order lists from the 小店 tab's
 * order tile (and the order menu the way the app routes to it) and works on the seeded orders of the
 * server stand-in. Each test acts on its own orders, since the server keeps what they change.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * The one seeded login every test here uses, both for the 我的订单 pages and the 客户订单 pages.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "abc12345";

    /**
     * A new instance per test method gives each test its own AppUser and host.
     */
    private final AppUser user = new AppUser();
    private final AppHost host = user.host;

    /**
     * The server starts once per class. What a test changes (cancelled, deleted or reviewed
     * orders) stays for the tests after it.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void closeApp() {
        // Closing the host after each test makes the next one start again from the launcher.
        host.close();
    }

    /** Job 59: the 小店 tab's order tile opens the customer orders; my orders page by status, and scrolling loads the next page. */
    @Test
    public void orderListsByStatus() {
        Activity orders = openOrders();
        RecyclerView customer = tab(page(orders, "客户订单"), "全部");
        // The 全部 tab of 客户订单 holds exactly these three customer orders, in this order.
        assertEquals(Arrays.asList("C2001", "C2002", "C2003"), ids(customer));
        assertTrue(rowTexts(customer, "C2002").containsAll(Arrays.asList("陈小姐", "待付款", "赣南脐橙 5斤装")));

        SecondOrderFragment mine = page(orders, "我的订单");
        RecyclerView toPay = tab(mine, "待付款");
        assertTrue(ids(toPay).contains("E1001"));
        // assertStatus fails on an empty list as well as on any order with another status, so an
        // empty tab cannot pass.
        assertStatus(toPay, Orders.TO_PAY);
        assertStatus(tab(mine, "待发货"), Orders.TO_SHIP);
        assertStatus(tab(mine, "待签收"), Orders.TO_SIGN);

        RecyclerView all = tab(mine, "全部");
        // Before any scrolling, the 全部 tab holds the first page of 10 orders.
        assertEquals(10, ids(all).size());
        // The expected ids are built from the server, not fixed. "E%04d" of 1000 + i gives E1001
        // up to E1012, and only ids the server still has are kept, since deleteOrder may already
        // have removed E1008.
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            String id = String.format("E%04d", 1000 + i);
            if (StubServer.state().orders().order(id) != null) {
                expected.add(id);
            }
        }
        loadAll(all, expected.size());
        // Counting distinct ids guards against a page being appended twice while loadAll scrolls.
        assertEquals(expected.size(), ids(all).stream().distinct().count());
        assertTrue(ids(all).containsAll(expected));
    }

    /** Job 60: a push names OrderMenuActivity; it lists the server's order classes this user may see, and one opens its list. */
    @Test
    public void orderMenuFromServerClasses() {
        user.logIn(PHONE, PASSWORD);
        // TransferActivity is started with a push payload naming ui.OrderMenuActivity. The
        // 10-second wait covers routing through the app.
        host.start(TransferActivity.class, StartJobsTest.push("m-601", "ui.OrderMenuActivity"));
        Activity menu = user.arrive(OrderMenuActivity.class, 10_000);
        RecyclerView classes = menu.findViewById(R.id.rv_common_recycler_view);
        List<String> titles = new ArrayList<>();
        // The first text of each row is taken as its class title.
        user.rows(classes).forEach(row -> titles.add(row.get(0)));
        // 邮掌柜订单 needs the yzg flag this user lacks, 旧版订单 is for older versions
        assertEquals(Arrays.asList("小店订单", "我的订单", "自营商品订单"), titles);

        user.clickRow(classes, "我的订单");
        Activity orders = user.arrive(UleOrderActivity.class, 5000);
        ViewPager pages = orders.findViewById(R.id.vp_ule_order);
        // 我的订单 must open the order screen on its second top page (index 1) and that page's second
        // status tab (index 1), whose orders must all be awaiting payment.
        assertEquals(1, pages.getCurrentItem());
        SecondOrderFragment mine = (SecondOrderFragment) shownPage(pages);
        assertEquals(1, ((ViewPager) mine.getView().findViewById(R.id.vp_order)).getCurrentItem());
        assertStatus(shownList(mine), Orders.TO_PAY);
    }

    /** Job 61: search keeps the keyword history; the server matches order numbers and goods; a packed order's cancel asks to call the seller. */
    @Test
    public void searchOrders() {
        Activity orders = openOrders();
        page(orders, "我的订单");
        Activity search = openSearch(orders);
        // Before any search, the history area shows its empty text.
        assertTrue(AppUser.texts(search).contains("暂无搜索记录"));

        // The keyword matches goods names, so the server returns the two orders containing those
        // goods.
        RecyclerView results = search(search, "脐橙");
        assertEquals(Arrays.asList("E1001", "E1005"), ids(results));
        results = search(search, "E1011");
        assertEquals(Arrays.asList("E1011"), ids(results));

        // For an order the seller has already packed, cancel only opens a dialog asking the user
        // to call the seller. The server status stays TO_SHIP.
        user.click(row(results, "E1011").findViewById(R.id.tv_order_cancel));
        assertTrue(user.waitUntil(() -> AppUser.dialogTexts().contains("联系商家"), 5000));
        assertTrue(AppUser.dialogTexts().contains("商家「鲜果园旗舰店」已为该订单备货，请致电商家协商取消"));
        assertEquals(Orders.TO_SHIP, status("E1011"));
        // The dialog is dismissed directly so that the next search is not hidden behind it.
        AppUser.shownDialog(null).dismiss();

        RecyclerView none = search(search, "没有这个订单");
        // A keyword with no match ends in an empty list once the server has answered.
        assertTrue(user.waitUntil(() -> ids(none).isEmpty(), 5000));

        AppUser.back(search);
        host.run(500);
        // The search is reopened from the order screen on top. The history must list the keywords
        // newest first.
        Activity again = openSearch(host.top());
        View history = again.findViewById(R.id.tv_search_records);
        assertEquals(Arrays.asList("没有这个订单", "E1011", "脐橙"), AppUser.texts(history));
        user.clickText(history, "脐橙");
        // A history tag reruns its search without typing.
        assertTrue(user.waitUntil(() -> ids(searchList(again)).equals(Arrays.asList("E1001", "E1005")), 5000));

        // a second page loaded, then a history tag: only that keyword's orders, from its first page
        RecyclerView mine = search(again, "王小店");
        // Eleven orders means at least a second page has been appended for this keyword.
        loadAll(mine, 11);
        View box = again.findViewById(R.id.et_search);
        // The down and up events tap the search box before a tag is chosen. The check below then
        // proves the tag replaced the eleven loaded orders rather than adding to them.
        long time = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        user.clickText(history, "E1011");
        assertTrue(ids(mine).toString(), user.waitUntil(() -> ids(mine).equals(Arrays.asList("E1011")), 5000));
    }

    /** Job 62: a row opens the detail: status, address, goods, the car order's QR code and 4S shop, and the seller's live chat leads to a call. */
    @Test
    public void orderDetail() {
        RecyclerView toShip = tab(myOrders(), "待发货");
        user.click(row(toShip, "E1010"));
        Activity detail = user.arrive(OrderDetailActivity.class, 5000);
        // All three parts must be visible before the texts are read. The wait allows up to 8
        // seconds for them.
        assertTrue(user.waitUntil(() -> shown(detail, R.id.tv_order_connect_seller) && shown(detail, R.id.rl_fours)
                && shown(detail, R.id.ll_order_detail_qr_code), 8000));
        List<String> texts = AppUser.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待发货", "王小店  13800000001",
                "北京北京市朝阳区东坝乡东坝中路18号院3号楼", "新车购车定金 城市SUV 1.5T", "订单号：E1010",
                "周末到店看车", "有", "城东汽车4S店", "北京市朝阳区汽车城路8号")));

        user.click(detail, R.id.tv_order_connect_seller);
        // The seller's phone number and a call button appear in a dialog rather than a call
        // starting at once.
        assertTrue(user.waitUntil(() -> AppUser.dialogTexts().contains("010-66660002"), 5000));
        assertTrue(AppUser.dialogTexts().contains("拨打电话"));
    }

    /** Job 63: 去支付 on an unpaid order opens the server's cashier page in the app's web view. */
    @Test
    public void payUnpaidOrder() throws Exception {
        RecyclerView toPay = tab(myOrders(), "待付款");
        user.click(row(toPay, "E1001").findViewById(R.id.tv_go_pay));
        Activity pay = user.arrive(MyBusinessWebView.class, 5000);
        // The cashier address carries the order id as escOrderId. The web view receives it through
        // the load_url extra.
        String cashier = "https://m.mall.example/pay/cashier.html?escOrderId=E1001";
        assertEquals(cashier, pay.getIntent().getStringExtra("load_url"));
        assertTrue(user.showsText(pay, "支付"));
        // webPage fetches the address directly, so the amount is checked in the page's HTML rather
        // than in a rendered web view.
        assertTrue(webPage(cashier).contains("待支付金额：¥39.90"));
    }

    /** Job 64: cancel asks for one of the server's reasons (none chosen: the dialog says so); the order then shows as cancelled. */
    @Test
    public void cancelWithReason() {
        RecyclerView toPay = tab(myOrders(), "待付款");
        user.click(row(toPay, "E1002").findViewById(R.id.tv_order_cancel));
        Dialog dialog = user.waitForDialog(CancelOrderDownDialog.class, 3000);
        assertNotNull(dialog);
        assertTrue(user.waitUntil(() -> AppUser.dialogTexts(dialog).containsAll(
                Arrays.asList("不想买了", "信息填写错误，重新下单", "卖家缺货", "其他原因")), 3000));

        RecyclerView reasons = dialog.findViewById(R.id.rv_common_recycler_view);
        // The latest toast is remembered so that awaitToast waits for a newer one instead of
        // returning an old toast.
        Toast before = ShadowToast.getLatestToast();
        scrollTo(reasons, 4); // the buttons below the reasons
        user.click(dialog, R.id.btn_cancel_order_sure);
        // Confirming without a reason only shows a toast. The server status stays TO_PAY.
        assertEquals("请选择理由", user.awaitToast(before));
        assertEquals(Orders.TO_PAY, status("E1002"));

        // The list is scrolled back up so that the reason's row is laid out before its text is
        // tapped.
        scrollTo(reasons, 2);
        user.clickText(reasons, "卖家缺货");
        scrollTo(reasons, 4);
        user.click(dialog, R.id.btn_cancel_order_sure);
        assertTrue(user.waitUntil(() -> Orders.CANCELLED.equals(status("E1002")), 5000));
        // The chosen reason's text is what the server stores as cancelReason.
        assertEquals("卖家缺货", StubServer.state().orders().order("E1002").get("cancelReason").getAsString());
        assertFalse(dialog.isShowing());
        // Without leaving the tab, the row must turn into a cancelled order offering deletion.
        assertTrue(user.waitUntil(() -> rowTexts(toPay, "E1002").containsAll(Arrays.asList("已取消", "删除订单")), 3000));
    }

    /** Job 65: confirming receipt (after the warning) completes the order, which then offers a review. */
    @Test
    public void confirmReceipt() {
        RecyclerView toSign = tab(myOrders(), "待签收");
        user.click(row(toSign, "E1004").findViewById(R.id.tv_confirm_receipt));
        // The warning is found as the dialog holding a tv_confirm_yes button.
        Dialog warning = AppUser.dialogWith(R.id.tv_confirm_yes);
        assertTrue(AppUser.dialogTexts(warning).contains("请确认实物商品是否已收到，如未收到及时联系商家了解商品情况哦。"));
        user.click(warning, R.id.tv_confirm_yes);
        assertTrue(user.waitUntil(() -> Orders.DONE.equals(status("E1004")), 5000));
        assertTrue(user.waitUntil(() -> rowTexts(toSign, "E1004").containsAll(Arrays.asList("已完成", "去评价")), 3000));
        // The receipt button must be gone once the order is done.
        assertFalse(rowTexts(toSign, "E1004").contains("确认签收"));
    }

    /** Job 66: a cancelled order (on the second page) is deleted after the question; the server and the list drop it. */
    @Test
    public void deleteOrder() {
        RecyclerView all = tab(myOrders(), "全部");
        // Twelve orders means the second page is loaded; E1008 is on that page.
        loadAll(all, 12);
        user.click(row(all, "E1008").findViewById(R.id.tv_order_delete));
        Dialog question = AppUser.dialogWith(R.id.tv_confirm_yes);
        assertTrue(AppUser.dialogTexts(question).contains("您确认删除该条订单吗"));
        user.click(question, R.id.tv_confirm_yes);
        assertTrue(user.waitUntil(() -> !ids(all).contains("E1008"), 5000));
        // The server must have dropped the order as well as the list.
        assertNull(StubServer.state().orders().order("E1008"));
    }

    /** Job 67: reminding the seller to ship gives the app's and the server's answers; the button then greys out. */
    @Test
    public void remindSellerToShip() {
        RecyclerView toShip = tab(myOrders(), "待发货");
        View notice = row(toShip, "E1003").findViewById(R.id.tv_order_notice);
        assertTrue(notice.isEnabled());
        Toast before = ShadowToast.getLatestToast();
        user.click(notice);
        assertTrue(user.waitUntil(() -> "已提醒卖家尽快发货".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // At least two toasts must have been shown, and the latest must differ from the one taken
        // before the tap: the app's own notice and then the server's answer.
        assertTrue(ShadowToast.shownToastCount() >= 2 && ShadowToast.getLatestToast() != before);
        assertTrue(StubServer.state().orders().order("E1003").has("reminded"));
        // The row is fetched again inside the wait, because the list may rebind it with a new
        // view.
        assertTrue(user.waitUntil(() -> !row(toShip, "E1003").findViewById(R.id.tv_order_notice).isEnabled(), 3000));
    }

    /** Job 68: the group-buy page opens in the app; "订单发货" falls back to the seller app's download page, which is not installed. */
    @Test
    public void groupBuyPageAndSellerApp() {
        Activity orders = openOrders();
        RecyclerView toShip = tab(page(orders, "我的订单"), "待发货");
        user.click(row(toShip, "E1009").findViewById(R.id.tv_order_group));
        Activity group = user.arrive(MyBusinessWebView.class, 5000);
        assertEquals("https://m.mall.example/group/detail.html?groupId=G9001", group.getIntent().getStringExtra("load_url"));
        assertTrue(user.showsText(group, "拼团详情"));
        AppUser.back(group);
        user.arrive(UleOrderActivity.class, 3000);

        RecyclerView customerToShip = tab(page(orders, "客户订单"), "待发货");
        View deliver = row(customerToShip, "C2001").findViewById(R.id.tv_goto_public);
        assertEquals(View.VISIBLE, deliver.getVisibility());
        // The click is made without AppUser's waits, so the started intent can be read straight
        // away.
        deliver.performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The intent is an implicit VIEW of the download page with no component set. No installed
        // app was chosen to handle it.
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.norvavel.ule.seller", browser.getDataString());
        assertNull(browser.getComponent());
    }

    /** Job 69: one package opens its tracking, newest first; several packages are listed and each opens its own. */
    @Test
    public void trackShipments() {
        RecyclerView toSign = tab(myOrders(), "待签收");
        // With a single package, the express button opens tracking directly. The first trace row
        // is the latest event and the last row the earliest.
        user.click(row(toSign, "E1005").findViewById(R.id.tv_order_express));
        Activity express = user.arrive(ExpressActivity.class, 5000);
        assertTrue(user.showsText(express, "SF1005000001"));
        assertEquals("顺丰速运", AppUser.text(express, R.id.tv_express_company));
        List<List<String>> traces = user.rows(express.findViewById(R.id.rv_common_recycler_view));
        assertTrue(traces.get(0).contains("【北京朝阳】快件已到达东坝营业点"));
        assertTrue(traces.get(traces.size() - 1).contains("【杭州】顺丰速运已收取快件"));
        AppUser.back(express);
        user.arrive(UleOrderActivity.class, 3000);

        // With two packages, a list comes first. Each row is labelled company:package and opens
        // that package's own tracking.
        user.click(row(toSign, "E1006").findViewById(R.id.tv_order_express));
        Activity packages = user.arrive(ExpressMoreActivity.class, 5000);
        assertEquals("共2个包裹", AppUser.text(packages, R.id.tv_express_sum));
        RecyclerView list = packages.findViewById(R.id.rv_common_recycler_view);
        user.clickRow(list, "圆通速递:P1006B");
        express = user.arrive(ExpressActivity.class, 5000);
        assertTrue(user.showsText(express, "YT1006000002"));
        assertTrue(user.rows(express.findViewById(R.id.rv_common_recycler_view)).get(0).contains("【北京】快件已到达北京分拨中心"));
    }

    /** Job 70: a review with the server's labels, a rating and a photo from the picker is submitted; the order then no longer offers one. */
    @Test
    public void reviewOrderItem() throws Exception {
        // The photo must exist and be registered before the picker opens, because the picker
        // queries the media store when it starts.
        File photo = devicePhoto();
        RecyclerView all = tab(myOrders(), "全部");
        user.click(row(all, "E1007").findViewById(R.id.tv_go_comment));
        Activity review = user.arrive(CommentActivity.class, 5000);
        RecyclerView items = review.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.waitUntil(() -> AppUser.texts(items).contains("品质优良"), 5000));
        View item = items.getChildAt(0);
        // The comment box starts filled in. Tapping a label appends it followed by "！".
        assertEquals("商品很好，物流也快，下次还来", AppUser.text(review, R.id.et_comment_content));
        assertFalse(AppUser.texts(item).contains("旧版标签"));
        user.clickText(item, "品质优良");
        assertEquals("商品很好，物流也快，下次还来品质优良！", AppUser.text(review, R.id.et_comment_content));

        user.clickText(item, "添加图片");
        Activity picker = user.arrive(ImageSelectorActivity.class, 5000);
        RecyclerView grid = picker.findViewById(R.id.rv_image_list);
        assertTrue(user.waitUntil(() -> grid.getChildCount() == 2, 5000)); // the camera, then the photo
        // Index 1 is the photo, since index 0 is the camera cell.
        user.click(grid.getChildAt(1).findViewById(R.id.cb_check));
        user.click(picker, R.id.tv_done_ok);
        user.arrive(CommentActivity.class, 5000);

        // The submit button sits in the last row of the items list. It is found through that row's
        // text.
        View footer = AppUser.findText(user.rowWith(items, "提交评价"), "提交评价");
        Toast before = ShadowToast.getLatestToast();
        user.click(footer);
        // Submitting before the service and logistics ratings are set only shows this toast.
        assertEquals("请为商品、服务和物流打分", user.awaitToast(before));
        rate(review.findViewById(R.id.rb_service_quality), 5);
        rate(review.findViewById(R.id.rb_logistics_quality), 4);
        assertTrue(AppUser.texts(items).contains("满意"));
        before = ShadowToast.getLatestToast();
        user.click(footer);
        assertEquals("评价成功，感谢您的分享", user.awaitToast(before));
        user.arrive(UleOrderActivity.class, 5000);

        // The first stored comment must carry the order, the text with the label, a logistics
        // score of "4" and one image.
        JsonObject comment = StubServer.state().orders().comments().get(0);
        assertEquals("E1007", comment.get("escOrderId").getAsString());
        assertEquals("商品很好，物流也快，下次还来品质优良！", comment.get("content").getAsString());
        assertEquals("4", comment.get("logisticsQuality").getAsString());
        assertEquals(1, comment.getAsJsonArray("images").size());
        String image = comment.getAsJsonArray("images").get(0).getAsString();
        // The image's file name is the part of its URL after the last slash. It must be a key of
        // the server's stored images.
        assertTrue(StubServer.state().orders().images().containsKey(image.substring(image.lastIndexOf('/') + 1)));
        assertEquals(1, StubServer.state().orders().images().size()); // sent with both tries, kept once
        // The list only learns that the review was made after a pull to refresh.
        pullDown(all);
        assertTrue(user.waitUntil(() -> "false".equals(order(all, "E1007").getIsOrderComment()), 5000));
        assertFalse(rowTexts(all, "E1007").contains("去评价"));
        // The photo file is removed at the end. delete must report success.
        assertTrue(photo.delete());
    }

    /**
     * Cancelling a paid order waits for the seller's check, which its progress page shows; a list that
     * has not caught up still offers the reminder, and the server refuses it.
     */
    @Test
    public void paidOrderCancelWaitsForSeller() throws Exception {
        RecyclerView toShip = tab(myOrders(), "待发货");
        user.click(row(toShip, "E1012"));
        Activity detail = user.arrive(OrderDetailActivity.class, 5000);
        assertTrue(user.waitUntil(() -> AppUser.texts(detail).contains("小磨香油 500ml"), 3000));
        // For this order, neither the seller-chat button nor the 4S shop block is shown.
        assertFalse(shown(detail, R.id.tv_order_connect_seller)); // the seller's live chat is offline
        assertFalse(shown(detail, R.id.rl_fours));

        user.click(detail, R.id.tv_order_cancel);
        Dialog dialog = user.waitForDialog(CancelOrderDownDialog.class, 3000);
        RecyclerView reasons = dialog.findViewById(R.id.rv_common_recycler_view);
        user.clickText(reasons, "不想买了");
        scrollTo(reasons, 4);
        user.click(dialog, R.id.btn_cancel_order_sure);
        // A paid order is not cancelled at once. The detail shows it waiting for the seller's
        // check, with a progress link and no delete button.
        assertTrue(user.waitUntil(() -> AppUser.texts(detail).contains("等待商家审核"), 5000));
        assertTrue(AppUser.texts(detail).containsAll(Arrays.asList("已取消", "取消进度")));
        assertFalse(AppUser.texts(detail).contains("删除订单"));

        user.click(detail, R.id.tv_order_cancel_progress);
        Activity progress = user.arrive(MyBusinessWebView.class, 5000);
        String url = "https://m.mall.example/order/cancelProgress.html?escOrderId=E1012";
        // The progress page address carries the order id. The page must show the reason chosen
        // above and the pending state.
        assertEquals(url, progress.getIntent().getStringExtra("load_url"));
        assertTrue(webPage(url).contains("取消原因：不想买了"));
        assertTrue(webPage(url).contains("进度：等待商家审核"));
        AppUser.back(progress);
        AppUser.back(user.arrive(OrderDetailActivity.class, 3000));
        user.arrive(UleOrderActivity.class, 3000);

        // The list was not refreshed, so E1012 still offers the reminder. The server refuses it
        // with a toast and does not set reminded.
        user.click(row(toShip, "E1012").findViewById(R.id.tv_order_notice));
        assertTrue(user.waitUntil(() -> "订单状态已变化，请刷新后再试".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(StubServer.state().orders().order("E1012").has("reminded"));
    }

    // ---- the user's steps ----

    /** Logs in, opens the 小店 tab and taps its order tile. */
    private Activity openOrders() {
        // Logs in from the launcher, then the 小店 tab and its order-count tile lead to
        // UleOrderActivity.
        Activity home = user.logIn(PHONE, PASSWORD);
        user.clickTab(home, "小店");
        user.click(home, R.id.ll_home_order_quantity);
        return user.arrive(UleOrderActivity.class, 5000);
    }

    private SecondOrderFragment myOrders() {
        return page(openOrders(), "我的订单");
    }

    /** Taps 客户订单 or 我的订单 at the top of the order lists; the page that shows. */
    private SecondOrderFragment page(Activity orders, String title) {
        // After the tap, the pager index must match the title: index 0 is 客户订单 and index 1 is
        // 我的订单.
        user.clickText(orders.findViewById(R.id.pagerIndicator), title);
        ViewPager pager = orders.findViewById(R.id.vp_ule_order);
        assertEquals(title, pager.getCurrentItem() == 0 ? "客户订单" : "我的订单");
        return (SecondOrderFragment) shownPage(pager);
    }

    /** Taps a status tab of the page; the list it shows, once the server answered. */
    private RecyclerView tab(SecondOrderFragment page, String title) {
        // Only the tab's text is found by search. The loop climbs from that text view to its first
        // clickable ancestor, since the tap has to land there.
        View view = AppUser.findText(page.getView().findViewById(R.id.tab_layout_order), title);
        assertNotNull("no tab " + title, view);
        while (!view.isClickable()) {
            view = (View) view.getParent(); // a tab takes the tap itself
        }
        user.click(view);
        return shownList(page);
    }

    /**
     * The wait for rows is not asserted, so an empty tab still returns its list after 5 seconds.
     * The extra 300 ms lets rows be laid out.
     */
    private RecyclerView shownList(SecondOrderFragment page) {
        ViewPager pager = page.getView().findViewById(R.id.vp_order);
        OrderFragment list = (OrderFragment) shownPage(pager);
        RecyclerView rv = list.getView().findViewById(R.id.rv_common_recycler_view);
        user.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 5000);
        host.run(300);
        return rv;
    }

    /** The page the pager shows. */
    private static Fragment shownPage(ViewPager pager) {
        // The shown page is taken from the pager adapter's item at the current index, cast to the
        // adapter class the app uses.
        return ((UleOrderPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** Swipes to the end of the list until it holds the given number of orders. */
    private void loadAll(RecyclerView list, int count) {
        // Each poll scrolls 100,000 px down, which triggers the next page load at the bottom. It
        // succeeds once the adapter holds at least count orders, within 8 seconds.
        assertTrue(user.waitUntil(() -> {
            list.scrollBy(0, 100_000);
            return ids(list).size() >= count;
        }, 8000));
    }

    /** Scrolls the list until the item at the position shows. */
    private void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only asks for a scroll. The wait lets layout bind the row before the
        // caller touches it.
        assertTrue(user.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000));
    }

    /** Pulls the list down to refresh it. */
    private void pullDown(RecyclerView list) {
        // The touch events go to the list's parent, the layout that handles the pull. The list is
        // first put at its top so a pull is possible.
        View layout = (View) list.getParent();
        list.scrollToPosition(0);
        host.run(200);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The drag goes from y = 20 down to 620 in 40 px moves: 60, 100, … 620, which is 15 moves,
        // each timed y ms after the start. The up event follows at 700 ms, and 1.5 s is then run
        // for the reload.
        for (int y = 60; y <= 620; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 620, 0));
        host.run(1500);
    }

    /** Taps the rating bar on its n-th star. */
    private void rate(CustomRatingBar bar, int stars) {
        // Each star is taken to be 24 dp wide. The touch lands on the middle of the chosen star:
        // with density 2 the step is 48 px, so 4 stars gives paddingLeft + 3.5 × 48 = paddingLeft
        // + 168.
        float step = bar.getResources().getDisplayMetrics().density * 24;
        float x = bar.getPaddingLeft() + (stars - 0.5f) * step;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 5, 0));
        host.run(300);
        // The bar must report exactly the chosen number of stars, which proves the touch landed on
        // that star.
        assertEquals(stars, bar.getRating());
    }

    /** Taps the search icon of the order lists. */
    private Activity openSearch(Activity orders) {
        UleToolBar toolbar = orders.findViewById(R.id.tb_base);
        ImageButton icon = null;
        // The search icon is the toolbar ImageButton whose drawable was made from order_search. If
        // several buttons match, the last one wins.
        for (ImageButton button : allOf(toolbar, ImageButton.class)) {
            if (button.getDrawable() != null && shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.order_search) {
                icon = button;
            }
        }
        assertNotNull("no search icon", icon);
        user.click(icon);
        return user.arrive(OrderSearchActivity.class, 5000);
    }

    /** Types the keyword and taps 搜索; the results once the server answered. */
    private RecyclerView search(Activity search, String keyword) {
        AppUser.type(search, R.id.et_search, keyword);
        user.clickText(search, "搜索");
        // The 1-second run gives the server time to answer before the list is returned. Callers
        // that expect no change still use waitUntil.
        host.run(1000);
        return searchList(search);
    }

    private static RecyclerView searchList(Activity search) {
        return search.findViewById(R.id.rv_common_recycler_view);
    }

    /**
     * The walk is depth-first with the root first, so the result follows the view tree's order.
     */
    private static <T extends View> List<T> allOf(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(allOf(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * The view must exist in the activity, otherwise this fails on null.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The orders the list holds, in its order. */
    private static List<String> ids(RecyclerView list) {
        // The ids come from the adapter's data, not from the views on screen, so rows scrolled out
        // of view are included.
        List<String> ids = new ArrayList<>();
        for (OrderModel.OrderInfo.OrderDetailInfo order : ((UleOrderAdapter) list.getAdapter()).getData()) {
            ids.add(order.getEsc_orderid());
        }
        return ids;
    }

    /**
     * An id not in the list gives index -1, and get then fails.
     */
    private static OrderModel.OrderInfo.OrderDetailInfo order(RecyclerView list, String escOrderId) {
        return ((UleOrderAdapter) list.getAdapter()).getData().get(ids(list).indexOf(escOrderId));
    }

    private static void assertStatus(RecyclerView list, String status) {
        assertFalse(ids(list).isEmpty());
        for (OrderModel.OrderInfo.OrderDetailInfo order : ((UleOrderAdapter) list.getAdapter()).getData()) {
            assertEquals(order.getEsc_orderid(), status, order.getOrder_status());
        }
    }

    /** The order's status on the server. */
    private static String status(String escOrderId) {
        // The status is read from the server's stored order, not from the app's list.
        return StubServer.state().orders().order(escOrderId).get("order_status").getAsString();
    }

    /** Scrolls the list to the order's row; the row. */
    private View row(RecyclerView list, String escOrderId) {
        int position = ids(list).indexOf(escOrderId);
        // The failure message names the missing order and the ids the list actually holds.
        assertTrue("no row " + escOrderId + " in " + ids(list), position >= 0);
        list.scrollToPosition(position);
        user.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private List<String> rowTexts(RecyclerView list, String escOrderId) {
        return AppUser.texts(row(list, escOrderId));
    }

    /** The page a web view would show for the address (the text of its HTML). */
    private static String webPage(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The whole body is read as UTF-8. The stream is closed when the method returns, even on
        // failure.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- the device ----

    /** A photo in the device's media store (the picker reads the store). */
    private static File devicePhoto() throws Exception {
        // The photo is written to a DCIM folder under the app's external files directory. It is a
        // 64×48 RGB JPEG with one filled rectangle. It is added to MediaStoreProvider's list, and
        // the provider is then registered under the media store's authority.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File photo = new File(dir, "IMG_0001.jpg");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 32, 24);
        assertTrue(ImageIO.write(image, "jpg", photo));
        MediaStoreProvider.photos.add(photo);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        return photo;
    }

    /** The device's media store: the images it holds, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The list is static, so it is shared by every provider instance and every test in the
         * same JVM. query reads it on each call.
         */
        static final List<File> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has exactly the requested columns. Photos are read from the end of the
            // list, so the latest added comes first, and files that no longer exist are skipped.
            // DATA gives the path and DATE_ADDED gives seconds; any other column gets the file's
            // length.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = photos.size() - 1; i >= 0; i--) {
                File photo = photos.get(i);
                if (!photo.exists()) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = MediaStore.Images.Media.DATA.equals(projection[c]) ? photo.getAbsolutePath()
                            : MediaStore.Images.Media.DATE_ADDED.equals(projection[c]) ? photo.lastModified() / 1000
                            : photo.length();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserting, deleting and updating change nothing here. They return null or zero.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
