/*
 * Loads the red-packet activities for one theme type and gives the listener a list of still-open
 * fields sorted by start time. getActivityAndField picks the theme code from flagged theme data,
 * then either reuses a same-day cached session for type "1" or fetches one from the server. Before
 * filtering, it asks ServerTimeUtil for the server time. Results reach the caller only through the
 * listener passed to setListener, so that must be set before the call. The nested
 * RedActivitiesManager singleton keeps the type "1" session cache in memory, shared by all
 * instances.
 */
package com.selrevio.storecommunity.redpacket;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.NineOneNineSession;
import com.selrevio.storecommunity.model.NineOneNineSessionList;
import com.selrevio.storecommunity.model.NineOneNineTheme;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.ServerTimeUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class RedPacketActivitiesUtil {
    /**
     * Receives every result; each callback site checks it for null, so without a listener results
     * are silently dropped.
     */
    private RedPacketActivitiesListener listener;

    /**
     * Returns before any network result arrives; the filtered activities are delivered later
     * through the listener.
     */
    public void getActivityAndField(NineOneNineTheme nineOneNineTheme, String type) {
        try {
            // Requires non-null theme data with flag "1" and a non-empty type; otherwise the
            // listener gets onFailure at once.
            if (nineOneNineTheme != null && !TextUtils.isEmpty(type)
                    && TextUtils.equals("1", nineOneNineTheme.getFlag())) {
                // Only the first filtered theme supplies the share limit below, while the theme
                // code is built from the whole list.
                List<NineOneNineTheme.ThemesBean> themesBeanList = RedPacketThemeUtil.filterThemeByType(nineOneNineTheme, type);
                if (themesBeanList != null && themesBeanList.size() > 0) {
                    Logger.i("themesBeanList.size()" + themesBeanList.size());
                    if (themesBeanList.get(0) != null) {
                        // Stores the first theme's daily share limit under the key that
                        // RedPacketLottryUtil.isShareLottryOverLimitTimes reads back; there a
                        // value parsing to 0 falls back to 3.
                        AppManager.mAppSpUtils.put("everyDayShareGetRedPacketsCountLimit", themesBeanList.get(0).getLimit());
                    }
                    final String themeCode = RedPacketThemeUtil.getThemeCodeStr(themesBeanList, type);
                    // An empty theme code means there is nothing to fetch, and the else branch
                    // reports it as a failure.
                    if (!TextUtils.isEmpty(themeCode)) {
                        //如果今天已缓存了该主题的分享活动，那么直接用
                        if (TextUtils.equals("1", type) && TextUtils.equals(themeCode, RedActivitiesManager.getManager().getShareThemeCode())
                                && TextUtils.equals(DateUtils.timeToDay(System.currentTimeMillis()), RedActivitiesManager.getManager().getShareGetTimeDay())
                                && RedActivitiesManager.getManager().getShareNineOneNineSession() != null ) {
                            // Cache hit requires all of the following: type "1", the same theme
                            // code, the same day string and a stored session. The cached session
                            // still passes through server-time filtering, so expired fields drop
                            // out even on reuse.
                            filetAndSortActivities(RedActivitiesManager.getManager().getShareNineOneNineSession());
                            return;
                        }
                        // Network path: both request errors and codes other than "0000" end in
                        // onFailure.
                        Api.getYlxdStaticServer().getActivities(themeCode)
                                .compose(RxApiUtil.<NineOneNineSession>defaultTransformerWithoutLife())
                                .subscribe(new ApiSubscriber<NineOneNineSession>() {
                                    @Override
                                    public void onError(ResponseThrowable e) {
                                        if (listener != null) {
                                            listener.onFailure();
                                        }
                                    }

                                    @Override
                                    public void onNext(NineOneNineSession nineOneNineSession) {
                                        // Only a "0000" code counts as success. For type "1" the
                                        // session is cached with today's day string before
                                        // filtering, so later calls on the same day skip the
                                        // request.
                                        if (TextUtils.equals("0000", nineOneNineSession.getCode())) {
                                            if (TextUtils.equals("1", type)) {
                                                RedActivitiesManager.getManager()
                                                        .setShareThemeCode(themeCode)
                                                        .setShareGetTimeDay(DateUtils.timeToDay(System.currentTimeMillis()))
                                                        .setShareNineOneNineSession(nineOneNineSession);
                                            }
                                            filetAndSortActivities(nineOneNineSession);
                                        } else {
                                            if (listener != null) {
                                                listener.onFailure();
                                            }
                                        }
                                    }
                                });
                    } else {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        } catch (Exception e) {
            // Catches only exceptions thrown synchronously in this method, not inside the async
            // callbacks. No listener callback is made for an exception caught here.
            e.printStackTrace();
        }

    }

    /**
     * 过滤和排序活动
     * @param nineOneNineSession
     */
    private void filetAndSortActivities(final NineOneNineSession nineOneNineSession) {
        // Expiry is judged against the server's clock. If the time request fails, the listener
        // gets onFailure even though the session itself loaded.
        new ServerTimeUtil()
                .setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
                    @Override
                    public void onSuccess(long serverTime) {
                        NineOneNineSessionList nineOneNineSessionList = filterAndSortActivities(nineOneNineSession, serverTime);
                        if (nineOneNineSessionList != null) {
                            if (RedPacketActivitiesUtil.this.listener != null) {
                                RedPacketActivitiesUtil.this.listener.onGetActivitiesSuccess(nineOneNineSessionList);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (RedPacketActivitiesUtil.this.listener != null) {
                            RedPacketActivitiesUtil.this.listener.onFailure();
                        }
                    }
                })
                .getSystemTime();
    }

    /**
     * 过滤和排序活动
     *
     * @param nineOneNineSession
     * @param serverTime
     * @return
     */
    private NineOneNineSessionList filterAndSortActivities(NineOneNineSession nineOneNineSession, long serverTime) {
        // Copies the header fields, a single tomorrow preview and a flattened, time-sorted field
        // list into a new object, which is never null. If a start time is not a parseable long,
        // the NumberFormatException is caught and the object comes back without content, because
        // setContent runs only after the loop.
        NineOneNineSessionList nineOneNineSessionList = new NineOneNineSessionList();
        try {
            nineOneNineSessionList.setCode(nineOneNineSession.getCode());
            nineOneNineSessionList.setMessage(nineOneNineSession.getMessage());
            nineOneNineSessionList.setSuccess(nineOneNineSession.isSuccess());
            nineOneNineSessionList.setActivityUrl(nineOneNineSession.getActivityUrl());
            nineOneNineSessionList.setDefaultUrl(nineOneNineSession.getDefaultUrl());

            // Only the first field of tomorrow's content becomes the preview; any further fields
            // are ignored.
            NineOneNineSession.TomorrowContentBean tomorrowContentBean = nineOneNineSession.getTomorrowContent();
            if (ValueUtils.isNotEmpty(tomorrowContentBean)) {
                if (ValueUtils.isNotEmpty(tomorrowContentBean.getFieldInfos())) {
                    nineOneNineSessionList.setTomorrowContent(
                            new NineOneNineSessionList.TomorrowContent(
                                    tomorrowContentBean.getActivityCode()
                                    , tomorrowContentBean.getFieldInfos().get(0).getStartTime()
                                    , tomorrowContentBean.getFieldInfos().get(0).getEndTime()
                                    , tomorrowContentBean.getFieldInfos().get(0).getFieldId()
                                    , tomorrowContentBean.getThemeCode()));
                }
            }

            List<NineOneNineSessionList.NineOneNineContent> nineOneNineContentList = new ArrayList<>();
            // Keyed by numeric start time, so iteration is in ascending order. Fields sharing a
            // start time collapse into one: the one met later in the loops replaces the earlier.
            SortedMap<Long, NineOneNineSessionList.NineOneNineContent> map = new TreeMap<>();
            if (ValueUtils.isListNotEmpty(nineOneNineSession.getContent())) {
                for (NineOneNineSession.ContentBean contentBean : nineOneNineSession.getContent()) {
                    if (contentBean != null && contentBean.getFieldInfos() != null && contentBean.getFieldInfos().size() > 0) {
                        for (NineOneNineSession.FieldInfosBean fieldInfosBean : contentBean.getFieldInfos()) {
                            // Each field of each content entry becomes its own item, carrying its
                            // parent's theme and activity codes.
                            if (fieldInfosBean != null) {
                                //判断活动是否过期，没有获取到服务器系统的时间戳就不判断是否过期了
                                if (serverTime <= 0 || serverTime < DateUtils.dateToStamp(fieldInfosBean.getEndTime())) {
                                    // Example: with serverTime 1000, a field whose end time
                                    // converts to 1500 is kept and one converting to 900 is
                                    // dropped; with serverTime 0 both are kept.
                                    NineOneNineSessionList.NineOneNineContent nineOneNineContent = new NineOneNineSessionList.NineOneNineContent();

                                    nineOneNineContent.setThemeCode(contentBean.getThemeCode());

                                    nineOneNineContent.setActivityCode(contentBean.getActivityCode());

                                    nineOneNineContent.setEndTime(fieldInfosBean.getEndTime());
                                    nineOneNineContent.setStartTime(fieldInfosBean.getStartTime());
                                    nineOneNineContent.setFieldId(fieldInfosBean.getFieldId());

                                    // Example: start times "300", "100" and "200" come out ordered
                                    // 100, 200, 300; a non-numeric start time throws here and ends
                                    // the loop.
                                    map.put(Long.parseLong(nineOneNineContent.getStartTime()), nineOneNineContent);
                                }
                            }
                        }
                    }
                }
            }

            // Copies the map values, in ascending key order, into the list the listener receives.
            for (Long key : map.keySet()) {
                nineOneNineContentList.add(map.get(key));
            }
            nineOneNineSessionList.setContent(nineOneNineContentList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return nineOneNineSessionList;
    }

    /**
     * Returns this, so setting the listener and calling getActivityAndField can be chained.
     */
    public RedPacketActivitiesUtil setListener(RedPacketActivitiesListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onFailure carries no reason. It covers bad input, a missing theme code, request errors,
     * non-"0000" codes and server-time failures alike.
     */
    public interface RedPacketActivitiesListener {
        void onGetActivitiesSuccess(NineOneNineSessionList nineOneNineSessionList);

        void onFailure();
    }

    /**
     * Process-wide in-memory cache for the type "1" session, keyed by theme code and day string.
     * Nothing persists it, so it starts empty after a process restart.
     */
    public static class RedActivitiesManager {

        private static volatile RedActivitiesManager mManager;

        /**
         * Lazy singleton using double-checked locking; the volatile field makes the fully built
         * instance visible to threads that skip the lock.
         */
        public static RedActivitiesManager getManager() {
            if (mManager == null) {
                synchronized (RedActivitiesManager.class) {
                    if (mManager == null) {
                        mManager = new RedActivitiesManager();
                    }
                }
            }
            return mManager;
        }

        /**
         * Theme code the cached session was fetched for; compared on every type "1" call.
         */
        private String shareThemeCode;
        private NineOneNineSession shareNineOneNineSession;
        /**
         * Day string from DateUtils.timeToDay at caching time; a different day string forces a new
         * request.
         */
        private String shareGetTimeDay;

        public String getShareThemeCode() {
            return shareThemeCode;
        }

        /**
         * Setters return this, so all three cache fields can be written in one chain, as the
         * success path does.
         */
        public RedActivitiesManager setShareThemeCode(String shareThemeCode) {
            this.shareThemeCode = shareThemeCode;
            return this;
        }

        public NineOneNineSession getShareNineOneNineSession() {
            return shareNineOneNineSession;
        }

        public RedActivitiesManager setShareNineOneNineSession(NineOneNineSession shareNineOneNineSession) {
            this.shareNineOneNineSession = shareNineOneNineSession;
            return this;
        }

        public String getShareGetTimeDay() {
            return shareGetTimeDay;
        }

        public RedActivitiesManager setShareGetTimeDay(String shareGetTimeDay) {
            this.shareGetTimeDay = shareGetTimeDay;
            return this;
        }
    }
}
