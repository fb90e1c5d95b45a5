/*
 * Keeps a clock aligned with the server. The singleton ServerTimeManager holds the server
 * timestamp together with the SystemClock.elapsedRealtime reading taken when it was stored.
 * getSystemTime reuses that pair when it is set; otherwise it requests the time through Api,
 * stores the pair, and hands it to the analytics manager with setNetTime. The result goes to an
 * optional listener, which must be set with setServerTimeListener before getSystemTime is called
 * to receive it.
 */
package com.selrevio.storecommunity.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.model.ServerTimeModel;
import com.selrevio.storecommunity.net.Api;

/**
 * 服务器时间工具类
 */
public class ServerTimeUtil {

    /**
     * Optional; every callback checks it for null.
     */
    private ServerTimeListener listener;

    public void getSystemTime() {

        // A positive real time means an earlier fetch succeeded in this process, so no request is
        // made.
        if ( ServerTimeManager.getManager().getRealTime() > 0 ) {
            UleAnalyticsManager.getsInstance().setNetTime( ServerTimeManager.getManager().getServerTime(),
                    ServerTimeManager.getManager().getElapsedRealtime() );
            if (listener != null) {
                listener.onSuccess( ServerTimeManager.getManager().getRealTime() );
            }
        } else {
            Api.getYlxdApiServer().getServerTime()
                    .compose( RxApiUtil.defaultTransformerWithoutLife() )
                    .subscribe( new ApiSubscriber<ServerTimeModel>() {
                        @Override
                        public void onError(ResponseThrowable throwable) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }

                        @Override
                        public void onNext(ServerTimeModel serverTimeModel) {
                            // Only code "0000" counts as success; any other code reports failure
                            // and leaves the stored pair unchanged.
                            if (TextUtils.equals( "0000", serverTimeModel.getCode() )) {
                                ServerTimeManager.getManager().setServerTime( DateUtils.stringTolongDate( serverTimeModel.getSysTime() ) );
                                // Paired with the server time so later calls can add the time
                                // passed since this moment.
                                ServerTimeManager.getManager().setElapsedRealtime( SystemClock.elapsedRealtime() );
                                UleAnalyticsManager.getsInstance().setNetTime( ServerTimeManager.getManager().getServerTime(),
                                        ServerTimeManager.getManager().getElapsedRealtime() );
                                if (listener != null) {
                                    // The listener receives the parsed server time itself, not
                                    // getRealTime.
                                    listener.onSuccess( DateUtils.stringTolongDate( serverTimeModel.getSysTime() ) );
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                        }
                    } );
        }
    }

    public interface ServerTimeListener {
        public void onSuccess(long serverTime);

        public void onFailure();
    }

    public ServerTimeUtil setServerTimeListener(ServerTimeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Process-wide holder; the two fields are set by separate calls, so getRealTime treats the
     * pair as valid only when both are positive.
     */
    public static class ServerTimeManager {

        private long elapsedRealtime = 0;
        private long serverTime = 0;

        /**
         * Marked volatile so the double-checked lock in getManager creates a single instance and
         * publishes it fully built.
         */
        private static volatile ServerTimeManager  mManager;
        public static ServerTimeManager getManager() {
            if (mManager == null) {
                synchronized (ServerTimeManager.class) {
                    if (mManager == null) {
                        mManager = new ServerTimeManager();
                    }
                }
            }
            return mManager;
        }

        public void setElapsedRealtime(long elapsedRealtime) {
            this.elapsedRealtime = elapsedRealtime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public long getElapsedRealtime() {
            return elapsedRealtime;
        }

        public long getServerTime() {
            return serverTime;
        }

        /**
         * 根据开机多长时间和服务器给定的时间 计算标准时间
         * 当前标准时间 = 服务器返回时间 + 获取服务器时间后经过的时间  单位(毫秒)
         * 尚未获取服务器时间时返回0
         */
        public long getRealTime() {
            if (elapsedRealtime > 0 && serverTime > 0) {
                // elapsedRealtime counts from boot, sleep included, and is unaffected by changes
                // to the device clock. Example: server time 1,000,000 stored at elapsed 5,000; at
                // elapsed 8,000 this returns 1,003,000.
                long elapsedTime = SystemClock.elapsedRealtime() - elapsedRealtime;
                long realTime = serverTime + elapsedTime;
                // Logs on every call, including each cached use from getSystemTime.
                Logger.d( "realTime= " + realTime + " 转换" + DateUtils.formatData( realTime, "yyyy-MM-dd HH:mm:ss" ) );
                return realTime;
            }
            return 0;
        }

    }

}
