/*
 * Collects page-view and user-action analytics for one page and forwards each event as a parameter
 * map to the shared UleAnalyticsManager. The constructor and onUpdatePv stamp the page's start
 * from network time. onPvLog later turns the elapsed time into a jump event and records this page
 * as the referrer for the next one. Click, play, share and search helpers each build a small map
 * and pass it to onEvent, which adds listener page data, the user id and platform fields before
 * logging. An H5 client type takes its current page from the listener instead of the stored field.
 */
package com.selrevio.storecommunity.analytics;

import android.text.TextUtils;

import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.analytics.entity.UleAnalyticsLogCommon;
import com.norvavel.ule.analytics.interfaces.UleAnalyticsDataInterface;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class UleAnalyticsAgent implements Serializable{
    /**
     * Network time in milliseconds when the current page view started; onPvLog measures the stay
     * from it and then resets it.
     */
    private long updateTime;
    private String pageView;
    private String cur;
    private String clientType;
    /**
     * Optional; when null, H5 page logging does nothing and onEvent adds no page fields.
     */
    private UleAnalyticsDataInterface listener;
    /**
     * App key chosen by whether AppManager reports a production build.
     */
    public static String ap=AppManager.sIsPrd?"YOUR_PRD_APP_KEY":"YOUR_TEST_APP_KEY";

    public UleAnalyticsAgent(String pageView, String cur, String clientType) {
        this.pageView = pageView;
        this.cur = cur;
        this.clientType = clientType;
        updateTime = UleAnalyticsManager.getsInstance().getNetTime();
    }

    public UleAnalyticsAgent setListener(UleAnalyticsDataInterface l) {
        listener = l;
        return this;
    }

    public void onUpdatePv(String pv) {
        this.pageView = pv;
        updateTime = UleAnalyticsManager.getsInstance().getNetTime();
    }

    public void onPvLog() {
        //h5 enter
        if (TextUtils.equals("H5", clientType)) {
            if (listener != null) {
                cur = listener.logCur();
                UleAnalyticsLogCommon.setRef(listener.logPv(), cur);
            }
            return;
        }
        if (TextUtils.isEmpty(cur)) return;
        Map<String, Object> params = new HashMap<>();
        //calculate the staytime
        long netTime = UleAnalyticsManager.getsInstance().getNetTime();
        // Example: a start of 1,000,000 and a current time of 1,400,000 give 400,000 ms, which is
        // over the cap, so 15000 is sent instead. abs keeps a clock that moved backwards from
        // giving a negative stay.
        long rl = Math.abs(netTime - updateTime);
        //over 5 min, fall back to 15 s
        if (rl > 300000L) {
            rl = 15000l;
        }
        params.put("rl", rl + "");
        params.put("utl", updateTime + "");
        params.put("utn", netTime + "");
        // rpv and ref are read before setRef below, so the event carries the previous page as its
        // referrer.
        params.put("rpv", UleAnalyticsLogCommon.getRpv());
        params.put("ref", UleAnalyticsLogCommon.getRef());
        params.put("te", ConstUleTe.TE_JUMP.getValue());
        onEvent(params);
        // Restarting the timer here means a second call without onUpdatePv measures from this
        // event.
        updateTime = netTime;
        // Makes this page the referrer for whatever page logs next.
        UleAnalyticsLogCommon.setRef(pageView, cur);
    }

    /**
     * Click, play and share differ only in the tea value.
     */
    public void onClickLog(String tel, String tev) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "click");
        params.put("tel", tel);
        params.put("tev", tev);
        onEvent(params);
    }

    public void onPlayLog(String tel, String tev) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "play");
        params.put("tel", tel);
        params.put("tev", tev);
        onEvent(params);
    }

    public void onShareLog(String tel, String tev) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "share");
        params.put("tel", tel);
        params.put("tev", tev);
        onEvent(params);
    }

    /*搜索事件*/
    public void onSearchKeyLog(String tel, String s_kw) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "search");
        params.put("tel", tel);
        params.put("s_kw", s_kw);
        onEvent(params);
    }

    /**
     * Unlike onSearchKeyLog, this sends no tel, only the keyword and result fields.
     */
    public void onSearchKeyResultLog(String sKw, String s_rx, String s_rc) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "search");
        params.put("s_kw", sKw);
        params.put("s_rx", s_rx);
        params.put("s_rc", s_rc);
        onEvent(params);
    }

    public void onSearchCategoryResultLog(String sCid, String cn, String s_rx, String s_rc) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "search");
        params.put("s_cid", sCid);
        params.put("s_cn", cn);
        params.put("s_rx", s_rx);
        params.put("s_rc", s_rc);
        onEvent(params);
    }

    /**
     * 上报log事件
     *
     * @param paramsMap
     */
    public void onEvent(Map<String, Object> paramsMap) {
        if (paramsMap == null) {
            throw new NullPointerException("paramsMap can not be null");
        }

        // The caller's map is changed in place. Page fields go in first, so the user, platform, pv
        // and cur keys set below overwrite any page field with the same name.
        if (listener != null) {
            if (listener.logPage() != null) {
                paramsMap.putAll(listener.logPage());
            }
        }
        if(AppManager.getAppManager().getUserInfo()!=null)
        paramsMap.put("u_uid", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        //判断pt
        if (TextUtils.equals("H5", clientType)) {
            paramsMap.put("pt", "h5");
            if (listener != null) {
                cur = listener.logCur();
                paramsMap.put("cur", cur);
            }
        } else {
            paramsMap.put("pt", "app");
            // pv is only sent when cur is set, while cur itself is always put, even when null.
            if (!TextUtils.isEmpty(cur)) {
                paramsMap.put("pv", pageView);
            }
            paramsMap.put("cur", cur);
        }
        paramsMap.put("cti", clientType);
        LogMap(paramsMap);
        UleAnalyticsManager.getsInstance().onLog(paramsMap);
    }

    private void LogMap(Map<String, Object> paramsMap) {
        try {
            StringBuilder builder = new StringBuilder();
            Set<Entry<String, Object>> entries = paramsMap.entrySet();
            for (Entry<String, Object> entry : entries) {
                // Null keys and values become empty strings, and each pair is URL-encoded as UTF-8
                // and followed by '&'.
                builder.append(URLEncoder.encode(entry.getKey() == null ? "" : entry.getKey(), "UTF-8"));
                builder.append('=');
                builder.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue() + "", "UTF-8"));
                builder.append('&');
            }
            if (!builder.toString().equals("")) {
                builder.toString().substring(0, builder.toString().length() - 1);
            }
        }catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed, so onEvent still goes on to onLog.
            e.printStackTrace();
        }
    }
}
