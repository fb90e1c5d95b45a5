/*
 * Reads the app's channel id from the "marketId" meta-data entry in the manifest, first as a
 * string and then as an integer, and falls back to "000" when neither gives a value.
 */
package com.norvavel.ule.baseframe.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

/**
 * @describe 获取渠道号
 */
public class ChannelUtil {
    private static final String TAG = "ChannelUtil";

    /**
     * This is the public entry point; every call reads the meta-data again and nothing is cached.
     */
    public static String getChannel(Context context) {
        return getMarketId(context);
    }

    /**
     * 优先级1.String 方式->2.int 方式
     */
    private static String getMarketId(Context context) {
        String  marketiId = "";
        marketiId = getMarkerIdByStr(context);
        // getString gives null when the key is missing or holds a non-string value, so an integer
        // entry reaches the int lookup.
        if (TextUtils.isEmpty(marketiId)){
            marketiId = getMarkerIdByInt(context);
        }

        //默认值
        if (TextUtils.isEmpty(marketiId)){
            marketiId = "000";
        }

        return marketiId;
    }


    /**
     * 以 String 方式获取渠道id
     */
    private static String getMarkerIdByStr(Context context) {
        String marketiId = "";
        try {
            // Any exception, including a missing meta-data bundle, is swallowed and leaves the
            // empty string.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // 获取渠道id
            marketiId = appInfo.metaData.getString("marketId");
            Logger.t(TAG).i("ChannelUtil getMarkerIdByStr is " + marketiId);
        } catch (Exception e) {
        }
        return marketiId;
    }

    @SuppressLint("DefaultLocale")
    private static String getMarkerIdByInt(Context context){
        String marketiId = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // 获取渠道id
            int intId =  appInfo.metaData.getInt("marketId");
            // Zero-pads to three digits: 7 becomes "007" and 1234 stays "1234"; an absent key
            // reads as 0 and gives "000".
            marketiId = String.format("%03d", intId);
            Logger.t(TAG).i("ChannelUtil getMarkerIdByInt is " + marketiId);
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marketiId;
    }



}
