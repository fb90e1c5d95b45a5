/*
 * Fetches the list of reminder themes from the server, caches it in a process-wide holder and
 * reports it through a listener, with static helpers to pick themes by type and join their codes.
 * getTheme serves the cached value unless forced or nothing is cached, and each path calls the
 * listener, if one is set, with success or failure.
 */
package com.selrevio.storecommunity.redpacket;

import android.text.TextUtils;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.model.NineOneNineTheme;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒 主题获取
 */
public class RedPacketThemeUtil {

    /**
     * Read each time a result arrives and skipped when null.
     */
    private RedPacketThemeListener listener;

    public void getTheme(boolean isForceUpdate) {
        // Users whose org type is "1000" get onFailure with no request and no use of the cache.
        if (TextUtils.equals("1000", AppManager.getAppManager().getUserInfo().getOrgType())) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        // The request runs when forced or when nothing is cached; otherwise the cached theme is
        // reported synchronously.
        if (isForceUpdate || RedThemeManager.getManager().getNineOneNineTheme() == null) {
            Api.getYlxdStaticServer().getActivityThemes().compose(RxApiUtil.<NineOneNineTheme>
                    defaultTransformerWithoutLife()).subscribe(new ApiSubscriber<NineOneNineTheme>() {
                @Override
                public void onNext(NineOneNineTheme nineOneNineTheme) {
                    if (TextUtils.equals("0000", nineOneNineTheme.getCode())) {
                        // Only a "0000" response is cached, and the listener then receives it from
                        // the cache.
                        RedThemeManager.getManager().setNineOneNineTheme(nineOneNineTheme);
                        if (listener != null) {
                            listener.onGetThemeSuccess(RedThemeManager.getManager()
                                    .getNineOneNineTheme());
                        }
                    }else {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                }

                @Override
                public void onError(ResponseThrowable t) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onGetThemeSuccess(RedThemeManager.getManager().getNineOneNineTheme());
            }
        }
    }

    /**
     * Process-wide cache of the last successful theme response, shared by every RedPacketThemeUtil
     * instance; it has no expiry, so only a forced getTheme refreshes it.
     */
    public static class RedThemeManager {
        private static volatile RedThemeManager mManager;
        private NineOneNineTheme nineOneNineTheme;

        public static RedThemeManager getManager() {
            if (mManager == null) {
                synchronized (RedThemeManager.class) {
                    if (mManager == null) {
                        mManager = new RedThemeManager();
                    }
                }
            }
            return mManager;
        }

        public NineOneNineTheme getNineOneNineTheme() {
            return nineOneNineTheme;
        }

        public void setNineOneNineTheme(NineOneNineTheme nineOneNineTheme) {
            this.nineOneNineTheme = nineOneNineTheme;
        }
    }

    /**
     * 按活动分类筛选主题
     */
    public static List<NineOneNineTheme.ThemesBean> filterThemeByType(NineOneNineTheme
                                                                              nineOneNine, String type) {
        // Returns a new list, empty when type is empty or there are no themes; null entries are
        // skipped and order is kept.
        List<NineOneNineTheme.ThemesBean> themesBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(type) || nineOneNine == null || nineOneNine.getThemes() == null ||
                nineOneNine.getThemes().size() <= 0) {
            return themesBeanList;
        }
        for (NineOneNineTheme.ThemesBean themesBean : nineOneNine.getThemes()) {
            if (themesBean == null || !TextUtils.equals(type, themesBean.getType())) {
                continue;
            }
            themesBeanList.add(themesBean);
        }
        return themesBeanList;
    }

    /**
     * 获取主题code字符串
     *
     * @param themesBeanList 主题列表
     * @param type           活动分类code
     */
    public static String getThemeCodeStr(List<NineOneNineTheme.ThemesBean> themesBeanList,
                                         String type) {
        // Joins theme codes with commas, the form that getH5AlarmsStatus splits. Themes (a,t1),
        // (b,t2), (c,t1) with type t1 give "a,c"; an empty type keeps all three as "a,b,c".
        // Entries with an empty code are skipped.
        StringBuilder stringBuilder = new StringBuilder();
        if (themesBeanList == null || themesBeanList.size() <= 0) {
            return stringBuilder.toString();
        }
        for (NineOneNineTheme.ThemesBean themesBean : themesBeanList) {
            if (themesBean == null || TextUtils.isEmpty(themesBean.getTheme()) ||
                    (!TextUtils.isEmpty(type) && !TextUtils.equals(type, themesBean.getType()))) {
                continue;
            }
            stringBuilder.append(themesBean.getTheme());
            stringBuilder.append(",");
        }
        // Drops the comma appended after the last code.
        if (stringBuilder.toString().endsWith(",")) {
            return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        } else {
            return stringBuilder.toString();
        }
    }

    public interface RedPacketThemeListener {
        void onGetThemeSuccess(NineOneNineTheme themeBean);

        void onFailure();
    }

    /**
     * Returns this so construction, setListener and getTheme can be chained.
     */
    public RedPacketThemeUtil setListener(RedPacketThemeListener listener) {
        this.listener = listener;
        return this;
    }
}
