/*
 * Checks the store owner's goods and category screens end to end under Robolectric. Each test logs
 * in through GoodsSteps, taps the home icon that leads to CollectionActivity, then drives the
 * screens with AppUser's clicks and waits. It compares what the lists show with what StubServer's
 * goods state holds at that moment. Expected names come from that live state (storeNames,
 * categoryGoods, categoryNames), so checks still hold after another test has pinned or deleted
 * goods in the shared server. Only disabledGoodsNotice puts its changes back. The others leave the
 * server as they changed it.
 */
package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import com.selrevio.storecommunity.ui.BatchManagementActivity;
import com.selrevio.storecommunity.ui.CollectionActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.MyClassificationActivity;
import com.selrevio.storecommunity.ui.MyClassificationGoodsListActivity;
import com.selrevio.storecommunity.ui.SearchActivity;
import com.selrevio.storecommunity.ui.SingleClassificationAddGoodsActivity;
import com.selrevio.storecommunity.ui.UleCollectionActivity;
import com.selrevio.storecommunity.widget.dialog.ChooseGoodsDialog;
import com.selrevio.storecommunity.widget.dialog.UleDialog;
import com.selrevio.storecommunity.widget.dialog.DisabledGoodsDialog;
import com.selrevio.storecommunity.widget.dialog.UnPaymentDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Goods;
import stubs.server.StubServer;

