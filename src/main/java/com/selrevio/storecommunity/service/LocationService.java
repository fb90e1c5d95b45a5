/*
 * Wraps a Tencent location manager behind a lazily created shared instance, builds one default
 * request at construction, and uses that request for both continuous and one-shot location
 * updates. Callers register a listener to start updates and pass the same listener to
 * unregisterListener to stop continuous ones.
 */
package com.selrevio.storecommunity.service;

import android.content.Context;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * 定位服务
 */
public class LocationService {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static LocationService instance;
    private TencentLocationManager client = null;

    private TencentLocationRequest mOption, DIYoption;

    /**
     * Building the default request here makes sure mOption is non-null before either register
     * method passes it to the manager.
     */
    public LocationService(Context locationContext) {
        if (client == null) {
            client = TencentLocationManager.getInstance(locationContext);
            getDefaultLocationClientOption();
        }
    }

    /**
     * The first context passed wins; later calls return the existing instance and ignore their
     * context.
     */
    public static LocationService getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationService.class) {
                if (instance == null) {
                    instance = new LocationService(context);
                }
            }
        }
        return instance;
    }

    /**
     * 注册定位监听器
     */
    public boolean registerListener(TencentLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            // The manager's result code is only logged; the method returns true for any non-null
            // listener, and returns false for null without touching the manager.
            int code = client.requestLocationUpdates(mOption, listener);
            Logger.i("registerListener error:" + code);
            isSuccess = true;
        }
        return isSuccess;
    }

    public boolean registerSingleFreshListener(TencentLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            // Asks for one fresh fix with the default request, with the callback delivered on the
            // main thread's looper.
            int code = client.requestSingleFreshLocation(mOption, listener, Looper.getMainLooper());
            Logger.i("registerListener error:" + code);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 注销定位监听器
     */
    public void unregisterListener(TencentLocationListener listener) {
        if (listener != null) {
            client.removeUpdates(listener);
        }
    }

    /**
     * 获取默认定位参数配置
     *
     * @return 默认定位参数配置
     */
    public TencentLocationRequest getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = TencentLocationRequest.create();
            // Sets 3000 ms between continuous updates; the request is built once and the same
            // object is returned on every later call.
            mOption.setRequestLevel(4);
            mOption.setInterval(3000);
        }
        return mOption;
    }

    /**
     * Lazily creates a separate request with library defaults; neither register method uses it, so
     * settings made on it do not change mOption.
     */
    public TencentLocationRequest getOption() {
        if (DIYoption == null) {
            DIYoption = TencentLocationRequest.create();

        }
        return DIYoption;
    }

}
