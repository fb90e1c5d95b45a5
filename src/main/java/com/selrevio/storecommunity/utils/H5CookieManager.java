/*
 * Writes the cookies that in-app H5 pages read into the WebView CookieManager, always for the same
 * two domains. writeDefaultCookie rebuilds the user and app cookies from AppManager each time it
 * is called. writeH5UserCookie adds one mall_cookie value; it reuses the value stored in user
 * preferences under preference_mall_cookie_key and asks the server only when that store is empty.
 * removeALlCookie clears both that stored value and the whole WebView cookie store, so the next
 * writeH5UserCookie call goes back to the server. Every write creates the CookieSyncManager before
 * using it and syncs at the end.
 */
package com.selrevio.storecommunity.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.DESSecret;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.App;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.CookieHelperModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.manager.UMengPushManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理客户端H5Cookie设置
 */

public class H5CookieManager {

    // 客户端自设cookie默认值
    public static void writeDefaultCookie(){
        // If encryption or URL encoding throws, the exception is only printed and this initial
        // value is what the usrOnlyid cookies receive; the rest of the cookies are still written.
        String usrOnlyid = "";
        try {
            // The user id is DES-encrypted with Config.DES_IV and then URL-encoded as UTF-8, so
            // characters in the encrypted text cannot break the name=value;domain syntax of the
            // cookie string.
            usrOnlyid = URLEncoder.encode(DESSecret.encryptDES(AppManager.getAppManager().getUserInfo().getUsrOnlyid(),
                    "CHANGEME", Config.DES_IV),"UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        // CookieSyncManager.getInstance() throws unless createInstance has run first, so this call
        // has to stay ahead of the sync at the end of the method.
        CookieSyncManager.createInstance(App.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Each cookie is its own setCookie call carrying a domain attribute, so it is sent to that
        // domain and its subdomains. Apart from usrOnlyid and lowestOrgName, values are
        // concatenated as they are, so a null getter result is written as the text "null".
        cookieManager.setCookie("selrevio.com",  "orgType=" + AppManager.getAppManager().getUserInfo().getOrgType() + ";domain=selrevio.com");
        cookieManager.setCookie("selrevio.com",  "vpsService_villageNo="+ AppManager.getAppManager().getUserInfo().getOrgCode() + ";domain=selrevio.com");
        cookieManager.setCookie("selrevio.com",   "usrOnlyid="+ usrOnlyid + ";domain=selrevio.com");
        cookieManager.setCookie("selrevio.com",   "websiteType=" + AppManager.getAppManager().getUserInfo().getWebsiteType() + ";domain=selrevio.com");
        cookieManager.setCookie("selrevio.com",   "client_type=" + "app_ylxdsq" + ";domain=selrevio.com");
        cookieManager.setCookie("selrevio.com",  "appVersionNo=" + AppManager.getAppManager().appinfo.versionCode + ";domain=selrevio.com");
        cookieManager.setCookie("selrevio.com",  "appDeviceId="+ AppManager.getAppManager().appinfo.sessionID + ";domain=selrevio.com");
        cookieManager.setCookie("selrevio.com",  "CurrentProvinceId="+ AppManager.getAppManager().getUserInfo().getOrgProvince() + ";domain=selrevio.com");
        // ReferrerProvinceId is written only when referral info exists; otherwise a value set by
        // an earlier call stays in the WebView store, because nothing here removes it.
        if (AppManager.getAppManager().getUserInfo().getReferralInfo() != null) {
            cookieManager.setCookie("selrevio.com",
                    "ReferrerProvinceId=" + AppManager.getAppManager().getUserInfo().getReferralInfo().getRecommendProvinceId() + ";domain=selrevio.com");
        }
        cookieManager.setCookie("selrevio.com", "unionId="
                + UMengPushManager.INSTANCE.getUnionRef(App.getInstance()) + ";domain=selrevio.com");
        cookieManager.setCookie("selrevio.com", "qualificationFlag=" + AppManager.getAppManager().getUserInfo().getQualificationFlag() + ";domain=selrevio.com");
        cookieManager.setCookie("selrevio.com", "lowestOrgCode=" + AppManager.getAppManager().getUserInfo().getLastOrgId() + ";domain=selrevio.com");
        // Uri.encode percent-escapes the org name, so spaces, semicolons or non-ASCII characters
        // in it cannot end or corrupt the cookie value.
        cookieManager.setCookie("selrevio.com", "lowestOrgName=" + Uri.encode(AppManager.getAppManager().getUserInfo().getLastOrgName()) + ";domain=selrevio.com");
        Logger.d("qualificationFlag:" + AppManager.getAppManager().getUserInfo().getQualificationFlag());

        // The same cookies are repeated in the same order for the second domain; a cookie added to
        // one block has to be added to the other, or pages on the two domains will see different
        // values.
        cookieManager.setCookie("ule.hk",  "orgType=" + AppManager.getAppManager().getUserInfo().getOrgType() + ";domain=ule.hk");
        cookieManager.setCookie("ule.hk",  "vpsService_villageNo="+ AppManager.getAppManager().getUserInfo().getOrgCode() + ";domain=ule.hk");
        cookieManager.setCookie("ule.hk",   "usrOnlyid="+ usrOnlyid + ";domain=ule.hk");
        cookieManager.setCookie("ule.hk",   "websiteType=" + AppManager.getAppManager().getUserInfo().getWebsiteType() + ";domain=ule.hk");
        cookieManager.setCookie("ule.hk",   "client_type=" + "app_ylxdsq" + ";domain=ule.hk");
        cookieManager.setCookie("ule.hk",  "appVersionNo=" + AppManager.getAppManager().appinfo.versionCode + ";domain=ule.hk");
        cookieManager.setCookie("ule.hk",  "appDeviceId="+ AppManager.getAppManager().appinfo.sessionID + ";domain=ule.hk");
        cookieManager.setCookie("ule.hk",  "CurrentProvinceId="+ AppManager.getAppManager().getUserInfo().getOrgProvince() + ";domain=ule.hk");
        if (AppManager.getAppManager().getUserInfo().getReferralInfo() != null) {
            cookieManager.setCookie("ule.hk",
                    "ReferrerProvinceId=" + AppManager.getAppManager().getUserInfo().getReferralInfo().getRecommendProvinceId() + ";domain=ule.hk");
        }
        cookieManager.setCookie("ule.hk", "unionId="
                + UMengPushManager.INSTANCE.getUnionRef(App.getInstance()) + ";domain=ule.hk");
        cookieManager.setCookie("ule.hk", "qualificationFlag=" + AppManager.getAppManager().getUserInfo().getQualificationFlag() + ";domain=ule.hk");
        cookieManager.setCookie("ule.hk", "lowestOrgCode=" + AppManager.getAppManager().getUserInfo().getLastOrgId() + ";domain=ule.hk");
        cookieManager.setCookie("ule.hk", "lowestOrgName=" + Uri.encode(AppManager.getAppManager().getUserInfo().getLastOrgName()) + ";domain=ule.hk");

        // Flushes everything written above to storage, so a WebView loaded after this call sees
        // the new cookies.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 写入H5用户cookie，有缓存时直接使用缓存，否则向服务端获取
     */
    public static void writeH5UserCookie(final H5UserCookieSetListener listener) {
        // A stored value skips the network request, but it still passes through cacheH5UserCookie.
        // That writes it into the WebView store again, in case the WebView cookies were cleared
        // while the preference was kept.
        final String h5UserCookie = getCacheH5UserCookie();
        if (!TextUtils.isEmpty(h5UserCookie)) {
            cacheH5UserCookie(h5UserCookie);
            if (listener != null) {
                listener.onResult(true);
            }
            return;
        }
        Map<String, String> param = new HashMap<>();
        // The raw user id is sent here, not the encrypted form used for the usrOnlyid cookie.
        param.put("userId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        // The listener receives false on a request error or a response whose code is not 0000. It
        // receives true after the returned value has been handed to cacheH5UserCookie.
        Api.getYlxdServiceServer().getCookie(param)
                .compose(RxApiUtil.defaultTransformer(App.getInstance()))
                .subscribe(new ApiSubscriber<CookieHelperModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }

                    @Override
                    public void onNext(CookieHelperModel cookieHelperModel) {
                        // A 0000 response with an empty value still reports true, even though
                        // cacheH5UserCookie then stores and writes nothing.
                        if (cookieHelperModel != null && "0000".equalsIgnoreCase(cookieHelperModel.getCode())) {
                            cacheH5UserCookie(cookieHelperModel.getValue());
                            if (listener != null) {
                                listener.onResult(true);
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult(false);
                            }
                        }
                    }
                });
    }

    // 获取缓存中的h5cookie
    private static String getCacheH5UserCookie() {
        // Returns "" both when the preference is missing and when it is empty, so callers only
        // need TextUtils.isEmpty.
        String tmpCookie = (String)AppManager.mAppSpUserUtils.get("preference_mall_cookie_key", "");
        if (TextUtils.isEmpty(tmpCookie)) {
            return "";
        } else {
            return tmpCookie;
        }
    }

    // 缓存h5cookie
    private static void cacheH5UserCookie(final String value) {
        // Empty values return before the preference is touched, so an empty value never overwrites
        // a stored cookie.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The preference is written first so that later writeH5UserCookie calls can reuse the
        // value without a request.
        AppManager.mAppSpUserUtils.put("preference_mall_cookie_key", value);
        CookieSyncManager.createInstance(App.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The same unescaped value is set as mall_cookie on both domains.
        cookieManager.setCookie("selrevio.com",   "mall_cookie="+ value + ";domain=selrevio.com");
        cookieManager.setCookie("ule.hk",   "mall_cookie="+ value + ";domain=ule.hk");
        CookieSyncManager.getInstance().sync();
    }

    // 移除所有cookie
    public static void removeALlCookie() {
        // Removing the preference as well forces the next writeH5UserCookie to fetch from the
        // server. removeAllCookie also drops the default cookies, so writeDefaultCookie has to run
        // again before pages need them.
        AppManager.mAppSpUserUtils.remove("preference_mall_cookie_key");
        CookieSyncManager.createInstance(App.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * success is true when a mall cookie came from the cache or from a 0000 response, and false on
     * a request error or any other code.
     */
    public interface H5UserCookieSetListener {
        void onResult(boolean success);
    }
}
