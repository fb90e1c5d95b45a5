/*
 * Hosts the main screen: a bottom navigation bar whose tab positions map one-to-one onto fragments
 * shown in the content frame. Tab data is requested from the presenter in updateViews and arrives
 * through setHomeBottomBarData or switchFragment, both of which fall back to JSON cached under
 * "home_bottom_bar_resources". setFragmentWithBottomBar filters that list by the user's flags and
 * a per-user stored switch tag. It then rebuilds the bar items and mFragments in matching order,
 * reusing fragments of the same class and removing the rest. Selecting a tab hides every added
 * fragment and adds or shows the chosen one, and a quick reselect asks that fragment to refresh.
 * On resume, the presenter handles the event dialog once; after that, and whenever the protocol
 * dialog is showing, it analyzes a share token instead.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.HomeBottomBarModel;
import com.selrevio.storecommunity.model.MainPageDialogConfigModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PSlideImpl;
import com.selrevio.storecommunity.ui.fragment.EnterpriseFragment;
import com.selrevio.storecommunity.ui.fragment.HeadLineFragment;
import com.selrevio.storecommunity.ui.fragment.HomeStoreFragment;
import com.selrevio.storecommunity.ui.fragment.IndexFirstFragment;
import com.selrevio.storecommunity.ui.fragment.MedicalInsuranceFragment;
import com.selrevio.storecommunity.ui.fragment.IndexFragment;
import com.selrevio.storecommunity.ui.fragment.SettingsCenterFragment;
import com.selrevio.storecommunity.ui.fragment.WebViewFragment;
import com.selrevio.storecommunity.ui.fragment.YzgFragment;
import com.selrevio.storecommunity.utils.DoubleClickExitUtils;
import com.selrevio.storecommunity.utils.IndexGpsDataUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.bottomnavigation.BottomNavigationBar;
import com.selrevio.storecommunity.widget.bottomnavigation.BottomNavigationItem;

import java.util.ArrayList;
import java.util.List;

public class SlideActivity extends BaseActivity<PSlideImpl> {
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Set by createEventDialog; once true, onResume stops asking the presenter for the event
     * dialog and goes straight to share-token analysis.
     */
    private boolean hasHandledDialog = false;
    /**
     * Index i is the fragment for bottom-bar position i. switchTab, doOnTabSelected and
     * doDoubleSelected all index it by tab position, so it must be rebuilt together with the bar
     * items.
     */
    private ArrayList<BaseFragment> mFragments;

    /**
     * Holds the time of the last reselect that did not trigger a refresh; starts at 0, so the
     * first reselect only records its time.
     */
    private long firstSelectedTime;//双击时判断间隔
    private DoubleClickExitUtils doubleClick;
    /**
     * After filtering, this list is aligned with the bar positions and is used to find the log
     * title of a clicked tab.
     */
    private List<HomeBottomBarModel.HomeBottomInfo> mBottomBarList;
    private UserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().onCreate();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFragments = new ArrayList<>();
        // Captured once here; the tab filtering and click logging below read this copy.
        userInfo = AppManager.getAppManager().getUserInfo();
        doubleClick = new DoubleClickExitUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event dialog is offered only while the protocol dialog is not showing and no event
        // dialog has been created yet. In every other case each resume triggers share-token
        // analysis.
        if (!isShowProtocolDialog) {
            if (!hasHandledDialog) {
                getPresenter().handleActivityDialog();
            } else {
                needAnalyzeShareToken();
            }
        } else {
            needAnalyzeShareToken();
        }

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Each view update fetches the bottom-bar data again, so the tabs can be rebuilt several
        // times during the activity's life.
        getPresenter().getHomeBottomBarData();
    }

    @Override
    public View getContentLayoutById(LinearLayout rootLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_slide, rootLayout, true);
    }

    @Override
    public PSlideImpl newPresent() {
        return new PSlideImpl();
    }

    @SuppressLint("CheckResult")
    public void setHomeBottomBarData(List<HomeBottomBarModel.HomeBottomInfo> tabList, boolean owingUpdate) {
        setHomeBottomBarData(tabList);
    }

    /**
     * 列表为空时读取缓存的底部栏数据
     *
     * @param tabList
     */
    @SuppressLint("CheckResult")
    public void setHomeBottomBarData(List<HomeBottomBarModel.HomeBottomInfo> tabList) {
        // A null or empty list falls back to the cached JSON. If that also yields no entries,
        // setFragmentWithBottomBar builds its fixed default tab set.
        if (ValueUtils.isListEmpty(tabList)) {
            String tabSp = (String) AppManager.mAppSpDataUtils.get("home_bottom_bar_resources", "");
            tabList = new Gson().fromJson(tabSp, new TypeToken<ArrayList<HomeBottomBarModel.HomeBottomInfo>>() {
            }.getType());
        }
        // Passing true makes the rebuild select tab 0 whatever the stored switch tag says.
        setFragmentWithBottomBar(tabList, true);
    }

    /**
     * Rebuilds the tabs from the cached JSON alone. It passes false so the tab chosen through the
     * stored fragment_switch_tag is selected, not tab 0.
     */
    public void switchFragment() {
        String tabSp = (String) AppManager.mAppSpDataUtils.get("home_bottom_bar_resources", "");
        mBottomBarList = new Gson().fromJson(tabSp, new TypeToken<ArrayList<HomeBottomBarModel.HomeBottomInfo>>() {
        }.getType());
        setFragmentWithBottomBar(mBottomBarList, false);
    }

    public void switchTab(int position) {
        // Positions past the end of the fragment list are ignored, for example a stale index after
        // a rebuild with fewer tabs.
        if (mFragments == null || mFragments.size() <= position) {
            return;
        }

        // Re-initialising the bar applies the new position to the bar itself. The fragment swap is
        // then done explicitly by doOnTabSelected.
        bottomNavigationBar.setMode(1)
                .setFirstSelectedPosition(position)
                .setActiveColor(R.color.ffef3b39)
                .setBackgroundStyle(1)
                .setBarBackgroundColor(R.color.ffffffff)
                .initialise();

        doOnTabSelected(position);
    }

    /**
     * 设置Fragment
     */
    public void setFragmentWithBottomBar(List<HomeBottomBarModel.HomeBottomInfo> tabList, boolean owingUpdate) {
        // The filtering below removes entries from this same list object, and that object is the
        // list the caller passed in.
        mBottomBarList = tabList;
        // Old items must go before the rebuild, because both branches below only add items.
        bottomNavigationBar.clearAll();
        // The per-user tag drives which tab opens. "0" selects the enterprise fragment, "1" the
        // YzgFragment, and an empty value selects tab 0. The user id comes from AppManager at call
        // time, while the checks below use the userInfo field.
        String fragment_switch_tag = (String) AppManager.mAppSpUtils.get("fragment_switch_tag" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");
        if (ValueUtils.isListEmpty(mBottomBarList)) {
            // Fragments from an earlier build are detached from the fragment manager before the
            // default set replaces them.
            if (ValueUtils.isListNotEmpty(mFragments)) {
                FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < mFragments.size(); i++) {
                    removeTransaction.remove(mFragments.get(i));
                }
                removeTransaction.commitAllowingStateLoss();
            }
            // The four-tab default (no enterprise tab) is used for province code "58093" or when
            // the enterprise flag is not true. A missing flag counts as false here, whereas the
            // server-list branch below reads it with a default of true.
            if ((ValueUtils.isNotEmpty(userInfo)
                    && "58093".equals(userInfo.getOrgProvince()))
                    || !((Boolean) AppManager.mAppSpUtils.get("hasEnterpriseData" + userInfo.getUsrOnlyid(), false))) {
                mFragments.clear();

                mFragments.add(IndexFragment.newInstance());
                mFragments.add(HomeStoreFragment.newInstance());
                mFragments.add(HeadLineFragment.newInstance(Config.getHeadLineUrl()));
                mFragments.add(SettingsCenterFragment.newInstance());
                //一定要先add后setFirstSelectedPosition最后才show和commit。
                bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_home_selected, "首页")
                        .setInactiveIconResource(R.drawable.ic_slide_bottom_tab_home_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_store_selected, "小店")
                                .setInactiveIconResource(R.drawable.ic_slide_bottom_tab_store_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_youliao_selected, "有料")
                                .setInactiveIconResource(R.drawable.ic_slide_bottom_tab_youliao_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_setting_selected, "我的")
                                .setInactiveIconResource(R.drawable.ic_slide_bottom_tab_setting_unselected));
            } else {
                mFragments.clear();

                mFragments.add(IndexFragment.newInstance());
                mFragments.add(EnterpriseFragment.newInstance());
                mFragments.add(HomeStoreFragment.newInstance());
                mFragments.add(HeadLineFragment.newInstance(Config.getHeadLineUrl()));
                mFragments.add(SettingsCenterFragment.newInstance());
                bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_home_selected, "首页")
                        .setInactiveIconResource(R.drawable.ic_slide_bottom_tab_home_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_enterprise_selected, "企业")
                                .setInactiveIconResource(R.drawable.ic_slide_bottom_tab_enterprise_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_store_selected, "小店")
                                .setInactiveIconResource(R.drawable.ic_slide_bottom_tab_store_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_youliao_selected, "有料")
                                .setInactiveIconResource(R.drawable.ic_slide_bottom_tab_youliao_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_setting_selected, "我的")
                                .setInactiveIconResource(R.drawable.ic_slide_bottom_tab_setting_unselected));
            }
            // The default set always opens on the first tab.
            switchTab(0);
            bottomNavigationBar.setVisibility(View.VISIBLE);
        } else {
            Logger.d("hasEnterpriseData= " + AppManager.mAppSpUtils.get("hasEnterpriseData" + userInfo.getUsrOnlyid(), true) + " mBottomBarList.size()=" + mBottomBarList.size());
            // Fragments and bar items are both inserted at index 0 while the loop walks the list
            // backward. As a result, both end up in the list's original order and stay aligned.
            ArrayList<BaseFragment> needShowFragments = new ArrayList<>();
            boolean hasQy = false;
            boolean hasZg = false;
            // Walking backward lets remove(i) drop an entry without shifting the entries still to
            // be visited.
            for (int i = mBottomBarList.size() - 1; i >= 0; i--) {
                // For the enterprise entry: it is dropped when the province is "58093" or there is
                // no enterprise data. In that case a tag of "0" is cleared and saved for YZG
                // users, since the tab it points at is gone. Otherwise the entry is available
                // (hasQy). For a YZG user whose tag is not "0", it is removed anyway, so only the
                // YZG tab shows.
                if ("ylxdapp_qy".equals(mBottomBarList.get(i).getLogtitle())) {
                    if ((ValueUtils.isNotEmpty(userInfo)
                            && "58093".equals(userInfo.getOrgProvince()))
                            || !((Boolean) AppManager.mAppSpUtils.get("hasEnterpriseData" + userInfo.getUsrOnlyid(), true))) {
                        mBottomBarList.remove(i);
                        if ("0".equals(fragment_switch_tag) && "1".equals(userInfo.getYzgFlag())) {
                            fragment_switch_tag = "";
                            AppManager.mAppSpUtils.put("fragment_switch_tag" + AppManager
                                    .getAppManager().getUserInfo().getUsrOnlyid(), "");
                        }
                        continue;
                    } else {
                        if ("1".equals(userInfo.getYzgFlag())) {
                            if (!"0".equals(fragment_switch_tag)) {
                                mBottomBarList.remove(i);
                                hasQy = true;
                                continue;
                            } else {
                                hasQy = true;
                            }
                        } else {
                            hasQy = true;
                        }
                    }
                }
                // For the YZG entry: it is kept only for users whose YzgFlag is "1". With tag "0",
                // it is kept (and the tag cleared) when the enterprise tab is unavailable, and
                // removed otherwise. Example: a YZG user with enterprise data and an empty tag
                // keeps YZG and drops enterprise, with both hasQy and hasZg true.
                if ("ylxdapp_zg".equals(mBottomBarList.get(i).getLogtitle())) {
                    if (!"1".equals(userInfo.getYzgFlag())) {
                        mBottomBarList.remove(i);
                        continue;
                    } else {
                        if ("0".equals(fragment_switch_tag)) {
                            if ((ValueUtils.isNotEmpty(userInfo)
                                    && "58093".equals(userInfo.getOrgProvince()))
                                    || !((Boolean) AppManager.mAppSpUtils.get("hasEnterpriseData" + userInfo.getUsrOnlyid(), true))) {
                                fragment_switch_tag = "";
                                AppManager.mAppSpUtils.put("fragment_switch_tag" + AppManager
                                        .getAppManager().getUserInfo().getUsrOnlyid(), "");
                                hasZg = true;
                            } else {
                                mBottomBarList.remove(i);
                                hasZg = true;
                                continue;
                            }
                        } else {
                            hasZg = true;
                        }
                    }
                }
                // Org type "1000" hides the home entry. Because no fragment is added in that case,
                // the lists stay aligned.
                if ("ylxdapp_sy".equals(mBottomBarList.get(i).getLogtitle())
                        && ValueUtils.isNotEmpty(userInfo)
                        && "1000".equals(userInfo.getOrgType())) {
                    mBottomBarList.remove(i);
                } else {
                    if ("ylxdapp_sy".equals(mBottomBarList.get(i).getLogtitle())) {
                        // The home entry's android_action may name the other home feed, as class names are routed.
                        needShowFragments.add(0, IndexFirstFragment.class.getName().equals(getPackageName() + "." + mBottomBarList.get(i).getAndroid_action())
                                ? IndexFirstFragment.newInstance() : IndexFragment.newInstance());
                    } else if ("ylxdapp_wd".equals(mBottomBarList.get(i).getLogtitle())) {
                        // The remaining known log titles map to fixed fragment types; the headline
                        // and YZG fragments also receive the entry's android_action.
                        needShowFragments.add(0, HomeStoreFragment.newInstance());
                    } else if ("ylxdapp_tt".equals(mBottomBarList.get(i).getLogtitle())) {
                        needShowFragments.add(0, HeadLineFragment.newInstance(mBottomBarList.get(i).getAndroid_action()));
                    } else if ("ylxdapp_gr".equals(mBottomBarList.get(i).getLogtitle())) {
                        needShowFragments.add(0, SettingsCenterFragment.newInstance());
                    } else if ("ylxdapp_qy".equals(mBottomBarList.get(i).getLogtitle())) {
                        needShowFragments.add(0, EnterpriseFragment.newInstance());
                    } else if ("ylxdapp_zg".equals(mBottomBarList.get(i).getLogtitle())) {
                        needShowFragments.add(0, YzgFragment.newInstance(
                                mBottomBarList.get(i).getAndroid_action()));
                    } else if (MedicalInsuranceFragment.class.getName().equals(getPackageName() + "." + mBottomBarList.get(i).getAndroid_action())) {
                        // A tab whose android_action names the insurance zone shows it, as class names are routed.
                        needShowFragments.add(0, MedicalInsuranceFragment.newInstance());
                    } else {
                        // An entry that matches no known title or action is removed before an item
                        // is built, so every bar item has a fragment.
                        mBottomBarList.remove(i);
                        continue;
                    }

                    // Icons, title and colors come from the entry. The colors get a "#" prefix, so
                    // the entry holds them without one.
                    BottomNavigationItem branch = new BottomNavigationItem(mBottomBarList.get(i).getSelect_icon(), mBottomBarList.get(i).getTitle()).setInactiveIconResource(mBottomBarList.get(i).getNormal_icon()).setActiveColor("#" + mBottomBarList.get(i).getSelect_text_color()).setInActiveColor("#" + mBottomBarList.get(i).getNormal_text_color());
                    bottomNavigationBar.addItem(0, branch);
                }
            }
            // Reuse step: for each needed fragment, an existing fragment of the same class takes
            // its place and leaves mFragments. Whatever is left over is removed from the manager
            // in one transaction before mFragments takes the new order.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (ValueUtils.isListNotEmpty(mFragments)) {
                for (int i = 0; i < needShowFragments.size(); i++) {
                    BaseFragment existFragment = UtilTools
                            .findFragmentInList(needShowFragments.get(i).getClass(), mFragments);
                    if (existFragment != null) {
                        needShowFragments.set(i, existFragment);
                        mFragments.remove(existFragment);
                    }
                }
                for (int i = 0; i < mFragments.size(); i++) {
                    transaction.remove(mFragments.get(i));
                }
                transaction.commitAllowingStateLoss();
                mFragments.clear();
                mFragments.addAll(needShowFragments);
            } else {
                // On the first build, nothing is attached yet, so the new list is simply copied.
                mFragments = new ArrayList<>(needShowFragments);
            }
            int fragIndex = -1;
            // Tag "0" selects the enterprise fragment, falling back to tab 0 if it is absent. The
            // fragment is told through its existing arguments bundle whether both switchable tabs
            // are available (hasQy && hasZg). A fragment without a bundle gets no flag.
            if ("0".equals(fragment_switch_tag)) {
                fragIndex = UtilTools.findFragmentIndexInList(EnterpriseFragment.class, mFragments);
                if (fragIndex != -1) {
                    Bundle bund = mFragments.get(fragIndex).getArguments();
                    if (bund != null) {
                        bund.putBoolean("fragmentShowSwitch", hasQy && hasZg);
                        mFragments.get(fragIndex).setArguments(bund);
                    }
                }
                fragIndex = fragIndex == -1 ? 0 : fragIndex;
            } else if ("1".equals(fragment_switch_tag)) {
                fragIndex = UtilTools.findFragmentIndexInList(YzgFragment.class, mFragments);
                if (fragIndex != -1) {
                    Bundle bund = mFragments.get(fragIndex).getArguments();
                    if (bund != null) {
                        bund.putBoolean("fragmentShowSwitch", hasQy && hasZg);
                        mFragments.get(fragIndex).setArguments(bund);
                    }
                }
                fragIndex = fragIndex == -1 ? 0 : fragIndex;
            } else if (ValueUtils.isStrEmpty(fragment_switch_tag)) {
                BaseFragment yzgF = UtilTools.findFragmentInList(YzgFragment.class, mFragments);
                if (yzgF != null) {
                    Bundle bund = yzgF.getArguments();
                    if (bund != null) {
                        bund.putBoolean("fragmentShowSwitch", hasQy && hasZg);
                        yzgF.setArguments(bund);
                    }
                }
                BaseFragment qyF = UtilTools.findFragmentInList(EnterpriseFragment.class, mFragments);
                if (qyF != null) {
                    Bundle bund = qyF.getArguments();
                    if (bund != null) {
                        bund.putBoolean("fragmentShowSwitch", hasQy && hasZg);
                        qyF.setArguments(bund);
                    }
                }
                fragIndex = 0;
            }
            // When owingUpdate is true, tab 0 is selected, overriding the tag-based choice.
            switchTab(owingUpdate ? 0 : fragIndex);
            bottomNavigationBar.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every rebuild so that it reads the current mFragments and
        // mBottomBarList.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                doOnTabSelected(position);
                // The click is logged only when the position has a matching entry. The default tab
                // set leaves mBottomBarList empty, so those clicks are not logged.
                if (ValueUtils.isListNotEmpty(mBottomBarList) && position < mBottomBarList.size()) {
                    UleMobileLog.onClick(
                            context,
                            "",
                            "底部导航",
                            mBottomBarList.get(position).getLogtitle(),
                            userInfo.getUsrOnlyid());
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                // A reselect does not swap fragments; it only feeds the double-tap refresh check.
                Logger.d("onTabReselected position= " + position);
                //双击刷新
                doDoubleSelected(position);
            }
        });
    }

    /**
     * A reselect within 500 ms of the recorded time refreshes the fragment. The recorded time is
     * not reset after a refresh. Example: a reselect at 1000 records it; one at 1300 (300 ms
     * later) refreshes; one at 1600 (600 ms) only records 1600.
     */
    private void doDoubleSelected(int position) {
        long secondSelectedTime = System.currentTimeMillis();
        if (secondSelectedTime - firstSelectedTime < 500) {
            mFragments.get(position).onDoubleSelected();
        } else {
            firstSelectedTime = secondSelectedTime;
        }
    }

    /**
     * Swaps fragments in one transaction. Every added fragment is hidden, then the target is added
     * under its class name on first use or shown if already added. The show path also refreshes
     * the "购物车" web tab every time, and the "分类" web tab only when the cached location has
     * changed.
     */
    private void doOnTabSelected(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        if (!mFragments.get(position).isAdded()) {
            transaction.add(R.id.fl_content, mFragments.get(position), mFragments.get(position).getClass().getName());
        } else {
            transaction.show(mFragments.get(position));
            if (mFragments.get(position) instanceof WebViewFragment
                    && mFragments.get(position).getArguments() != null
                    && TextUtils.equals("购物车", mFragments.get(position).getArguments().getString("title"))) {
                ((WebViewFragment) mFragments.get(position)).refreshInSlideTab();
            }

            if (mFragments.get(position) instanceof WebViewFragment
                    && mFragments.get(position).getArguments() != null
                    && TextUtils.equals("分类", mFragments.get(position).getArguments().getString("title"))
                    && IndexGpsDataUtil.getInstance().isSlideTabLocationInfoModelChange()) {
                // Caching the current location first means the next show of this tab refreshes
                // only if the location changes again.
                IndexGpsDataUtil.getInstance().setCacheClickSlideTabLocationInfoModel();
                ((WebViewFragment) mFragments.get(position)).refreshInSlideTab();
            }
        }

        // Allowing state loss lets a tab switch commit even after the activity state was saved. In
        // that case, the switch may not survive a state restore.
        transaction.commitAllowingStateLoss();

    }

    private void hideFragment(FragmentTransaction transaction) {
        // Null entries and fragments not yet added are skipped, since only added fragments can be
        // hidden.
        if (ValueUtils.isListNotEmpty(mFragments)) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (ValueUtils.isNotEmpty(mFragments.get(i))){
                    if (mFragments.get(i).isAdded()) {
                        transaction.hide(mFragments.get(i));
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the helper exists, its result decides whether the back press is consumed, so the
        // activity never sees this key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ValueUtils.isNotEmpty(doubleClick)) {
                return doubleClick.onBackKeyDown();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    /**
     * 活动弹框
     *
     * @param eventDialogConfigInfo
     */
    public void createEventDialog(final MainPageDialogConfigModel.EventDialogConfigInfo eventDialogConfigInfo) {
        // Set before the dialog is shown, so later resumes skip dialog handling even if this
        // dialog is still open.
        hasHandledDialog = true;
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        dialog.setContentView(R.layout.dialog_home_activity);
        // The holder is built after setContentView, because its bindings look the views up in the
        // dialog's content.
        DialogViewHolder holder = new DialogViewHolder(dialog);
        dialog.show();
        // The fast-click guard stops one tap from starting save-and-share twice; the dialog closes
        // after the presenter call.
        holder.tvButton.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) return;
            getPresenter().goSaveImageAndShare(eventDialogConfigInfo);
            dialog.dismiss();
        });
        holder.ivClose.setOnClickListener(v -> dialog.dismiss());

        // Tapping the image opens the link in a web view when there is one. Otherwise, the
        // android_action is parsed into a target class and data. The click is logged and the
        // dialog closed in every case that passes the fast-click guard.
        holder.ivContent.setOnClickListener(view -> {
            if (UtilTools.isFastClick()) return;
            if (null != uleAnalyticsAgent) {
                uleAnalyticsAgent.onClickLog("IndexDialog", eventDialogConfigInfo.getLog_title());
            }
            if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getLink())) {
                Router.newIntent(SlideActivity.this)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", eventDialogConfigInfo.getLink())
                        .launch();
            } else if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getAndroid_action())) {
                ParseParamsModel parseParamsModel = new ParseParamsModel(SlideActivity.this)
                        .splitByAndThreeChar(eventDialogConfigInfo.getAndroid_action());
                Router.newIntent(SlideActivity.this)
                        .to(parseParamsModel.getToClass())
                        .data(parseParamsModel.getData())
                        .launch();
            }
            UleMobileLog.onClick(
                    context,
                    eventDialogConfigInfo.getActivity_code(),
                    "活动弹框_图片打开",
                    eventDialogConfigInfo.getLog_title(),
                    userInfo.getUsrOnlyid());
            dialog.dismiss();
        });

        // Without a configured color, or when parsing fails, the button text stays black; the
        // failure is only logged.
        int buttonTextColor = Color.BLACK;
        if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getButton_text_color())) {
            try {
                buttonTextColor = UtilTools.parseColor(eventDialogConfigInfo.getButton_text_color());
            } catch (Exception e) {
                Logger.e(e.getLocalizedMessage());
            }
        }
        holder.tvButton.setTextColor(buttonTextColor);
        holder.tvButton.setText(eventDialogConfigInfo.getButton_text());
        holder.ivContent.load(eventDialogConfigInfo.getImgUrl());
        holder.ivClose.load(eventDialogConfigInfo.getClose_image());
        // With neither image nor text, the button is made invisible and keeps its layout space.
        // With text only, it gets a white background. Otherwise, the image is loaded at 340×50 dp
        // and set as its background once ready.
        if (ValueUtils.isStrEmpty(eventDialogConfigInfo.getButton_img()) && ValueUtils.isStrEmpty(eventDialogConfigInfo.getButton_text())) {
            holder.tvButton.setVisibility(View.INVISIBLE);
        } else if (ValueUtils.isStrEmpty(eventDialogConfigInfo.getButton_img())) {
            holder.tvButton.setBackgroundColor(Color.WHITE);
        } else {
            GlideApp
                    .with(context)
                    .load(eventDialogConfigInfo.getButton_img())
                    .into(new SimpleTarget<Drawable>(ViewUtils.dp2px(context, 340), ViewUtils.dp2px(context, 50)) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.tvButton.setBackground(resource);
                        }
                    });
        }
    }

    /**
     * The presenter owns token parsing; this is the entry point onResume uses.
     */
    public void needAnalyzeShareToken() {
        getPresenter().analyzeShareToken();
    }

    /**
     * 是否为底部主入口的fragment
     * @param currFrag
     * @return
     */
    public boolean isMainFragment(BaseFragment currFrag) {
        // Tells whether a fragment is one of the current bottom-tab fragments; false while no tabs
        // are built.
        if (ValueUtils.isListNotEmpty(mFragments)) {
            return mFragments.contains(currFrag);
        }
        return false;
    }

    /**
     * Holds the dialog's three views, filled in by the generated binding when the holder is
     * created.
     */
    static class DialogViewHolder {
        @BindView(R.id.iv_content)
        UleImageView ivContent;
        @BindView(R.id.iv_close)
        UleImageView ivClose;
        @BindView(R.id.tv_button)
        TextView tvButton;

        DialogViewHolder(Dialog dialog) {
            KnifeKit.bind(this, dialog);
        }
    }

    @Override
    public boolean needTitle() {
        return false;
    }
}
