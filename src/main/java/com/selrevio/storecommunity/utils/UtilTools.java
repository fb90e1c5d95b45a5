/*
 * Static helpers for an Android app: building intents for dialing, SMS, settings screens, other
 * apps and web pages; validating ID card and mobile numbers; formatting strings; parsing colors;
 * rendering QR codes; and reading and writing clipboard tokens. The class holds one piece of
 * shared mutable state, the last accepted click time used by both isFastClick overloads. Several
 * helpers read app-wide data through AppManager, such as the installed version code, the stored
 * user's id and cached timestamps. Version checks chain getVersionInterval into isVersionMatch,
 * and clipboard reading passes text through getTokenStr.
 */
package com.selrevio.storecommunity.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 说明 : 一些工具类
 */
public class UtilTools {
    /**
     * Shared by both isFastClick overloads, so a click accepted by one starts the wait for the
     * other; it starts at 0, so the first call is never treated as fast.
     */
    private static long lastClickTime;  //记录上次点击的时间
    /**
     * A token is written as the text between the last two occurrences of this character in the
     * clipboard text.
     */
    private static final String CLIP_TOKEN_SPLIT_CHAR="ξ";

    /**
     * FLAG_ACTIVITY_NEW_TASK is added so the settings screen can be started from a non-Activity
     * context.
     */
    public static void launchAppDetailsSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 卖家版订单详情页
     * */
    public static Intent getSellerOrderDetailIntent(String ordNo) {
        // Returns an explicit intent aimed at another app's activity; the order number is pasted
        // into a JSON string stored under "jump_action_push" in a nested Bundle under "bundle",
        // with no escaping of quotes in ordNo.
        Intent intent = new Intent();
        intent.setClassName("com.norvavel.ule.seller",
                "com.norvavel.ule.seller.acty.CallHandlerActivity");
        Bundle bundle = new Bundle();
        bundle.putString("jump_action_push", "{\"msgparam\":\"acty.OrderDetailsActivity&&&&order_num::" + ordNo + "\"}");
        intent.putExtra("bundle", bundle);
        return intent;
    }
    /**
     * Same target and extra layout as the order-detail intent, but the JSON carries a fixed page
     * name and no parameters.
     */
    public static Intent getSellerGoodsAddIntent() {
        Intent intent = new Intent();
        intent.setClassName("com.norvavel.ule.seller",
                "com.norvavel.ule.seller.acty.CallHandlerActivity");
        Bundle bundle = new Bundle();
        bundle.putString("jump_action_push", "{\"msgparam\":\"acty.PrdPublishActy\"}");
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * 获得正确的单版本号
     * @param versionStr 单版本号或单版本区间
     */
    public static String getVersionInterval(String versionStr) {
        // indexOf must be above 0, so "100&200" yields "100" while "&200" is returned unchanged;
        // an empty or null input falls through to the installed version code as text.
        if (ValueUtils.isNotEmpty(versionStr) && versionStr.indexOf("&") > 0) {   //如果是版本区间
            versionStr =versionStr.split("&")[0];
        }else if(ValueUtils.isEmpty(versionStr)){
            versionStr=AppManager.getAppManager().appinfo.versionCode+"";
        }
        return versionStr;
    }

    /**
     * 验证身份证号码规则
     *
     * @return true 合法 false 不合法
     */
    public static Boolean isIdCard(String idcard) {
        // Any length other than 18 fails before the regex runs; a null argument is not checked
        // here.
        if (idcard.length() != 18)
            return false;
        String regex = "[0-9]*";
        Pattern mPattern = Pattern.compile(regex);
        // Only the first 17 characters must be digits; the 18th is the check character and is
        // compared as text.
        Matcher match = mPattern.matcher(idcard.subSequence(0, 17));
        if (match.matches() == false) {
            return false;
        }
        String[] checkCode = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
        int[] quan = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        List<Integer> inpu = new ArrayList<Integer>();
        String subst = idcard.subSequence(0, 17).toString();
        for (int i = 0; i < subst.length(); i++) {
            inpu.add(ValueUtils.parseInt(subst.substring(i, i + 1)));
        }
        for (int j = 0; j < inpu.size(); j++) {
            sum += (inpu.get(j)) * quan[j];

        }
        // The weighted digit sum is reduced mod 11 and used as an index into checkCode; for
        // example, a remainder of 2 requires the last character to be uppercase "X", and a
        // remainder of 0 requires "1".
        int mo = sum % 11;
        String value = checkCode[mo];
        return (value.contentEquals(idcard.subSequence(17, 18))) ? true : false;
    }

    /**
     * 验证手机号码规则
     * @param phoneNum 手机号码
     * @return true 合法 false 不合法
     */
    public static boolean isMobileNO(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) return false;
        // Exactly 11 digits beginning with 1; no spaces, plus sign or country prefix are allowed.
        return phoneNum.matches("[1]\\d{10}");
    }


