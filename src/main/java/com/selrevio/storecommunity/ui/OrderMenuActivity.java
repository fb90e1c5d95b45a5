/*
 * Shows the user's order menu as a pull-to-refresh list whose entries come from a server request.
 * A refresh or `updateViews` calls `getOrderClasses`, and a successful response with code `"0000"`
 * and a non-empty list is filtered off the main thread. The filter keeps entries whose version
 * range contains the app's version code, and it hides two entries when the user lacks the matching
 * flag. The surviving list returns on the main thread to `bindData`, which swaps the adapter
 * contents or shows the empty state. Tapping an entry logs it and routes to the screen encoded in
 * its Android action string.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.adapter.OrderMenuAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderMenuActivity extends BaseSwipeBackActivity {

    /**
     * Both views live in `view_common_smart_refresh_layout`, which `getContentLayoutById` inflates
     * into the content area.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    private OrderMenuAdapter mAdapter;//菜单adapter
    /**
     * Starts empty and is the list handed to the adapter at creation; later contents arrive
     * through `replaceData`.
     */
    private List<IndexFeatureModel.IndexItemInfo> mList = new ArrayList<>();
    /**
     * Read once in `initData` and used by both the click logging and the filter, so a user-info
     * change after startup is not seen until the activity is recreated.
     */
    private UserInfo mUserInfo;

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        // With `attachToRoot` set to true, `inflate` returns `llContent` itself rather than the
        // inflated layout's root.
        View view = LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, llContent,true);
        return view;
    }

    @Override
    public Object newPresent() {
        // No presenter; requests are made directly from this activity.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        final OrderMenuActivity activity = OrderMenuActivity.this;
        mToolBar.setCenterTitle(R.string.my_order)
                .setNavigationWithClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
        mUserInfo = AppManager.getAppManager().getUserInfo();
        mAdapter = new OrderMenuAdapter(mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rvCommonRecyclerView.setAdapter(mAdapter);
        //设置下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed right away instead of waiting for the request.
                // Progress is shown by the dialog from `progressDialogTransformer` instead.
                getOrderClasses();
                refreshLayout.finishRefresh();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A repeat tap judged too fast by `isFastClick` is dropped, so one entry cannot
                // launch its screen twice.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // `position` indexes the adapter's current data, which is the last filtered list
                // given to `replaceData`.
                IndexFeatureModel.IndexItemInfo itemInfo = (IndexFeatureModel.IndexItemInfo) mAdapter.getData().get(position);
                //统计
                UleMobileLog.onClick(activity.context, "", "我的订单", itemInfo.getLog_title()
                        , mUserInfo.getUsrOnlyid());
                // The entry's Android action string is split into a destination class and its
                // data, and `Router` then starts that screen.
                ParseParamsModel mParseParamsModel = new ParseParamsModel(activity.context).splitByAndThreeChar(itemInfo.getAndroid_action());
                Router.newIntent(activity.context).to(mParseParamsModel.getToClass()).data(mParseParamsModel.getData()).launch();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Both this hook and pull-to-refresh lead to the same request, so every load goes through
        // one path.
        getOrderClasses();
    }

    /**
     * 获取菜单
     */
    public void getOrderClasses() {
        Api.getYlxdStaticServer().getOrderClasses()
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                               @Override
                               public void onError(ResponseThrowable e) {
                                   // A failed request shows the empty state without clearing
                                   // earlier adapter contents.
                                   bindData(null);
                               }

                               @Override
                               public void onNext(IndexFeatureModel response) {
                                   // A response that arrives after the activity has started
                                   // finishing is dropped before any view is touched.
                                   if (isFinishing()) {
                                       return;
                                   }
                                   // A response with any code other than `"0000"`, or with an
                                   // empty list, changes nothing on screen, and whatever was
                                   // displayed before stays.
                                   if ("0000".equals(response.getCode()) && ValueUtils.isListNotEmpty(response.getIndexInfo())) {
                                       filterDataByVersionCode(response.getIndexInfo());
                                   }

                               }
                           }
                );
    }


    //根据versionCode过滤按钮数据
    private void filterDataByVersionCode(ArrayList<IndexFeatureModel.IndexItemInfo> indexInfo) {
        if (ValueUtils.isListEmpty(indexInfo)) {
            return;
        }
        // Read once before the stream starts and captured as final, so every item is compared
        // against the same value on the io thread.
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;
        // `subscribeOn(Schedulers.io())` runs the iteration and filter off the main thread;
        // `observeOn` later brings the collected list back to the main thread for the views.
        Flowable.fromIterable(indexInfo)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<IndexFeatureModel.IndexItemInfo>() {
                    @Override
                    public boolean test(IndexFeatureModel.IndexItemInfo itemInfo) throws Exception {
                        // Each bound is converted with `getVersionInterval` and then `parseInt`
                        // into an integer comparable with `versionCode`. For example, after
                        // conversion min 100 and max 130 keep an entry for version code 120, while
                        // max 110 drops it.
                        int i = ValueUtils.parseInt(UtilTools.getVersionInterval(itemInfo.getMin_version()));
                        int i1 = ValueUtils.parseInt(UtilTools.getVersionInterval(itemInfo.getMax_version()));
                        // Stays false for entries other than the two named ones, so those entries
                        // are filtered by version alone.
                        boolean flag = false;
                        if ("ziyou_orderlist".equals(itemInfo.getLog_title())) {//无资格则隐藏
                            // The own-order entry is hidden unless the qualification flag is
                            // exactly `"1"`; any other value, including null, hides it.
                            flag = !TextUtils.equals("1", mUserInfo.getQualificationFlag());
                        } else if ("yzg_orderlist".equals(itemInfo.getLog_title())) {//无资格则隐藏
                            // The same rule applies to the second entry, using the user's
                            // `getYzgFlag()` value.
                            flag = !TextUtils.equals("1", mUserInfo.getYzgFlag());
                        }
                        // Both bounds are inclusive, so a version code equal to min or max keeps
                        // the entry.
                        return versionCode >= i && versionCode <= i1 && !flag;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexFeatureModel.IndexItemInfo> value) {
                        // The `Disposable` from `onSubscribe` is not kept, so this check is what
                        // stops results from reaching views after the activity starts finishing.
                        if (isFinishing()) {
                            return;
                        }
                        // If every entry was filtered out, the list is empty and `bindData` shows
                        // the empty state.
                        bindData(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindData(null);
                    }
                });
    }

    private void bindData(List<IndexFeatureModel.IndexItemInfo> list) {
        // Null and empty lists both take the `else` branch. The adapter is not cleared there, so
        // rows from an earlier load remain in it.
        if (ValueUtils.isListNotEmpty(list)) {
            showEmpty(1001);
            mAdapter.replaceData(list);
        } else {
            showEmpty(3);
        }
    }

    @Override
    public String logCti() {
        // Page name passed to the logging layer for this screen.
        return "我的订单";
    }

    @Override
    public String logCur() {
        return "OrderMenu";
    }

    @Override
    public boolean needTitle() {
        // Title bar enabled, which `initData` relies on when it sets the centre title and back
        // navigation on `mToolBar`.
        return true;
    }


}
