/*
 * Drives the analytics manager the way the app does and checks the results in two places: the Room
 * tables its workers write, and the records the stub server keeps of what reached it. Each test
 * passes a map from one of the static builders to onLog, onDevice or onCommonLog, then polls with
 * waitFor until a lookup helper (common, deviceReport, uploaded) returns non-null, because the
 * work runs on WorkManager threads. setUp has to run first, since WorkManager must exist, the
 * network must look validated and the stub server must be up before any work is queued. Each test
 * uses its own pv, uv and deviceId values, so a lookup never matches another test's row or record.
 */
package com.norvavel.ule.analytics;

import static com.norvavel.ule.TestSupport.settle;
import static com.norvavel.ule.TestSupport.validateNetwork;
import static com.norvavel.ule.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.norvavel.ule.analytics.database.AnalyticsCommon;
import com.norvavel.ule.analytics.database.AnalyticsLog;
import com.norvavel.ule.analytics.database.AnalyticsLogDatabase;
import com.norvavel.ule.analytics.entity.UleAnalyticsLogCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stubs.server.AnalyticsEvent;
import stubs.server.Report;
import stubs.server.StubServer;

/**
 * Jobs 149–153: events and common fields stored by their workers, the daily device report, the batch
 * upload with the server clock and the ad source id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library on its own, without the app's start
public class UleAnalyticsManagerTest {

    /**
     * The Robolectric application, used as the context for WorkManager, the network shadow and the
     * database lookups.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // WorkManager has to be set up by hand before onLog or onDevice queue any work.
        initWorkManager(app);
        validateNetwork(app);
        // The stub server records the device reports and analytics events that the lookup helpers
        // below search by id.
        StubServer.start();
    }

    @Test
    public void loggedEventIsStoredByItsWorker() throws Exception {
        // A pv that no other test uses, so the row lookup below can only find this event.
        Map<String, Object> log = new HashMap<>();
        log.put("pv", "pv-149");
        log.put("te", "click");
        log.put("tel", "btn_share");
        log.put("store_id", "S1");
        // onLog returns before the row is written, because a worker stores it on another thread;
        // hence the polling.
        UleAnalyticsManager.getsInstance().onLog(log);

        // waitFor runs the DAO query off the main thread and retries while it returns null, up to
        // 100 times with a pause between tries.
        AnalyticsLog row = waitFor(() -> AnalyticsLogDatabase.getInstance(app).getAnalyticsLogDao().queryAnalyticsLogsByPV("pv-149"));
        assertEquals("click", row.getTe());
        assertEquals("btn_share", row.getTel());
        assertEquals("S1", row.getStore_id());
        // A freshly stored event has no failed upload attempts counted yet.
        assertEquals(0, row.getFail_times());
    }

    /** Job 150: BaseActivity.onResume reports the device; later resumes that day send nothing. */
    @Test
    public void deviceIsReportedOncePerDay() throws Exception {
        // The first report of the day, tagged with deviceId dev-150 so it can be picked out of the
        // server's records.
        UleAnalyticsManager.getsInstance().onDevice(app, deviceParams("dev-150"));

        Report report = waitFor(() -> deviceReport("dev-150"));
        // The map's fields arrive at the server as report params with their values unchanged.
        assertEquals("ylxdsq", report.kind());
        assertEquals("100000001", report.param("userID"));
        assertEquals("102", report.param("province"));
        assertEquals("39.9,116.4", report.param("latLon"));

        // Waits until the unique work has finished, so that a missing second report shows the
        // once-per-day rule rather than work still in flight.
        waitFor(() -> WorkManager.getInstance(app).getWorkInfosForUniqueWork("unique_analytics_work_name").get()
                .get(0).getState().isFinished() ? Boolean.TRUE : null);
        // Same day, new deviceId: if this report were sent, it would appear under dev-150-again.
        UleAnalyticsManager.getsInstance().onDevice(app, deviceParams("dev-150-again"));
        // settle lets the looper and the workers run for about a second, and nothing arriving in
        // that time counts as nothing sent.
        settle();
        assertNull(deviceReport("dev-150-again"));
    }

    /** Job 151: AppManager.initAnalyticsCommon stores the common fields; a login rewrites them. */
    @Test
    public void commonFieldsAreStoredAndRewritten() throws Exception {
        UleAnalyticsManager.getsInstance().onCommonLog(commonFields("uv-151", "102"));
        // common returns the row only when its uv matches, so this waits for this call's write and
        // not for an earlier test's row.
        AnalyticsCommon row = waitFor(() -> common("uv-151"));
        assertEquals("ylxdsq", row.getApn());
        assertEquals("102", row.getXd_p_code());
        assertEquals("1020105", row.getXd_a_code());

        // another user logs in: the one row takes the new org codes
        UleAnalyticsManager.getsInstance().onCommonLog(commonFields("uv-151b", "103"));
        // queryAnalyticsCommon returns a single row, so once it carries uv-151b the rewrite has
        // landed and the province code is now 103.
        assertEquals("103", waitFor(() -> common("uv-151b")).getXd_p_code());
    }

    /** Job 152: stored events go to the server in one batch with the common fields, then leave the table. */
    @Test
    public void storedEventsAreUploadedAndDeleted() throws Exception {
        // Both the common row and the event must be stored before the upload, because the batch is
        // checked for both the event and the common fields.
        UleAnalyticsManager.getsInstance().onCommonLog(commonFields("uv-152", "102"));
        UleAnalyticsManager.getsInstance().onLog(event("pv-152", "btn_152"));
        // These waits keep the upload from starting before the workers have written.
        waitFor(() -> common("uv-152"));
        waitFor(() -> AnalyticsLogDatabase.getInstance(app).getAnalyticsLogDao().queryAnalyticsLogsByPV("pv-152"));

        UleAnalyticsManager.getsInstance().upLoadAnalytics();

        // uploaded finds the event by the pv in its data object, and the common fields travel
        // beside it.
        AnalyticsEvent sent = waitFor(() -> uploaded("pv-152"));
        assertEquals("btn_152", sent.data().get("tel").getAsString());
        assertEquals("uv-152", sent.common().get("uv").getAsString());
        assertEquals("ylxdsq", sent.common().get("apn").getAsString());
        // The common part carries a t timestamp; the next test checks its value.
        assertTrue(sent.common().has("t"));
        // Polls until the pv-152 row is gone, which shows that a successful upload removes its
        // events from the table.
        waitFor(() -> AnalyticsLogDatabase.getInstance(app).getAnalyticsLogDao().queryAnalyticsLogsByPV("pv-152") == null ? Boolean.TRUE : null);
    }

    /** Job 153: the server clock set by ServerTimeUtil stamps the batch, and the ad source id reaches the event. */
    @Test
    public void serverClockAndSourceIdReachTheUpload() throws Exception {
        // Example: with the phone at T, the server clock is T minus 3,600,000 ms.
        long serverTime = System.currentTimeMillis() - 3_600_000L; // the server is an hour behind the phone
        // Hands over the server time together with the elapsed-realtime reading taken now.
        UleAnalyticsManager.getsInstance().setNetTime(serverTime, SystemClock.elapsedRealtime());
        long netTime = UleAnalyticsManager.getsInstance().getNetTime();
        // The manager's clock has to fall within one minute after serverTime, so a value near the
        // phone's own time, an hour later, fails.
        assertTrue(netTime >= serverTime && netTime < serverTime + 60_000L);

        // setSrcid stores the ad source id that UleAnalyticsLogCommon.getSrcid reads back below.
        UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Coupon");
        UleAnalyticsManager.getsInstance().onCommonLog(commonFields("uv-153", "102"));
        Map<String, Object> log = event("pv-153", "btn_153");
        log.put("srcid", UleAnalyticsLogCommon.getSrcid()); // as BaseActivity.logPage adds it
        UleAnalyticsManager.getsInstance().onLog(log);
        waitFor(() -> common("uv-153"));
        waitFor(() -> AnalyticsLogDatabase.getInstance(app).getAnalyticsLogDao().queryAnalyticsLogsByPV("pv-153"));

        UleAnalyticsManager.getsInstance().upLoadAnalytics();

        AnalyticsEvent sent = waitFor(() -> uploaded("pv-153"));
        assertEquals("AppYlxd_Coupon", sent.data().get("srcid").getAsString());
        // The stamp arrives as a string of milliseconds and must fall in the same one-minute
        // window after serverTime, which shows it came from the server clock set above.
        long stamped = Long.parseLong(sent.common().get("t").getAsString());
        assertTrue(stamped >= serverTime && stamped < serverTime + 60_000L);
    }

    /** The map BaseActivity.openAndDevice builds. */
    private static Map<String, Object> deviceParams(String deviceId) {
        // Every value is fixed except deviceId, which identifies the report on the server; sdkInt
        // is the only value that is not a String.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", "100000001");
        params.put("org", "102");
        params.put("province", "102");
        params.put("city", "10201");
        params.put("area", "1020105");
        params.put("town", "102010501");
        params.put("mobileBrand", "robolectric");
        params.put("deviceId", deviceId);
        params.put("appVersion", "207");
        params.put("clientType", "ylxdsq");
        params.put("osType", "android");
        params.put("marketId", "000");
        params.put("resolution", "1920*1080");
        params.put("sdkInt", 35);
        params.put("latLon", "39.9,116.4");
        return params;
    }

    /** The map AppManager.initAnalyticsCommon builds. */
    private static Map<String, Object> commonFields(String uv, String province) {
        // Only uv and the province code vary, so tests can tell their rows apart and see a
        // rewrite.
        Map<String, Object> maps = new HashMap<>();
        maps.put("ap", "YOUR_PRD_APP_KEY");
        maps.put("mpb", "robolectric");
        maps.put("osv", "15");
        maps.put("apn", "ylxdsq");
        maps.put("apv", "2.0.7");
        maps.put("uv", uv);
        maps.put("xd_p_code", province);
        maps.put("xd_a_code", "1020105");
        maps.put("xd_orgtype", "1");
        return maps;
    }

    /** A click as UleAnalyticsAgent.onClickLog sends it. */
    private static Map<String, Object> event(String pv, String tel) {
        // pv picks the event out of both the table and the server's uploads, and tel is the value
        // checked after the upload.
        Map<String, Object> log = new HashMap<>();
        log.put("pv", pv);
        log.put("pt", "app");
        log.put("te", "stay");
        log.put("tea", "click");
        log.put("tel", tel);
        return log;
    }

    /**
     * Returns null unless the single stored common row belongs to uv, which turns the query into a
     * condition waitFor can poll for one particular write.
     */
    private AnalyticsCommon common(String uv) {
        AnalyticsCommon row = AnalyticsLogDatabase.getInstance(app).getAnalyticsCommonDao().queryAnalyticsCommon();
        return row != null && uv.equals(row.getUv()) ? row : null;
    }

    /**
     * Linear search of the server's device reports by deviceId, returning null when none matches;
     * waitFor retries on that null, and the once-per-day check expects it.
     */
    private static Report deviceReport(String deviceId) {
        for (Report report : StubServer.state().deviceReports()) {
            if (deviceId.equals(report.param("deviceId"))) {
                return report;
            }
        }
        return null;
    }

    /**
     * Skips events whose data has no pv, so getAsString is never called on a missing field.
     */
    private static AnalyticsEvent uploaded(String pv) {
        for (AnalyticsEvent event : StubServer.state().analyticsEvents()) {
            if (event.data().has("pv") && pv.equals(event.data().get("pv").getAsString())) {
                return event;
            }
        }
        return null;
    }

    /** As the app does it at start: by hand, once per process. */
    static void initWorkManager(Application app) {
        // WorkManager.initialize throws IllegalStateException once the process already has an
        // instance, so later tests keep the first instance and its INFO logging level.
        try {
            WorkManager.initialize(app, new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per process
        }
    }
}
