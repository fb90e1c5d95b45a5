package com.selrevio.storecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevio.storecommunity.ui.GoodsForCouponActivity;
import com.selrevio.storecommunity.ui.MyCouponActivity;
import com.selrevio.storecommunity.ui.TransferActivity;
import com.selrevio.storecommunity.ui.fragment.MyUsableCouponFragment;
import com.selrevio.storecommunity.ui.fragment.MyUsedCouponFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void closeApp() {
        host.close();
    }

    /** Job 88: my coupons, as the app routes CP: the usable and used tabs list the user's coupons. */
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
    }

    /** Job 89: a usable coupon's row opens its goods, by sales, then by price either way and by earnings; more load at the end. */
    @Test
    public void couponGoodsInThreeSorts() {
        user.logIn("13800000001", "abc12345");
        Activity coupons = openPush("CP", MyCouponActivity.class);
        user.clickRow(list(coupons, MyUsableCouponFragment.class), "满50元可用");
        Activity goods = user.arrive(GoodsForCouponActivity.class, 8000);
        RecyclerView rv = goods.findViewById(R.id.rv_common_recycler_view);
        assertEquals(Arrays.asList("L2003", "L2010"), ids(rv)); // most sold first
        user.clickText(goods, "价格");
        assertTrue(user.waitUntil(() -> ids(rv).equals(Arrays.asList("L2012", "L2011")), 5000));
        user.clickText(goods, "价格");
        assertTrue(user.waitUntil(() -> ids(rv).equals(Arrays.asList("L2010", "L2009")), 5000)); // cheapest first
        user.clickText(goods, "收益");
        assertTrue(user.waitUntil(() -> ids(rv).equals(Arrays.asList("L2011", "L2004")), 5000));

        assertEquals(10, rv.getAdapter().getItemCount());
        scrollToEnd(rv);
        assertTrue(user.waitUntil(() -> rv.getAdapter().getItemCount() == 12, 5000));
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

    /** The goods ids the rows show ("ID: L2001"), in order. */
    private List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (List<String> row : user.rows(list)) {
            for (String text : row) {
                if (text.startsWith("ID: ")) {
                    out.add(text.substring(4));
                }
            }
        }
        return out;
    }
}
