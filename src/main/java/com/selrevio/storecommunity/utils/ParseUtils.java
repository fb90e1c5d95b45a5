/*
 * Parses colour and integer strings without throwing: any parse exception is printed and replaced
 * by a fallback value.
 */
package com.selrevio.storecommunity.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ParseUtils {
    public static int parseColor(String hexString) {
        // This value is the fallback for an unrecognised colour. For example, "#FF0000" parses,
        // but "FF0000" without the hash returns 0xFF888888.
        int color = 0xFF888888;
        try {
            color = Color.parseColor(hexString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    public static int parseColor(String hexString, int defaultValue) {
        int color = defaultValue;
        try {
            color = Color.parseColor(hexString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }
    public static int parseInt(String intString){
        // A null or empty string gives 0 without parsing; "12a" or "2147483648", which overflows
        // int, also gives 0, so 0 cannot be told apart from a real zero.
        if (TextUtils.isEmpty(intString)){
            return 0;
        }
        int result = 0;
        try{
            result = Integer.parseInt(intString);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
