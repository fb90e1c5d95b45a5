package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import com.selrevio.storecommunity.ui.CollectionActivity;
import com.selrevio.storecommunity.widget.dialog.DisabledGoodsDialog;
import com.selrevio.storecommunity.widget.dialog.UnPaymentDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
public class MyGoodsJobsTest {

    private static final String PHONE = "13800000003";
    private static final String PASSWORD = "pwd33333";
    private static final String USER = "100000003";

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
     * Job 51: my goods list the store's goods on sale, newest first; the first tab's filter shows
     * agent or self goods; a long press deletes one from the store.
     */
    @Test
    public void myGoodsFilterAndDelete() {
        Activity collection = openMyGoods();
        RecyclerView list = shownList(collection);
        assertEquals(storeNames(null), goods.names(list));

        filter(collection, R.id.tv_agent);
        assertTrue(user.waitUntil(() -> goods.names(list).equals(storeNames(Goods.AGENT)), 5000));
        filter(collection, R.id.tv_self);
        assertTrue(user.waitUntil(() -> goods.names(list).equals(Arrays.asList("西湖龙井 250g")), 5000));
        filter(collection, R.id.tv_all);
        assertTrue(user.waitUntil(() -> goods.names(list).equals(storeNames(null)), 5000));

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
        List<String> withdrawn = Arrays.asList("3005", "3012", "3014", "3003");
        withdrawn.forEach(id -> StubServer.state().goods().setListingState(id, false));
        try {
            Activity collection = openMyGoods();
            Dialog notice = user.waitForDialog(DisabledGoodsDialog.class, 8000);
            assertNotNull("no disabled-goods notice", notice);
            List<String> shown = AppUser.dialogTexts(notice);
            for (String name : new String[]{"原木抽纸 24包", "不锈钢保温杯 500ml", "每日坚果礼盒 750g", "东北珍珠米 10kg"}) {
                assertTrue(name + " in " + shown, shown.contains(name));
            }
            assertFalse(goods.names(shownList(collection)).contains("原木抽纸 24包"));
        } finally {
            withdrawn.forEach(id -> StubServer.state().goods().setListingState(id, true));
        }
    }

    // ---- steps of this area

    /** From the launcher, logged in, 我的商品 on the home page. */
    private Activity openMyGoods() {
        Activity home = goods.logIn(PHONE, PASSWORD);
        goods.tapIcon(home, "我的商品");
        return user.arrive(CollectionActivity.class, 8000);
    }

    /** The goods list of the tab that shows. */
    private RecyclerView shownList(Activity collection) {
        user.waitUntil(() -> shownPage(collection) != null, 5000);
        return shownPage(collection).getView().findViewById(R.id.rv_common_recycler_view);
    }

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
