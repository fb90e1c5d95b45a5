/*
 * Hands out one shared client per backend, each built lazily by XApi.get from a fixed base URL and
 * a service interface. Every getter uses the same double-checked locking on Api.class over a
 * volatile field, so the first caller builds the client and later callers get the cached one
 * without locking. The base URLs are fixed once, when the class is initialized, from
 * AppManager.sIsPrd. Cached clients are never cleared, so switching environment afterwards does
 * not change them.
 */
package com.selrevio.storecommunity.net;

import com.norvavel.ule.basenet.XApi;
import com.selrevio.storecommunity.utils.manager.AppManager;

public class Api {

    private static final String BASE_API_URL = "https://api." + (AppManager.sIsPrd ? "" : "beta.") + "mall.example/";
    private static final String BASE_STATIC_URL = "https://ustatic." + (AppManager.sIsPrd ? "" : "beta.") + "mallcdn.example/";
    private static final String BASE_SERVICE_URL = "https://service." + (AppManager.sIsPrd ? "" : "beta.") + "mall.example/";
    private static final String BASE_TRACK_URL = "https://track." + (AppManager.sIsPrd ? "" : "beta.") + "mall.example/";
    private static final String BASE_W_URL = "https://www." + (AppManager.sIsPrd ? "" : "beta.") + "mall.example/";
    private static final String BASE_M_URL = "https://m." + (AppManager.sIsPrd ? "" : "beta.") + "mall.example/";
    /**
     * The map suggestion host has no beta variant, so both environments call the same URL.
     */
    private static final String BASE_TEN_URL = "https://apis.map.qq.com/";
    private static final String BASE_LC_URL = "https://livechat." + (AppManager.sIsPrd ? "" : "beta.") + "mall.example/";
    /**
     * volatile makes a client that is assigned inside the lock fully visible to threads that read
     * it in the outer, unlocked check.
     */
    private static volatile YlxdStaticServer sYlxdStaticServer;
    private static volatile YlxdApiServer sYlxdApiServer;
    private static volatile YlxdServiceServer sYlxdServiceServer;
    private static volatile YlxdTrackServer sYlxdTrackServer;
    private static volatile YlxdServer sYlxdServer;
    private static volatile TencentServer sTencentServer;
    private static volatile YlxdMstationServer sYlxdMstationServer;
    private static volatile LiveChatServer sLiveChatServer;

    /**
     * The first check skips the lock once the client exists. The second check, inside the lock,
     * stops two threads that both saw null from each building a client.
     */
    public static YlxdStaticServer getYlxdStaticServer() {
        if (sYlxdStaticServer == null) {
            // All eight getters lock the same Api.class monitor, so first-time builds of different
            // clients wait on each other.
            synchronized (Api.class) {
                if (sYlxdStaticServer == null) {
                    sYlxdStaticServer = XApi.get(BASE_STATIC_URL, YlxdStaticServer.class);
                }
            }
        }

        return sYlxdStaticServer;
    }

    public static YlxdApiServer getYlxdApiServer() {
        if (sYlxdApiServer == null) {
            synchronized (Api.class) {
                if (sYlxdApiServer == null) {
                    sYlxdApiServer = XApi.get(BASE_API_URL, YlxdApiServer.class);
                }
            }
        }

        return sYlxdApiServer;
    }

    public static YlxdServiceServer getYlxdServiceServer() {
        if (sYlxdServiceServer == null) {
            synchronized (Api.class) {
                if (sYlxdServiceServer == null) {
                    sYlxdServiceServer = XApi.get(BASE_SERVICE_URL, YlxdServiceServer.class);
                }
            }
        }

        return sYlxdServiceServer;
    }

    public static YlxdTrackServer getYlxdTrackServer() {
        if (sYlxdTrackServer == null) {
            synchronized (Api.class) {
                if (sYlxdTrackServer == null) {
                    sYlxdTrackServer = XApi.get(BASE_TRACK_URL, YlxdTrackServer.class);
                }
            }
        }

        return sYlxdTrackServer;
    }

    public static YlxdServer getYlxdServer() {
        if (sYlxdServer == null) {
            synchronized (Api.class) {
                if (sYlxdServer == null) {
                    sYlxdServer = XApi.get(BASE_W_URL, YlxdServer.class);
                }
            }
        }

        return sYlxdServer;
    }

    public static YlxdMstationServer getYlxdMstationServer() {
        if (sYlxdMstationServer == null) {
            synchronized (Api.class) {
                if (sYlxdMstationServer == null) {
                    sYlxdMstationServer = XApi.get(BASE_M_URL, YlxdMstationServer.class);
                }
            }
        }

        return sYlxdMstationServer;
    }

    public static TencentServer getTencentApiServer() {
        if (sTencentServer == null) {
            synchronized (Api.class) {
                if (sTencentServer == null) {
                    sTencentServer = XApi.get(BASE_TEN_URL, TencentServer.class);
                }
            }
        }

        return sTencentServer;
    }

    /**
     * Follows the same pattern as the other getters, for the live chat host.
     */
    public static LiveChatServer getLiveChatServer() {

        if (sLiveChatServer == null) {
            synchronized (Api.class) {
                if (sLiveChatServer == null) {
                    sLiveChatServer = XApi.get(BASE_LC_URL, LiveChatServer.class);
                }
            }
        }

        return sLiveChatServer;
    }
}
