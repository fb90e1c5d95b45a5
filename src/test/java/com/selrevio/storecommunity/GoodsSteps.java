package com.selrevio.storecommunity;

import static com.selrevio.storecommunity.AppUser.shownFragment;
import static com.selrevio.storecommunity.AppUser.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import stubs.server.StubServer;

/**
 * The goods tests' own steps (GoodsJobsTest, MyGoodsJobsTest): logging in where the home feed finds
 * the device's location, tapping a home icon of the server's config, reading a goods list's names, and
 * sharing a row's goods (GoodsJobsTest, CampaignJobsTest).
 */
final class GoodsSteps {

    private final AppUser user;

    GoodsSteps(AppUser user) {
        this.user = user;
    }

    /** Logs in from the launcher with the device's location known (a fix in Beijing), as the home feed needs. */
    Activity logIn(String phone, String password) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.92);
        fix.setLongitude(116.46);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return user.logIn(phone, password);
    }

    /** Taps the home page's icon with the title (the icons are a grid of the server's config). */
    void tapIcon(Activity home, String title) {
        View page = shownFragment(home).getView();
        assertTrue(texts(page).toString(), user.waitUntil(() -> AppUser.findText(page, title) != null, 8000));
        View cell = AppUser.findText(page, title);
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        user.host.run(400);
    }

    /** The goods names the list shows, in order, scrolling through it and its next pages (every name is in the seeded catalog). */
    List<String> names(RecyclerView list) {
        Set<String> catalog = new HashSet<>();
        StubServer.state().goods().listings().forEach(listing -> catalog.add(listing.get("listName").getAsString()));
        SortedMap<Integer, String> byPosition = new TreeMap<>();
        user.waitUntil(() -> list.getChildCount() > 0, 5000);
        list.scrollToPosition(0);
        user.host.run(100);
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                for (String text : texts(list.getChildAt(i))) {
                    if (catalog.contains(text)) {
                        byPosition.put(list.getChildAdapterPosition(list.getChildAt(i)), text);
                    }
                }
            }
            if (!list.canScrollVertically(1)) {
                // at the end: the next page, if any, arrives with the server's answer
                int count = list.getAdapter().getItemCount();
                user.waitUntil(() -> list.getAdapter().getItemCount() != count, 1000);
                if (list.getAdapter().getItemCount() == count) {
                    return new ArrayList<>(byPosition.values());
                }
            }
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            user.host.run(100);
        }
    }

    /** Taps a row's share button; the share dialog comes up with the server's share data. */
    Dialog openShare(RecyclerView list, String rowText, int button) {
        int shown = ShadowDialog.getShownDialogs().size();
        user.clickInRow(list, rowText, button);
        user.waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown && AppUser.shownDialog(ShareDialog.class) != null, 8000);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(share), share instanceof ShareDialog && share.isShowing());
        user.host.run(400);
        return share;
    }

    /** Taps a share option of the share dialog. */
    void chooseShare(Dialog share, String option) {
        user.clickRow(share.findViewById(R.id.rv_share), option);
    }

    /** The host's part: WeChat is installed on the device (its package, with the SDK level its manifest declares). */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The request the WeChat SDK last handed to WeChat's entry screen. */
    SendMessageToWX.Req sentToWeChat() {
        assertTrue("nothing reached WeChat", user.waitUntil(() -> lastToWeChat() != null, 8000));
        Intent intent = lastToWeChat();
        user.host.outsideIntents().clear();
        return new SendMessageToWX.Req(intent.getExtras());
    }

    private Intent lastToWeChat() {
        List<Intent> started = user.host.outsideIntents();
        for (int i = started.size() - 1; i >= 0; i--) {
            if (started.get(i).getComponent() != null && "com.tencent.mm".equals(started.get(i).getComponent().getPackageName())) {
                return started.get(i);
            }
        }
        return null;
    }
}
