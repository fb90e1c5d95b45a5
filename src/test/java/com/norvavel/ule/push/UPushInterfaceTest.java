package com.norvavel.ule.push;

import static com.norvavel.ule.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.norvavel.ule.push.api.UPushInterface;
import com.norvavel.ule.push.tools.AccountSyncManager;
import com.selrevio.storecommunity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

import stubs.server.Report;
import stubs.server.StubServer;

/**
 * Jobs 156–159: push start-up, the device registration with the user's org, receipt/click logs and
 * the never-push switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library on its own, without the app's start
public class UPushInterfaceTest {

    private Application app;

    /** The UPushInterface flags AppManager.initPush sets. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        UPushInterface.getInstance().setDebugMode(false);
        UPushInterface.getInstance().setPrdOrBeta(true);
    }

    /** Job 156: the manifest declares the account type's authenticator and the authority's sync adapter and provider; initPush adds the app's account and lets the system sync it (keep-alive). */
    @Test
    public void accountSyncIsSetUp() throws Exception {
        String authority = app.getString(R.string.authority);
        String type = app.getString(R.string.account_type);
        assertEquals(type, declared(AccountManager.ACTION_AUTHENTICATOR_INTENT, android.R.attr.accountType));
        assertEquals(authority, declared("android.content.SyncAdapter", android.R.attr.contentAuthority));
        assertEquals(type, declared("android.content.SyncAdapter", android.R.attr.accountType));
        assertNotNull(app.getPackageManager().resolveContentProvider(authority, 0));
        AccountSyncManager.INSTANCE.initAccountSyncConfig(app, authority, app.getString(R.string.account), type);

        Account account = new Account("StoreCommunity", type);
        assertArrayEquals(new Account[]{account}, AccountManager.get(app).getAccountsByType(type));
        assertTrue(ContentResolver.getSyncAutomatically(account, authority));
        assertEquals(15 * 60, ContentResolver.getPeriodicSyncs(account, authority).get(0).period);
    }

    /** Job 157: AppManager.startPush registers the device with the user's org codes. */
    @Test
    public void deviceIsRegisteredWithItsOrg() throws Exception {
        UPushInterface.saveAppDeviceInfo(app, deviceInfo("tok-157", "1"));

        Report device = waitFor(() -> StubServer.state().pushDevices().get("tok-157"));
        assertEquals("100000001", device.param("userId"));
        assertEquals("1", device.param("pushFlag"));
        assertEquals("102", device.param("province"));
        assertEquals("10201", device.param("city"));
        assertEquals("1020105", device.param("area"));
        assertEquals("102010501", device.param("town"));
        assertEquals("android", device.param("os"));
    }

    /** Job 158: a received and a clicked message are logged with their batch id. */
    @Test
    public void receiptAndClickAreLogged() throws Exception {
        UPushInterface.getInstance().setMsgReceiveLog("batch-158");
        UPushInterface.getInstance().setMsgClickLog("batch-158", "100000001");

        assertEquals("batch-158", waitFor(() -> pushLog("receive", "batch-158")).param("batchId"));
        Report click = waitFor(() -> pushLog("click", "batch-158"));
        assertEquals("100000001", click.param("userID"));
        assertEquals("android", click.param("mobileType"));
    }

    /** Job 159: turning push off (AppManager.stopPush) shows in the settings switch and reaches the server. */
    @Test
    public void neverPushSwitch() throws Exception {
        assertFalse(UPushInterface.isNeverPush(app)); // PersonSettingActivity: switch on

        UPushInterface.getInstance().setNeverPush(app, true);
        UPushInterface.saveAppDeviceInfo(app, deviceInfo("tok-159", "0"));

        assertTrue(UPushInterface.isNeverPush(app));
        assertEquals("0", waitFor(() -> StubServer.state().pushDevices().get("tok-159")).param("pushFlag"));
    }

    /** As the system reads a service declared for the action: the attribute of the xml its meta-data of that name holds. */
    private String declared(String action, int attr) throws Exception {
        PackageManager pm = app.getPackageManager();
        ServiceInfo service = pm.queryIntentServices(new Intent(action).setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0).serviceInfo;
        XmlResourceParser xml = service.loadXmlMetaData(pm, action);
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        return app.obtainStyledAttributes(Xml.asAttributeSet(xml), new int[]{attr}).getString(0);
    }

    /** The map AppManager.saveAppDeviceInfo builds for the seed user 100000001. */
    private static Map<String, Object> deviceInfo(String deviceToken, String pushFlag) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceToken", deviceToken);
        params.put("userId", "100000001");
        params.put("uuid", "");
        params.put("deviceType", "ylxdsq");
        params.put("version", 207);
        params.put("pushFlag", pushFlag);
        params.put("userCode", "");
        params.put("os", "android");
        params.put("org", "102");
        params.put("province", "102");
        params.put("city", "10201");
        params.put("area", "1020105");
        params.put("town", "102010501");
        params.put("pushSdk", "5");
        params.put("newUserFlag", "0");
        return params;
    }

    private static Report pushLog(String kind, String batchId) {
        for (Report report : StubServer.state().pushLogs()) {
            if (kind.equals(report.kind()) && batchId.equals(report.param("batchId"))) {
                return report;
            }
        }
        return null;
    }
}
