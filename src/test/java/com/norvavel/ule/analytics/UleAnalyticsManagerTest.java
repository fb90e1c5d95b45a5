package com.norvavel.ule.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.norvavel.ule.analytics.database.AnalyticsLog;
import com.norvavel.ule.analytics.database.AnalyticsLogDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Job 149: an event logged through UleAnalyticsManager is stored in its Room table by its worker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library on its own, without the app's start
public class UleAnalyticsManagerTest {

    @Test
    public void loggedEventIsStoredByItsWorker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        initWorkManager(app);

        Map<String, Object> log = new HashMap<>();
        log.put("pv", "pv-149");
        log.put("te", "click");
        log.put("tel", "btn_share");
        log.put("store_id", "S1");
        UleAnalyticsManager.getsInstance().onLog(log);

        AnalyticsLog row = waitFor(() -> AnalyticsLogDatabase.getInstance(app).getAnalyticsLogDao().queryAnalyticsLogsByPV("pv-149"));
        assertEquals("click", row.getTe());
        assertEquals("btn_share", row.getTel());
        assertEquals("S1", row.getStore_id());
        assertEquals(0, row.getFail_times());
    }

    /** As the app does it at start: by hand, once per process. */
    static void initWorkManager(Application app) {
        try {
            WorkManager.initialize(app, new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per process
        }
    }

    /** Runs the query off the main thread (Room refuses it there) until it answers, letting the main looper run. */
    static <T> T waitFor(Callable<T> query) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = Executors.newSingleThreadExecutor().submit(query).get(5, TimeUnit.SECONDS);
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        assertNotNull("nothing arrived", null);
        return null;
    }
}
