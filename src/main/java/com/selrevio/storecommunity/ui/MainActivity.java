/*
 * Launch screen that forwards its lifecycle events to the presenter, shows a guide pager fragment,
 * asks for required permissions and gathers a location fix. onCreate, onStart, onResume, onPause
 * and onDestroy each call into the presenter, and onStart runs the permission check every time the
 * screen becomes visible. startLocation registers mListener with the app's LocationService. On a
 * successful fix the listener stores coordinates, province and city in AppManager's static fields,
 * preferences and a LocationInfoModel. It unregisters itself once a province is known, and
 * onDestroy unregisters it as well.
 */
package com.selrevio.storecommunity.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.geolocation.TencentPoi;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.model.GuidePageModel;
import com.selrevio.storecommunity.model.LocationInfoModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PMainImpl;
import com.selrevio.storecommunity.service.LocationService;
import com.selrevio.storecommunity.ui.fragment.GuidePagerFragment;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<PMainImpl> {

    /**
     * Fetched lazily from AppManager on the first startLocation; it stays null if location was
     * never started, which onDestroy checks before unregistering.
     */
    private LocationService locationService;
    /**
     * Built on first use and reused for later calls.
     */
    private Dialog permissionsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("MainActivity onCreate");
        getPresenter().onCreate();
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void initImmersionBar() {
        // The transparent status bar is applied only when a toolbar exists.
        if (null != mToolBar) {
            ImmersionBar.with(this).transparentStatusBar().init();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        UserInfo usr = AppManager.getAppManager().getUserInfo();
        // Each return from the stopped state is logged as a launch; the user's id is sent when a
        // user with a non-empty id exists, otherwise an empty string.
        UleMobileLog.onLaunch(this,
                ValueUtils.isNotEmpty(usr) && ValueUtils.isStrNotEmpty(usr.getUsrOnlyid()) ? usr.getUsrOnlyid() : "",
                AppManager.getAppManager().appinfo.marketId, "ylxdsq");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permission check repeats on every start, so coming back from the settings screen
        // checks again.
        getPresenter().checkEssentialPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().onPause();
        // Analytics are uploaded on every pause, after the presenter has handled the pause.
        AppManager.getAppManager().upLoadAnalytics();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i("MainActivity onDestroy");
        getPresenter().onDestroy();
        // Unregistering here covers the case where no fix with a province arrived, since the
        // listener only removes itself after one does.
        if (null != locationService) {
            locationService.unregisterListener(mListener);
        }
    }

    /**
     * 显示重要权限申请dialog
     */
    public void showPermissionTipDialog() {
        // The dialog cannot be cancelled, so the user must choose: the positive button opens the
        // app's system settings page, and cancel finishes the activity.
        if (permissionsDialog == null) {
            permissionsDialog = new AlertDialog.Builder(this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.permission_message)
                    .setPositiveButton(R.string.permission_settings, (dialog, which) -> UtilTools.launchAppDetailsSettings(MainActivity.this))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                    .setCancelable(false)
                    .create();
        }
        permissionsDialog.show();
    }

    /**
     * 显示引导页
     *
     * @param indexInfoList
     */
    public void showGuidePager(List<GuidePageModel.IndexInfoBean> indexInfoList) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The guide pager replaces whatever is in fl_content_main and shares this activity's
        // analytics agent.
        fragmentTransaction.replace(R.id.fl_content_main, GuidePagerFragment.newInstance(indexInfoList)
                .setUleAnalyticsAgent(uleAnalyticsAgent));
        // commitAllowingStateLoss lets the replace go ahead even after the activity state has been
        // saved, at the cost of the change not being restored with that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 定位当前的经纬度
     */
    public void startLocation() {
        Logger.i("startLocation");
        // If AppManager has no LocationService, nothing is registered and no location callback
        // will arrive.
        if (null == locationService) {
            locationService = AppManager.getAppManager().getLocationService();
        }
        if (null != locationService) {
            locationService.registerListener(mListener);
        }
    }

    /**
     * 获取腾讯定位sdk返回的定位结果
     */
    private TencentLocationListener mListener = new TencentLocationListener() {

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            Logger.i("onLocationChanged" + " error:" + error + "," + reason);
            //定位回调，返回定位结果
            if (null != location && error == 0) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                // Each value is stored as a string, or as an empty string when missing, so later
                // readers never see null.
                AppManager.latitude = ValueUtils.isNotEmpty(location.getLatitude()) ? location.getLatitude() + "" : "";
                AppManager.longitude = ValueUtils.isNotEmpty(location.getLongitude()) ? location.getLongitude() + "" : "";
                AppManager.province = ValueUtils.isNotEmpty(location.getProvince()) ? location.getProvince() + "" : "";
                AppManager.city = ValueUtils.isNotEmpty(location.getCity()) ? location.getCity() + "" : "";
                LocationInfoModel locationInfoModel = new LocationInfoModel();
                locationInfoModel.setLocType(location.getCoordinateType() + "")
                        .setLatitude(location.getLatitude() + "")
                        .setLongitude(location.getLongitude() + "")
                        .setNation(location.getNation())
                        .setProvince(location.getProvince())
                        .setCity(location.getCity())
                        .setDistrict(location.getDistrict())
                        .setTown(location.getTown())
                        .setVillage(location.getVillage())
                        .setStreet(location.getStreet())
                        .setStreetNo(location.getStreetNo())
                        .setCityCode(location.getCityCode())
                        .setAddress(location.getAddress());
                // The POI list is copied into a new list, or replaced by an empty one when null,
                // so AppManager always gets a non-null list.
                AppManager.getAppManager().setTencentPoiList(null != location.getPoiList() ? new ArrayList<>(location.getPoiList()) : new ArrayList<TencentPoi>());
                AppManager.getAppManager().setLocationInfoModel(locationInfoModel);
                // Coordinates are persisted so they are available in preferences as well as in the
                // static fields.
                AppManager.mAppSpUtils.put("preference_key_longitude", AppManager.longitude);
                AppManager.mAppSpUtils.put("preference_key_latitude", AppManager.latitude);
                // This runs only after the new location values have been stored.
                AppManager.getAppManager().initAnalyticsCommon();
                // From here the StringBuffer only builds a debug log message; it changes no stored
                // state.
                sb.append(location.getTime());
                sb.append("\nlocType getCoorType : ");
                sb.append(location.getCoordinateType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nCountry : ");
                sb.append(location.getNation());
                sb.append("\ncitycode : ");
                sb.append(location.getCityCode());
                sb.append("\ncity : ");
                sb.append(location.getCity());
                sb.append("\nDistrict : ");
                sb.append(location.getDistrict());
                sb.append("\nTown : ");
                sb.append(location.getTown());
                sb.append("\nVillage : ");
                sb.append(location.getVillage());
                sb.append("\nStreet : ");
                sb.append(location.getStreet());
                sb.append("\nStreetNo : ");
                sb.append(location.getStreetNo());
                sb.append("\naddr : ");
                sb.append(location.getAddress());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());
                sb.append("\nPoi: ");
                // Every POI address is appended, each followed by a semicolon.
                if (null != location.getPoiList() && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        TencentPoi poi = location.getPoiList().get(i);
                        sb.append(poi.getAddress() + ";");
                    }
                }
                // GPS fixes add speed and altitude, network fixes add only a description, and
                // fixes from any other source add neither.
                if (TencentLocationUtils.isFromGps(location)) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (TencentLocationUtils.isFromNetwork(location)) {
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                }
                Logger.d(sb.toString());
                //已获取到省份后注销定位监听器
                if (null != locationService && ValueUtils.isStrNotEmpty(AppManager.province)) {
                    locationService.unregisterListener(mListener);
                }
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            //定位状态的改变通知

        }
    };




    @Override
    public View getContentLayoutById(LinearLayout llContainer) {
        return LayoutInflater.from(this).inflate(R.layout.activity_main, llContainer, true);
    }

    @Override
    public PMainImpl newPresent() {
        return new PMainImpl();
    }

    @Override
    public String logCur() {
        // Page name and title reported for this launch screen.
        return "GuidePager";
    }

    @Override
    public String logCti() {
        return "启动广告";
    }
}
