/*
 * Checks for camera permission and, when it is granted, starts CaptureActivity for a result. A
 * non-empty scan result is handed to QrCodeManager.processBarcode, which can call back
 * onFinishActivity to close this screen. A wrong request code, a cancelled scan or an empty result
 * finishes the activity. A permission denial shows a settings dialog instead. The activity also
 * supplies analytics data, using a srcid taken from the launching intent or from
 * UleAnalyticsLogCommon, plus the fixed page name "Scan".
 */
package com.selrevio.storecommunity.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.ule.analytics.entity.UleAnalyticsLogCommon;
import com.norvavel.ule.analytics.interfaces.UleAnalyticsDataInterface;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.SecureRandomUtil;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.UleAnalyticsAgent;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.QrCodeManager;
import com.selrevio.zxinglib.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class ScanActivity extends AppCompatActivity implements QrCodeManager.OnScanFinishActivityListener, UleAnalyticsDataInterface {

    private AlertDialog permissionsAlertDialog;
    /**
     * Built lazily on the first denial and then reused, so a later denial shows the same dialog
     * instance again.
     */
    private AlertDialog permissionsDialog;
    /**
     * onCreate overwrites this with the "title" extra, which is null when the intent has no such
     * extra.
     */
    private String scanHeaderTitle = "";

    /**
     * 权限授予后只启动一次扫码页
     */
    private boolean hasGrantedAll = false;
    private String srcid;


    /**
     * Built in onCreate from this activity's logPv, logCur and logCti values, with the activity
     * registered as its data listener.
     */
    protected UleAnalyticsAgent uleAnalyticsAgent;

    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides the screen in from the right; finish plays the matching slide-out.
        overridePendingTransition(R.anim.slide_right_enter, R.anim.hold);
        uleAnalyticsAgent = new UleAnalyticsAgent(logPv(), logCur(), logCti()).setListener(this);
        getSrcid();
        Intent intent = getIntent();
        if (intent != null) {
            scanHeaderTitle = intent.getStringExtra("title");
        }
        // When permission is already held, the capture screen opens at once and no request is
        // made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            goScanActivity();
        } else {
            // 申请相机权限
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.setLogging(true);
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        // The request emits one Boolean, which is true only when the camera
                        // permission was granted.
                        if (granted) {
                            // All requested permissions are granted
                            if (!hasGrantedAll) {
                                hasGrantedAll = true;
                                goScanActivity();
                            }
                        } else {
                            // At least one permission is denied
                            showPermissionTipDialog();
                        }
                    });
        }
    }

    /**
     * 权限提示弹窗
     */
    public void showPermissionTipDialog() {

        if (null == permissionsDialog) {
            // The dialog cannot be cancelled, so the user must choose: the settings button opens
            // the app's details screen and leaves this activity open, while cancel finishes it.
            permissionsDialog = new AlertDialog.Builder(this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.permission_message)
                    .setPositiveButton(R.string.permission_settings, (dialog, which) -> UtilTools.launchAppDetailsSettings(ScanActivity.this))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                    .setCancelable(false)
                    .create();
        }
        permissionsDialog.show();

    }

    private void goScanActivity() {
        // Request code 0x1002 is the value onActivityResult checks, and the title travels to the
        // capture screen under "scan_header_title".
        Router.newIntent(this)
                .to(CaptureActivity.class)
                .requestCode(0x1002)
                .putString("scan_header_title", scanHeaderTitle)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a non-OK result or missing data ends the activity without
        // processing anything.
        if (requestCode != 0x1002 || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        String resultStr = data.getStringExtra("SCAN_RESULT");
        // TextUtils.isEmpty covers both a null and an empty "SCAN_RESULT", and either case shows a
        // toast and closes the activity.
        if (TextUtils.isEmpty(resultStr)) {
            ToastUtil.showShort("扫码失败");
            finish();
            return;
        }
        // 统一处理扫描结果
        QrCodeManager.processBarcode(this, resultStr, this);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the dialog reference so it is not shown again after the activity has ended.
        if (permissionsAlertDialog != null) {
            permissionsAlertDialog.dismiss();
            permissionsAlertDialog = null;
        }
        // Called after super.finish so the closing transition slides out to the right.
        overridePendingTransition(R.anim.hold, R.anim.slide_right_exit);
    }

    @Override
    public void onFinishActivity() {
        // Lets QrCodeManager close this screen once it has handled the scan.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the srcid lookup again whenever the activity receives a new intent.
        getSrcid();
    }

    /**
     * A non-empty "srcid" extra wins and is also stored globally; otherwise the global value is
     * used, so srcid can stay empty when both are empty.
     */
    private void getSrcid() {
        if (getIntent() != null) {
            srcid = getIntent().getStringExtra("srcid");
            if (!TextUtils.isEmpty(srcid)) {
                UleAnalyticsLogCommon.setSrcid(srcid);
            }
        }
        if (TextUtils.isEmpty(srcid)) {
            srcid = UleAnalyticsLogCommon.getSrcid();
        }
    }

    protected void setSrcid(String srcid) {
        // Keeps the local copy and the global analytics value the same.
        this.srcid = srcid;
        UleAnalyticsLogCommon.setSrcid(srcid);
    }

    @Override
    public String logPv() {
        // Builds a page-view id from "Scan", the current time in milliseconds and the result of
        // SecureRandomUtil.genRandomNumAndLetter(3), so each call returns a new value.
        return logCur() + System.currentTimeMillis() + SecureRandomUtil.genRandomNumAndLetter(3);
    }

    @Override
    public Map<String, Object> logPage() {
        // Reports the current srcid, which may be null, as the only page attribute.
        Map<String, Object> map = new HashMap<>();
        map.put("srcid", srcid);
        return map;
    }

    @Override
    public String logCti() {
        return "扫码";
    }

    @Override
    public String logCur() {
        return "Scan";
    }
}
