/*
 * Builds a commission title by replacing every "XXX" in the AppManager.commission_title template
 * with remoteValue, so "Earn XXX" with "5" gives "Earn 5". constValue is returned instead when the
 * template or remoteValue is empty, or when the template has no "XXX".
 */
package com.selrevio.storecommunity.utils;

import android.text.TextUtils;

import com.selrevio.storecommunity.utils.manager.AppManager;

public class PriceUtils {

    public static String formatCommissionTitle(String constValue, String remoteValue) {
        String formatTitle;
        if (!TextUtils.isEmpty(AppManager.commission_title) && !TextUtils.isEmpty(remoteValue) && AppManager.commission_title.contains("XXX")) {
            formatTitle = AppManager.commission_title.replaceAll("XXX", remoteValue);
        } else {
            formatTitle = constValue;
        }
        return formatTitle;
    }

}
