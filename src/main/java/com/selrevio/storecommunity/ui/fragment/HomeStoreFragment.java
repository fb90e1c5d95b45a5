/*
 * Drives the store home screen: a two-column goods list whose header shows earnings, visitor and
 * order counters, a time-dependent no-order hint and a container of server-configured modules.
 * initData must run first. It builds the toolbar buttons, the scroll-to-top button and the header,
 * and the public setters below dereference the header holder it creates. Data is requested from
 * the presenter in updateViews and on pull-to-refresh. setHomeData turns a sorted map of item
 * lists into modules, one view per group id "1" to "6", inflated once and then reused. Preferences
 * in AppManager.mAppSpUtils keep the masked amount, the hint's closed day and the module layout
 * signature.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.CustomerOrderModel;
import com.selrevio.storecommunity.model.HomeDataModel;
import com.selrevio.storecommunity.model.HomeStoreModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.PvUvModel;
import com.selrevio.storecommunity.model.ResidualIncomeModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PHomeStoreFragImpl;
import com.selrevio.storecommunity.ui.MessageCenterActivity;
import com.selrevio.storecommunity.ui.MyShareRecords;
import com.selrevio.storecommunity.ui.ResidualIncomeActivity;
import com.selrevio.storecommunity.ui.UleOrderActivity;
import com.selrevio.storecommunity.ui.adapter.HomeGoodsAdapter;
import com.selrevio.storecommunity.utils.AnimatorUtils;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.HomeBottomLinearLayout;
import com.selrevio.storecommunity.widget.UleLinearLayout;
import com.selrevio.storecommunity.widget.banner.UleBanner;
import com.selrevio.storecommunity.widget.banner.UleBannerImageLoader;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareStoreDialog;
import com.selrevio.storecommunity.widget.homegrid.GridViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我的小店
 */

public class HomeStoreFragment extends BaseFragment<PHomeStoreFragImpl> implements View.OnClickListener {

    /**
     * Shows the goods in two columns, with the store header added through the adapter; scrollTop
     * jumps it back to position 0.
     */
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    /**
     * Root frame that also receives the scroll-to-top button from initScrollTopImg.
     */
    @BindView(R.id.fl_store)
    FrameLayout flStore;
    /**
     * Pull-to-refresh container; its listener in initData asks the presenter for fresh data.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created in initData with an empty goods list, and receives the header view before it is
     * attached to the recycler.
     */
    private HomeGoodsAdapter adapter;
    /**
     * Square button placed at the bottom-end of flStore. It starts GONE, and scrollTop hides it
     * again after jumping to the top.
     */
    private UleImageView mScrollToTopImageView;

    /**
     * Read in initData and again in onStart. It supplies the toolbar title, the user id for log
     * calls and the per-user preference keys.
     */
    private UserInfo userInfo;

    /**
     * The unbinder of this fragment's HeaderViewHolder. onDestroy releases it.
     */
    private Unbinder headerViewUnbinder;

    /**
     * Created in initData. setPvUvData, setHomeData, setEarningsIncome and setResidualIncome read
     * it without a null check, so none of them may run before initData.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * Holds the dashboard header views. Unlike the other holders, it binds through KnifeKit and
     * keeps the returned Unbinder so onDestroy can release it.
     */
    static class HeaderViewHolder {
        @BindView(R.id.tv_home_withdrawing_text)
        TextView tvHomeWithdrawingText;
        @BindView(R.id.cb_show_home_withdrawing)
        CheckBox cbShowHomeWithdrawing;
        @BindView(R.id.ll_home_withdrawing)
        LinearLayout llHomeWithdrawing;
        @BindView(R.id.tv_home_withdrawing)
        TextView tvHomeWithdrawing;
        @BindView(R.id.tv_home_store_available_income)
        TextView tvHomeStoreAvailableIncome;
        @BindView(R.id.ll_home_store_available_income)
        LinearLayout llHomeStoreAvailableIncome;
        @BindView(R.id.tv_home_uv)
        TextView tvHomeUv;
        @BindView(R.id.ll_home_uv)
        LinearLayout llHomeUv;
        @BindView(R.id.tv_home_order_quantity)
        TextView tvHomeOrderQuantity;
        @BindView(R.id.ll_home_order_quantity)
        LinearLayout llHomeOrderQuantity;
        @BindView(R.id.tv_hint)
        TextView tvHint;
        @BindView(R.id.tv_close_hint)
        TextView tvCloseHint;
        @BindView(R.id.rl_no_order_hint)
        RelativeLayout rlNoOrderHint;
        @BindView(R.id.ll_business_top_layout)
        LinearLayout llBusinessTopLayout;
        @BindView(R.id.ll_home_cs)
        LinearLayout llHomeCs;
        @BindView(R.id.tv_hot_product_tips)
        TextView tvHotProductTips;
        /**
         * Set by the constructor; initData copies it to headerViewUnbinder.
         */
        Unbinder unbinder;

        HeaderViewHolder(View view) {
            unbinder = KnifeKit.bind(this, view);
        }
    }

    /**
     * Kept as a field, but only initData uses it, for the hour check.
     */
    private Calendar mCalendar;

    private OrderViewHolder orderViewHolder;
    /**
     * Member-order module for group id "2". ivMemberOrder shows item 0's image, and llMemberOrder
     * receives one status child for each later item.
     */
    static class OrderViewHolder {
        @BindView(R.id.iv_member_order)
        UleImageView ivMemberOrder;
        @BindView(R.id.ll_member_order)
        LinearLayout llMemberOrder;
        OrderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private BottomBannerViewHolder bottomBannerLayoutHolder;
    /**
     * Module for group id "6": a vertical list of items under a title row, with its divider line
     * hidden.
     */
    static class BottomBannerViewHolder {
        @BindView(R.id.homeUleBanner)
        HomeBottomLinearLayout homeUleBanner;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_group_title)
        DrawableTextView tvGroupTitle;
        @BindView(R.id.ll_home_title)
        LinearLayout llHomeTitle;

        BottomBannerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the group "3" pager, which shows 8 items per page.
     */
    private GridViewPagerHolder gridViewPagerHolder;
    /**
     * Pager module with a title row. It serves both group "3" (gridViewPagerHolder) and group "4"
     * (addedPagerHolder), each with its own inflated view.
     */
    static class GridViewPagerHolder {
        @BindView(R.id.gridViewPager)
        GridViewPager gridViewPager;
        @BindView(R.id.tv_group_title)
        DrawableTextView tvGroupTitle;
        @BindView(R.id.ll_home_title)
        LinearLayout llHomeTitle;

        GridViewPagerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private UleLinearLayoutHolder uleLinearLayoutHolder;
    /**
     * Module for group id "5": a horizontal strip of items built by UleLinearLayout.
     */
    static class UleLinearLayoutHolder {
        @BindView(R.id.homeUleLinearLayout)
        UleLinearLayout homeUleLinearLayout;

        UleLinearLayoutHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private UleBannerHolder uleBannerHolder;
    /**
     * Module for group id "1": an image carousel whose images come from each item's imgUrl.
     */
    static class UleBannerHolder {
        @BindView(R.id.uleBanner)
        UleBanner uleBanner;

        UleBannerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Second pager holder, for group "4", with 4 items per page.
     */
    private GridViewPagerHolder addedPagerHolder;

    private ToolBarRightViewHolder toolBarRightViewHolder;
    /**
     * Icon, label, dot and clickable row of one toolbar button. The same layout serves the right
     * message button and the left share button.
     */
    static class ToolBarRightViewHolder {
        @BindView(R.id.tv_white_point)
        TextView tvWhitePoint;
        @BindView(R.id.iv_header)
        UleImageView ivHeader;
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.rl_my_message)
        RelativeLayout rlMyMessage;

        ToolBarRightViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Left toolbar button, built from the same layout and holder class as the right one but with
     * its own icon, label and click action.
     */
    private ToolBarRightViewHolder toolBarLeftViewHolder;

    /**
     * Each module view is null until addHomeView inflates it. Once set, later calls reuse it and
     * only refresh its data and clicks. initHeaderView sets all six back to null.
     */
    private View homeUleBanner; //轮播
    private View orderView; //会员订单
    private View homeGridPagerView;
    private View addedItemView;
    private View homeLinearLayout;
    private View bottomBannerLayout;

    /**
     * Fallback route for a tap on the hint text. onClick uses it when the "goods_guide" preference
     * is absent, and splitByAndThreeChar turns it into a target class and extras.
     */
    private String goods_guide_url = "ui.MyBusinessWebView&&&&load_url::http://www.shop.example/app/store/video/video_list.html"
            + "##needTitle::true##title::小店课堂";

    /**
     * Both dialogs are kept as fields so that a new request can dismiss the open one before
     * showing a fresh one.
     */
    private ShareDialog shareDialog;
    private ShareStoreDialog shareStoreDialog;
    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static HomeStoreFragment newInstance() {
        HomeStoreFragment fragment = new HomeStoreFragment();

        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * With attachToRoot true, inflate returns the given container rather than the layout's own
     * root, so the caller gets view back with the layout added as its child.
     */
    @Override
    public View getContentLayoutById(LinearLayout view) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_store, view, true);
    }

    /**
     * isRefresh is ignored: the first load and a refresh make the same presenter request.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getData();
    }

    @Override
    public PHomeStoreFragImpl newPresent() {
        return new PHomeStoreFragImpl();
    }

    /**
     * Becomes true the first time setHomeData sees the module layout change, and nothing here sets
     * it back to false. From then on, every addHomeView call clears and rebuilds all modules.
     */
    private boolean isCreateViewAgain = false;
    /**
     * Preference key under which setHomeData stores the concatenated group ids of the last module
     * layout.
     */
    private final String IsChangePositionTip = "isChangePosition";
    /**
     * Builds everything the setters rely on, in this order: toolbar buttons, scroll button, header
     * holder and its clicks, hint visibility, mask state, title, refresh listener, then the
     * recycler with its adapter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo= AppManager.getAppManager().getUserInfo();

        //-----------------------------------标题栏右侧布局start------------------------------------
        View rightToolBarView = LayoutInflater.from(mContext).inflate(R.layout.view_home_store_toolbar_right, null);
        // Right button opens the message center. Tapping it also hides the unread dot that
        // setPushCountHint shows.
        toolBarRightViewHolder = new ToolBarRightViewHolder(rightToolBarView);
        toolBarRightViewHolder.ivHeader.setImageResource(R.drawable.icon_home_message);
        toolBarRightViewHolder.tvHeader.setText("消息");
        toolBarRightViewHolder.rlMyMessage.setOnClickListener(view -> {
            // A true result from UtilTools.isFastClick() ends the handler early, before the dot is
            // hidden or anything is logged or launched.
            if (UtilTools.isFastClick()) return;
            toolBarRightViewHolder.tvWhitePoint.setVisibility(View.GONE);
            UleMobileLog.onClick(mContext, "首页", "", "消息", userInfo.getUsrOnlyid());
            Router.newIntent(mContext).to(MessageCenterActivity.class).launch();
        });
        //-----------------------------------标题栏右侧布局end------------------------------------

        //-----------------------------------标题栏左侧布局start------------------------------------
        View leftToolBarView = LayoutInflater.from(mContext).inflate(R.layout.view_home_store_toolbar_right, null);
        // The left button reuses the right-button layout; only the icon, label and action differ.
        toolBarLeftViewHolder = new ToolBarRightViewHolder(leftToolBarView);
        toolBarLeftViewHolder.ivHeader.setImageResource(R.drawable.icon_home_left);
        toolBarLeftViewHolder.tvHeader.setText("店铺分享");
        toolBarLeftViewHolder.rlMyMessage.setOnClickListener(view -> {
            if (UtilTools.isFastClick()) return;
            if (uleAnalyticsAgent!=null ){
                uleAnalyticsAgent.onClickLog("StoreShare", "");
            }
            UleMobileLog.onClick(mContext, "首页", "", "分享店铺", userInfo.getUsrOnlyid());
            // Only a presenter request happens here; this listener opens no dialog itself.
            getPresenter().getShareStoreInfo();
        });
        //-----------------------------------标题栏左侧布局end------------------------------------
        mToolBar.addRightView(rightToolBarView)
                .addLeftView(leftToolBarView);

        // Needs flStore already bound, since the button is added to it.
        initScrollTopImg();

        // The header is inflated without a parent and reaches the screen only through
        // adapter.addHeaderView further down.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.store_grid_header, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        // Kept separately so onDestroy can unbind the header; the holder has no teardown method of
        // its own.
        headerViewUnbinder = headerViewHolder.unbinder;
        // An empty StateListDrawable draws nothing, so below API 21 the checkbox's default button
        // image is replaced by nothing.
        if(Build.VERSION.SDK_INT < 21){
            headerViewHolder.cbShowHomeWithdrawing.setButtonDrawable(new StateListDrawable());
        }
        // These header clicks all go to this fragment's onClick; the mask checkbox is handled by
        // its own listener below.
        initHeaderChildClick();
        // The time is captured once here for the hour check below. onClick reads the current date
        // when the hint is closed.
        mCalendar = Calendar.getInstance();
        // Before 14:00 the no-order hint is made INVISIBLE, keeping its space, and unclickable.
        // addHomeView checks for exactly this state to pull the first module up over it. At hour 9
        // the hint hides; at hour 15 it keeps the visibility from its layout.
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 14) {
            headerViewHolder.rlNoOrderHint.setVisibility(View.INVISIBLE);
            headerViewHolder.rlNoOrderHint.setClickable(false);
        }

        // Mask state is restored before the change listener is set, so setChecked(true) here does
        // not write the preferences again.
        if ("true".equals(AppManager.mAppSpUtils.get("is_home_withdrawing", "false"))) {
            headerViewHolder.cbShowHomeWithdrawing.setChecked(true);
            headerViewHolder.tvHomeWithdrawing.setText("****");
        } else {
            // When unmasked, the cached amount is shown, or "0.00" when nothing is cached yet.
            String substring = ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("home_withdrawing", "")) ?
                    (String) AppManager.mAppSpUtils.get("home_withdrawing", "") : "0.00";
            headerViewHolder.tvHomeWithdrawing.setText(substring);
        }

        // Checking copies the shown amount, or "0.00" if it is empty, into the cache and replaces
        // it with "****". Unchecking reads the cache back with commas removed, so a cached
        // "1,234.50" shows as "1234.50".
        headerViewHolder.cbShowHomeWithdrawing.setOnCheckedChangeListener((compoundButton, bool) -> {
            if (headerViewHolder.cbShowHomeWithdrawing.isChecked()) {
                String s = headerViewHolder.tvHomeWithdrawing.getText().toString();
                AppManager.mAppSpUtils.put("is_home_withdrawing", "true");
                s = ValueUtils.isStrNotEmpty(s) ? s : "0.00";
                AppManager.mAppSpUtils.put("home_withdrawing", s);
                headerViewHolder.tvHomeWithdrawing.setText("****");
            } else {
                AppManager.mAppSpUtils.put("is_home_withdrawing", "false");
                String substring = (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("home_withdrawing", ""))
                        ? (String) AppManager.mAppSpUtils.get("home_withdrawing", "") : "0.00").replace(",", "");
                SpannableString ss = new SpannableString(substring);
                headerViewHolder.tvHomeWithdrawing.setText(ss);
            }
        });
        showCenterTitle();
        // finishRefresh runs right after the request is sent, so the pull indicator closes without
        // waiting for the data.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getData();
            refreshLayout.finishRefresh();
        });
        rvCommonRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        ArrayList<HomeDataModel.DataBean.TestoperatorBean> goodlist = new ArrayList<>();
        adapter = new HomeGoodsAdapter(goodlist, mContext, mWidth);
        adapter.setFromZero(false);
        adapter.addHeaderView(headerView);
        rvCommonRecyclerView.setAdapter(adapter);
    }

    /**
     * The title falls back in three steps: the station name if set, else the user name plus "的小店",
     * else the mobile number. With no station name and user name X, the title is "X的小店".
     */
    private void showCenterTitle() {
        if (ValueUtils.isStrEmpty(userInfo.getStationName())) {
            if (ValueUtils.isStrEmpty(userInfo.getUsrName())) {
                mToolBar.setCenterTitle(userInfo.getMobileNumber());
            } else {
                mToolBar.setCenterTitle(userInfo.getUsrName() + "的小店");
            }
        } else {
            mToolBar.setCenterTitle(userInfo.getStationName());
        }
    }

