/*
 * Backs the nearby-address screen. It reads the back-arrow flag from the launching intent, returns
 * the chosen address and the cached list of nearby points, searches addresses by keyword through
 * the Tencent map API, and checks location permission before the view starts locating. Search
 * results reach the view only when the response status is "0"; other statuses and network failures
 * show a toast instead.
 */
package com.selrevio.storecommunity.presents;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.map.geolocation.TencentPoi;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.AddressListModel;
import com.selrevio.storecommunity.model.LocationInfoModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.NearbyAddressActivity;
import com.selrevio.storecommunity.utils.IndexGpsDataUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PNearbyAddressImpl extends BasePresent<NearbyAddressActivity> {

    /**
     * Key of the boolean intent extra that isNoNeedBackArrow reads.
     */
    public static final String PARAM_NONEED_BACK_ARROW = "NoNeedBackArrow";

    /**
     * @return 从intent中获取是否需要回退按钮
     */
    public boolean isNoNeedBackArrow() {
        // Stays false when the page is finishing or when the extra is absent.
        boolean isNoNeedBackArrow = false;
        if (!currentPageFinished()) {
            isNoNeedBackArrow = getV().getIntent().getBooleanExtra(PARAM_NONEED_BACK_ARROW, false);
        }
        return isNoNeedBackArrow;
    }

    /**
     * @return 已选择的地址
     */
    public String getChooseAddress() {
        // Never returns null: a finished page and an empty stored address both give an empty
        // string.
        String chooseAddress = "";
        if (!currentPageFinished()) {
            chooseAddress = IndexGpsDataUtil.getInstance().getChooseAddress();
        }
        return TextUtils.isEmpty(chooseAddress) ? "" : chooseAddress;
    }

    /**
     * @return 获取附近地址列表
     */
    public ArrayList<TencentPoi> getNearPoiList() {
        // Falls back to a new empty list when AppManager holds none, so callers need no null
        // check.
        return null == AppManager.getAppManager().getTencentPoiList() ? new ArrayList<TencentPoi>() : AppManager.getAppManager().getTencentPoiList();
    }

    /**
     * 根据输入文字获取地址列表
     *
     * @param keyword 输入的文字
     */
    public void getAddress(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);

        // The search is limited to the city of the cached chosen location when that city is known;
        // otherwise the region parameter is left out. region_fix is always sent as "0".
        LocationInfoModel locationInfoModel = IndexGpsDataUtil.getInstance().getCacheChooseLocationInfoModel();

        if (locationInfoModel != null && !TextUtils.isEmpty(locationInfoModel.getCity())) {
            params.put("region", locationInfoModel.getCity());
        }

        params.put("region_fix", "0");
        params.put("key", "YOUR_TENCENT_MAP_KEY");
        Api.getTencentApiServer().getAddressList(params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<AddressListModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(AddressListModel model) {
                        // Status "0" passes the data to the view. Any other status shows the
                        // response message, or nothing when the message is empty.
                        if ("0".equals(model.getStatus())) {
                            if (!currentPageFinished()) {
                                getV().setAddressList(model.getData());

                            }
                        } else {
                            if (ValueUtils.isStrNotEmpty(model.getMessage())) {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 检查定位权限
     */
    @SuppressLint("CheckResult")
    public void checkGpsPermission() {
        // RxPermissions emits a single boolean for the request, and it is true only when both
        // location permissions are granted.
        final RxPermissions rxPermissions = new RxPermissions(getV());
        rxPermissions.setLogging(true);
        rxPermissions
                .request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    Logger.i("checkGpsPermission granted is " + granted);
                    if (currentPageFinished()) {
                        return;
                    }
                    // Locating starts only when permission is granted and the device's location
                    // service is on. Otherwise the tip dialog's confirm button sends the user to
                    // the app settings if permission is missing, or to the location settings if
                    // only the service is off.
                    if (granted && UtilTools.isLocationOpened(getV())) {
                        getV().startLocation();
                    } else {
                        getV().showPermissionTipDialog("未获取定位，请进入设置打开定位权限",
                                view -> {
                                    getV().dismissPermissionTipDialog();
                                    if (!currentPageFinished()) {
                                        // granted is the value from the original request, but the
                                        // location service is checked again at click time. A user
                                        // who turned location on in the meantime is not sent to
                                        // any settings screen.
                                        if (!granted) {
                                            Logger.i("定位权限未开启");
                                            UtilTools.launchAppDetailsSettings(getV());
                                        } else if (!UtilTools.isLocationOpened(getV())) {
                                            Logger.i("不可以GPS和网络定位");
                                            UtilTools.launchGpsSetting(getV());
                                        }
                                    }
                                },
                                view -> getV().dismissPermissionTipDialog());
                    }
                });
    }

    /**
     * Both share and preview overrides are empty, so these hooks do nothing on this screen.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {

    }
}