/**
 * Jobs 51–58 (my goods and categories): from the launcher, logged in as the seeded store owner of
 * Zhejiang (13800000003), through 我的商品 (a home icon the server's config routes to CollectionActivity),
 * against the server stand-in's store goods, categories and mall favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBackShadow.class)
public class MyGoodsJobsTest {

    /**
     * The seeded owner's login. USER is the key the server files this store's goods and categories
     * under; every storeItem, storeItems and categories lookup below passes it.
     */
    private static final String PHONE = "13800000003";
    private static final String PASSWORD = "pwd33333";
    private static final String USER = "100000003";

    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own AppUser, its
     * host and a GoodsSteps bound to that user.
     */
    private final AppUser user = new AppUser();
    private final AppHost host = user.host;
    private final GoodsSteps goods = new GoodsSteps(user);

    /**
     * The server starts once for the whole class, and its state outlives each test. A good deleted
     * or pinned in one test is still gone or pinned in the tests that run after it.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void closeApp() {
        // Closing the app after each test means the next test logs in again from the launcher
        // rather than finding screens left open.
        host.close();
    }

    /**
     * Job 51: my goods list the store's goods on sale, newest first; the first tab's filter shows
     * agent or self goods; a long press deletes one from the store.
     */
    @Test
    public void myGoodsFilterAndDelete() {
        Activity collection = openMyGoods();
        RecyclerView list = shownList(collection);
        // Before any filter, the list must match every store item whose listing is not in state
        // "2", in the server's order. names scrolls through all pages, so goods beyond the first
        // page are included.
        assertEquals(storeNames(null), goods.names(list));

        filter(collection, R.id.tv_agent);
        // The filter reloads the list asynchronously, so the comparison is retried inside
        // waitUntil rather than asserted once.
        assertTrue(user.waitUntil(() -> goods.names(list).equals(storeNames(Goods.AGENT)), 5000));
        filter(collection, R.id.tv_self);
        assertTrue(user.waitUntil(() -> goods.names(list).equals(Arrays.asList("西湖龙井 250g")), 5000));
        filter(collection, R.id.tv_all);
        assertTrue(user.waitUntil(() -> goods.names(list).equals(storeNames(null)), 5000));

        // The long press goes to the row's item layout, not the row root. Deletion is then
        // confirmed through UnPaymentDialog's yes button. The checks cover both the server (item
        // 3006 gone) and the refreshed list.
        View row = user.rowWith(list, "薰衣草洗衣液 3kg");
        row.findViewById(R.id.ll_goods_item).performLongClick();
        Dialog confirm = user.waitForDialog(UnPaymentDialog.class, 3000);
        assertNotNull("no confirmation", confirm);
        user.click(confirm, R.id.tv_confirm_yes);
        assertTrue(user.waitUntil(() -> StubServer.state().goods().storeItem(USER, "3006") == null, 5000));
        assertTrue(user.waitUntil(() -> !goods.names(list).contains("薰衣草洗衣液 3kg"), 5000));
    }

    /** Job 51, the disabled-goods notice: goods the server no longer sells (more than three) are listed when my goods open. */
    @Test
    public void disabledGoodsNotice() {
        // Four listings are withdrawn, one more than the three the notice needs before it lists
        // them. All four names must appear in the dialog.
        List<String> withdrawn = Arrays.asList("3005", "3012", "3014", "3003");
        withdrawn.forEach(id -> StubServer.state().goods().setListingState(id, false));
        // The finally block puts the listings back on sale even if an assertion fails, so later
        // tests see the full catalog.
        try {
            Activity collection = openMyGoods();
            Dialog notice = user.waitForDialog(DisabledGoodsDialog.class, 8000);
            assertNotNull("no disabled-goods notice", notice);
            List<String> shown = AppUser.dialogTexts(notice);
            for (String name : new String[]{"原木抽纸 24包", "不锈钢保温杯 500ml", "每日坚果礼盒 750g", "东北珍珠米 10kg"}) {
                assertTrue(name + " in " + shown, shown.contains(name));
            }
            // A withdrawn good must also be left out of the goods list itself, not only named in
            // the notice.
            assertFalse(goods.names(shownList(collection)).contains("原木抽纸 24包"));
        } finally {
            withdrawn.forEach(id -> StubServer.state().goods().setListingState(id, true));
        }
    }

    /** Job 52: each entry of the add-goods menu opens its page. */
    @Test
    public void addGoodsMenuEntries() {
        Activity collection = openMyGoods();
        user.click(addMenu(collection), R.id.ll_goods_resource);
        Activity source = user.arrive(MyBusinessWebView.class, 5000);
        assertEquals("http://www.shop.example/ulewap/category_v2.html", source.getIntent().getStringExtra("load_url"));
        AppUser.back(source);
        // Each menu entry is tried from CollectionActivity. Waiting to be back there before the
        // next entry keeps addMenu acting on the right screen.
        user.arrive(CollectionActivity.class, 5000);

        user.click(addMenu(collection), R.id.ll_synchronize_collector);
        AppUser.back(user.arrive(UleCollectionActivity.class, 5000));
        user.arrive(CollectionActivity.class, 5000);

        user.click(addMenu(collection), R.id.ll_entering_goods);
        // This entry leaves the app. The last intent sent outside is expected to be a VIEW of the
        // seller download page.
        Intent seller = host.outsideIntents().get(host.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, seller.getAction());
        assertEquals("https://m.mall.example/seller/download.html", String.valueOf(seller.getData()));

        user.click(addMenu(collection), R.id.tv_menu_right);
        user.arrive(BatchManagementActivity.class, 5000);
    }

    /**
     * Job 53: batch manage pins chosen goods to the top and deletes chosen goods; the next list read
     * shows it. Acting with nothing chosen gets the screen's message.
     */
    @Test
    public void batchPinAndDelete() {
        Activity collection = openMyGoods();
        // The title bar's right button opens batch management directly, without the add-goods
        // menu.
        user.click(collection, R.id.rl_menu_right);
        Activity batch = user.arrive(BatchManagementActivity.class, 5000);
        RecyclerView list = batch.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "东北珍珠米 10kg"));
        // With nothing chosen, both the pin and the delete buttons answer with the same toast and
        // do nothing else.
        assertEquals("请选择商品", user.toastAfterClick(batch, R.id.tv_set_top));
        assertEquals("请选择商品", user.toastAfterClick(batch, R.id.tv_delete));

        user.clickInRow(list, "东北珍珠米 10kg", R.id.ll_goods_item);
        assertEquals("置顶成功", user.toastAfterClick(batch, R.id.tv_set_top));
        // After the pin, the chosen good must lead the list. The server's first store item must
        // then be listing 3003, the one chosen.
        assertTrue(goods.names(list).toString(), user.waitUntil(() -> goods.names(list).indexOf("东北珍珠米 10kg") == 0, 5000));
        assertEquals("3003", StubServer.state().goods().storeItems(USER).get(0).listId());

        user.clickInRow(list, "不锈钢保温杯 500ml", R.id.ll_goods_item);
        // Delete goes through the same UnPaymentDialog confirmation as a long press in my goods.
        user.click(batch, R.id.tv_delete);
        Dialog confirm = user.waitForDialog(UnPaymentDialog.class, 3000);
        assertNotNull("no confirmation", confirm);
        user.click(confirm, R.id.tv_confirm_yes);
        assertTrue(user.waitUntil(() -> StubServer.state().goods().storeItem(USER, "3012") == null, 5000));
        assertTrue(user.waitUntil(() -> !goods.names(list).contains("不锈钢保温杯 500ml"), 5000));

        AppUser.back(batch);
        Activity back = user.arrive(CollectionActivity.class, 5000);
        // Back in my goods, the list must match the server again: item 3012 is gone and the pinned
        // good comes first.
        assertTrue(user.waitUntil(() -> goods.names(shownList(back)).equals(storeNames(null)), 5000));
        assertEquals("东北珍珠米 10kg", goods.names(shownList(back)).get(0));
    }

    /** Job 53, in a category: batch manage from a category's goods takes chosen goods out of it; they stay in the store. */
    @Test
    public void batchRemoveFromCategory() {
        Activity categories = openCategories();
        // This category is the one the later checks refer to by the id C101.
        user.click(user.rowWith(categories.findViewById(R.id.rv_common_recycler_view), "水果"));
        Activity goodsList = user.arrive(MyClassificationGoodsListActivity.class, 5000);
        RecyclerView rows = goodsList.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(rows, "赣南脐橙 10斤"));
        user.click(goodsList, R.id.tv_menu_right);
        Activity batch = user.arrive(BatchManagementActivity.class, 5000);
        RecyclerView list = batch.findViewById(R.id.rv_common_recycler_view);
        user.clickInRow(list, "赣南脐橙 10斤", R.id.ll_goods_item);
        // The remove button's label counts the chosen goods: one chosen gives "(1)".
        assertEquals("移出分类(1)", AppUser.text(batch, R.id.tv_delete));
        user.click(batch, R.id.tv_delete);
        Dialog confirm = user.waitForDialog(UnPaymentDialog.class, 3000);
        assertTrue(AppUser.dialogTexts(confirm).toString(), AppUser.dialogTexts(confirm).contains("确认将选中的1件商品移出该分类吗"));
        user.click(confirm, R.id.tv_confirm_yes);
        // Store item 3002 must still exist, having lost only its C101 membership. Removal from a
        // category does not delete the good from the store.
        assertTrue(user.waitUntil(() -> !StubServer.state().goods().storeItem(USER, "3002").categoryIds().contains("C101"), 5000));
        AppUser.back(batch);
        user.arrive(MyClassificationGoodsListActivity.class, 5000);
        assertTrue(user.waitUntil(() -> goods.names(rows).equals(categoryGoods("C101")), 5000));
        assertFalse(goods.names(rows).contains("赣南脐橙 10斤"));
    }

    /** Job 54: the search pop-up's 搜索 opens the goods search, which lists the server's matches among my goods. */
    @Test
    public void searchMyGoods() {
        Activity collection = openMyGoods();
        user.click(collection, R.id.iv_switch);
        // The search pop-up is read from the application's latest PopupWindow, which Robolectric
        // records.
        PopupWindow popUp = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no search pop-up", popUp);
        user.click(popUp.getContentView().findViewById(R.id.tv_search));
        Activity search = user.arrive(SearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.et_search)).setText("苹果");
        user.click(search, R.id.tv_header_right);
        RecyclerView list = search.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "烟台红富士苹果 5斤"));
        // Exactly one of my goods matches this keyword, and names reads all result pages.
        assertEquals(Arrays.asList("烟台红富士苹果 5斤"), goods.names(list));
    }

    /** Job 55: 我的分类 lists the categories; a new one is created (a blank name is refused), and one is deleted. */
    @Test
    public void manageCategories() {
        Activity categories = openCategories();
        RecyclerView list = categories.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "水果"));

        user.click(categories, R.id.tv_create_classification);
        // A null class lets waitForDialog accept whichever dialog comes up.
        Dialog create = user.waitForDialog(null, 3000);
        ((EditText) create.findViewById(R.id.et_class_name)).setText("  ");
        // A name of only spaces counts as blank and is refused with a toast before anything
        // reaches the server.
        assertEquals("请输入分类名称", user.toastAfter(() -> user.click(create, R.id.tv_confirm)));
        ((EditText) create.findViewById(R.id.et_class_name)).setText("零食");
        user.click(create, R.id.tv_confirm);
        assertTrue(user.listShows(list, "零食"));
        // The new category must exist both in the list and in the server's categories for USER.
        assertTrue(categoryNames().contains("零食"));

        // Edit mode is what shows each row's remove icon. The icon is then tapped in the new
        // category's row.
        user.clickText(categories, "编辑");
        user.clickInRow(list, "零食", R.id.iv_click_remove);
        Dialog sure = user.waitForDialog(UleDialog.class, 3000);
        assertNotNull("no confirmation", sure);
        // UleDialog's confirm button is found by its text within the dialog window's decor view.
        user.clickText(sure.getWindow().getDecorView(), "确定");
        assertTrue(user.waitUntil(() -> !categoryNames().contains("零食"), 5000));
        assertTrue(user.waitUntil(() -> AppUser.findText(list, "零食") == null, 3000));
    }

    /** Job 56: a category's row lists the goods in it. */
    @Test
    public void categoryGoods() {
        Activity categories = openCategories();
        RecyclerView list = categories.findViewById(R.id.rv_common_recycler_view);
        user.click(user.rowWith(list, "水果"));
        Activity goodsList = user.arrive(MyClassificationGoodsListActivity.class, 5000);
        RecyclerView rows = goodsList.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(rows, "烟台红富士苹果 5斤"));
        // The category screen must list exactly the server's members of C101, in the server's
        // order.
        assertEquals(categoryGoods("C101"), goods.names(rows));
    }

    /** Job 57: from a category's goods, 添加商品 picks goods not yet in it; saved, the category lists them. */
    @Test
    public void addGoodsToCategory() {
        Activity categories = openCategories();
        user.click(user.rowWith(categories.findViewById(R.id.rv_common_recycler_view), "水果"));
        Activity goodsList = user.arrive(MyClassificationGoodsListActivity.class, 5000);
        RecyclerView rows = goodsList.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(rows, "烟台红富士苹果 5斤"));

        user.click(goodsList, R.id.tv_menu_left);
        Activity add = user.arrive(SingleClassificationAddGoodsActivity.class, 5000);
        RecyclerView all = shownList(add);
        assertTrue(user.listShows(all, "西湖龙井 250g"));
        // Tapping a good already in the category only shows a toast. It is not chosen, so
        // confirming adds only 西湖龙井.
        assertEquals("当前商品已添加", user.toastAfter(() -> user.click(user.rowWith(all, "烟台红富士苹果 5斤"))));
        user.click(user.rowWith(all, "西湖龙井 250g"));
        user.click(add, R.id.ll_confirm_add);
        // Confirming finishes the add screen. By then store item 3013 must carry C101 on the
        // server.
        assertTrue(user.waitUntil(add::isFinishing, 5000));
        assertTrue(StubServer.state().goods().storeItem(USER, "3013").categoryIds().contains("C101"));
        user.arrive(MyClassificationGoodsListActivity.class, 5000);
        assertTrue(user.waitUntil(() -> goods.names(rows).contains("西湖龙井 250g"), 5000));
    }

    /** Job 58: with mall favourites, 同步商城收藏 lists them (those already in the store marked); select-all picks the others. */
    @Test
    public void mallFavourites() {
        Activity collection = openMyGoods();
        user.click(addMenu(collection), R.id.ll_synchronize_collector);
        Activity favourites = user.arrive(UleCollectionActivity.class, 5000);
        RecyclerView list = favourites.findViewById(R.id.rv_common_recycler_view);
        assertTrue(user.listShows(list, "大山土蜂蜜 500g"));
        // The favourites list, read through all pages, holds these three names in this order.
        assertEquals(Arrays.asList("不锈钢保温杯 500ml", "太行山小米 2.5kg", "大山土蜂蜜 500g"), goods.names(list));

        user.click(favourites, R.id.tv_select_all);
        for (String name : new String[]{"太行山小米 2.5kg", "大山土蜂蜜 500g"}) {
            // Select-all must mark each favourite not yet in the store with the choose drawable.
            assertEquals(name, R.drawable.choose, drawableOf(user.rowWith(list, name).findViewById(R.id.iv_choose)));
        }
        int saved = drawableOf(user.rowWith(list, "不锈钢保温杯 500ml").findViewById(R.id.iv_choose));
        // Which drawable is expected depends on whether store item 3012 still exists.
        // batchPinAndDelete deletes it from the shared server and may have run before this test.
        assertEquals(StubServer.state().goods().storeItem(USER, "3012") != null ? R.drawable.updated_success_icon : R.drawable.choose, saved);
    }

    // ---- rules the jobs rest on

    /** A category name the store already has is refused with the server's message, and no second one is made. */
    @Test
    public void duplicateCategoryRefused() {
        Activity categories = openCategories();
        assertTrue(user.listShows(categories.findViewById(R.id.rv_common_recycler_view), "水果"));
        user.click(categories, R.id.tv_create_classification);
        Dialog create = user.waitForDialog(null, 3000);
        ((EditText) create.findViewById(R.id.et_class_name)).setText("水果");
        // The server's refusal reaches the user as a toast. The server must still hold exactly one
        // category with that name afterwards.
        assertEquals("已有同名的分类", user.toastAfter(() -> user.click(create, R.id.tv_confirm)));
        assertEquals(1, categoryNames().stream().filter("水果"::equals).count());
    }

    // ---- steps of this area

    /** The add-goods menu of my goods (opened from the bottom bar when it is not showing). */
    private Dialog addMenu(Activity collection) {
        // A menu already showing is reused rather than opened a second time. Otherwise the bottom
        // bar's left button opens it.
        Dialog menu = AppUser.shownDialog(ChooseGoodsDialog.class);
        if (menu == null) {
            user.click(collection, R.id.ll_menu_left);
            menu = user.waitForDialog(ChooseGoodsDialog.class, 3000);
        }
        assertNotNull("no add-goods menu", menu);
        return menu;
    }

    /** 我的分类, from my goods' title bar. */
    private Activity openCategories() {
        Activity collection = openMyGoods();
        user.clickText(collection, "我的分类");
        return user.arrive(MyClassificationActivity.class, 5000);
    }

    /**
     * The names are read from the server on each call, so a waitUntil around it sees creations and
     * deletions as they land.
     */
    private static List<String> categoryNames() {
        List<String> names = new ArrayList<>();
        StubServer.state().goods().categories(USER).forEach(c -> names.add(c.get("name").getAsString()));
        return names;
    }

    /** The names of the store's goods in a category, as the server orders them. */
    private static List<String> categoryGoods(String categoryId) {
        // Server order is kept. Each store item in the category is mapped to its listing's name;
        // for example, items 3002 and 3001 in C101 give their two names in that order.
        List<String> names = new ArrayList<>();
        for (Goods.StoreItem item : StubServer.state().goods().storeItems(USER)) {
            if (item.categoryIds().contains(categoryId)) {
                names.add(StubServer.state().goods().listing(item.listId()).get("listName").getAsString());
            }
        }
        return names;
    }

    /**
     * Robolectric's shadow reports the resource id the drawable was made from, which lets icons be
     * compared by id. The view must be an ImageView.
     */
    private static int drawableOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** From the launcher, logged in, 我的商品 on the home page. */
    private Activity openMyGoods() {
        Activity home = goods.logIn(PHONE, PASSWORD);
        goods.tapIcon(home, "我的商品");
        return user.arrive(CollectionActivity.class, 8000);
    }

    /** The goods list of the tab that shows. */
    private RecyclerView shownList(Activity collection) {
        // If no tab page turns up within 5 seconds, the wait gives up silently and the next line
        // fails on a null page.
        user.waitUntil(() -> shownPage(collection) != null, 5000);
        return shownPage(collection).getView().findViewById(R.id.rv_common_recycler_view);
    }

    /**
     * A page counts as shown when its view is a direct child of vp_collection and its user-visible
     * hint is set. The method returns null until such a page exists.
     */
    private static Fragment shownPage(Activity collection) {
        ViewPager pager = collection.findViewById(R.id.vp_collection);
        for (Fragment fragment : ((FragmentActivity) collection).getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getUserVisibleHint() && fragment.getView().getParent() == pager) {
                return fragment;
            }
        }
        return null;
    }

    /** Taps the first tab again, then an entry of its filter menu. */
    private void filter(Activity collection, int entry) {
        // The first TextView found under the pager indicator is taken as the first tab. Tapping
        // that tab again opens its filter pop-up.
        TextView firstTab = AppUser.find(collection.findViewById(R.id.pagerIndicator), TextView.class);
        assertNotNull("no tabs", firstTab);
        user.clickText(collection.findViewById(R.id.pagerIndicator), firstTab.getText().toString());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no filter menu", menu);
        user.click(menu.getContentView().findViewById(entry));
    }

    /** The names of the store's goods on sale (of a type, or all), as the server orders them. */
    private static List<String> storeNames(String type) {
        List<String> names = new ArrayList<>();
        for (Goods.StoreItem item : StubServer.state().goods().storeItems(USER)) {
            JsonObject listing = StubServer.state().goods().listing(item.listId());
            if ((type == null || type.equals(item.type())) && !"2".equals(listing.get("state") == null ? "" : listing.get("state").getAsString())) {
                names.add(listing.get("listName").getAsString());
            }
        }
        return names;
    }
}
