package com.norvavel.ule.baseframe.utils;

import static com.norvavel.ule.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.dialog.UnPaymentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Jobs 164–166: notifications with a channel and progress, the market channel and device id, and
 * ButterKnife binding through KnifeKit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library on its own, without the app's start
public class BaseFrameUtilsTest {

    /** Job 164: the update download shows its progress in a silent channel, then the result. */
    @Test
    public void downloadProgressNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // as PUpdateDialogImpl.startUpdateLoad
        NotificationHelper helper = new NotificationHelper(app).init("ylxd_one", "StoreCommunity", "StoreCommunity").setNotificationChannel(1);
        PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        helper.sendNotificationProgress(164, "StoreCommunity", "开始下载:ylxdsq-2.0.8.apk", 40, pi);

        Notification progress = waitFor(() -> shadowOf(manager).getNotification(164));
        assertEquals("ylxd_one", progress.getChannelId());
        assertEquals(40, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        NotificationChannel channel = manager.getNotificationChannel("ylxd_one");
        assertNull(channel.getSound());

        helper.cancel(164);
        helper.sendNotification(164, "StoreCommunity", "下载成功:ylxdsq-2.0.8.apk", pi);
        Notification done = shadowOf(manager).getNotification(164);
        assertEquals("下载成功:ylxdsq-2.0.8.apk", done.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, done.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    }

    /** Job 165: the market id from the manifest's meta-data (flavor yingyongbao), and a device id kept for the next start. */
    @Test
    public void channelAndDeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("yingyongbao", ChannelUtil.getChannel(app));

        String deviceId = DeviceIdUtil.getInstance().getDeviceId(app);
        assertEquals(18, deviceId.length());
        assertEquals(deviceId, DeviceIdUtil.getInstance().getDeviceId(app));
        assertEquals(deviceId, app.getSharedPreferences("ule_deviceid_name", Context.MODE_PRIVATE).getString("ule_deviceid_key", ""));
    }

    /** Job 166: KnifeKit.bind wires a dialog's views and clicks (UnPaymentDialog and its _ViewBinding). */
    @Test
    public void knifeKitBindsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnPaymentDialog dialog = new UnPaymentDialog(activity, "您有订单尚未支付，确定离开吗？", "确定", "取消");
        AtomicReference<View> confirmed = new AtomicReference<>();
        dialog.setUnPaymentClickListener(confirmed::set);
        dialog.show();

        assertEquals("您有订单尚未支付，确定离开吗？", ((TextView) dialog.findViewById(R.id.tv_confirm_msg)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_confirm_yes)).getText().toString());
        dialog.findViewById(R.id.tv_confirm_yes).performClick();
        // ButterKnife re-enables clicks app-wide from a task on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.tv_confirm_yes, confirmed.get().getId());
        assertFalse(dialog.isShowing());
    }
}
