/*
 * Shows the signed-in user's wallet as a pull-to-refresh list of entries and opens the screen tied
 * to each entry when it is tapped. The presenter supplies the entry list through setWalletItem,
 * then the balances through setWalletInfo, which writes amounts into the entries already held in
 * mList and recomputes the group total. setWalletInfo does nothing until entries exist, so the
 * entry list must arrive first. Real-name status is kept both in isNotRealName and in shared
 * preferences keyed by "IsRealName" plus the mobile number, and onResume reads that cache to
 * decide whether to ask the presenter again.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.MyWalletModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.RealNameModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.model.WalletDataModel;
import com.selrevio.storecommunity.presents.PMyWalletImpl;
import com.selrevio.storecommunity.ui.adapter.MyWalletAdapter;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseSwipeBackActivity<PMyWalletImpl> {
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private MyWalletAdapter mMyWalletAdapter;
    /**
     * Backing list for the adapter; setWalletInfo and setIsRealName edit its entries in place and
     * then notify the adapter.
     */
    private List<WalletDataModel.IndexInfoBean> mList = new ArrayList<>();
    private UserInfo userInfo;
    /**
     * Latest balance response, kept so the click handler can forward the binding-card count and
     * listing balance; it stays null until setWalletInfo accepts a response.
     */
    private MyWalletModel myWalletModel;
    /**
     * Set by initData so that the first onResume after setup skips reloading the entries and only
     * rechecks real-name status.
     */
    private boolean isInit = false;
    /**
     * Starts true, so the first resume may query real-name status; setIsRealName updates it from
     * each reply.
     */
    private boolean isNotRealName = true;
    private RealNameModel mRealNameModel;
    // 粉丝画像的地址
    private static final String FANS_PORTRAIT_URL = "https://www."
            + (AppManager.sIsPrd?"":"beta.")
            + "storecommunity.example/app/yxd/2019/userPortrait/fanCoil.html";

    @Override
    public View getContentLayoutById(LinearLayout parentLayout) {
        View mView = LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, parentLayout, true);
        return mView;
    }

    @Override
    public void initData(Bundle saveInstance) {
        mToolBar.setCenterTitle(R.string.property).setNavigationWithClick(v -> onBackPressed());
        userInfo = AppManager.getAppManager().getUserInfo();
        // The list is recreated before the adapter is built so that the adapter and this field
        // start on the same instance.
        mList = new ArrayList<>();
        isInit = true;
        mMyWalletAdapter = new MyWalletAdapter(this.context,userInfo, mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds the divider only when none is present, so running initData again does not stack a
        // second divider.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider linearItemDivider = new LinearItemDivider(context, 0, 2, ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        }
        rvCommonRecyclerView.setAdapter(mMyWalletAdapter);
        // A pull calls getWalletInfo, which reloads balances but not entries, and ends the refresh
        // animation at once instead of waiting for the reply.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getWalletInfo();
            refreshLayout.finishRefresh();
        });
        mMyWalletAdapter.setOnItemChildClickListener((adapter, view, ii) -> {
            // Taps that come too fast are dropped, so one double tap opens one screen.
            if (UtilTools.isFastClick()){
                return;
            }
              if (view.getId() == R.id.rl_item) {
                WalletDataModel.IndexInfoBean indexInfoBean = mMyWalletAdapter.getData().get(ii);
                UleMobileLog.onClick(context,
                        "",
                        "我的钱包",
                        indexInfoBean.getLog_title(),
                        userInfo.getUsrOnlyid());
                ParseParamsModel array;
                // Routing is chosen by the entry's functionId; any id not listed here goes to the
                // default branch, which reads its target from the entry's android_action.
                switch (indexInfoBean.getFunctionId()) {
                    case "Wallet_UleCardAmount":
                        Bundle bundle = new Bundle();
                        // The card screen gets the balance text shown on this row, already
                        // formatted by setWalletInfo, not a fresh amount.
                        bundle.putString("ule_card_balance_key", indexInfoBean.getItemCount());
                        Router.newIntent(context)
                                .to(UleCardActivity.class)
                                .data(bundle)
                                .launch();
                        break;
                    case "Wallet_RedAmount":
                        // splitByAndThreeChar parses android_action into a target class and a
                        // bundle of extras, which are passed straight to the router.
                        array = new ParseParamsModel(this.context).splitByAndThreeChar(indexInfoBean.getAndroid_action());
                        Router.newIntent(this.context)
                                .to(array.getToClass())
                                .data(array.getData())
                                .launch();
                        break;
                    case "Wallet_BankCardCount"://已绑定银行卡和微信的个数
                        // Started with request code 4105; onActivityResult here only forwards to
                        // the superclass and reads no result.
                        Router.newIntent(this)
                                .to(BankCardActivity.class)
                                .requestCode(4105)
                                .launch();
                        break;
                    case "Wallet_SelfGoodsAmount": //乐店收入
                        Router selfGoodsRouter = Router.newIntent(this)
                                .to(SelfGoodsIncomeActivity.class);
                        // Each extra is added only when a balance response has arrived and the
                        // value is non-empty, so before the first setWalletInfo the screen opens
                        // without them.
                        if (ValueUtils.isNotEmpty(myWalletModel)
                                && ValueUtils.isNotEmpty(myWalletModel.getData())
                                && ValueUtils.isStrNotEmpty(myWalletModel.getData().getBindingCardCount()))
                            selfGoodsRouter.putString("bindingCardCount", myWalletModel.getData().getBindingCardCount());
                        if (ValueUtils.isNotEmpty(myWalletModel)
                                && ValueUtils.isNotEmpty(myWalletModel.getData())
                                && ValueUtils.isStrNotEmpty(myWalletModel.getData().getMyListingBalance()))
                            selfGoodsRouter.putString("myListingBalance", myWalletModel.getData().getMyListingBalance());
                        selfGoodsRouter.launch();
                        break;
                    default:
                        // Same parsing as the red-packet case, plus the same two optional extras
                        // used by the self-goods case.
                        array = new ParseParamsModel(this.context).splitByAndThreeChar(indexInfoBean.getAndroid_action());
                        Router defaultRouter = Router.newIntent(this.context)
                                .to(array.getToClass())
                                .data(array.getData());
                        if (ValueUtils.isNotEmpty(myWalletModel)
                                && ValueUtils.isNotEmpty(myWalletModel.getData())
                                && ValueUtils.isStrNotEmpty(myWalletModel.getData().getBindingCardCount()))
                            defaultRouter.putString("bindingCardCount", myWalletModel.getData().getBindingCardCount());
                        if (ValueUtils.isNotEmpty(myWalletModel)
                                && ValueUtils.isNotEmpty(myWalletModel.getData())
                                && ValueUtils.isStrNotEmpty(myWalletModel.getData().getMyListingBalance()))
                            defaultRouter.putString("myListingBalance", myWalletModel.getData().getMyListingBalance());
                        defaultRouter.launch();
                        break;
                }
            } else if (view.getId() == R.id.iv_wallet_image) {
                // The image on a row always routes through android_action, whatever the
                // functionId, and skips the special cases above.
                WalletDataModel.IndexInfoBean indexInfoBean = mMyWalletAdapter.getData().get(ii);
                UleMobileLog.onClick(
                        context,
                        "",
                        "我的钱包",
                        indexInfoBean.getLog_title(),
                        userInfo.getUsrOnlyid()
                );

                ParseParamsModel array = new ParseParamsModel(this.context).splitByAndThreeChar(indexInfoBean.getAndroid_action());
                Router.newIntent(this.context)
                        .to(array.getToClass())
                        .data(array.getData())
                        .launch();
            }

        });
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCti() {
        return "资产";
    }

    @Override
    public String logCur() {
        return "MyWallet";
    }

    @Override
    public PMyWalletImpl newPresent() {
        return new PMyWalletImpl();
    }

    /**
     * 更新钱包各项数据
     */
    public void setWalletInfo(MyWalletModel bean) {
        // A response with no data, or one that arrives before any entries are loaded, is ignored
        // and leaves myWalletModel unchanged.
        if (bean.getData() == null || ValueUtils.isListEmpty(mList)) {
            return;
        }
        myWalletModel = bean;
        double itemCountTotal = 0;
        // The loop runs backward so that removing the red-packet entry does not shift the indexes
        // still to be visited.
        for (int i = mList.size() - 1; i >= 0; i--) {
            WalletDataModel.IndexInfoBean indexInfoBean = mList.get(i);
            switch (indexInfoBean.getFunctionId()) {
                case "Wallet_UleCardAmount":
                    //乐卡余额
                    indexInfoBean.setItemCount(ValueUtils.format2Percentile(bean.getData().getUleCardBalance()));
                    break;
                case "Wallet_RedAmount":
                    //红包余额，如果是0就隐藏掉
                    String redPackageBalance = ValueUtils.format2Percentile(bean.getData().getRedPackageBalance());
                    // A zero red-packet balance formats to "0.00", so that entry is dropped from
                    // the list instead of showing zero.
                    if ("0.00".equals(redPackageBalance)) {
                        mList.remove(indexInfoBean);
                    } else {
                        indexInfoBean.setItemCount(redPackageBalance);
                    }
                    break;
                case "Wallet_BankCardCount":
                    //已绑定银行卡和微信的个数
                    indexInfoBean.setItemCount(bean.getData().getBindingCardCount());
                    break;
                case "Wallet_ShareAmount":
                    //分享收益
                    indexInfoBean.setItemCount(ValueUtils.format2Percentile(bean.getData().getCommissionBalance()));
                    break;
                case "Wallet_AwardAmount":
                    //奖励金
                    indexInfoBean.setItemCount(ValueUtils.format2Percentile(bean.getData().getRedPackageBalance919()));
                    break;
                case "Wallet_CouponCount":
                    indexInfoBean.setItemCount(bean.getData().getUseableCouponCount());
                    break;
                case "Wallet_SelfGoodsAmount":
                    indexInfoBean.setItemCount(ValueUtils.format2Percentile(bean.getData().getMyListingBalance()));
                    break;
            }
            //算出需要统计的项
            if ("1".equals(indexInfoBean.getStatistics_flag())) {
                itemCountTotal += ValueUtils.parseDouble(indexInfoBean.getItemCount());
            }
        }
        // A second pass writes the formatted total into every entry with groupid "1", after the
        // first loop has finished summing.
        for (WalletDataModel.IndexInfoBean indexInfoBean1 : mList) {
            if ("1".equals(indexInfoBean1.getGroupid())) {
                indexInfoBean1.setItemCount(ValueUtils.format2Percentile(itemCountTotal));
            }
        }
        // The donate rule from the response is cached in preferences under a key made of
        // "donateRule" and the user's mobile number.
        AppManager.mAppSpUtils.put("donateRule" + userInfo.getMobileNumber(), bean.getData().getDonateRule());
        // Any removal or count change above is shown only after this notify.
        if (mMyWalletAdapter != null) {
            mMyWalletAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getWalletData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes the whole entry list is requested again, so the wallet is refreshed
        // after returning from a child screen.
        if (!isInit) {
            getPresenter().getWalletData();
        } else {
            isInit = false;
            // 尚未确认实名时，依据本地缓存再次查询实名认证状态
            if (isNotRealName && "1".equals(AppManager.mAppSpUtils.get("IsRealName" + userInfo.getMobileNumber(), ""))) {
                getPresenter().getIsRealName();
            }
        }
    }

    /**
     * 获取实名认证状态的接口回调
     */
    public void setIsRealName(RealNameModel bean) {
        // With no entries there is no row to mark, so the reply is ignored and the cache and flags
        // are left as they were.
        if (ValueUtils.isListEmpty(mList)) {
            return;
        }
        for (WalletDataModel.IndexInfoBean item : mList) {
            // Only rows whose functionId is Wallet_Authorize receive the status; certification
            // info in the reply means verified.
            if ("Wallet_Authorize".equals(item.getFunctionId())) {
                if (ValueUtils.isNotEmpty(bean.getData()) && ValueUtils.isNotEmpty(bean.getData().getCertificationInfo())) {
                    // The cache key is the same "IsRealName" plus mobile number string that
                    // onResume reads.
                    AppManager.mAppSpUtils.put(new StringBuilder().append("IsRealName").append(userInfo.getMobileNumber()).toString(), "1");
                    item.setRealName(true);
                    isNotRealName = false;
                    mRealNameModel = bean;
                } else {
                    // Writing "0" stops onResume from asking again until another reply stores "1".
                    AppManager.mAppSpUtils.put(new StringBuilder().append("IsRealName").append(userInfo.getMobileNumber()).toString(), "0");
                    item.setRealName(false);
                    isNotRealName = true;
                    mRealNameModel = null;
                }
            }
        }
        // A row already bound shows the new state only once the adapter binds it again.
        mMyWalletAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the entries without changing the instance that was passed to the adapter, and logs
     * the new list as JSON first.
     */
    public void setWalletItem(List<WalletDataModel.IndexInfoBean> newList) {
        Logger.d("newList=" + JSONUtil.createJsonString(newList));
        // If the adapter has not been created yet, the new entries are not copied into mList at
        // all.
        if (mMyWalletAdapter != null) {
            if (ValueUtils.isListNotEmpty(mList)) {
                mList.clear();
            }
            // Balances from an earlier setWalletInfo are not kept on the new entries; they show
            // again only after the next balance reply.
            mList.addAll(newList);
            mMyWalletAdapter.notifyDataSetChanged();
        }
    }
}
