/*
 * Source-ID values for analytics, and a helper that tags web URLs with one as a query parameter.
 */
package com.selrevio.storecommunity.analytics;

import android.text.TextUtils;

/**
 * srcid 来源id标记
 */

public class ConstUleSrcid {
    public static final String SRCID_KEY = "srcid";

    public static final String SRCID_APPYLXD_SCANNER = "AppYlxd_Scanner";
    public static final String SRCID_APPYLXD_PUSH = "AppYlxd_Push";
    public static final String SRCID_APPYLXD_INDEX_PRD = "AppYlxd_Index_Prd";

    public static final String SRCID_APPYLXD_INDEX_TABPRD = "AppYlxd_Index_TabPrd";

    public static final String SRCID_APPYLXD_LOVEHELP_PRD = "AppYlxd_LoveHelp_Prd";

    //企业内购    AppYlxd_Enterprise_Prd
    public static final String SRCID_APPYLXD_ENTERPRISE_PRD = "AppYlxd_Enterprise_Prd";

    //优惠券    AppYlxd_Coupon
    public static final String SRCID_APPYLXD_COUPON = "AppYlxd_Coupon";


    public static final String SRCID_H5_KEY = "&srcid=";

    /**
     * Appends srcid only when both arguments are non-empty, the URL begins with http (which covers
     * https) and it is not on the excluded short-link host; otherwise the input, even null, comes
     * back unchanged.
     */
    public static String getUrlWithSrcid(String url, String srcid){
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(srcid)
                && (url.startsWith("http") || url.startsWith("https"))
                && !url.startsWith("http://ule.cn/") && !url.startsWith("https://ule.cn/")){
            // '/p?id=1' becomes '/p?id=1&srcid=X'; without a '?', '/p' becomes '/p?&srcid=X'.
            if(url.contains("?")){
                url += SRCID_H5_KEY + srcid;
            }else{
                url += "?" + SRCID_H5_KEY + srcid;
            }
        }
        return url;
    }
}
