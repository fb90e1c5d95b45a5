/*
 * Builds the personal center screen: a list of configurable entries, a toolbar whose background
 * fades in as the list scrolls, and a settings button in the toolbar. updateViews asks the
 * presenter for the entries, either by a version set beforehand through
 * setSettingCenterVersionChanged or from cache or local data, and setSettingsCenterData takes the
 * list in. Cart count, invite count and wallet balances passed in later are written into the row
 * at the given position, and only that row is redrawn. Entry taps are logged and routed by each
 * entry's action string. An invite entry instead asks the presenter for a link, and
 * shareStoreInvite shows the share dialog, which the fragment holds and dismisses.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.InvitedModel;
import com.selrevio.storecommunity.model.MyWalletModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.SettingsCenterModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.ShoppingCartNumberModel;
import com.selrevio.storecommunity.presents.PSettingsCenterImpl;
import com.selrevio.storecommunity.ui.PersonSettingActivity;
import com.selrevio.storecommunity.ui.StoreChangeActivity;
import com.selrevio.storecommunity.ui.adapter.SettingsCenterAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.share.ShareStoreDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 个人中心
 */
@SuppressLint("SetTextI18n")
public class SettingsCenterFragment extends BaseFragment<PSettingsCenterImpl> {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.toolBar_setting_center)
    UleToolBar toolBarSettingCenter;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;

    private SettingsCenterAdapter mSettingsCenterAdapter;
    /**
     * Passed to the adapter as its initial data in initData.
     */
    private List<SettingsCenterModel.IndexInfoBean> mList = new ArrayList<>();

    //标识 设置中心的 版本是有更新
    private boolean settingCenterVersionChanged;
    /**
     * Set together with the flag by setSettingCenterVersionChanged, and passed to the presenter
     * only while the flag is true.
     */
    private String settingCenterVersion;

    public SettingsCenterFragment() {

    }

    public static SettingsCenterFragment newInstance() {
        SettingsCenterFragment fragment = new SettingsCenterFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's onCreate follows the fragment's own onCreate, and onDestroy pairs it
        // with the presenter's onDestroy.
        getPresenter().onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only once rows exist, so a resume before any data arrives does nothing. Row 0
        // is then redrawn right away with what it already holds.
        if (ValueUtils.isNotEmpty(mSettingsCenterAdapter) && ValueUtils.isListNotEmpty(mSettingsCenterAdapter.getData())) {
            getPresenter().getInvitedInfoAndShoppingCartNo(mSettingsCenterAdapter.getData());
            mSettingsCenterAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mSettingsCenterAdapter = new SettingsCenterAdapter(mList);
        View rightView = getRightView();
        rightView.setOnClickListener(v -> {
            if (!UtilTools.isFastClick()) {
                Router.newIntent(mContext)
                        .to(PersonSettingActivity.class)
                        .launch();
            }
        });
        toolBarSettingCenter.addRightView(rightView);

        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Prevents a second offset decoration from being added if initData runs again on the same
        // list.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            rvCommonRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        // A negative bottom offset of 36dp on the first row pulls the second row
                        // up so that it overlaps the first; all other rows keep zero offsets.
                        outRect.bottom = -ViewUtils.dp2px(mContext, 36);
                    }
                }
            });
        }
        //刷新时，设置动画执行时间：0
        if (rvCommonRecyclerView.getItemAnimator() != null) {
            rvCommonRecyclerView.getItemAnimator().setChangeDuration(0);
        }

        rvCommonRecyclerView.setAdapter(mSettingsCenterAdapter);
        // Neither pull-to-refresh nor load-more is available by gesture on this screen.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);

        rvCommonRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private Object evaluate;
            private ArgbEvaluator argbEvaluator;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动 500 像素内由透明渐变为主题色，超过后保持主题色
                float x = recyclerView.computeVerticalScrollOffset() / 500f;
                if (x <= 1) {
                    if (argbEvaluator == null) {
                        argbEvaluator = new ArgbEvaluator();
                    }
                    // The evaluator is created on the first scroll within range and reused after
                    // that.
                    evaluate = argbEvaluator.evaluate(x, 0, getResources().getColor(R.color.ffec3d3f));
                } else {
                    evaluate = getResources().getColor(R.color.ffec3d3f);
                }
                // The same colour goes to the status bar placeholder and to the toolbar, so the
                // two read as one band.
                viewStatusBar.setBackgroundColor((Integer) evaluate);
                toolBarSettingCenter.setBackgroundColor((Integer) evaluate);
            }
        });

        mSettingsCenterAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            SettingsCenterModel.IndexInfoBean indexInfoBean = mSettingsCenterAdapter.getData().get(position);
            // Every child click is logged with the entry's log title and the current user's id
            // before any routing happens.
            UleMobileLog.onClick(mContext, "", "个人中心", indexInfoBean.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            switch (view.getId()) {
                case R.id.uiv_content:
                case R.id.ll_content:
                    // The function id is compared ignoring case; an invite entry returns here and
                    // is not routed by its action.
                    if (ValueUtils.isStrNotEmpty(indexInfoBean.getFunctionId()) && "InviteOpenStore".equalsIgnoreCase(indexInfoBean.getFunctionId())) {
                        //邀请好友开店
                        getPresenter().getPopularizeLink();
                        return;
                    }
                    // Outside production, two host names in the action are rewritten to other
                    // hosts, and an action ending in "detail" has "detail" stripped. The rewritten
                    // action is stored back on the entry itself.
                    if (!AppManager.sIsPrd) {
                        if (ValueUtils.isStrNotEmpty(indexInfoBean.getAndroid_action())) {
                            indexInfoBean.setAndroid_action(indexInfoBean.getAndroid_action().replace("www.selrevio.com", "www.beta.selrevio.com"));
                            indexInfoBean.setAndroid_action(indexInfoBean.getAndroid_action().replace("m.selrevio.com", "m.beta.selrevio.com"));
                            if (indexInfoBean.getAndroid_action().endsWith("detail")) {
                                indexInfoBean.setAndroid_action(indexInfoBean.getAndroid_action().replace("detail", ""));
                            }
                        }
                    }
                    // The action string is split into a target class and extra data, and the
                    // router opens that class with the data.
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(indexInfoBean.getAndroid_action());
                    Router.newIntent(mContext)
                            .to(parseParamsModel.getToClass())
                            .data(parseParamsModel.getData())
                            .launch();
                    break;
                // The store row always opens the store switch screen; any other child id gets only
                // the log entry.
                case R.id.rl_store:
                    Router.newIntent(mContext)
                            .to(StoreChangeActivity.class)
                            .launch();
                    break;
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Only inside a BaseActivity is the activity's own status bar view hidden and replaced by
        // the fragment's status bar placeholder, so the scroll-driven colour also covers the
        // status bar area.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).statusBarView.setVisibility(View.GONE);
            ImmersionBar.with(this)
                    .statusBarView(viewStatusBar)
                    .init();
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout flytContentView) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_setting_center, flytContentView, true);
        return rootView;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Which branch runs depends on setSettingCenterVersionChanged having been called earlier.
        // The flag is not cleared here, so later updates keep fetching by version.
        if (isSettingCenterVersionChanged()) {
            getPresenter().getSettingCenterData(getSettingCenterVersion());
        } else {
            getPresenter().getSettingCenterDataFromCacheOrLocal();
        }
    }

    @Override
    public PSettingsCenterImpl newPresent() {
        return new PSettingsCenterImpl();
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    //工具栏右侧的设置按钮
    private View getRightView() {
        // The FrameLayout wrapper lets the text view carry its own 10dp end margin inside the
        // toolbar.
        FrameLayout frameLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(ViewUtils.dp2px(mContext, 10));
        AppCompatTextView textView = new AppCompatTextView(mContext);
        textView.setLayoutParams(lp);
        textView.setText("设置");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setGravity(Gravity.CENTER);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_setting);
        // setCompoundDrawables uses the drawable's bounds exactly as given, so without this 22dp
        // by 22dp box the icon would not be drawn.
        drawable.setBounds(0, 0, ViewUtils.dp2px(mContext, 22), ViewUtils.dp2px(mContext, 22));
        textView.setCompoundDrawablePadding(ViewUtils.dp2px(mContext, 2));
        // Puts the icon above the text, with 2dp of padding between them.
        textView.setCompoundDrawables(null, drawable, null, null);
        frameLayout.addView(textView);
        return frameLayout;
    }

    public void setSettingsCenterData(List<SettingsCenterModel.IndexInfoBean> data) {
        // A null or empty list leaves the existing rows in place and only switches the empty
        // state.
        if (ValueUtils.isListNotEmpty(data)) {
            showEmpty(1001);
            mSettingsCenterAdapter.replaceData(data);
        } else {
            showEmpty(3);
        }
    }

    public void showShoppingCartNumber(ShoppingCartNumberModel shoppingCartNumberModel, int realPosition) {
        // Out-of-range positions are ignored. For a position in range, a usable count is stored as
        // the row's amount; otherwise the amount is blanked.
        if (mSettingsCenterAdapter.getData().size() > realPosition
                && ValueUtils.isNotEmpty(shoppingCartNumberModel.getData())
                && ValueUtils.isStrNotEmptyAndNull(shoppingCartNumberModel.getData())) {
            mSettingsCenterAdapter.getData().get(realPosition).setAmount(shoppingCartNumberModel.getData());
            mSettingsCenterAdapter.notifyItemChanged(realPosition);
        } else if (mSettingsCenterAdapter.getData().size() > realPosition) {
            //将可能缓存起来的购物车数字也清除掉
            mSettingsCenterAdapter.getData().get(realPosition).setAmount("");
            mSettingsCenterAdapter.notifyItemChanged(realPosition);
        }
    }

    public void showInvitedInfo(InvitedModel invitedModel, int realPosition) {

        // Unlike the cart count, a missing invite count leaves the row's previous amount
        // untouched. The total is turned into a string before the check.
        if (mSettingsCenterAdapter.getData().size() > realPosition
                && ValueUtils.isNotEmpty(invitedModel.getData())
                && ValueUtils.isStrNotEmptyAndNull(invitedModel.getData().getTotalRecords() + "")) {
            mSettingsCenterAdapter.getData().get(realPosition).setAmount(invitedModel.getData().getTotalRecords());
            mSettingsCenterAdapter.notifyItemChanged(realPosition);
        }
    }

    public void shareStoreInvite(ShareInfo shareInfo) {
        // Any earlier dialog is dismissed first, so only the newest one is held and can be closed
        // in onDestroy.
        if (ValueUtils.isNotEmpty(shareStoreDialog)) {
            shareStoreDialog.dismiss();
            shareStoreDialog = null;
        }
        shareStoreDialog = new ShareStoreDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent())
                .setShareStoreType(ShareStoreDialog.ShareStoreType.STORE_INVITE)
                .setShareStoreDialogTitle("邀请好友  一起开店");
        shareStoreDialog.show();
    }

    private ShareStoreDialog shareStoreDialog;

    @Override
    public void onDoubleSelected() {
        if (ValueUtils.isNotEmpty(smartRefreshLayout)) {
            smartRefreshLayout.autoRefresh();
        }
    }

    public void setWalletInfo(MyWalletModel myWalletModel, int realPosition) {
        // Returns early on missing wallet data, a missing adapter or an out-of-range position,
        // leaving the row as it was.
        if (myWalletModel.getData() == null) {
            return;
        }
        if (mSettingsCenterAdapter == null || mSettingsCenterAdapter.getData().size() <= realPosition) {
            return;
        }
        boolean b = true;
        String commission = ValueUtils.saveAtMost2digits(myWalletModel.getData().getCommissionBalance());
        String bonus = ValueUtils.saveAtMost2digits(myWalletModel.getData().getRedPackageBalance919());
        String couponCount = myWalletModel.getData().getUseableCouponCount();
        // The row is redrawn only when commission, bonus or coupon count differs from what it
        // already holds; the bound-card count is stored either way. Example: equal commission and
        // bonus but coupon count "3" against a stored "2" updates the row and redraws it.
        if (commission.equals(mSettingsCenterAdapter.getData().get(realPosition).getCommission()) &&
                bonus.equals(mSettingsCenterAdapter.getData().get(realPosition).getBonus()) &&
                couponCount.equals(mSettingsCenterAdapter.getData().get(realPosition).getCouponCount())) {
            b = false;
        }
        mSettingsCenterAdapter.getData().get(realPosition).setCommission(commission);
        mSettingsCenterAdapter.getData().get(realPosition).setBonus(bonus);
        mSettingsCenterAdapter.getData().get(realPosition).setCouponCount(couponCount);
        mSettingsCenterAdapter.getData().get(realPosition).setBindCardCount(myWalletModel.getData().getBindingCardCount());
        if (!b) {
            return;
        }
        mSettingsCenterAdapter.notifyItemChanged(realPosition);
    }

    public boolean isSettingCenterVersionChanged() {
        return settingCenterVersionChanged;
    }

    /**
     * Both values are set together; updateViews reads them on its next run.
     */
    public void setSettingCenterVersionChanged(boolean settingCenterVersionChanged, String settingCenterVersion) {
        this.settingCenterVersionChanged = settingCenterVersionChanged;
        this.settingCenterVersion = settingCenterVersion;
    }

    public String getSettingCenterVersion() {
        return settingCenterVersion;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
        Logger.e("shareStoreDialog dismiss");
        // The dialog is closed only if it is still showing; a dialog that is already hidden keeps
        // its reference.
        if (ValueUtils.isNotEmpty(shareStoreDialog) && shareStoreDialog.isShowing()) {
            shareStoreDialog.dismissDialog();
            shareStoreDialog = null;
        }
    }

    @Override
    protected void getSrcid() {
        super.getSrcid();
        // Runs the base logic first and then overrides the srcid.
        setSrcid("");
    }

    @Override
    public String logCti() {
        // Page labels reported to the base fragment's logging.
        return "我的";
    }

    @Override
    public String logCur() {
        return "Mine";
    }
}
