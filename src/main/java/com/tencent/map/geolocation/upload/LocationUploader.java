/*
 * Buffers location event records in memory and sends them compressed and encrypted to a fixed
 * analytics endpoint, falling back to files kept by FileStore. Public methods only post message
 * codes to UploadHandler, and sendMessage drops every message while the handler field is null. On
 * the handler thread, 10001 appends a record, 10003 uploads the buffer and starts a new header,
 * 10007 saves the buffer to disk, 10004 uploads one cached file and repeats every three minutes,
 * 10006 uploads all cached files on Wi-Fi, and 10005 copies component files into the lastComp
 * directory. Payloads are compressed, then encrypted, then prefixed with a two-byte length.
 */
package com.tencent.map.geolocation.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.map.geolocation.internal.util.Crypto;
import com.tencent.map.geolocation.internal.util.DeviceInfo;
import com.tencent.map.geolocation.internal.util.FileStore;
import com.tencent.map.geolocation.internal.util.FileUtil;
import com.tencent.map.geolocation.internal.util.HandlerUtil;
import com.tencent.map.geolocation.internal.util.HttpClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LocationUploader {
    /**
     * Returned by encryptData for empty input or failed encryption, so callers test the length
     * rather than null.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * volatile with double-checked locking; the first context passed to getInstance wins, and
     * later ones are ignored.
     */
    private static volatile LocationUploader instance;
    /**
     * Not set by the constructor; until it is assigned, sendMessage silently discards every
     * request.
     */
    public UploadHandler handler;
    HandlerThread handlerThread;
    public Context context;
    boolean started;
    private final String tag = "DexAsynchHandler";
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
    private FileStore fileStore;

    /**
     * Keeps the application context, so the long-lived singleton does not pin an activity;
     * FileStore is built on that context.
     */
    private LocationUploader(Context paramContext) {
        this.context = paramContext.getApplicationContext();
        this.fileStore = new FileStore(this.context);
    }

    public static LocationUploader getInstance(Context paramContext) {
        if (instance == null) {
            synchronized (LocationUploader.class) {
                if (instance == null) {
                    instance = new LocationUploader(paramContext);
                }
            }

        }

        return instance;
    }

    /**
     * Never creates an instance, so it returns null until getInstance has run.
     */
    public static LocationUploader peekInstance() {
        return instance;
    }

    /**
     * Builds a record such as "140307,a,b" for logEvent("a", "b") at 14:03:07; the handler appends
     * "$" as the record separator.
     */
    public final void logEvent(String paramString1, String paramString2) {
        if (this.context == null)
            return;
        String str = this.timeFormat.format(new Date());
        sendMessage(10001, str + "," + paramString1 + "," + paramString2);
    }

    /**
     * Posts 10003 with no payload; the handler then sends the whole buffer and resets it to a new
     * header.
     */
    public final void requestUpload() {
        if (this.context == null) {
            return;
        }
        sendMessage(10003, null);
    }

    /**
     * Produces "deviceId,manufacturer_model,osVersion"; any exception while reading device info
     * yields an empty string.
     */
    public final String getDeviceSummary() {
        try {
            StringBuilder localStringBuilder1 = new StringBuilder();

            localStringBuilder1.append(DeviceInfo.getDeviceId(this.context));
            localStringBuilder1.append(',');
            StringBuilder localStringBuilder2 = new StringBuilder();
            localStringBuilder2.append(DeviceInfo.getManufacturer());
            localStringBuilder2.append("_");
            localStringBuilder2.append(DeviceInfo.getModel());
            localStringBuilder1.append(localStringBuilder2.toString());
            localStringBuilder1.append(',');
            localStringBuilder1.append(DeviceInfo.getOsVersion());
            return localStringBuilder1.toString();
        } catch (Exception localException) {

        }

        return "";
    }

    final void sendMessage(int paramInt, String paramString) {
        UploadHandler localHandler = this.handler;
        if (localHandler != null) {
            Message localMessage = localHandler.obtainMessage();
            localMessage.obj = paramString;
            localMessage.what = paramInt;
            // A delay of 0 puts the message behind those already queued, so records and upload
            // requests run in the order they were posted.
            HandlerUtil.sendMessageDelayed(localHandler, localMessage, 0L);
        }
    }


    /**
     * upload any data to server
     */
    public final boolean uploadData(byte[] paramArrayOfByte) {
        // Returns true only when there is nothing to send (empty input or empty encrypted
        // payload); a post attempt, saved or not, and any Throwable all return false.
        try {
            if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
                return true;
            byte[] arrayOfByte = encryptData(paramArrayOfByte, "0PEq^X$sjtWqEqa2$dg4TG2PT^4dFEep");
            if ((arrayOfByte == null) || (arrayOfByte.length == 0))
                return true;

            // A null response counts as failure, and the already encrypted bytes are handed to
            // FileStore so they are not lost.
            boolean bool = HttpClient.post("https://analytics.map.qq.com/tr?mllc", arrayOfByte) == null;
            if (bool) {
                this.fileStore.save(arrayOfByte);
            }
            return false;
        } catch (Throwable localThrowable) {
        }
        return false;
    }


    private static byte[] encryptData(byte[] paramArrayOfByte, String paramString) {
        if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
            return EMPTY_BYTES;
        // Compression happens before encryption, because encrypted bytes no longer compress.
        paramArrayOfByte = FileUtil.compress(paramArrayOfByte);
        paramArrayOfByte = Crypto.encrypt(paramArrayOfByte, paramString);
        if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
            return EMPTY_BYTES;
        // The result is two length bytes from lengthToBytes followed by the ciphertext; a 300-byte
        // ciphertext gives a 302-byte array.
        byte[] result = new byte[paramArrayOfByte.length + 2];
        System.arraycopy(FileUtil.lengthToBytes(paramArrayOfByte.length), 0, result, 0, 2);
        System.arraycopy(paramArrayOfByte, 0, result, 2, paramArrayOfByte.length);
        return result;
    }

    // store log into file in background thread;
    public final class UploadHandler extends Handler {

        /**
         * Holds "$"-separated records; only handleMessage and writeHeader touch it, both on the
         * looper thread, so it needs no locking.
         */
        private StringBuilder buffer = new StringBuilder(1024);

        public UploadHandler(Looper paramLooper) {
            super(paramLooper);
        }

        @Override
        public final void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            // Any Throwable from a case is swallowed at the end, so one bad message cannot stop
            // the handler thread.
            try {
                String str5;
                switch (paramMessage.what) {

                    case 10001:
                        str5 = (String) paramMessage.obj;
                        buffer.append(str5).append("$");
                        // Past 20480 characters, requestUpload queues 10003 behind messages
                        // already posted, so a few more records may be appended before the send.
                        if (buffer.length() > 20480) {
                            requestUpload();
                        }
                        return;
                    case 10007:
                        if (buffer.length() > 0) {
                            // 10007 persists the buffer instead of sending it, and clears it
                            // without writing a new header, unlike 10003.
                            byte[] bytes = encryptData(buffer.toString().getBytes(), "0PEq^X$sjtWqEqa2$dg4TG2PT^4dFEep");
                            if (bytes != null && bytes.length != 0) {
                                final FileStore fileStore = LocationUploader.this.fileStore;
                                if (fileStore != null) {
                                    fileStore.save(bytes);
                                }
                            }
                            buffer.setLength(0);
                        }
                        return;
                    case 10003:
                        // The return value of uploadData is not checked; writeHeader then clears
                        // the buffer, so unsent data survives only through the FileStore save
                        // inside uploadData.
                        uploadData(buffer.toString().getBytes());
                        writeHeader();
                        return;
                    case 10004:
                        uploadCachedFiles(1);
                        // Reposts 10004 after 180000 ms (three minutes), so once started it
                        // uploads at most one cached file per cycle for as long as the looper
                        // runs.
                        HandlerUtil.sendEmptyMessageDelayed(LocationUploader.this.handler, 10004, 180000L);
                        return;
                    case 10002:
                        writeHeader();
                        return;
                    case 10005:
                        Context context = LocationUploader.this.context;
                        File file = new File(context.getFilesDir(), "TencentLocation/lastComp");
                        Log.e("lastDexPath", file.getAbsolutePath());
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // list1 holds "name,version,md5" strings, and list2 holds components
                        // parsed from preferences; the copy below runs only if both are non-empty
                        // and every list2 entry matches a list1 entry on all three fields.
                        List<String> list1 = ComponentLoader.listComponents(context);
                        List<ComponentInfo> list2 = FileUtil.parseComponentInfos(FileUtil.getPreference(context, "__SP_Tencent_Loc_COMP_INFO__", ""));
                        boolean flag;
                        int i;
                        if (list1 == null || list1.size() == 0 || list2.size() == 0) {
                            flag = false;
                        } else {
                            // every stored component has to match one of the listed components
                            flag = true;
                            i = 0;
                            while (i < list2.size()) {
                                ComponentInfo componentinfo = (ComponentInfo) list2.get(i);
                                boolean flag2 = false;
                                Iterator<String> iterator = list1.iterator();
                                while (true) {
                                    if (iterator.hasNext()) {
                                        String[] componentString = iterator.next().split(",");
                                        // For example, stored {a, 2, x} matches the listed "a,2,x"
                                        // but not "a,3,x", and an entry without exactly three
                                        // fields never matches.
                                        if (componentString.length == 3 && componentinfo.name.equals(componentString[0])
                                                && String.valueOf(componentinfo.version).equals(componentString[1])
                                                && componentinfo.md5.equals(componentString[2])) {
                                            flag2 = true;
                                            break;
                                        }

                                    } else {
                                        break;
                                    }
                                }
                                if (!flag2) {
                                    flag = false;
                                }
                                i++;
                            }
                        }
                        if (flag) {
                            byte[] buffer = new byte[2048];
                            String s2 = context.getFilesDir().getAbsolutePath() + File.separator
                                    + "TencentLocation/comp";
                            String s3 = context.getFilesDir().getAbsolutePath() + File.separator
                                    + "TencentLocation/lastComp";

                            ArrayList<ComponentInfo> arrayList = new ArrayList();
                            boolean flag6 = false;
                            // A component whose lastComp file already has the expected md5 is
                            // skipped; any other is copied from the comp directory under a "tmp_"
                            // name, so a partial copy never replaces a good file.
                            for (ComponentInfo p2 : list2) {
                                File file2 = new File(s3, p2.name);
                                if (file2.exists()) {
                                    String s4 = FileUtil.getFileMd5(file2);
                                    if (p2.md5.equals(s4)) {
                                        continue;
                                    }
                                }

                                String s5 = s2 + File.separator + p2.name;
                                if (FileUtil.copyFile(s5, s3, "tmp_" + p2.name, buffer)) {
                                    arrayList.add(p2);
                                } else {
                                    // Records the failure and removes this component's partial
                                    // temporary file.
                                    flag6 = true;
                                    file2 = new File(s3 + File.separator + "tmp_" + p2.name);

                                    if (file2.exists()) {
                                        if (file2.isFile()) {
                                            file2.delete();
                                        }
                                    }
                                }
                            }

                            // a copy failed: drop the temporary copies that did succeed
                            if (flag6) {
                                for (ComponentInfo componentinfo2 : arrayList) {
                                    String str3 = s3 + File.separator + "tmp_" + componentinfo2.name;
                                    File file1 = new File(str3);
                                    if (file1.exists()) {
                                        if (file1.isFile()) {
                                            file1.delete();
                                        }
                                    }
                                }
                                return;
                            }

                            // Files are renamed into place only when every stored component needed
                            // copying. For example, with 3 components and 1 already current, 2
                            // differs from 3, so nothing is renamed and the preferences stay
                            // unchanged.
                            if (list2.size() == arrayList.size()) {
                                for (ComponentInfo componentinfo2 : arrayList) {
                                    String str3 = s3 + File.separator + componentinfo2.name;
                                    String srcFilePath = s3 + File.separator + "tmp_" + componentinfo2.name;
                                    File file2 = new File(str3);
                                    // The old file is deleted first so that renameTo can move the
                                    // temporary copy onto its name.
                                    if (file2.exists()) {
                                        if (file2.isFile()) {
                                            file2.delete();
                                        }
                                    }
                                    File file1 = new File(srcFilePath);
                                    file1.renameTo(file2);
                                }

                                // Records the installed component set and SDK version, so later
                                // runs can compare against them.
                                FileUtil.putPreference(context, "__SP_LAST_TencentLoc_COMP_INFO__", FileUtil.serializeComponentInfos(arrayList));
                                FileUtil.putPreference(context, "__SP_LAST_TencentLoc_COMP_SDK_VER__", SdkInfo.sdkVersion);
                            }
                            return;
                        }
                        return;
                    case 10006:
                        // Passing -1 lifts the per-run limit; on any network other than Wi-Fi the
                        // message does nothing.
                        if (DeviceInfo.getNetworkType(LocationUploader.this.context) == DeviceInfo.NetworkType2.WIFI) {
                            uploadCachedFiles(-1);
                            return;
                        } else {
                            return;
                        }
                    default:
                        return;
                }
            } catch (Throwable localThrowable) {
            }
        }

        private void writeHeader() {
            buffer.setLength(0);
            // The header record is "LOC_CORE,yyyyMMdd-HHmmss,deviceId,appId,MAC,COMP$", with the
            // MAC's colons removed and letters upper-cased, so "aa:bb" becomes "AABB".
            buffer.append("LOC_CORE").append(',')
                    .append(dateTimeFormat.format(new Date())).append(',')
                    .append(DeviceInfo.getDeviceId(LocationUploader.this.context)).append(',')
                    .append(DeviceInfo.getAppId(LocationUploader.this.context)).append(',')
                    .append(DeviceInfo.getMacAddress().replaceAll(":", "").toUpperCase()).append(',')
                    .append("COMP").append('$');
        }

        /**
         * Handle cached files: Read , Post to server , Delete , if paramInt2 is -1,
         * deliver all files
         */
        private void uploadCachedFiles(int paramInt2) {
            // Returns quietly when there is no store, no directory, or the path is not a
            // directory.
            FileStore fileStore = LocationUploader.this.fileStore;
            if (fileStore == null)
                return;
            File logFileStoreDir = fileStore.directory;
            if (logFileStoreDir == null)
                return;
            if ((!logFileStoreDir.exists()) || (!logFileStoreDir.isDirectory()))
                return;
            File[] logFiles = logFileStoreDir.listFiles();
            if ((logFiles != null) && (logFiles.length > 0)) {
                int i = 0;
                for (int j = 0; j < logFiles.length; j++) {
                    File file = logFiles[j];
                    // Only files named "d_…" that are at most 864000000 ms (ten days) old are
                    // considered; older files are skipped but not deleted.
                    if ((!file.exists()) || !file.getName().startsWith("d_"))
                        continue;
                    if (System.currentTimeMillis() - file.lastModified() > 864000000L)
                        continue;
                    i++;
                    // i counts eligible files, so with paramInt2 = 1 the second eligible file ends
                    // the run; -1 means no limit, and the listFiles order decides which file goes
                    // first.
                    if ((paramInt2 != -1) && (i > paramInt2))
                        return;
                    byte[] arrayOfByte = readFile(file);
                    // readFile returns an empty array for empty or unreadable files, and such
                    // files are deleted rather than posted.
                    if ((arrayOfByte == null) || (arrayOfByte.length <= 0)) {
                        if ((arrayOfByte == null) || (arrayOfByte.length != 0))
                            continue;
                        file.delete();
                        continue;
                    }
                    // Stored files are posted as they are (already encrypted) and deleted only
                    // after a non-null response; failed files stay for the next run.
                    if (HttpClient.post("https://analytics.map.qq.com/tr?mllc", arrayOfByte) == null)
                        continue;
                    file.delete();
                }
            }
        }

        /**
         * Returns the whole file content, or an empty array for a missing, empty or unreadable
         * file, but never null.
         */
        private static byte[] readFile(File paramFile) {
            if (!paramFile.exists() || (paramFile.length() == 0)) {
                return new byte[0];
            }
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            BufferedInputStream localBufferedInputStream = null;
            byte[] arrayOfByte = new byte[4096];
            try {
                localBufferedInputStream = new BufferedInputStream(new FileInputStream(paramFile));
                while (true) {
                    int i = localBufferedInputStream.read(arrayOfByte);
                    if (i == -1)
                        break;
                    localByteArrayOutputStream.write(arrayOfByte, 0, i);
                }
                arrayOfByte = localByteArrayOutputStream.toByteArray();
                return arrayOfByte;
            } catch (Throwable localThrowable) {
            } finally {
                closeQuietly(localBufferedInputStream);
                closeQuietly(localByteArrayOutputStream);
            }
            return new byte[0];
        }

        /**
         * Close errors are ignored so that the finally block in readFile cannot throw.
         */
        private static void closeQuietly(Closeable paramCloseable) {
            if (paramCloseable != null)
                try {
                    paramCloseable.close();
                } catch (Throwable localThrowable) {
                }
        }
    }
}
