/*
 * Presenter for a goods list fragment that fetches one page of goods and the banner items, then
 * hands the results to the fragment. Goods requests send the user's province and a sort order, and
 * show a progress dialog while they load. Banner results are filtered on a background thread down
 * to the items that match the user's province before they reach the view. Each callback that
 * touches the view first checks currentPageFinished, so nothing is pushed to a page that has
 * already ended.
 */
package com.selrevio.storecommunity.presents;

import android.text.TextUtils;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.GoodsListModel;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.fragment.GoodsItemFragment;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PGoodsItemImpl extends BasePresent<GoodsItemFragment> {

    //获取商品数据
    public void getGoodsData(PageModel pageModel, String orderType) {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // A blank province or order type is sent as the literal text "null" rather than as an
        // empty value, so an empty orderType reaches the server as "null".
        Api.getYlxdStaticServer().getGoodsList(pageModel.PageIndex, pageModel.PageSize, TextUtils.isEmpty(userInfo.getOrgProvince()) ? "null" : userInfo.getOrgProvince(), TextUtils.isEmpty(orderType) ? "null" : orderType).
                compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<GoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // A failed request still reaches the fragment, as a null model, right
                        // after the toast is shown.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        getV().setGoodsData(null);
                    }

                    @Override
                    public void onNext(GoodsListModel goodsListModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // Only a response whose code is "0000" is passed on; any other code only
                        // shows the server's message, and the fragment receives nothing.
                        if ("0000".equals(goodsListModel.getCode())) {
                            getV().setGoodsData(goodsListModel);
                        } else {
                            ToastUtil.showShort(goodsListModel.getMessage());
                        }
                    }
                });
    }

    //获取轮播图数据
    public void getBannerData(String CURRENTCITY) {
        // CURRENTCITY is forwarded unchanged, and unlike the goods request no progress dialog is
        // attached.
        Api.getYlxdStaticServer().getBannerList(CURRENTCITY)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onNext(IndexFeatureModel indexFeatureModel) {
                        if(currentPageFinished()){
                            return;
                        }
                        // A response with any code other than "0000", or with an empty item list,
                        // leaves the current banner as it was.
                        if (!"0000".equals(indexFeatureModel.getCode())) {
                            return;
                        }
                        if(ValueUtils.isListNotEmpty(indexFeatureModel.getIndexInfo())){
                            filterDataByProvince(indexFeatureModel);
                        }
                    }

                    // A failed banner load is ignored, with no toast.
                    @Override
                    public void onError(ResponseThrowable e) {
                    }
                });
    }

    /**
     * An item is kept when its showProvince is empty, or when showProvince contains the user's
     * province as a substring. For example, showProvince "A,B" with user province "B" passes,
     * while a null user province lets through only items whose showProvince is empty. The list is
     * built on the io scheduler and delivered on the main thread.
     */
    private void filterDataByProvince(IndexFeatureModel item) {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        Flowable.fromIterable(item.getIndexInfo())
                .subscribeOn(Schedulers.io())
                .filter(indexItemInfo -> ValueUtils.isStrEmpty(indexItemInfo.getShowProvince()) || (userInfo.getOrgProvince() != null && indexItemInfo.getShowProvince().contains(userInfo.getOrgProvince())))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexFeatureModel.IndexItemInfo> indexItemInfos) {
                        if(currentPageFinished()){
                            return;
                        }
                        // Besides the page check, the host activity must exist and must not be
                        // finishing, because this result arrives asynchronously after the thread
                        // switch.
                        if(ValueUtils.isNotEmpty(getV().getActivity()) && !getV().getActivity().isFinishing()) {
                            // An empty filtered list leaves the current banner untouched rather
                            // than clearing it.
                            if (ValueUtils.isListNotEmpty(indexItemInfos)) {
                                getV().setBannerData(indexItemInfos);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * These override base presenter hooks, and each drops the result once the page has finished.
     */
    @Override
    protected void showShareDialog(ShareInfo data) {
        if (currentPageFinished()) return;
        getV().showShareDialog(data);
    }

    @Override
    protected void showGoodsPreviewUrl(String mPreviewUrl) {
        if (currentPageFinished()) return;
        getV().setPreviewUrl(mPreviewUrl);
    }
}
