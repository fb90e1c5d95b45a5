/*
 * Routes a scanned code to one of three outcomes, tried in order. An http or https link opens in
 * MyBusinessWebView. A parsed jump target that is an Activity subclass is launched with its data.
 * Anything else is shown in a dialog. Each path tells the listener to close the scan page, and the
 * dialog path does so only after the dialog is dismissed.
 */
package com.selrevio.storecommunity.utils.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.utils.ToastUtil;

import java.net.URLDecoder;

/**
 * 扫码结果统一处理
 * 1. 网页链接：用内部 WebView 打开
 * 2. 应用内跳转（ulepoststore://jump/别名##参数…，或 android_action 格式 类名&&&&key::value##key::value，
 * 或 别名##参数… / 类名**key::value!!key::value）：打开对应页面
 * 3. 其他内容：弹框显示扫描到的文字
 */
public class QrCodeManager {

    private static final String JUMP_SCHEME = "ulepoststore://jump/";

    /**
     * 扫码页处理完结果后关闭
     */
    public interface OnScanFinishActivityListener {
        void onFinishActivity();
    }

    public static void processBarcode(Activity activity, String result, OnScanFinishActivityListener listener) {
        // A missing or finishing activity returns without calling the listener.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // null becomes an empty string, so it takes the failure toast path.
        String text = result == null ? "" : result.trim();
        Logger.i("QrCodeManager processBarcode " + text);
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort("扫码失败");
            finishScan(listener);
            return;
        }
        //网页链接
        if (isWebUrl(text)) {
            Router.newIntent(activity)
                    .to(MyBusinessWebView.class)
                    .putString("load_url", text)
                    .launch();
            finishScan(listener);
            return;
        }
        //应用内跳转
        ParseParamsModel model = parseAction(activity, text);
        Class<?> toClass = model != null ? model.getToClass() : null;
        // The isAssignableFrom check keeps a parsed class that is not an Activity from being
        // launched. Such content falls through to the text dialog.
        if (toClass != null && Activity.class.isAssignableFrom(toClass)) {
            Router.newIntent(activity)
                    .to(toClass)
                    .data(model.getData())
                    .launch();
            finishScan(listener);
            return;
        }
        //其他文字
        showResultText(activity, text, listener);
    }

    private static boolean isWebUrl(String text) {
        String lower = text.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 按格式解析跳转参数，解析不出类名时返回 null
     */
    private static ParseParamsModel parseAction(Activity activity, String text) {
        try {
            if (text.startsWith(JUMP_SCHEME)) {
                // The part after the scheme is URL-decoded as UTF-8 first, so separators sent
                // percent-encoded still split.
                String action = URLDecoder.decode(text.substring(JUMP_SCHEME.length()), "UTF-8");
                return new ParseParamsModel(activity).splitByNumberChar(action);
            }
            // The SPLIT_CHAR_FIRST form is tried first, so text containing it is never handed to
            // splitByNumberChar.
            if (text.contains(ParseParamsModel.SPLIT_CHAR_FIRST)) {
                return new ParseParamsModel(activity).splitByAndThreeChar(text);
            }
            // 只有带分隔符或形如别名/类名的内容才按跳转解析，普通文字不拿去找类
            if (text.contains(ParseParamsModel.SPLIT_CHAR_SECOND) || text.contains("**") || text.matches("[A-Za-z0-9_.]+")) {
                return new ParseParamsModel(activity).splitByNumberChar(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 弹框显示扫描到的内容，关闭弹框后关闭扫码页
     */
    private static void showResultText(Activity activity, String text, final OnScanFinishActivityListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("扫描结果")
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finishScan(listener);
                    }
                })
                .show();
    }

    private static void finishScan(OnScanFinishActivityListener listener) {
        if (listener != null) {
            listener.onFinishActivity();
        }
    }
}