    /**
     * These seven views all route to onClick, which tells them apart by view id.
     */
    private void initHeaderChildClick() {
        headerViewHolder.tvHomeWithdrawingText.setOnClickListener(this);
        headerViewHolder.tvHomeWithdrawing.setOnClickListener(this);
        headerViewHolder.tvCloseHint.setOnClickListener(this);
        headerViewHolder.tvHint.setOnClickListener(this);
        headerViewHolder.llHomeOrderQuantity.setOnClickListener(this);
        headerViewHolder.llHomeStoreAvailableIncome.setOnClickListener(this);
        headerViewHolder.llHomeUv.setOnClickListener(this);
    }

    /**
     * Re-reads the user on every start, so a changed name or station shows in the title when the
     * screen comes back.
     */
    @Override
    public void onStart() {
        super.onStart();
        userInfo = AppManager.getAppManager().getUserInfo();
        showCenterTitle();
    }

    /**
     * Shows today's visitor and order counts from pvUvModel, using "0" for missing values, then
     * hides or re-shows the no-order hint. If the data or today's entry is missing, nothing
     * changes.
     */
    public void setPvUvData(PvUvModel pvUvModel) {
        if (ValueUtils.isNotEmpty(pvUvModel.getData()) && ValueUtils.isNotEmpty(pvUvModel.getData().getToday())) {
            PvUvModel.PvUvTodayInfo today = pvUvModel.getData().getToday();
            String shareOQ;
            if (ValueUtils.isStrNotEmpty(today.getShareOQ())) {
                shareOQ = today.getShareOQ();
            } else {
                shareOQ = "0";
            }
            headerViewHolder.tvHomeUv.setText(ValueUtils.isStrEmpty(today.getShareUV()) ? "0" : today.getShareUV());
            headerViewHolder.tvHomeOrderQuantity.setText(shareOQ);
            //当前时间
            Calendar calendar = Calendar.getInstance();
            // The day key is year × 100 + day of month; the month is not part of it. onClick
            // stores the same value when the hint is closed, and the branch below compares against
            // it.
            int date = calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            /**
             * 如果当前时间小于下午14点或今日已有下单则隐藏提示
             */
            if (hour < 14 || Integer.parseInt(shareOQ) != 0) {
                // Already hidden, for example by initData before 14:00: no animation runs and no
                // margin changes.
                if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) {
                    return;
                }
                // Scales the hint to zero height and moves it up to -50 px over 300 ms, with both
                // animations running together.
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(headerViewHolder.rlNoOrderHint, "scaleY", 1f, 0f).setDuration(300);

                float translationY = headerViewHolder.rlNoOrderHint.getTranslationY();
                ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(headerViewHolder.rlNoOrderHint,
                        "translationY", translationY, -50f)
                        .setDuration(300);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleYAnimator, translateAnimator);

                animatorSet.start();

                // The listener is attached after start(); its end callback still arrives when the
                // 300 ms run finishes.
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the hint collapses, the first module in llHomeCs moves up by 30 dp
                        // with 10 dp side margins. hasSetMalposition then stops addHomeView from
                        // applying its own 35 dp shift.
                        headerViewHolder.rlNoOrderHint.setVisibility(View.INVISIBLE);
                        headerViewHolder.rlNoOrderHint.setClickable(false);
                        if (ValueUtils.isNotEmpty(headerViewHolder) &&
                                ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) &&
                                ValueUtils.isNotEmpty(headerViewHolder.llHomeCs) &&
                                headerViewHolder.llHomeCs.getChildCount() > 0) {
                            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams)
                                    headerViewHolder.llHomeCs.getChildAt(0).getLayoutParams();
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) {
                                llParams.setMargins(ViewUtils.dp2px(mContext, 10),
                                        -ViewUtils.dp2px(mContext, 30),
                                        ViewUtils.dp2px(mContext, 10),
                                        ViewUtils.dp2px(mContext, 5));
                            }
                            hasSetMalposition = true;
                            headerViewHolder.llHomeCs.getChildAt(0).setLayoutParams(llParams);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            } else if (((Integer) AppManager.mAppSpUtils.get("homeHintTodayCloseTime" + userInfo.getUsrOnlyid(), 0)) != date
                    && headerViewHolder.rlNoOrderHint.getVisibility() != View.VISIBLE) {
                headerViewHolder.rlNoOrderHint.setClickable(true);
                headerViewHolder.rlNoOrderHint.setVisibility(View.VISIBLE);
            }

        }
    }

    //设置首页数据
    public void setHomeData(SortedMap<Integer, ArrayList<HomeStoreModel.IndexInfoBean>> integerArrayListSortedMap) {
        // A null or empty map returns at once, leaving the modules and the stored signature
        // untouched.
        if (ValueUtils.isEmpty(integerArrayListSortedMap) || integerArrayListSortedMap.size() <= 0) {
            return;
        }
        //判断是否有新增或删除
        StringBuilder newPositionGroupId = new StringBuilder();
        // The signature joins the first item's groupid of each non-empty list, in ascending key
        // order: lists starting with groups 1, 3 and 6 give "136". Empty lists add nothing.
        Iterator<Integer> iterator = integerArrayListSortedMap.keySet().iterator();
        while (iterator.hasNext()) {
            int num = iterator.next().intValue();
            ArrayList<HomeStoreModel.IndexInfoBean> indexItemInfos = integerArrayListSortedMap.get(num);
            if (ValueUtils.isListNotEmpty(indexItemInfos)) {
                newPositionGroupId.append(indexItemInfos.get(0).getGroupid());
            }
        }
        // Empty on the first run, which skips the rebuild below.
        String oldPositionGroupId = (String) AppManager.mAppSpUtils.get(IsChangePositionTip, "");
        // A rebuild happens only when a non-empty stored signature differs and modules are already
        // present. The signature is stored on every call.
        if (ValueUtils.isStrNotEmpty(oldPositionGroupId) && !oldPositionGroupId.equals(newPositionGroupId.toString())
                    && (headerViewHolder.llHomeCs.getChildCount() != 0)) {
            // The flag stays set after this; see isCreateViewAgain.
            isCreateViewAgain = true;
            headerViewHolder.llHomeCs.removeAllViews();
        }
        // Stored on every non-empty call, the first one included.
        AppManager.mAppSpUtils.put(IsChangePositionTip, newPositionGroupId.toString());
        addHomeView(integerArrayListSortedMap, isCreateViewAgain);
    }


    //首个模块是否已上移，占用隐藏提示栏的位置
    private boolean hasSetMalposition = false;
    /**
     * Walks the map in ascending key order and adds each group's module to llHomeCs in that order.
     * The first item's groupid picks the module, and lists with other ids are ignored. A module
     * view is inflated and given margins only while its field is null; its data and clicks are
     * reapplied on every call. With isUpData true, all six views are dropped first, so everything
     * is inflated again.
     */
    private void addHomeView(SortedMap<Integer, ArrayList<HomeStoreModel.IndexInfoBean>> integerArrayListSortedMap, boolean isUpData) {
        // False until the first module is created in this call. Later new modules get a 5 dp top
        // margin; the first gets 10 dp, or -35 dp when it is pulled over the hidden hint.
        boolean isBannerHasData = false;
        if (isUpData){
            initHeaderView();
        }
        Iterator<Integer> iterator = integerArrayListSortedMap.keySet().iterator();
        while (iterator.hasNext()) {
            ArrayList<HomeStoreModel.IndexInfoBean> indexItemInfos1 = integerArrayListSortedMap.get(iterator.next());
            if (ValueUtils.isListNotEmpty(indexItemInfos1)) {
                //新增轮播图
                if ("1".equals(indexItemInfos1.get(0).getGroupid())) {
                    if (ValueUtils.isEmpty(homeUleBanner)) {
                        homeUleBanner = LayoutInflater.from(mContext).inflate(R.layout.view_home_ule_banner, null);
                        uleBannerHolder = new UleBannerHolder(homeUleBanner);
                        //轮播图宽高
                        LinearLayout.LayoutParams llParams;
                        // Height is (mWidth - 20 dp) / wh_rate. With mWidth 1080 px, 20 dp = 60 px
                        // and wh_rate "2.5", that is 1020 / 2.5 = 408 px. Without wh_rate the
                        // ratio is 7/15: 1020 × 7 / 15 = 476 px. A non-numeric wh_rate makes
                        // Float.valueOf throw.
                        if (ValueUtils.isListNotEmpty(indexItemInfos1) && ValueUtils.isStrNotEmpty(indexItemInfos1.get(0).getWh_rate())) {
                            llParams = new LinearLayout.LayoutParams(mWidth,
                                    (int) ((mWidth - ViewUtils.dp2px(mContext, 20)) / Float.valueOf(indexItemInfos1.get(0).getWh_rate()).floatValue()));
                        } else {
                            llParams = new LinearLayout.LayoutParams(mWidth, (mWidth - ViewUtils.dp2px(mContext, 20)) * 7 / 15);
                        }
                        // The first module created while the hint is INVISIBLE, before any shift,
                        // gets a -35 dp top margin so it covers the hint's space.
                        // hasSetMalposition makes this happen at most once.
                        if (ValueUtils.isNotEmpty(headerViewHolder) &&
                                ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) &&
                                (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) && !hasSetMalposition) {
                            llParams.setMargins(0, -ViewUtils.dp2px(mContext, 35), 0, ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            llParams.setMargins(0, ViewUtils.dp2px(mContext, isBannerHasData ? 5 : 10), 0, ViewUtils.dp2px(mContext, 5));
                        }
                        // These params go on the inner banner. homeUleBanner itself is added below
                        // without params, so the container gives it default ones.
                        uleBannerHolder.uleBanner.setLayoutParams(llParams);
                        uleBannerHolder.uleBanner.setScaleType(6)
                                .setImageLoader(new UleBannerImageLoader().setTransformation(mContext,
                                        new RoundedCornersTransformation(ViewUtils.dp2px(mContext, 7), 0)))
                                .setBannerStyle(1)
                                .setIndicatorGravity(7);
                        headerViewHolder.llHomeCs.addView(homeUleBanner);
                        isBannerHasData = true;
                    }
                    // Runs for existing and new banners alike, so each call replaces the image
                    // list and the click handler.
                    addUleBannerHolderClick(indexItemInfos1);
                } else if ("2".equals(indexItemInfos1.get(0).getGroupid())) {
                    //新增会员订单
                    if (ValueUtils.isEmpty(orderView)) {
                        orderView = LayoutInflater.from(mContext).inflate(R.layout.view_home_member_order, null);
                        // The order module is MATCH_PARENT wide and 74 dp tall, with 10 dp side
                        // margins.
                        orderViewHolder = new OrderViewHolder(orderView);
                        // 订单ICON大小
                        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewUtils.dp2px(mContext, 74));

                        if (ValueUtils.isNotEmpty(headerViewHolder) &&
                                ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) &&
                                (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) && !hasSetMalposition) {
                            llParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35),
                                    ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            llParams.setMargins(ViewUtils.dp2px(mContext, 10),
                                    ViewUtils.dp2px(mContext, isBannerHasData ? 5 : 10), ViewUtils.dp2px(mContext, 10),
                                    ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(orderView, llParams);
                        isBannerHasData = true;
                    }
                    // Rebuilds the status children on each call; see addMemberOrderClick.
                    addMemberOrderClick(indexItemInfos1);
                } else if ("3".equals(indexItemInfos1.get(0).getGroupid())) {
                    ///新增三级菜单
                    if (ValueUtils.isEmpty(homeGridPagerView)) {
                        homeGridPagerView = LayoutInflater.from(mContext).inflate(R.layout.view_home_grid_view_pager, null);

                        gridViewPagerHolder = new GridViewPagerHolder(homeGridPagerView);
                        // The pager is (mWidth - 20 dp) wide and mWidth / 2 + 30 px tall; the 30
                        // is raw pixels. With mWidth 1080, the height is 570 px.
                        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(mWidth -
                                ViewUtils.dp2px(mContext, 20), mWidth / 2 + 30);
                        //三级菜单的大小
                        gridViewPagerHolder.gridViewPager.setLayoutParams(llParams);

                        gridViewPagerHolder.gridViewPager.setPageSize(8)
                                .setScreenWidth(mWidth)//设置控件宽度
                                .setBottomPointHeight(ViewUtils.dp2px(mContext, 5));//设置下方小圆点之间的高度

                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder) &&
                                ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) &&
                                (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) && !hasSetMalposition) {
                            linearLayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35),
                                    ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            linearLayoutParams.setMargins(ViewUtils.dp2px(mContext, 10),
                                    ViewUtils.dp2px(mContext, isBannerHasData ? 5 : 10), ViewUtils.dp2px(mContext, 10),
                                    ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(homeGridPagerView, linearLayoutParams);
                        isBannerHasData = true;
                    }

                    //当位置发生变化，则设置当前Index为0
                    if (isUpData && gridViewPagerHolder.gridViewPager.getCurIndex() > 0) {
                        gridViewPagerHolder.gridViewPager.setCurIndex(0);
                    }
                    // A blank title keeps whatever text the title view already had.
                    if (ValueUtils.isStrNotEmptyAndNull(indexItemInfos1.get(0).getTitle())) {
                        gridViewPagerHolder.tvGroupTitle.setText(indexItemInfos1.get(0).getTitle());
                    }

                    // Item 0 carries the group's id and title, so one item or fewer means no
                    // entries. The pager and title row are hidden, and no click handler is set.
                    if (indexItemInfos1.size() <= 1) {
                        gridViewPagerHolder.gridViewPager.setVisibility(View.GONE);
                        gridViewPagerHolder.llHomeTitle.setVisibility(View.GONE);
                    } else {
                        gridViewPagerHolder.gridViewPager.setVisibility(View.VISIBLE);
                        gridViewPagerHolder.llHomeTitle.setVisibility(View.VISIBLE);
                        addGridViewHolderClick(indexItemInfos1);
                    }
                } else if ("4".equals(indexItemInfos1.get(0).getGroupid())) {
                    if (ValueUtils.isEmpty(addedItemView)) {
                        addedItemView = LayoutInflater.from(mContext).inflate(R.layout.view_home_grid_view_pager, null);

                        addedPagerHolder = new GridViewPagerHolder(addedItemView);
                        // Group "4" is half as tall as group "3": mWidth / 4 + 30 px, for example
                        // 300 px at mWidth 1080, with 4 items per page.
                        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(mWidth -
                                ViewUtils.dp2px(mContext, 20), mWidth / 4 + 30);
                        //三级菜单的大小
                        addedPagerHolder.gridViewPager.setLayoutParams(llParams);

                        addedPagerHolder.gridViewPager.setPageSize(4)
                                .setScreenWidth(mWidth)//设置控件宽度
                                .setBottomPointHeight(ViewUtils.dp2px(mContext, 5));//设置下方小圆点之间的高度

                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder) &&
                                ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) &&
                                (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) && !hasSetMalposition) {
                            linearLayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            linearLayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, isBannerHasData ? 5 : 10), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(addedItemView, linearLayoutParams);
                        isBannerHasData = true;
                    }
                    if (isUpData && addedPagerHolder.gridViewPager.getCurIndex() > 0) {
                        addedPagerHolder.gridViewPager.setCurIndex(0);
                    }
                    // Same rule as group "3", except the title is updated only while the module is
                    // shown.
                    if (indexItemInfos1.size() <= 1) {
                        addedPagerHolder.gridViewPager.setVisibility(View.GONE);
                        addedPagerHolder.llHomeTitle.setVisibility(View.GONE);
                    } else {
                        addedPagerHolder.gridViewPager.setVisibility(View.VISIBLE);
                        addedPagerHolder.llHomeTitle.setVisibility(View.VISIBLE);
                        if (ValueUtils.isStrNotEmptyAndNull(indexItemInfos1.get(0).getTitle())) {
                            addedPagerHolder.tvGroupTitle.setText(indexItemInfos1.get(0).getTitle());
                        }
                        addedPagerHolderClick(indexItemInfos1);
                    }
                } else if ("5".equals(indexItemInfos1.get(0).getGroupid())) {

                    if (ValueUtils.isEmpty(homeLinearLayout)) {
                        homeLinearLayout = LayoutInflater.from(mContext).inflate(R.layout.view_home_ule_linear_layout, null);
                        uleLinearLayoutHolder = new UleLinearLayoutHolder(homeLinearLayout);
                        // Orientation and width are set before initView; the items arrive later
                        // through addUleLinearLayoutHolderClick.
                        uleLinearLayoutHolder.homeUleLinearLayout.setUleOrientation(LinearLayout.HORIZONTAL)
                                .setScreenWidth(mWidth);
                        uleLinearLayoutHolder.homeUleLinearLayout.initView();
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder) &&
                                ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) &&
                                (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) &&
                                !hasSetMalposition) {
                            linearLayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            linearLayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, isBannerHasData ? 5 : 10), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(homeLinearLayout, linearLayoutParams);
                        isBannerHasData = true;
                    }
                    // Group "5" passes the whole list, item 0 included.
                    addUleLinearLayoutHolderClick(indexItemInfos1);
                } else if ("6".equals(indexItemInfos1.get(0).getGroupid())) {

                    if (ValueUtils.isEmpty(bottomBannerLayout)) {
                        bottomBannerLayout = LayoutInflater.from(mContext).inflate(R.layout.view_home_ule_bottom_banner, null);
                        bottomBannerLayoutHolder = new BottomBannerViewHolder(bottomBannerLayout);

                        bottomBannerLayoutHolder.homeUleBanner.setUleOrientation(LinearLayout.VERTICAL)
                                .setScreenWidth(mWidth);
                        bottomBannerLayoutHolder.homeUleBanner.initView();
                        // The divider line of this module is always hidden.
                        bottomBannerLayoutHolder.viewLine.setVisibility(View.GONE);
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder) &&
                                ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) &&
                                (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) && !hasSetMalposition) {
                            linearLayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            linearLayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, isBannerHasData ? 5 : 10), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(bottomBannerLayout, linearLayoutParams);
                        isBannerHasData = true;
                    }

                    // One item or fewer hides the list and title; otherwise the items from index 1
                    // on are shown.
                    if (indexItemInfos1.size() <= 1) {
                        bottomBannerLayoutHolder.homeUleBanner.setVisibility(View.GONE);
                        bottomBannerLayoutHolder.llHomeTitle.setVisibility(View.GONE);
                    } else {
                        if (ValueUtils.isStrNotEmptyAndNull(indexItemInfos1.get(0).getTitle())) {
                            bottomBannerLayoutHolder.tvGroupTitle.setText(indexItemInfos1.get(0).getTitle());
                        }
                        bottomBannerLayoutHolder.homeUleBanner.setVisibility(View.VISIBLE);
                        bottomBannerLayoutHolder.llHomeTitle.setVisibility(View.VISIBLE);
                        addBottomBannerViewHolderClick(indexItemInfos1.subList(1, indexItemInfos1.size()));
                    }
                }
            }
        }
    }

    /**
     * Handles clicks on the group "6" list. After a 1000 ms repeat guard, the item is logged, and
     * splitByAndThreeChar splits its android_action into a target class and extras for Router.
     */
    private void addBottomBannerViewHolderClick(List<HomeStoreModel.IndexInfoBean> indexInfos) {
        bottomBannerLayoutHolder.homeUleBanner.initData(indexInfos)
                .setOnItemClickListener(indexInfo -> {
                    if (UtilTools.isFastClick(1000)) return;
                    if (uleAnalyticsAgent != null && indexInfo != null && !TextUtils.isEmpty(indexInfo.getLog_title())) {
                        uleAnalyticsAgent.onClickLog("StoreFunction", indexInfo.getLog_title());
                    }
                    UleMobileLog.onClick(mContext, "", "首页功能", indexInfo.getLog_title(), userInfo.getUsrOnlyid());
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(indexInfo.getAndroid_action());
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                });
    }

    /**
     * Handles clicks on the group "5" strip. An item whose functionId is "PostSeller" branches on
     * the user's qualification flag; every other item routes through its android_action.
     */
    private void addUleLinearLayoutHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfos) {
        uleLinearLayoutHolder.homeUleLinearLayout.initData(indexInfos)
                .setOnItemClickListener(indexInfo -> {
                    if (UtilTools.isFastClick(1000)) return;
                    if (uleAnalyticsAgent != null && indexInfo != null && !TextUtils.isEmpty(indexInfo.getLog_title())) {
                        uleAnalyticsAgent.onClickLog("StoreFunction", indexInfo.getLog_title());
                    }
                    UleMobileLog.onClick(mContext, "", "首页功能", indexInfo.getLog_title(), userInfo.getUsrOnlyid());
                    //判断用户资质
                    if( "PostSeller".equals( indexInfo.getFunctionId() ) ){
                        // If the flag is anything but "1", the item routes by its action, and any
                        // exception from parsing or launching is caught and printed.
                        if( !"1".equals( userInfo.getQualificationFlag() ) ) {
                            try {
                                ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(indexInfo.getAndroid_action());
                                Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                            } catch ( Exception e ){
                                e.printStackTrace();
                            }
                        } else {
                            // If the flag is "1", the seller goods-add intent starts when some
                            // activity resolves it; otherwise Config.getSellerUriStr() is opened
                            // with ACTION_VIEW.
                            Intent newIntent = UtilTools.getSellerGoodsAddIntent();
                            ResolveInfo resolveInfo = mContext.getPackageManager()
                                .resolveActivity(newIntent, 0);
                            if (ValueUtils.isNotEmpty(resolveInfo)){
                                mContext.startActivity(newIntent);
                            } else {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                String uriStr = Config.getSellerUriStr();
                                Uri uri = Uri.parse(uriStr);
                                intent.setData(uri);
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(indexInfo.getAndroid_action());
                        Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                    }
                });
    }

    //轮播图HolderClick
    private void addUleBannerHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfos) {
        // One image URL per item, in list order, item 0 included.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < indexInfos.size(); i++) {
            list.add(indexInfos.get(i).getImgUrl());
        }
        Logger.d("indexItemInfos.size()="+indexInfos.size());
        uleBannerHolder.uleBanner.setImages(list)
                .setOnBannerClickListener(position -> {
                    if (UtilTools.isFastClick(1000)) return;
                    if (uleAnalyticsAgent!=null ){
                        // Banner positions are treated as 1-based: position 1 maps to
                        // indexInfos.get(0).
                        if (indexInfos.get(position -1) != null && !TextUtils.isEmpty(indexInfos.get(position -1).getLog_title())){
                            uleAnalyticsAgent.onClickLog("StoreFunction", indexInfos.get(position -1).getLog_title());
                        }
                    }
                    UleMobileLog.onClick(mContext, "", "首页功能", indexInfos.get(position - 1).getLog_title(), userInfo.getUsrOnlyid());
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(indexInfos.get(position - 1).getAndroid_action());
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                }).start();
    }


    //会员订单HolderClick
    private void addMemberOrderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfos) {
        //判断该数据是否存在，若存在则进行赋值和点击事件
        if (ValueUtils.isListNotEmpty(indexInfos)) {
            // Item 0 supplies the module image and its click route. This route is split with
            // splitByThreeChar, unlike the grid modules.
            if (ValueUtils.isStrNotEmptyAndNull(indexInfos.get(0).getImgUrl())) {
                String bannerUrl = indexInfos.get(0).getImgUrl();
                orderViewHolder.ivMemberOrder.load(bannerUrl);
                orderViewHolder.ivMemberOrder.setOnClickListener(view -> {
                    if (UtilTools.isFastClick(1000)) return;
                    UleMobileLog.onClick(mContext, "", "首页功能", indexInfos.get(0).getLog_title(), userInfo.getUsrOnlyid());
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByThreeChar(indexInfos.get(0).getAndroid_action());
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                });
            }
            // Old status children are removed so that repeated calls do not stack them.
            if (orderViewHolder.llMemberOrder.getChildCount() > 0) {
                orderViewHolder.llMemberOrder.removeAllViews();
            }

            // Adds one child per item from index 1 on, each with weight 1, so the row is shared
            // equally: 4 items give 3 children of a third each. The tag holds functionId, which
            // setCustomerOrderData matches to fill in the counts.
            for (int i = 1; i < indexInfos.size(); i++) {
                View childView = LayoutInflater.from(mContext).inflate(R.layout.item_home_member_order, null);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                orderViewHolder.llMemberOrder.addView(childView, llParams);
                TextView tvTitleMemberOrder = childView.findViewById(R.id.tv_order_status);
                tvTitleMemberOrder.setText(indexInfos.get(i).getTitle());
                childView.setTag(indexInfos.get(i).getFunctionId());
                // Copy of i for the lambda, which needs an effectively final value.
                int finalI = i;
                // Child taps log and route without the repeat-tap guard used by the other
                // handlers.
                childView.setOnClickListener(view -> {
                    if (uleAnalyticsAgent!=null ){
                        if (indexInfos.get( finalI ) != null && !TextUtils.isEmpty(indexInfos.get(finalI).getLog_title())){
                            uleAnalyticsAgent.onClickLog("StoreFunction", indexInfos.get(finalI).getLog_title());
                        }
                    }
                    UleMobileLog.onClick(mContext,
                            "", "首页功能", indexInfos.get( finalI ).getLog_title(),
                            userInfo.getUsrOnlyid());
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByThreeChar(indexInfos.get( finalI).getAndroid_action());
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                });
            }
        }
    }

    //九宫格HolderClick
    private void addGridViewHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfos) {
        // Handles grid taps for group "3"; the pager receives the items from index 1 on. An item
        // routing to the package's InviteOpenStore class triggers a presenter request instead of
        // navigation. An item with extra needXiaoNeng = "1" gets the user name, or the mobile
        // number if the name is empty, appended to its load_url when that contains "http".
        // Everything else routes as parsed. Items without android_action are only sent to
        // analytics.
        gridViewPagerHolder.gridViewPager.setGridItemClickListener((i1, i2, indexInfo) -> {
            if (UtilTools.isFastClick(1000)) return;
            if (uleAnalyticsAgent!=null && indexInfo != null
                    && !TextUtils.isEmpty(indexInfo.getLog_title())){
                uleAnalyticsAgent.onClickLog("StoreFunction", indexInfo.getLog_title());
            }
            if (ValueUtils.isNotEmpty(indexInfo) && ValueUtils.isStrNotEmpty(indexInfo.getAndroid_action())) {
                UleMobileLog.onClick(mContext, "", "首页功能", indexInfo.getLog_title(), userInfo.getUsrOnlyid());
                ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(indexInfo.getAndroid_action());
                if (TextUtils.equals(mContext.getPackageName() + ".InviteOpenStore", parseParamsModel.getToClassName())) {
                    getPresenter().getPopularizeLink();
                } else if (parseParamsModel.getData() != null
                        && TextUtils.equals("1", parseParamsModel.getData().getString("needXiaoNeng"))) {
                    String loadUrl = parseParamsModel.getData().getString("load_url");
                    if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("http")) {
                        parseParamsModel.getData().putString("load_url", loadUrl + (TextUtils.isEmpty(userInfo
                                .getUsrName()) ? userInfo.getMobileNumber() : userInfo.getUsrName()));
                    }
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                }
            }
        }).init(indexInfos.subList(1, indexInfos.size()));
    }

    //新增九宫格
    private void addedPagerHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfos) {
        // Same routing as addGridViewHolderClick, applied to the group "4" pager.
        addedPagerHolder.gridViewPager.setGridItemClickListener((i1, i2, indexInfo) -> {
            if (UtilTools.isFastClick(1000)) return;
            if (uleAnalyticsAgent!=null && indexInfo!=null
                    && !TextUtils.isEmpty( indexInfo.getLog_title()) ){
                uleAnalyticsAgent.onClickLog("StoreFunction", indexInfo.getLog_title());
            }
            if (ValueUtils.isNotEmpty(indexInfo) && ValueUtils.isStrNotEmpty(indexInfo.getAndroid_action())) {
                UleMobileLog.onClick(mContext, "", "首页功能", indexInfo.getLog_title(), userInfo.getUsrOnlyid());
                ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(indexInfo.getAndroid_action());
                if (TextUtils.equals(mContext.getPackageName() + ".InviteOpenStore", parseParamsModel.getToClassName())) {
                    getPresenter().getPopularizeLink();
                } else if (parseParamsModel.getData() != null && TextUtils.equals("1", parseParamsModel.getData().getString("needXiaoNeng"))) {
                    String loadUrl = parseParamsModel.getData().getString("load_url");
                    if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("http")) {
                        parseParamsModel.getData().putString("load_url", loadUrl + (TextUtils.isEmpty(userInfo.getUsrName()) ? userInfo.getMobileNumber() : userInfo.getUsrName()));
                    }
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                }
            }
        }).init(indexInfos.subList(1, indexInfos.size()));
    }

    /**
     * Empties the module container and forgets all six module views, so addHomeView inflates each
     * one again. hasSetMalposition is left as it is, so once the shift has been applied, rebuilt
     * modules get the normal top margin.
     */
    private void initHeaderView() {
        headerViewHolder.llHomeCs.removeAllViews();
        homeGridPagerView = null;
        orderView = null;
        homeUleBanner = null;
        addedItemView = null;
        homeLinearLayout = null;
        bottomBannerLayout = null;
    }

    /**
     * 分享店铺邀请好友开店
     */
    public void shareStoreInvite(ShareInfo shareModel){
        if (shareStoreDialog != null){
            shareStoreDialog.dismiss();
            shareStoreDialog = null;
        }
        shareStoreDialog = new ShareStoreDialog(mContext)
                .setShareInfo( shareModel )
                .setUleAnalyticsAgent(getUleAnalyticsAgent())
                .setShareStoreType(ShareStoreDialog.ShareStoreType.STORE_INVITE)
                .setShareStoreDialogTitle("邀请好友  一起开店");
        shareStoreDialog.show();
    }

    /**
     * 小店首页回到顶部
     */
    private void initScrollTopImg() {
        // The square's side is screen width × 105 / 750 px in integer math, so 1080 gives 151. It
        // sits at the bottom-end with a 15 dp right margin and a 23 dp bottom margin.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 105 / 750,
                getResources().getDisplayMetrics().widthPixels * 105 / 750);
        frameLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        frameLayoutParams.rightMargin = ViewUtils.dp2px(mContext, 15);
        frameLayoutParams.bottomMargin = ViewUtils.dp2px(mContext, 23);

        mScrollToTopImageView = new UleImageView(mContext);
        mScrollToTopImageView.setImageResource(R.drawable.icon_scroll_top);
        HomeStoreFragment that = this;
        mScrollToTopImageView.setOnClickListener(v -> that.scrollTop());
        flStore.addView(mScrollToTopImageView, frameLayoutParams);
        mScrollToTopImageView.setVisibility(View.GONE);
    }

    private void scrollTop() {
        // Jumps to the first position without animation.
        rvCommonRecyclerView.scrollToPosition(0);
        mScrollToTopImageView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑头部视图
        if (ValueUtils.isNotEmpty(headerViewUnbinder)) {
            headerViewUnbinder.unbind();
        }
    }

    /**
     * 是否需要显示标题栏
     */
    @Override
    public boolean needTitle() {
        return true;
    }
    @Override
    protected void getSrcid() {
        super.getSrcid();
        setSrcid("");
    }

    /**
     * Fixed page names handed to the base class's logging.
     */
    @Override
    public String logCti() {
        return "小店";
    }

    @Override
    public String logCur() {
        return "MyStore";
    }

    /**
     * Shows the unread dot on the message button; tapping the button hides it again.
     */
    public void setPushCountHint() {
        toolBarRightViewHolder.tvWhitePoint.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public void setResidualIncome(ResidualIncomeModel residualIncomeModel){
        // Without a non-blank balance, the previous text stays.
        if (ValueUtils.isNotEmpty(residualIncomeModel.getData()) &&
                ValueUtils.isStrNotEmptyAndNull(residualIncomeModel.getData().getBalance())){
            headerViewHolder.tvHomeStoreAvailableIncome.setText(residualIncomeModel.getData().getBalance());
        }
    }

    public void setEarningsIncome(ResidualIncomeModel residualIncomeModel) {
        // The unpaid amount is formatted by format2Percentile, stripped of commas, and cached as
        // "home_withdrawing" even while masked, so unchecking the mask shows the latest value.
        String unIssueCms = residualIncomeModel.getData() == null ? "" :
                residualIncomeModel.getData().getUnIssueCms();
        unIssueCms = ValueUtils.format2Percentile(
                unIssueCms).replace(",", "");
        AppManager.mAppSpUtils.put("home_withdrawing", unIssueCms);

        if (headerViewHolder.cbShowHomeWithdrawing.isChecked()) {
            headerViewHolder.tvHomeWithdrawing.setText("****");
        } else {
            headerViewHolder.tvHomeWithdrawing.setText(unIssueCms);
        }

        String donateRule = residualIncomeModel.getData() == null ? "" :
                residualIncomeModel.getData().getDonateRule();
        // The donate rule is stored per mobile number, as an empty string when the data is
        // missing.
        AppManager.mAppSpUtils.put("donateRule" + userInfo.getMobileNumber(), donateRule);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_close_hint:
            case R.id.tv_hint:
                // Both hint views record today's key for this user, which keeps setPvUvData from
                // showing the hint again until the key changes.
                if (UtilTools.isFastClick()) return;
                Calendar now = Calendar.getInstance();
                int date = now.get(Calendar.YEAR) * 100 + now.get(Calendar.DAY_OF_MONTH);
                AppManager.mAppSpUtils.put("homeHintTodayCloseTime" + userInfo.getUsrOnlyid(), date);
                if (ValueUtils.isNotEmpty(headerViewHolder)) {

                    // After the close animation, the first module moves up 30 dp with no side
                    // margins; otherwise the rule matches the end callback in setPvUvData.
                    AnimatorUtils.toDayClose(headerViewHolder.rlNoOrderHint, () -> {
                        if (ValueUtils.isNotEmpty(headerViewHolder) &&
                                ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) &&
                                ValueUtils.isNotEmpty(headerViewHolder.llHomeCs) &&
                                headerViewHolder.llHomeCs.getChildCount() > 0) {
                            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams)
                                    headerViewHolder.llHomeCs.getChildAt(0).getLayoutParams();
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) {
                                llParams.setMargins(0, -ViewUtils.dp2px(mContext, 30), 0, ViewUtils.dp2px(mContext, 5));
                            }
                            hasSetMalposition = true;
                            headerViewHolder.llHomeCs.getChildAt(0).setLayoutParams(llParams);
                        }
                    });
                }
                // Only tv_hint goes on to the guide page, whose route comes from the "goods_guide"
                // preference or from goods_guide_url.
                String goods_guide = (String) AppManager.mAppSpUtils.get("goods_guide", goods_guide_url);
                if (v.getId() == R.id.tv_hint) {
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(goods_guide);
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                }
                break;
            // For the wallet targets, a stored MYWALLETACTIVITYACTION route wins; otherwise
            // ResidualIncomeActivity opens.
            case R.id.tv_home_withdrawing_text:
            case R.id.ll_home_store_available_income:
            case R.id.tv_home_withdrawing:
                if (UtilTools.isFastClick())
                    return;
                String MYWALLETACTIVITYACTION = (String) AppManager.mAppSpUtils.get("MYWALLETACTIVITYACTION", "");
                if (ValueUtils.isStrNotEmptyAndNull(MYWALLETACTIVITYACTION)) {
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(MYWALLETACTIVITYACTION);
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(ResidualIncomeActivity.class).launch();
                }
                break;
            // The visitor counter opens the stored SHARELIST route, or MyShareRecords when none is
            // stored.
            case R.id.ll_home_uv:
                if (UtilTools.isFastClick()) return;
                String SHARELIST = (String) AppManager.mAppSpUtils.get("SHARELIST", "");
                if (ValueUtils.isStrNotEmptyAndNull(SHARELIST)) {
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(SHARELIST);
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(MyShareRecords.class).launch();
                }
                break;
            // The order counter opens the stored ORDER_MANAGE route, or UleOrderActivity when none
            // is stored.
            case R.id.ll_home_order_quantity:
                if (UtilTools.isFastClick()) return;
                String ORDER_MANAGE = (String) AppManager.mAppSpUtils.get("ORDER_MANAGE", "");
                if (ValueUtils.isStrNotEmptyAndNull(ORDER_MANAGE)) {
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(ORDER_MANAGE);
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(UleOrderActivity.class).launch();
                }
                break;
        }
    }

    /**
     * Replaces any open share dialog with a new one carrying the share info and whether the
     * product can be added to the store.
     */
    public void showShareDialog(ShareInfo shareModel, boolean canAddPrdInStore) {
        if (shareDialog !=null){
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext)
                .setShareInfo( shareModel )
                .setCanAddPrdInStore(canAddPrdInStore)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }


    /**
     * 设置客户订单数据
     */
    public void setCustomerOrderData(CustomerOrderModel customerOrderModel) {
        // Runs only after the order module exists and has status children. Each child's tag, set
        // from functionId, picks nonPaymentNum, noDeliverNum or deliveredNum. A blank count shows
        // "0", and children with other tags keep their text.
        if (ValueUtils.isNotEmpty(orderViewHolder) &&
                ValueUtils.isNotEmpty(customerOrderModel.getData()) &&
                ValueUtils.isNotEmpty(orderViewHolder.llMemberOrder) &&
                orderViewHolder.llMemberOrder.getChildCount() > 0) {
            for (int i = 0; i < orderViewHolder.llMemberOrder.getChildCount(); i++) {
                if (ValueUtils.isNotEmpty(orderViewHolder.llMemberOrder.getChildAt(i))) {
                    TextView tvMemberOrderNum = orderViewHolder.llMemberOrder.getChildAt(i).findViewById(R.id.tv_order_count);
                    if("nonPaymentNum".equals(orderViewHolder.llMemberOrder.getChildAt(i).getTag())){
                        if(ValueUtils.isNotEmpty(tvMemberOrderNum)){
                            if(ValueUtils.isStrNotEmptyAndNull(customerOrderModel.getData().getNonPaymentNum())) {
                                tvMemberOrderNum.setText(customerOrderModel.getData().getNonPaymentNum());
                            } else {
                                tvMemberOrderNum.setText("0");
                            }
                        }
                    } else if("noDeliverNum".equals(orderViewHolder.llMemberOrder.getChildAt(i).getTag())){
                        if(ValueUtils.isNotEmpty(tvMemberOrderNum)){
                            if(ValueUtils.isStrNotEmptyAndNull(customerOrderModel.getData().getNoDeliverNum())) {
                                tvMemberOrderNum.setText(customerOrderModel.getData().getNoDeliverNum());
                            } else {
                                tvMemberOrderNum.setText("0");
                            }
                        }
                    } else if("deliveredNum".equals(orderViewHolder.llMemberOrder.getChildAt(i).getTag())){
                        if(ValueUtils.isNotEmpty(tvMemberOrderNum)){
                            if(ValueUtils.isStrNotEmptyAndNull(customerOrderModel.getData().getDeliveredNum())) {
                                tvMemberOrderNum.setText(customerOrderModel.getData().getDeliveredNum());
                            } else {
                                tvMemberOrderNum.setText("0");
                            }
                        }
                    }
                }
            }
        }
    }
}
