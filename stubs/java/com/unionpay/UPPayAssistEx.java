/* Stand-in for the UnionPay payment SDK (a vendor jar, not served): the payment service is not
 * rebuilt here, so the UnionPay app counts as not installed and no payment is made. */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** What the SDK answers when the UnionPay app is missing. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static boolean checkInstalled(Context context) {
        return false;
    }

    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        callback.onError("", "", "01", "UnionPay is not installed");
        return PLUGIN_NOT_FOUND;
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String tn, String mode, String seType) {
        return PLUGIN_NOT_FOUND;
    }
}
