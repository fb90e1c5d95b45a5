/*
 * Drives the DownLoadManager singleton against StubServer, which serves a fixed APK at HOST and
 * PATH, and checks both the callbacks and the saved file. Each test passes a Recorder that
 * collects progress pairs, the completed file name, any error and a pause flag. waitFor polls a
 * recorder field until it is set, and settle lets pending work run before the paused state is
 * read. The pause and stop tests call the manager from inside onStart, so the interruption lands
 * as soon as the task begins.
 */
package com.norvavel.ule.basenet.download;

import static com.norvavel.ule.TestSupport.settle;
import static com.norvavel.ule.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StubServer;

/**
 * Job 163: the update APK download (UpdateService, PUpdateDialogImpl) with progress, pause and stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library on its own, without the app's start
public class DownLoadManagerTest {

    private static final String HOST = "ustatic.mallcdn.example";
    private static final String PATH = "/files/ylxdsq-2.0.8.apk";
    private static final String URL = "https://" + HOST + PATH;

    private String dir;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        dir = new File(app.getCacheDir(), "StoreCommunity/download").getAbsolutePath() + File.separator;
    }

    /** The file is saved under the name the server gives, with progress up to its full length. */
    @Test
    public void downloadReportsProgressAndSavesTheFile() throws Exception {
        Recorder recorder = new Recorder();
        // The arguments are the URL, the target directory, an empty string and true. The expected
        // name in the next assertion is the last segment of PATH.
        DownLoadManager.getInstance().download(URL, dir, "", true, recorder);

        assertEquals("ylxdsq-2.0.8.apk", waitFor(() -> recorder.completed));
        assertArrayEquals(StubServer.state().file(HOST, PATH).bytes(), Files.readAllBytes(new File(dir, "ylxdsq-2.0.8.apk").toPath()));
        // The final progress report must read 262144 of 262144, so read equals total only once the
        // whole stubbed file has arrived.
        long[] last = recorder.progress.get(recorder.progress.size() - 1);
        assertEquals(262144L, last[0]);
        assertEquals(262144L, last[1]);
        assertNull(recorder.error);
    }

    /** A paused download is picked up again by the next download call and completes. */
    @Test
    public void pausedDownloadResumes() throws Exception {
        Recorder paused = new Recorder() {
            @Override
            public void onStart(String fileName) {
                DownLoadManager.getInstance().pauseTask(URL); // the user taps pause straight away
            }
        };
        DownLoadManager.getInstance().download(URL, dir, "", true, paused);
        settle();
        // Pausing reaches onPause. completed stays null because the task stopped before the last
        // byte.
        assertTrue(paused.paused);
        assertNull(paused.completed);

        Recorder resumed = new Recorder();
        // A fresh Recorder for the second call. The comparison with the server's bytes shows the
        // resumed file is whole and not truncated by the pause.
        DownLoadManager.getInstance().download(URL, dir, "", true, resumed);
        assertEquals("ylxdsq-2.0.8.apk", waitFor(() -> resumed.completed));
        assertArrayEquals(StubServer.state().file(HOST, PATH).bytes(), Files.readAllBytes(new File(dir, "ylxdsq-2.0.8.apk").toPath()));
    }

    /** A stopped download never completes and leaves no file. */
    @Test
    public void stoppedDownloadLeavesNothing() throws Exception {
        Recorder stopped = new Recorder() {
            @Override
            public void onStart(String fileName) {
                DownLoadManager.getInstance().stopTask(URL);
            }
        };
        DownLoadManager.getInstance().download(URL, dir, "", true, stopped);
        settle();

        // stopTask also ends in onPause, so the same flag serves the stop test. The missing file
        // is what tells stop apart from pause.
        assertTrue(stopped.paused);
        assertNull(stopped.completed);
        assertFalse(new File(dir, "ylxdsq-2.0.8.apk").exists());
    }

    /**
     * The fields are volatile or a CopyOnWriteArrayList because the callbacks may run on a thread
     * other than the one polling them in waitFor.
     */
    private static class Recorder implements DownLoadCallBack {
        final List<long[]> progress = new CopyOnWriteArrayList<>();
        volatile String completed;
        volatile Throwable error;
        volatile boolean paused;

        @Override
        public void onStart(String fileName) {
        }

        @Override
        public void onProgress(String fileName, long read, long total, boolean done) {
            // Each entry is {read, total}; the done flag is not recorded.
            progress.add(new long[]{read, total});
        }

        @Override
        public void onPause(String fileName) {
            paused = true;
        }

        @Override
        public void onComplete(String path, String fileName) {
            completed = fileName;
        }

        @Override
        public void onError(String fileName, Throwable t) {
            error = t;
        }
    }
}
