/*
 * Shows the last known address with a list of nearby points of interest and a search box, and
 * turns the place the user picks into a LocationInfoModel; the activity then finishes.
 * startLocation registers mListener with the shared LocationService. Each good fix is written into
 * AppManager's static fields, its preferences and its location model, and the nearby list is
 * refilled from the presenter. Typed text goes through a PublishSubject, is debounced and
 * deduplicated, and then starts the presenter's address search; setAddressList fills the search
 * list. A picked place is posted on the RxBus when its city code is open, and otherwise a tip
 * screen opens. The presenter's isNoNeedBackArrow flag decides whether there is a back arrow and
 * swipe-back, or a double press of back to exit.
 */
package com.selrevio.storecommunity.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.geolocation.TencentPoi;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.AddressListModel;
import com.selrevio.storecommunity.model.LocationInfoModel;
import com.selrevio.storecommunity.presents.PNearbyAddressImpl;
import com.selrevio.storecommunity.service.LocationService;
import com.selrevio.storecommunity.ui.adapter.NearbyAddressListAdapter;
import com.selrevio.storecommunity.ui.adapter.SearchAddressListAdapter;
import com.selrevio.storecommunity.utils.DoubleClickExitUtils;
import com.selrevio.storecommunity.utils.IndexGpsDataUtil;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * One listener handles child clicks from both the nearby and the search adapter, since initData
 * registers this activity on each of them.
 */