    /**
     * 防止连续点击 间隔周期 300ms
     *
     * @return true 点击过快
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD;
        timeD = time - lastClickTime;
        // A rejected click does not update lastClickTime, so steady taps under 300 ms apart stay
        // rejected until 300 ms have passed since the last accepted one.
        if (timeD < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * Same rule as the no-argument version with a caller-chosen interval in milliseconds; for
     * example, with time 1000, clicks at 0 and 600 give false then true.
     */
    public static synchronized boolean isFastClick(int time) {
        long currentTime = System.currentTimeMillis();//获取系统时间
        long timeD = currentTime - lastClickTime;//时间间隔
        if (timeD < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    /**
     * 判断是否存在微信客户端，未安装时给出提示
     *
     * @param context 上下文
     * @return true 已安装 false 未安装
     */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI wxapi) {
        // The toast is shown on every negative check, so callers should not show their own "not
        // installed" message.
        boolean flag = wxapi.isWXAppInstalled();
        if (!flag) {
            Toast.makeText(context, "微信客户端未安装，请确认", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public static void callSomeOne(Context context, String phoneNum) {
        callSomeOne(context, phoneNum, true);
    }
    /**
     * Pass addTel false when phoneNum already carries a URI scheme such as "tel:".
     */
    public static void callSomeOne(Context context, String phoneNum, boolean addTel) {
        if (addTel) phoneNum = "tel:" + phoneNum;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS  // 不在最近任务列表中显示
        );

        PackageManager manager = context.getPackageManager();
        // Checking resolveActivity first avoids ActivityNotFoundException on devices without a
        // dialer and shows a toast instead.
        if (manager.resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }else{
            ToastUtil.showShort("该设备不支持拨打电话");
        }
    }

    /**
     * 缓存时间是否到期
     *
     * @param cacheindex 缓存名称
     * @param cacheTime  缓存时间（毫秒）
     * @return 0：无缓存，1：已到期，2：未到期
     */
    public static int isCacheTimeOver(String cacheindex, long cacheTime) {
        // The stored value is the time in milliseconds when the cache was written; a missing key
        // reads as 0 and is reported as "no cache".
        Long cacheL = (Long) AppManager.mAppSpUtils.get(cacheindex, 0L);
        if (cacheL == 0L) return 0;//无缓存标记
        long nowL = System.currentTimeMillis();
        Logger.i("cacheTimeL: " + cacheL + ",nowTimeL: " + nowL);
        // Example: stored 1000, now 2500 and cacheTime 1000 give 1500 > 1000, so 1 (expired); an
        // elapsed time exactly equal to cacheTime still counts as not expired.
        if (nowL - cacheL > cacheTime)
            return 1;
        else
            return 2;
    }

    //以每四个字符为一组在第四个字符后面添加制表符
    public static String addSpaceWith4char(String token) {
        String result = "";
        if (TextUtils.isEmpty(token)) return "";
        for (int i = 0; i < token.length(); i++) {
            // A tab follows every fourth character, including the last group, so "abcdefgh"
            // becomes "abcd\tefgh\t" and "abcde" becomes "abcd\te".
            if (i != 0 && (i + 1) % 4 == 0)
                result = result + token.charAt(i) + '\t';
            else
                result += token.charAt(i);
        }
        return result;
    }

    public static String formatDecimalPoint(String str) {
        if (str == null) {
            return "";
        }
        // Trailing zeros are stripped only when a dot appears after the first character: "12.500"
        // becomes "12.5", "3.00" becomes "3." and then "3", while "100" is untouched.
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }
    /**
     * 打电话中间四位数字替换为“****”
     * @param phone
     * @return
     */
    public static String replaceMiddlePhoneNum4(String phone){
        if(TextUtils.isEmpty(phone)) return "";
        // For inputs of 7 or more characters, the result is always the first 3 plus "****" plus
        // the last 4 characters, so "13812345678" becomes "138****5678"; shorter inputs are
        // returned unchanged.
        if(phone.length()<7) return phone;
        String start = phone.substring(0, 3);
        int end = phone.length();
        String la = phone.substring(end - 4, end);
        phone = start + "****" + la;
        return phone;
    }

    /**
     * 群发短信
     * @param phones 手机号之间用逗号隔开
     */
    public static void sendSMS(Context context, String smsBody, String phones) {
        // The phones string goes straight into the smsto: URI, so the separator used between
        // numbers decides how the messaging app splits recipients.
        Uri smsToUri = Uri.parse("smsto:" + phones);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        context.startActivity(intent);
    }

    /**
     * The width and height scales are applied independently, so the source aspect ratio is not
     * kept; a null source returns null.
     */
    public static Bitmap getBitmap(Bitmap source, int width, int height) {
        if (source != null) {
            int bmpWidth = source.getWidth();
            int bmpHeight = source.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) width / bmpWidth);
            float scaleHeight = ((float) height / bmpHeight);
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(source, 0, 0, bmpWidth, bmpHeight, matrix, true);
        }
        return null;
    }
    /**
     * These two province names keep three characters and all others keep two; an empty or null
     * input becomes "".
     */
    public static  String   getShortProvinceStr( String province ){
        if(ValueUtils.isStrNotEmpty(province)){
            if(province.startsWith("内蒙古") || province.startsWith("黑龙江") ){
                province = province.substring(0, 3);
            }else{
                province = province.substring(0, 2);
            }
        }else{
            province = "";
        }
        return province;
    }









    /****************************************货助手通用模块*********************************/

    /**
     * @return 从剪切板读取token
     */
    public static String readTokenFromClip(Context context){
        String token = "";
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            if (clipboard.hasPrimaryClip()) {
                // A clip whose description exists but is not plain text is rejected with ""; if
                // there is no description, the first item is read anyway.
                if ((clipboard.getPrimaryClipDescription() != null)&&!clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    return "";
                }
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null) {
                    CharSequence text = clipData.getItemAt(0).getText();
                    if (text != null) {
                        String str = text.toString();
                        token = getTokenStr(str);
                    }
                }
            }
        }
        return token;
    }

    /**
     * At least two separators must be present. Example: "aξTOKENξb" is first cut to "aξTOKEN" at
     * the last separator, then the text after the new last separator, "TOKEN", is returned. With
     * fewer than two separators, the result is "".
     */
    private static String getTokenStr(String str) {
        Log.d("getTokenStr","getTokenStr str is "+str);
        int count = 0;//统计分隔符的个数
        Pattern p2 = Pattern.compile(Pattern.quote(CLIP_TOKEN_SPLIT_CHAR));
        Matcher m2 = p2.matcher(str);
        while (m2.find()) {
            ++count;
        }
        String token = "";
        if (count >= 2) {
            str = str.substring(0, str.lastIndexOf(CLIP_TOKEN_SPLIT_CHAR));
            token = str.substring(str.lastIndexOf(CLIP_TOKEN_SPLIT_CHAR) + 1);
        }
        return token;
    }

    /**
     * 把token复制到剪切板
     */
    public static void copyTokenToClip(Context context,String label, String text){
        Log.d("copyTokenToClip", "{label:" + label + ",text:" + text + "}");
        // Null or empty label and text are replaced with "" before building the plain-text clip.
        if (TextUtils.isEmpty(label)) label = "";
        if (TextUtils.isEmpty(text)) text = "";
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText(label, text);
        if (myClipboard != null) {
            myClipboard.setPrimaryClip(myClip);
        }
    }



    /**
     * 说明 :将字符串形态的颜色变为int形式的颜色
     */
    public static int parseColor(String strColor) throws NumberFormatException {
        // The input is parsed as hex into a long and truncated to int, so 8-digit values such as
        // "80FF0000" keep their alpha bits. A 6-digit value gets full alpha: "FF0000" gives
        // 0xFFFF0000. Any other length throws after parsing, and any non-hex text also throws
        // NumberFormatException.
        int intColor = (int)Long.parseLong(strColor, 16);
        if(strColor.length() == 6){//无透明通道占位的颜色值
            intColor |= 0xff000000;
        } else if (strColor.length() != 8){//有透明通道情况,则使用intColor原值
            throw new NumberFormatException("颜色值长度不对");
        }
        return intColor;
    }

    /**
     * 说明 : 解析颜色取默认的单个功能，减少try的判断语句
     * @param strColor
     * @param defaultColor 取默认值
     */
    public static int parseColorWithDefault(String strColor, int defaultColor) {
        // Any exception from parsing, including a bad length or bad hex, returns defaultColor.
        try{
            return parseColor(strColor);
        }catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * Uses a 1-module quiet zone around the code.
     */
    public static Bitmap createQRCode(String string, int widthAndHeight){
        return createQRCode(string, widthAndHeight, 1);
    }

    /**
     * Encodes as UTF-8 with the highest error-correction level, which leaves room for a small logo
     * overlay while still scanning. The square bit matrix is copied into opaque black and white
     * ARGB pixels row by row. Any encoding failure is logged and returns null.
     */
    public static Bitmap createQRCode(String string, int widthAndHeight, int margin){
        try{
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION,ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, margin);

            //创建二维码数据
            BitMatrix matrix = null;
            matrix = new QRCodeWriter().encode(string, BarcodeFormat.QR_CODE,
                    widthAndHeight, widthAndHeight, hst);

            int width = widthAndHeight;
            int height = widthAndHeight;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;  //黑色像素点
                    }else{
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //位图——像素点的矩形数据
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            //配置像素点，从第x列第X行开始配置，到width-1列，到height-1行结束
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 如果url有参数，拼接&storeid=，如果没有参数，拼接?storeid=
     * @param url
     * @return
     */
    public static String constructWithStoreId(String url){
        // Appends the signed-in user's id as storeid, using & when the URL already has a query
        // string; an empty or null URL is returned unchanged.
        if(ValueUtils.isStrNotEmpty(url)){
            if(url.contains("?"))
                url = url + "&storeid=" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
            else
                url = url + "?storeid=" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
        }
        return url;
    }

    /**
     * 说明 : 是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        final String packageName = context.getPackageName();
        final String processName = getCurrentProcessName(context);
        // The main process name equals the package name; a null result from getCurrentProcessName
        // gives false.
        return packageName.equals(processName);
    }

    /**
     * 说明 : 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();
        // Returns null when the service or process list is unavailable, and "" when no entry
        // matches this pid, so callers must handle both.
        if (procInfos == null || procInfos.size() == 0) {
            return null;
        }
        final int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (procInfo.pid == myPid && procInfo.processName != null) {
                return procInfo.processName;
            }
        }
        return "";
    }




    public static void jumpOtherApp(Context context,String packageName,String webUrl) {
        Intent intent = null;
        if (!TextUtils.isEmpty(packageName)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (null != intent) {
                // Clearing the package leaves the launcher component set, so the intent still
                // targets that app's launch activity.
                intent.setPackage(null);
            }
        }
        //1. 获取ResolveInfo
        PackageManager packageManager = context.getPackageManager();
        // The web fallback runs when no package is given, the app is not installed or its launcher
        // cannot be resolved; if webUrl is also empty, nothing happens.
        if (intent != null && packageManager.resolveActivity(intent, 0) != null){
            context.startActivity(intent);
        }else{

            //没有第三方联运则跳转到H5
            if(!TextUtils.isEmpty(webUrl)){
                Intent  it2 = new Intent();
                it2.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(webUrl);
                it2.setData(uri);
                context.startActivity(it2);
            }
        }
    }



    /**
     * 说明 : 检查定位服务是否打开
     */
    public static boolean isLocationOpened(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager == null) return false;

        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either GPS or network location being enabled counts as opened.
        return gps || network;
    }

    /**
     * 说明 : 去启动GPS设置界面
     */
    public static void launchGpsSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 版本检查方法全，这里封装一下
     * 支持其他app用某个版本区间作为判断跳转这个版本之后的某个页面的版本号
     */
    public static boolean isVersionMatch(String jumpMinVersionStr, String jumpMaxVersionStr) {
        // Each bound takes the first part of an "a&b" range. Example: min "100&150", max "" and
        // installed version 120 give 120 >= 100 with no upper limit, so true.
        int jumpMinVersionCode = ValueUtils.parseInt(getVersionInterval(jumpMinVersionStr));
        int jumpMaxVersionCode = ValueUtils.parseInt(getVersionInterval(jumpMaxVersionStr));
        int versionCode = AppManager.getAppManager().appinfo.versionCode;
        return (ValueUtils.isStrEmpty(jumpMinVersionStr) || versionCode >= jumpMinVersionCode)&&
                (ValueUtils.isStrEmpty(jumpMaxVersionStr) || versionCode <= jumpMaxVersionCode);
    }

    /** 说明 : 从fragment列表中，根据给定的Fragment字节码获取Fragment实例 */
    public static BaseFragment findFragmentInList(Class<? extends BaseFragment> fragmentClass,
                                                  List<? extends BaseFragment> fragmentList) {
        // Returns the first element whose runtime class is fragmentClass or one of its supertypes,
        // or null when none match.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i).getClass().isAssignableFrom(fragmentClass))
                return fragmentList.get(i);
        }
        return null;
    }

    /** 说明 : 从fragment列表中，根据给定的Fragment字节码获取Fragment的下标 */
    public static int findFragmentIndexInList(Class<? extends BaseFragment> fragmentClass,
                                              List<? extends BaseFragment> fragmentList) {
        // Same match rule as findFragmentInList, returning the position, or -1 when none match.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i).getClass().isAssignableFrom(fragmentClass))
                return i;
        }
        return -1;
    }

}
