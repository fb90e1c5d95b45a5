package com.norvavel.ule.log;

import static com.norvavel.ule.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.norvavel.ule.log.component.EventReceiver;
import com.norvavel.ule.log.database.obj.MBLogClick;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.config.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Jobs 154–155: the legacy log SDK stores click logs and uploads them in a batch, and sends the
 * launch log straight away.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class) // the library on its own, without the app's start
public class UleMobileLogTest {

    private Application app;

    /** As AppManager.initUleMobileLog does it (production hosts). */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        UleMobileLog.DEBUG = false;
        UleMobileLog.init(app, "dev-log", "000", "207", "ylxdsq", "android", Config.getAppKey(),
                "track.shop.example", "api.shop.example", Config.getAppSecret(), R.drawable.logo);
    }

    /** Job 154: a click is kept in the log database until the upload alarm sends it, then removed. */
    @Test
    public void clickIsStoredThenUploadedAndRemoved() throws Exception {
        UleMobileLog.onClick(app, "分享", "1", "IndexFragment", "click-154");
        MBLogClick row = waitFor(() -> storedClick("click-154"));
        assertEquals("分享", row.clickName);
        assertEquals("dev-log", row.deviceId);

        // what PolicyContrl's repeating alarm delivers
        app.sendBroadcast(new Intent(EventReceiver.ACTION_UPLOAD_LOG)
                .setComponent(new ComponentName(app, EventReceiver.class)));

        JsonObject sent = waitFor(() -> uploaded("MB_LOG_CLICK", "eventId", "click-154"));
        assertEquals("分享", sent.get("clickName").getAsString());
        assertEquals("IndexFragment", sent.get("pageId").getAsString());
        assertEquals("ylxdsq", sent.get("clientType").getAsString());
        waitFor(() -> storedClick("click-154") == null ? Boolean.TRUE : null);
    }

    /** Job 155: coming back after 30 s in the background sends the launch log (AppManager.initLifecycle). */
    @Test
    public void launchIsSentAtOnce() throws Exception {
        UleMobileLog.onLaunch(app, "100000155", "dev-log", "");

        JsonObject sent = waitFor(() -> uploaded("MB_LOG_LAUNCH", "userId", "100000155"));
        assertEquals("dev-log", sent.get("deviceId").getAsString());
        assertEquals("207", sent.get("version").getAsString());
    }

    private static MBLogClick storedClick(String eventId) {
        for (MBLogClick click : UleMobileLog.mainDatabaseHelper.readAll(MBLogClick.TABLE_NAME, MBLogClick.class)) {
            if (eventId.equals(click.eventId)) {
                return click;
            }
        }
        return null;
    }

    private static JsonObject uploaded(String table, String key, String value) {
        for (JsonObject row : StubServer.state().mobileLogs(table)) {
            if (row.has(key) && value.equals(row.get(key).getAsString())) {
                return row;
            }
        }
        return null;
    }
}