public class NearbyAddressActivity extends BaseSwipeBackActivity<PNearbyAddressImpl> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_address_recycler_view)
    RecyclerView rvAdressRecycleView;
    @BindView(R.id.rv_search_recycler_view)
    RecyclerView rvSearchRecycleView;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.et_search_address)
    AddClearButtonEditText etSearchAddress;
    /**
     * Nearby points of interest; it is seeded in initData from the presenter's getNearPoiList and
     * refilled after each good fix.
     */
    private NearbyAddressListAdapter mAdapter;
    private SearchAddressListAdapter mSearchAdapter;
    private LocationService locationService;
    private DoubleClickExitUtils doubleClick;
    private Dialog permissionsDialog;
    /**
     * Receives every edit of the search box; only the debounced, deduplicated stream built in
     * initEvent reaches the presenter.
     */
    private PublishSubject<String> subject;
    /**
     * Kept so that onDestroy can end the search subscription.
     */
    private Disposable disposable;

    private TencentLocationListener mListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // A null location or any error code other than ERROR_OK returns early, so AppManager
            // keeps the values from the previous fix.
            if (location == null || error != TencentLocation.ERROR_OK) {
                return;
            }
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            // Coordinates and province are kept as strings; a value that ValueUtils judges empty
            // is stored as an empty string.
            AppManager.latitude = ValueUtils.isNotEmpty(location.getLatitude()) ? "" + location.getLatitude() : "";
            AppManager.longitude = ValueUtils.isNotEmpty(location.getLongitude()) ? "" + location.getLongitude() : "";
            AppManager.province = ValueUtils.isNotEmpty(location.getProvince()) ? location.getProvince() + "" : "";
            LocationInfoModel mDataModel = new LocationInfoModel();
            mDataModel.setLocType(location.getCoordinateType() + "")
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
            // The list is copied into a new ArrayList, and a null list becomes an empty one, so
            // readers of the stored list never get null.
            AppManager.getAppManager().setTencentPoiList(null != location.getPoiList() ? new ArrayList<>(location.getPoiList()) : new ArrayList<TencentPoi>());
            AppManager.getAppManager().setLocationInfoModel(mDataModel);
            // Persists the coordinates through mAppSpUtils as well as holding them in the static
            // fields.
            AppManager.mAppSpUtils.put("preference_key_longitude", AppManager.longitude);
            AppManager.mAppSpUtils.put("preference_key_latitude", AppManager.latitude);
            // Runs only after latitude, longitude, province and the location model have all been
            // stored.
            AppManager.getAppManager().initAnalyticsCommon();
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
            sb.append("\nTown : ");
            sb.append(location.getTown());
            sb.append("\nVillage : ");
            sb.append(location.getVillage());
            sb.append("\nStreet : ");
            sb.append(location.getStreet());
            sb.append("\nStreetNo : ");
            sb.append(location.getStreetNo());
            sb.append(location.getDistrict());
            sb.append("\nStreet : ");
            sb.append(location.getStreet());
            sb.append("\nstreetNo : ");
            sb.append(location.getStreetNo());
            sb.append("\naddr : ");
            sb.append(location.getAddress());
            sb.append("\nDirection(not all devices have value): ");
            sb.append(location.getDirection());
            sb.append("\nPoi: ");
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    TencentPoi poi = (TencentPoi) location.getPoiList().get(i);
                    sb.append(poi.getAddress() + ";");
                }
            }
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
            // The StringBuffer built above is used only for this debug log.
            Logger.d(sb.toString());
            // Keeps listening until a fix carries a non-empty province; fixes without one leave
            // the listener registered.
            if (locationService != null && ValueUtils.isStrNotEmpty(AppManager.province)) {
                locationService.unregisterListener(mListener); //注销掉监听
            }
            // Skips touching the views once the activity is finishing, for example after a place
            // was picked and onCheckLocation called finish.
            if (!isFinishing()) {
                tvLocationAddress.setText(mDataModel.getAddress());
                // Clearing first and then adding makes this a full replacement of the nearby rows,
                // not an append.
                mAdapter.getData().clear();
                mAdapter.addData(getPresenter().getNearPoiList());
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    @Override
    public View getContentLayoutById(LinearLayout contentMainLl) {
        return LayoutInflater.from(this).inflate(R.layout.activity_nearby_address, contentMainLl, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle mBundle) {
        mToolBar.setCenterTitle(R.string.title_nearby_address);
        // With no back arrow, no navigation click is set, and onKeyDown sends the back key to
        // doubleClick instead.
        if (!getPresenter().isNoNeedBackArrow()) {
            mToolBar.setNavigationWithClick(view -> onBackPressed());
        }
        // Consulted only in onKeyDown, and only when isNoNeedBackArrow is true.
        doubleClick = new DoubleClickExitUtils(this);
        setSwipeBackEnable();
        mAdapter = new NearbyAddressListAdapter(context, getPresenter().getNearPoiList());
        mAdapter.setOnItemChildClickListener(this);
        rvAdressRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rvAdressRecycleView.setAdapter(mAdapter);
        // Shows the address of any earlier fix right away, before a new fix arrives through
        // mListener.
        if (AppManager.getAppManager().getLocationInfoModel() != null) {
            tvLocationAddress.setText(AppManager.getAppManager().getLocationInfoModel().getAddress());
        }
        // The search list starts empty and is filled only through setAddressList.
        mSearchAdapter = new SearchAddressListAdapter(context, new ArrayList<>());
        mSearchAdapter.setOnItemChildClickListener(this);
        rvSearchRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rvSearchRecycleView.setAdapter(mSearchAdapter);
        initEvent();
    }

    // Applied on the next pass of the main looper
    public void setSwipeBackEnable() {
        // Swipe-back is the inverse of isNoNeedBackArrow: it is enabled only when a back arrow is
        // shown.
        new Handler(Looper.getMainLooper())
                .post(() -> setSwipeBackEnable(!getPresenter().isNoNeedBackArrow()));
    }

    /**
     * The old results are cleared and notified first, so an empty result still removes stale rows.
     * The list is made visible only when mList has entries, and an empty mList leaves its
     * visibility unchanged.
     */
    public void setAddressList(ArrayList<AddressListModel.AddressInfo> mList) {
        mSearchAdapter.getData().clear();
        mSearchAdapter.notifyDataSetChanged();
        if (mList.size() > 0) {
            rvSearchRecycleView.setVisibility(View.VISIBLE);
            if (ValueUtils.isNotEmpty(mSearchAdapter)) {
                mSearchAdapter.addData(mList);
            }
        }
    }

    /**
     * Must run after the search adapter and views are set up, because the subscriber hides
     * rvSearchRecycleView and calls the presenter.
     */
    private void initEvent() {
        subject = PublishSubject.create();
        etSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is pushed, including a change to empty text, so that clearing the box
                // can hide the results.
                subject.onNext(s.toString());
            }
        });
        // Only text that stays unchanged for 500 ms passes: typing "a", "ab", "abc" quickly emits
        // just "abc". distinctUntilChanged then drops a value equal to the last one passed, such
        // as "abc" after deleting and retyping the "c". Debounce emits on RxJava's computation
        // scheduler, so observeOn moves the work back to the main thread before any view is
        // touched.
        disposable = subject.debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable t) throws Exception {
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Non-empty text starts a presenter search, and empty text hides the
                        // search list without a query.
                        if (ValueUtils.isStrNotEmpty(s)) {
                            getPresenter().getAddress(s);
                        } else {
                            rvSearchRecycleView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 显示权限提示弹框
     *
     * @param tip               提示语
     * @param leftBtnListener   左侧按钮事件
     * @param rightBtnListener  右侧按钮事件
     */
    public void showPermissionTipDialog(String tip,
                                        View.OnClickListener leftBtnListener,
                                        View.OnClickListener rightBtnListener) {
        // The dialog is built only on the first call. Later calls show the same dialog, so the tip
        // and listeners from the first call stay and later arguments are ignored.
        if (permissionsDialog == null) {
            permissionsDialog = new Dialog(this, R.style.MyDialogStyleBottomOther);
            permissionsDialog.setContentView(R.layout.dialog_two_btn);
            ((TextView) permissionsDialog.findViewById(R.id.tv_title)).setText(tip);
            ((TextView) permissionsDialog.findViewById(R.id.tv_tip)).setVisibility(View.GONE);
            ((TextView) permissionsDialog.findViewById(R.id.tv_left)).setText(R.string.permission_settings);
            ((TextView) permissionsDialog.findViewById(R.id.tv_right)).setText(R.string.confirm);

            permissionsDialog.findViewById(R.id.tv_left).setOnClickListener(leftBtnListener);
            permissionsDialog.findViewById(R.id.tv_right).setOnClickListener(rightBtnListener);
        }
        permissionsDialog.show();
    }

    public void dismissPermissionTipDialog() {
        // Does nothing if the dialog was never created.
        if (permissionsDialog != null) permissionsDialog.dismiss();
    }

    /**
     * The service is fetched from AppManager once and cached. If AppManager returns null, nothing
     * is registered, and a later call tries again.
     */
    public void startLocation() {
        if (locationService == null) {
            locationService = AppManager.getAppManager().getLocationService();
        }
        if (locationService != null) {
            locationService.registerListener(mListener); //注册监听函数
        }

    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public PNearbyAddressImpl newPresent() {
        return new PNearbyAddressImpl();
    }

    @Override
    public String logCti() {
        return "搜索";
    }

    @Override
    public String logCur() {
        return "SearchView";
    }


    @OnClick({R.id.tv_location_again, R.id.ll_search_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location_again:
                // A second guard against rapid taps, on top of the debouncing listener from the
                // view binding.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Locating again goes through the presenter's GPS permission check rather than
                // calling startLocation directly.
                getPresenter().checkGpsPermission();
                break;
            case R.id.ll_search_address:
                if (UtilTools.isFastClick()) {
                    return;
                }
                //跳转地图选点
                String mUrl = AppManager.getAppManager().getLocationInfoModel() != null
                        ? "https://apis.map.qq.com/tools/locpicker?search=1&type=0&coordtype=5&coord=" + AppManager.getAppManager().getLocationInfoModel().getLatitude() + "," + AppManager.getAppManager().getLocationInfoModel().getLongitude() + "&backurl=http://callback&key=YOUR_MAP_KEY&referer=" + getResources().getString(R.string.app_name)
                        : "https://apis.map.qq.com/tools/locpicker?search=1&type=0&backurl=http://callback&key=YOUR_MAP_KEY&referer=" + getResources().getString(R.string.app_name);
                // When a location model exists, the map picker URL is centred on its
                // latitude,longitude pair; otherwise it opens without coordinates. The page loads
                // in MyBusinessWebView through the load_url extra.
                Router.newIntent(context)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", mUrl)
                        .launch();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TencentPoi info;
        switch (view.getId()) {
            // Tapping either text view of a nearby row picks the same point of interest.
            case R.id.tv_address:
            case R.id.tv_address_name:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The position is read from the nearby adapter.
                info = (TencentPoi) mAdapter.getData().get(position);
                LocationInfoModel mDataModel = new LocationInfoModel();
                // Administrative fields such as city and city code come from the last fix, because
                // only the point's coordinates, name and address are taken from the point itself.
                if (AppManager.getAppManager().getLocationInfoModel() != null) {
                    mDataModel.setProvince(AppManager.getAppManager().getLocationInfoModel().getProvince())
                            .setNation(AppManager.getAppManager().getLocationInfoModel().getNation())
                            .setProvince(AppManager.getAppManager().getLocationInfoModel().getProvince())
                            .setCity(AppManager.getAppManager().getLocationInfoModel().getCity())
                            .setDistrict(AppManager.getAppManager().getLocationInfoModel().getDistrict())
                            .setTown(AppManager.getAppManager().getLocationInfoModel().getTown())
                            .setVillage(AppManager.getAppManager().getLocationInfoModel().getVillage())
                            .setStreet(AppManager.getAppManager().getLocationInfoModel().getStreet())
                            .setStreetNo(AppManager.getAppManager().getLocationInfoModel().getStreetNo())
                            .setCityCode(AppManager.getAppManager().getLocationInfoModel().getCityCode());
                }
                // These fields of the point override the copied model, so the chosen point wins
                // over the fix for position and address.
                mDataModel.setLatitude(info.getLatitude() + "")
                        .setLongitude(info.getLongitude() + "")
                        .setName(info.getName())
                        .setAddress(info.getAddress());
                onCheckLocation(mDataModel);
                break;
            case R.id.ll_search_address:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The search result's adcode becomes the city code that onCheckLocation tests
                // against the open cities.
                AddressListModel.AddressInfo searchInfo = (AddressListModel.AddressInfo) mSearchAdapter.getData().get(position);
                LocationInfoModel mLocationModel = new LocationInfoModel();
                mLocationModel.setLatitude(searchInfo.getLocation().getLat() + "")
                        .setLongitude(searchInfo.getLocation().getLng() + "")
                        .setName(searchInfo.getTitle())
                        .setAddress(searchInfo.getAddress())
                        .setProvince(searchInfo.getProvince())
                        .setCity(searchInfo.getCity())
                        .setDistrict(searchInfo.getDistrict())
                        .setCityCode(searchInfo.getAdcode());
                onCheckLocation(mLocationModel);
                break;
        }
    }

    /**
     * Either posts the picked location to listeners or opens the not-yet-open tip screen, and
     * finishes this activity in both cases.
     */
    private void onCheckLocation(LocationInfoModel mLocationModel) {
        if (IndexGpsDataUtil.getInstance().checkCodeIsInOpenCity(mLocationModel.getCityCode())) {
            //定位城市已经开通
            RxBusManager.postIndexGPSAddress(mLocationModel);
        } else {
            //跳转暂未开通弹框页
            Router.newIntent(this)
                    .to(LocationOpenTipActivity.class)
                    .launch();
        }
        finish();
    }

    /**
     * Only when there is no back arrow does the back key go to doubleClick, whose return value
     * decides whether the key is consumed; otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getPresenter().isNoNeedBackArrow()) {
            if (keyCode == KeyEvent.KEYCODE_BACK && ValueUtils.isNotEmpty(doubleClick)) {
                return doubleClick.onBackKeyDown();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity leaves the foreground.
        hideSoftKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the debounced search subscription, so no presenter search starts after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Also covers the case where no fix with a province arrived, so the listener was never
        // unregistered in onLocationChanged.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
        }
    }
}
