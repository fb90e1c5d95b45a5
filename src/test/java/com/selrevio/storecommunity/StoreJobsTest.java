package com.selrevio.storecommunity;

import static com.selrevio.storecommunity.AppUser.dialogTexts;
import static com.selrevio.storecommunity.AppUser.shownFragment;
import static com.selrevio.storecommunity.AppUser.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selrevio.storecommunity.ui.fragment.HomeStoreFragment;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareQrDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareStoreDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareStoreInviteQrDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareStorePosterDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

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

    /** Job 21: the 小店 tab shows today's visitors and orders from the server, and the tiles this user's version and province get. */
    @Test
    public void dashboardShowsVisitsAndTiles() {
        Activity home = storeTab("13800000001", "abc12345");
        View page = shownFragment(home).getView();
        assertTrue(user.waitUntil(() -> "3".contentEquals(((TextView) page.findViewById(R.id.tv_home_uv)).getText()), 5000));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_home_order_quantity)).getText().toString());
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(List.of("我的店铺", "店铺设置", "邀请开店", "好店推荐", "待付款", "已发货")));
        assertFalse(shown.contains("小店课堂")); // from version 2.0.8 on
        assertFalse(shown.contains("浙江专区")); // 浙江 only
    }

    /** Job 22: 店铺分享 opens the share dialog with the server's options: the store poster and the QR poster show this store. */
    @Test
    public void shareStore() {
        Activity home = storeTab("13800000081", "shop8081");
        Dialog share = openShareDialog(home);
        assertTrue(dialogTexts(share).toString(), dialogTexts(share).containsAll(List.of("微信好友", "朋友圈", "店铺海报", "海报分享")));
        user.clickText(share.getWindow().getDecorView(), "店铺海报");
        Dialog poster = user.waitForDialog(ShareStorePosterDialog.class, 5000);
        assertNotNull(poster);
        assertTrue(dialogTexts(poster).contains("钱记便利店"));
        poster.dismiss();

        user.clickText(openShareDialog(home).getWindow().getDecorView(), "海报分享");
        Dialog qr = user.waitForDialog(ShareQrDialog.class, 5000);
        assertNotNull(qr);
        assertTrue(dialogTexts(qr).toString(), dialogTexts(qr).contains("钱记便利店"));
        assertEquals("5", StubServer.state().storeData().shareRecords("100000081").get(0).get("shareType").getAsString());
    }

    /** Job 23: the 邀请开店 tile fetches this user's invitation link; its QR dialog shows with the server's poster. */
    @Test
    public void inviteFriendsFromTile() {
        Activity home = storeTab("13800000001", "abc12345");
        tapTile(home, "邀请开店");
        Dialog invite = user.waitForDialog(ShareStoreDialog.class, 5000);
        assertNotNull(invite);
        assertTrue(dialogTexts(invite).contains("邀请好友  一起开店"));
        user.click(invite, R.id.rl_share_qr_code);
        ShareStoreInviteQrDialog qr = (ShareStoreInviteQrDialog) user.waitForDialog(ShareStoreInviteQrDialog.class, 5000);
        assertNotNull(qr);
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

    /** Taps a tile of the 小店 tab's grid. */
    private void tapTile(Activity home, String title) {
        View label = AppUser.findText(shownFragment(home).getView(), title);
        assertNotNull("no tile " + title, label);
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
