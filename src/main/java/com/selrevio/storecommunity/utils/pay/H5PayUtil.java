/*
 * Takes a payment call from a web page, runs it through the WeChat, Alipay or UnionPay SDK, and
 * reports one result code string back through the page's CompletionHandler. The constructor does
 * all the work: it reads the H5PayParamModel envelope, AES-decrypts payInfo with secretKey, parses
 * the channel model and starts the matching pay method. Alipay results travel through WeakHandler
 * messages, first on the constructing thread's looper and then back from a worker thread. WeChat
 * and UnionPay outcomes arrive later through onPayResult, after the instance subscribes itself via
 * RxBusManager. The constants 0000 to 0005 are the only values sent to the page.
 */
package com.selrevio.storecommunity.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavel.ule.basenet.util.AESUtils;
import com.selrevio.storecommunity.ui.DummyActivityForResultActy;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class H5PayUtil {
    private static final String TAG = "H5PayUtil";
    /**
     * Set once by the constructor; every result path goes through CallBackToH5, which only logs
     * while this is null.
     */
    private CompletionHandler<String> completionHandler = null;
    //微信支付参数
    private static final String wxAppId = "YOUR_WECHAT_APP_ID";
    //支付宝支付参数
    private static final int SDK_ALIPAY_STARTTOPAY_FLAG = 0;
    /**
     * WeakHandler message codes: the start flag carries the order string to begin paying, and this
     * one carries the SDK result map.
     */
    private static final int SDK_ALIPAY_PAYRESULT_FLAG = 1;
    /**
     * Static, so it is shared by all instances; each payByAli replaces it, and the Alipay worker
     * thread reads it when the payment returns.
     */
    private static WeakHandler alipayHandler;

    private static final String RESULT_FOR_H5_0000 = "0000";//支付成功
    private static final String RESULT_FOR_H5_0001 = "0001";//支付取消
    private static final String RESULT_FOR_H5_0002 = "0002";//如果接收参数有问题，或者支付失败
    private static final String RESULT_FOR_H5_0003 = "0003";//支付结果确认中
    private static final String RESULT_FOR_H5_0004 = "0004";//未安装微信
    private static final String RESULT_FOR_H5_0005 = "0005";//银联手机控件限制，未通过安装检测，或未安装银联app

    /**
     * The args value must be a JSONObject, because it is cast directly; any failure in the body
     * reports 0002 instead of throwing to the caller.
     */
    public H5PayUtil(Context activity, Object args, CompletionHandler<String> handler) {
        completionHandler = handler;
        try {
            JSONObject jsonObject2 = (JSONObject) args;
            H5PayParamModel h5PayParamModel = new H5PayParamModel(jsonObject2);
            Logger.d("h5PayParamModel.payInfo is " + h5PayParamModel.payInfo);
            Logger.d("payModelCode is " + h5PayParamModel.payModelCode);
            //内容解密
            String decode;
            byte[] iv;
            // Each channel rejects an empty payInfo with 0002 before decrypting; the IV is derived
            // from the same secretKey that serves as the decryption key.
            if ("SDKWechatPay".equalsIgnoreCase(h5PayParamModel.payModelCode)) {
                if (TextUtils.isEmpty(h5PayParamModel.payInfo)) {//H5报文为空
                    CallBackToH5(RESULT_FOR_H5_0002);
                    return;
                }
                iv = AESUtils.javaGetIV(h5PayParamModel.secretKey);
                decode = AESUtils.decode(h5PayParamModel.secretKey, iv, h5PayParamModel.payInfo);
                Logger.d("decode is " + decode);
                // If the decrypted text is not valid JSON, a JSONException is thrown here and the
                // generic catch below reports 0002.
                JSONObject jsonObject = new JSONObject(decode);
                H5WXPayParamsModel wxPayParamsModel = new H5WXPayParamsModel(jsonObject);
                payByWX(activity, wxPayParamsModel);
            } else if ("SDKAliPay".equalsIgnoreCase(h5PayParamModel.payModelCode)) {
                if (TextUtils.isEmpty(h5PayParamModel.payInfo)) {//H5报文为空
                    CallBackToH5(RESULT_FOR_H5_0002);
                    return;
                }
                iv = AESUtils.javaGetIV(h5PayParamModel.secretKey);
                decode = AESUtils.decode(h5PayParamModel.secretKey, iv, h5PayParamModel.payInfo);
                Logger.d("decode is " + decode);
                JSONObject jsonObject = new JSONObject(decode);
                H5AliPayParamsModel aliPayParamsModel = new H5AliPayParamsModel(jsonObject);
                payByAli(activity, aliPayParamsModel);
            } else if ("SDKUnionPay".equalsIgnoreCase(h5PayParamModel.payModelCode) || "SDKUnionSEPay".equalsIgnoreCase(h5PayParamModel.payModelCode)) {
                if (TextUtils.isEmpty(h5PayParamModel.payInfo)) {
                    CallBackToH5(RESULT_FOR_H5_0002);
                    return;
                }
                iv = AESUtils.javaGetIV(h5PayParamModel.secretKey);
                decode = AESUtils.decode(h5PayParamModel.secretKey, iv, h5PayParamModel.payInfo);
                Logger.d("decode is " + decode);
                JSONObject jsonObject = new JSONObject(decode);
                H5UnionPayParamsModel unionPayParamsModel = new H5UnionPayParamsModel(jsonObject);
                if ("SDKUnionPay".equalsIgnoreCase(h5PayParamModel.payModelCode)) {
                    //银联控件及云闪付安装检测，通过后吊起银联支付
                    if (!UPPayAssistEx.checkInstalled(activity) || !isYLAppInstalled(activity)) {
                        CallBackToH5(RESULT_FOR_H5_0005);
                        return;
                    }
                    payByUnion(activity, unionPayParamsModel, "");
                } else if ("SDKUnionSEPay".equalsIgnoreCase(h5PayParamModel.payModelCode)) {
                    // The SE route skips the install checks and passes seType through to the
                    // launch intent.
                    payByUnion(activity, unionPayParamsModel, h5PayParamModel.seType);
                }
            } else {
                //其他支付暂不处理
                CallBackToH5(RESULT_FOR_H5_0002);
            }
        } catch (JsonSyntaxException e) {//json解析报错
            Logger.d("json parse error");
            CallBackToH5(RESULT_FOR_H5_0002);
        } catch (Exception e) {
            // Any other failure, such as a cast error, a decryption error or a JSONException,
            // reports 0002.
            CallBackToH5(RESULT_FOR_H5_0002);
        }
    }

    /**
     * Registers with the fixed wxAppId, sends a PayReq only when WeChat is installed, and
     * subscribes so onPayResult can deliver the outcome; without WeChat it answers 0004 at once.
     */
    private void payByWX(Context context, H5WXPayParamsModel wxPayParamsModel) {//微信支付
        Logger.d("payByWX wxAppId is " + wxAppId);
        Logger.d("payByWX wxPayParamsModel is " + "{wxPayParamsModel.appId=" + wxPayParamsModel.appId
                + ",wxPayParamsModel.partnerid=" + wxPayParamsModel.partnerid
                + ",wxPayParamsModel.prepayid=" + wxPayParamsModel.prepayid
                + ",wxPayParamsModel.packages=" + wxPayParamsModel.packages
                + ",wxPayParamsModel.noncestr=" + wxPayParamsModel.noncestr
                + ",wxPayParamsModel.timestamp=" + wxPayParamsModel.timestamp
                + ",wxPayParamsModel.sign=" + wxPayParamsModel.sign);
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, null);
        wxAPI.registerApp(wxAppId);
        if (wxAPI.isWXAppInstalled()) {
            PayReq req = new PayReq();
            // appId comes from the decrypted payload, not from the wxAppId used for registration.
            req.appId = wxPayParamsModel.appId;
            req.partnerId = wxPayParamsModel.partnerid;
            req.prepayId = wxPayParamsModel.prepayid;
            req.packageValue = wxPayParamsModel.packages;
            req.nonceStr = wxPayParamsModel.noncestr;
            req.timeStamp = wxPayParamsModel.timestamp;
            req.sign = wxPayParamsModel.sign;
            wxAPI.sendReq(req);
            // Subscribed only after the request is sent; onPayResult unregisters the instance
            // again.
            RxBusManager.subscribeH5PayUtil(this);
        } else {
            CallBackToH5(RESULT_FOR_H5_0004);
        }
    }

    /**
     * Posts the order string to a new WeakHandler rather than paying here; the handler then runs
     * payV2 on a separate thread, off the looper thread.
     */
    private void payByAli(Context context, H5AliPayParamsModel aliPayParamsModel) {//支付宝支付
        Logger.d("payByAli orderInfo is " + aliPayParamsModel.orderInfo);
        alipayHandler = new WeakHandler(context);
        Message msg = new Message();
        msg.what = SDK_ALIPAY_STARTTOPAY_FLAG;
        msg.obj = aliPayParamsModel.orderInfo;
        alipayHandler.sendMessage(msg);
    }

    /**
     * Subscribes this instance through RxBusManager before starting DummyActivityForResultActy,
     * which receives the tn as tn_number and request code 17.
     */
    private void payByUnion(Context context, H5UnionPayParamsModel unionPayParamsModel, String seType) {//银联支付
        RxBusManager.subscribeH5PayUtil(this);
        Intent intent = new Intent(context, DummyActivityForResultActy.class);
        intent.putExtra("request_code_key", 17);
        intent.putExtra("tn_number", unionPayParamsModel.tn);
        // The extra is added only when non-empty, so SDKUnionPay launches, which pass "", carry no
        // seType.
        if (!TextUtils.isEmpty(seType)) {
            intent.putExtra("seType", seType);
        }
        context.startActivity(intent);
    }

    /**
     * Maps Success to 0000, Cancel to 0001 and Failure to 0002, then unregisters this instance
     * from RxBusManager whatever the status was.
     */
    public void onPayResult(PayResultStatus status) {
        Logger.i("onPayResult is " + status);
        switch (status) {
            case Success:
                CallBackToH5(RESULT_FOR_H5_0000);
                break;
            case Cancel:
                CallBackToH5(RESULT_FOR_H5_0001);
                break;
            case Failure:
                CallBackToH5(RESULT_FOR_H5_0002);
                break;
            default:
                break;
        }
        RxBusManager.unregisterH5PayUtil(this);
    }

    /**
     * Returns true when a package named com.unionpay is found; a NameNotFoundException leaves pi
     * null, so the result is false.
     */
    private static boolean isYLAppInstalled(Context context) {
        PackageInfo pi = null;

        try {
            pi = context.getPackageManager().getPackageInfo("com.unionpay",  0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pi != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sole route back to the page; every result code passes through here.
     */
    private void CallBackToH5(String value) {
        Logger.d("CallBackToH5 retValue is " + value);
        if (completionHandler != null) {
            completionHandler.complete(value);
        }
    }

    /**
     * Holds the context weakly; once it has been collected, incoming messages are ignored and the
     * page gets no callback.
     */
    private class WeakHandler extends Handler {
        WeakReference<Context> mContextReference;

        WeakHandler(Context context) {
            mContextReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final Context context = mContextReference.get();
            if (context != null) {
                switch (msg.what) {
                    case SDK_ALIPAY_STARTTOPAY_FLAG: {
                        // A null order string reports 0002 without starting the SDK.
                        if (msg.obj == null) {
                            ToastUtil.showShort("支付失败");
                            Logger.d("alipay obj is null");
                            CallBackToH5(RESULT_FOR_H5_0002);
                            return;
                        }
                        final String orderInfo = (String) msg.obj;
                        Runnable payRunnable = () -> {
                            // PayTask needs an Activity, so the context given to the constructor
                            // is cast here on the worker thread.
                            PayTask alipay = new PayTask((Activity) context);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Logger.i("支付宝结果返回" + result.toString());

                            Message msg1 = new Message();
                            msg1.what = SDK_ALIPAY_PAYRESULT_FLAG;
                            msg1.obj = result;
                            // Returns the result map to the looper thread through the static
                            // handler; the result-flag case below turns it into a page code.
                            alipayHandler.sendMessage(msg1);
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                    case SDK_ALIPAY_PAYRESULT_FLAG: {
                        if (msg.obj == null) {
                            Logger.d("alipay result obj is null");
                            ToastUtil.showShort("支付失败");
                            CallBackToH5(RESULT_FOR_H5_0002);
                            return;
                        }
                        // The result status picks the page code: 9000 gives 0000, 8000 gives 0003,
                        // 6001 gives 0001, and anything else gives 0002.
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                        Logger.i("支付宝同步通知结果" + payResult.getResult());
                        String resultStatus = payResult.getResultStatus();
                        Logger.e("支付宝结果返回" + resultStatus);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Logger.d("alipay success and resultStatus is 9000");
                            CallBackToH5(RESULT_FOR_H5_0000);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // 判断resultStatus 为“8000”则代表支付结果确认中
                            ToastUtil.showShort("支付结果确认中");
                            Logger.d("alipay uncertainty and resultStatus is 8000");
                            CallBackToH5(RESULT_FOR_H5_0003);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            CallBackToH5(RESULT_FOR_H5_0001);
                        } else {
                            // 其他值就可以判断为支付失败
                            if (!TextUtils.isEmpty(payResult.getMemo())) {
                                ToastUtil.showShort(payResult.getMemo());
                            } else {
                                ToastUtil.showShort("支付失败");
                            }
                            Logger.d("alipay failure");
                            CallBackToH5(RESULT_FOR_H5_0002);
                        }
                    }
                    break;
                    default:
                        // Any unknown message code is reported as a failure.
                        CallBackToH5(RESULT_FOR_H5_0002);
                        break;
                }
            }
        }
    }
}
