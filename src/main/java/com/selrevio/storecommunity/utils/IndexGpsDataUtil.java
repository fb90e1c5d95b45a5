/*
 * Keeps the location state used by the index screen in a lazily created singleton. It holds three
 * things: the user-chosen location, kept only in memory; a GPS location, stored as JSON in shared
 * preferences under PREFERENCE_GPS_LOCATION; and a snapshot of the chosen location taken when a
 * slide tab is clicked. setCacheClickSlideTabLocationInfoModel must run before
 * isSlideTabLocationInfoModelChange, which compares the current choice with that snapshot by city
 * code to decide whether to refresh. The string getters return "" instead of null when nothing
 * usable has been chosen.
 */
package com.selrevio.storecommunity.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selrevio.storecommunity.model.LocationInfoModel;
import com.selrevio.storecommunity.utils.manager.AppManager;

/**
 * 定位数据统一管理
 */

public class IndexGpsDataUtil {

    public static final String PREFERENCE_GPS_LOCATION = "preference_gps_location";

    /**
     * volatile is required by the double-checked locking in getInstance, so that another thread
     * cannot see a partly constructed instance.
     */
    private static volatile IndexGpsDataUtil instance;
    /**
     * Held only in memory, so it is null in a new process until setCacheChooseLocationInfoModel is
     * called.
     */
    private LocationInfoModel mLocationInfoModel;
    private LocationInfoModel mLocationInfoModelWhenClickSlideTab;

    public static IndexGpsDataUtil getInstance() {
        if (instance == null) {
            synchronized (IndexGpsDataUtil.class) {
                if (instance == null) {
                    instance = new IndexGpsDataUtil();
                }
            }
        }
        return instance;
    }

    // 用户选择的地址
    public LocationInfoModel getCacheChooseLocationInfoModel() {
        return mLocationInfoModel;
    }

    public void setCacheChooseLocationInfoModel(LocationInfoModel mLocationInfoModel) {
        // Null is ignored, so this setter can replace a chosen location but can never clear it.
        if (mLocationInfoModel != null) {
            this.mLocationInfoModel = mLocationInfoModel;
            Logger.i("setChooseLocationInfoModel:" + new Gson().toJson(mLocationInfoModel));
        }
    }

    // 缓存的定位地址
    public LocationInfoModel getCacheGPSLocationInfoModel() {
        // Parses the stored JSON on every call, so each call returns a new object; Gson throws if
        // the stored string is not valid JSON.
        String cacheLocation = (String) AppManager.mAppSpUtils.get(PREFERENCE_GPS_LOCATION, "");
        if (!TextUtils.isEmpty(cacheLocation)) {
            return new Gson().fromJson(cacheLocation, LocationInfoModel.class);
        }
        return null;
    }

    public void setCacheGPSLocationInfoModel(LocationInfoModel mLocationInfoModel) {
        // A null argument is ignored and the previously stored JSON is kept.
        if (mLocationInfoModel != null) {
            String data = new Gson().toJson(mLocationInfoModel);
            Logger.i("setCacheGPSLocationInfoModel:" + data);
            AppManager.mAppSpUtils.put(PREFERENCE_GPS_LOCATION, data);
        }
    }

    /**
     * 当点击滑动栏标签时候，设置当前缓存中的定位信息，用于刷新信息比对
     */
    public void setCacheClickSlideTabLocationInfoModel() {
        // The snapshot holds the same object as the chosen-location field. A later
        // setCacheChooseLocationInfoModel puts a different object into that field, and the
        // comparison then checks the two city codes.
        mLocationInfoModelWhenClickSlideTab = getCacheChooseLocationInfoModel();
    }

    /**
     * 定位是否改变
     */
    public boolean isSlideTabLocationInfoModelChange() {
        boolean isLocationChangeForPostRefresh = false;
        LocationInfoModel cacheLocationInfoModel = getCacheChooseLocationInfoModel();
        // Missing data on either side, or an empty current city code, counts as a change so that
        // the caller refreshes. For example, city codes 110100 and 110100 give false, while 110100
        // and 310100 give true.
        if (cacheLocationInfoModel == null || mLocationInfoModelWhenClickSlideTab == null
                || TextUtils.isEmpty(cacheLocationInfoModel.getCityCode())){
            isLocationChangeForPostRefresh = true;
        } else if (!TextUtils.equals(cacheLocationInfoModel.getCityCode(),
                    mLocationInfoModelWhenClickSlideTab.getCityCode())) {
            isLocationChangeForPostRefresh = true;
        }
        return isLocationChangeForPostRefresh;
    }

    public boolean checkCodeIsInOpenCity(String cityCode) {
        return true;
    }

    public boolean hasGPSSuccess() {
        // Reads the location held by AppManager, not the preference-backed GPS cache above;
        // success needs a non-empty city code.
        LocationInfoModel gpsModel = AppManager.getAppManager().getLocationInfoModel();
        if (gpsModel != null && !TextUtils.isEmpty(gpsModel.getCityCode())) {
            return true;
        }
        return false;
    }

    public boolean hasChooseCity() {
        LocationInfoModel chooseModel = getCacheChooseLocationInfoModel();
        return (chooseModel != null
                && !TextUtils.isEmpty(chooseModel.getCityCode()));
    }

    /**
     * This getter and the three below return the chosen value, or "" when no location is chosen or
     * that field is empty, so callers never receive null.
     */
    public String getChooseAddress() {
        return (getCacheChooseLocationInfoModel() != null
                && !TextUtils.isEmpty(getCacheChooseLocationInfoModel().getAddress())) ?
                getCacheChooseLocationInfoModel().getAddress() :
                "";
    }

    public String getChooseCityCode() {
        return (getCacheChooseLocationInfoModel() != null
                && !TextUtils.isEmpty(getCacheChooseLocationInfoModel().getCityCode())) ?
                getCacheChooseLocationInfoModel().getCityCode() :
                "";
    }

    public String getChooseLatitude() {
        return (getCacheChooseLocationInfoModel() != null
                && !TextUtils.isEmpty(getCacheChooseLocationInfoModel().getLatitude())) ?
                getCacheChooseLocationInfoModel().getLatitude() :
                "";
    }

    public String getChooseLongitude() {
        return (getCacheChooseLocationInfoModel() != null
                && !TextUtils.isEmpty(getCacheChooseLocationInfoModel().getLongitude())) ?
                getCacheChooseLocationInfoModel().getLongitude() :
                "";
    }

}
