/*
 * Shows the user's collected goods as a row of category tabs over a ViewPager, with one
 * CategoryGoodsFragment per category. The first tab can be narrowed to all, self-entered or agent
 * goods through a small popup. initData builds the pager, indicator and the fixed first entry, and
 * updateViews asks the presenter for categories, the collection count and disabled goods. Public
 * methods such as setCategory, setUleCollectionNo and setDisabledGoods feed data back into the
 * views. mCategoryItems, mTabTitles and mFragmentList are rebuilt together so index i in each
 * names the same tab. Dialogs and popups lead to batch management, a category picker and a paged
 * dialog of disabled goods.
 */
package com.selrevio.storecommunity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.CategoryModel;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PCollectionImpl;
import com.selrevio.storecommunity.ui.adapter.PagerAdapter;
import com.selrevio.storecommunity.ui.fragment.CategoryGoodsFragment;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.behavior.CollectionBottomBehavior;
import com.selrevio.storecommunity.widget.dialog.ChooseGoodsDialog;
import com.selrevio.storecommunity.widget.dialog.DisabledGoodsDialog;
import com.selrevio.storecommunity.widget.indicator.Indicator;
import com.selrevio.storecommunity.widget.indicator.ScrollIndicatorView;
import com.selrevio.storecommunity.widget.indicator.TextWidthColorBar;
import com.selrevio.storecommunity.widget.popupWindow.PopupWindowCollectionSearch;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to both indicator taps and pager page changes, so each side moves the other and the two
 * stay on the same position.
 */
public class CollectionActivity extends BaseSwipeBackActivity<PCollectionImpl> implements Indicator.OnItemSelectedListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ll_menu_left)
    LinearLayout llMenuLeft;
    @BindView(R.id.iv_arrow)
    UleImageView ivArrow;
    @BindView(R.id.tv_indicator_noCategory_tips)
    TextView tvIndicatorNoCategoryTips;
    @BindView(R.id.pagerIndicator)
    ScrollIndicatorView pagerIndicator;
    @BindView(R.id.vp_collection)
    ViewPager vpCollection;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.view_red_point)
    View viewRedPoint;

    /**
     * 到账通收藏的商品数量
     */
    private String mUleCollectionNo = "";
    /**
     * 被禁用的收藏商品数量
     */
    private int mDisabledGoodsCount;
    private PagerAdapter pagerAdapter;
    @BindView(R.id.tv_menu_right)
    TextView tvMenuRight;
    @BindView(R.id.rl_menu_right)
    RelativeLayout rlMenuRight;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout llBottomMenu;

    @Override
    public boolean needTitle() {
        return false;
    }

    @BindView(R.id.toolBar)
    UleToolBar toolBar;
    /**
     * Created on the first showPopMenu call and reused for every later one.
     */
    private PopupWindow goodsMenuWindow;
    //本页面使用网络请求数据时PageModel
    private PageModel mUleCollectGoodsPageModel;
    /**
     * Pages through disabled goods; a startIndex of 0 marks the first page in setDisabledGoods and
     * setDisabledGoodsDialog.
     */
    private PageModel mDisabledGoodsPageModel;
    private DisabledGoodsDialog mDisabledGoodsDialog;

    private UserInfo userInfo;
    /**
     * These three values are the only ones currentFirstType takes; they pick the first tab's label
     * and are passed to the first fragment when the filter changes.
     */
    public final static String selfGoods = "1";
    public final static String agentGoods = "2";
    public final static String allGoods = "all";
    // 全面屏虚拟按键
    private int virtualBarHeight;
    /**
     * Holds the popup's three filter entries; it stays null until showPopMenu first inflates the
     * layout.
     */
    private MenuViewHolder menuViewHolder;

    /**
     * Page models are created here before updateViews can use them. The fixed entry added at the
     * end becomes index 0 of mCategoryItems, the first tab that the popup filter, bottom menu and
     * batch management all refer to.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mUleCollectGoodsPageModel = new PageModel();
        mDisabledGoodsPageModel = new PageModel();
        // Disabled goods load nine per page; onRefresh sets the same size again after a reset.
        mDisabledGoodsPageModel.PageSize = 9;
        initView();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        vpCollection.setAdapter(pagerAdapter);
        pagerIndicator.setAdapter(indicatorAdapter);
        // 设置ViewPager切换监听
        pagerIndicator.setOnItemSelectListener(this);
        vpCollection.addOnPageChangeListener(this);
        vpCollection.setCurrentItem(0);
        //设置滑动条的属性
        pagerIndicator.setScrollBar(new TextWidthColorBar(context, pagerIndicator, -1098951, ViewUtils.dp2px(context, 2)));
        pagerIndicator.setSplitAuto(false);
        pagerIndicator.setPinnedTabView(true);
        // 先加上默认的固定分类
        CategoryModel.DataBean.CategoryItemsBean categoryItemsBean = new CategoryModel.DataBean.CategoryItemsBean();
        categoryItemsBean.setCategoryName(getString(R.string.all_goods));
        categoryItemsBean.setIdForCate("all");
        mCategoryItems.add(categoryItemsBean);
    }

    @Override
    public PCollectionImpl newPresent() {
        return new PCollectionImpl();
    }

    private void initView() {
        View moreView = View.inflate(this, R.layout.view_my_category, null);
        // The extra toolbar view opens MyClassificationActivity with request code 4098, and its
        // result is handled in onActivityResult.
        moreView.findViewById(R.id.tv_my_category).setOnClickListener(v ->
                Router.newIntent(CollectionActivity.this).to(MyClassificationActivity.class).requestCode(4098).launch());
        toolBar.setCenterTitle(R.string.my_goods)
                .addRightView(moreView)
                .setNavigationWithClick(v -> CollectionActivity.this.onBackPressed());
    }

    /**
     * request data from server
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        // The three requests are independent of each other and rely on userInfo and both page
        // models having been set in initData.
        getPresenter().getCategoryList();
        getPresenter().getUleCollectionCount(userInfo, mUleCollectGoodsPageModel);
        getPresenter().getDisabledCollectionGoods(mDisabledGoodsPageModel);
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_collection, linearLayout, true);
    }

    /*********************************************
     *                 category                  *
     * ********************************************/
    List<CategoryModel.DataBean.CategoryItemsBean> mCategoryItems = new ArrayList<>();
    /**
     * 所有种类名称
     */
    private List<String> mTabTitles = new ArrayList<>();
    /**
     * 所有的子布局
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * 设置商品分类
     */
    public void setCategory(List<CategoryModel.DataBean.CategoryItemsBean> categoryItemsBeans) {
        // A non-empty server list is placed after the fixed entry and shows the tab indicator. An
        // empty or null list leaves only the fixed entry, hides the indicator and shows tvLeft
        // with the no-category tip in its place.
        if (ValueUtils.isListNotEmpty(categoryItemsBeans)) {
            if (ValueUtils.isListEmpty(mCategoryItems) && mCategoryItems.size() == 1) {
                mCategoryItems.addAll(categoryItemsBeans);
            } else {
                // The list is rebuilt from scratch so that a repeated call does not append
                // duplicates, and the fixed entry is inserted first again.
                mCategoryItems.clear();
                CategoryModel.DataBean.CategoryItemsBean allCategory = new CategoryModel.DataBean.CategoryItemsBean();
                allCategory.setCategoryName(getString(R.string.all_goods));
                allCategory.setIdForCate("all");
                mCategoryItems.add(allCategory);
                mCategoryItems.addAll(categoryItemsBeans);
            }
            tvLeft.setVisibility(View.INVISIBLE);
            tvIndicatorNoCategoryTips.setVisibility(View.GONE);
            pagerIndicator.setVisibility(View.VISIBLE);
        } else {
            //没有自定义分类就默认添加全部商品
            mCategoryItems.clear();
            CategoryModel.DataBean.CategoryItemsBean allCategory = new CategoryModel.DataBean.CategoryItemsBean();
            allCategory.setCategoryName(getString(R.string.all_goods));
            allCategory.setIdForCate("all");
            mCategoryItems.add(allCategory);
            if (ValueUtils.isListNotEmpty(mCategoryItems) && mCategoryItems.size() == 1) {
                pagerIndicator.setVisibility(View.GONE);
                tvLeft.setVisibility(View.VISIBLE);
                tvIndicatorNoCategoryTips.setVisibility(View.VISIBLE);
            } else {
                tvLeft.setVisibility(View.INVISIBLE);
                tvIndicatorNoCategoryTips.setVisibility(View.GONE);
                pagerIndicator.setVisibility(View.VISIBLE);
            }
        }
        // Titles and fragments are rebuilt from the final item list, so all three lists line up by
        // index.
        mTabTitles.clear();
        mFragmentList.clear();
        // Entries with an empty name or id are removed in place, and count is decremented so the
        // element that shifts into that slot is checked next. Example: for [all, A without id, B],
        // A is dropped and B, now at index 1, becomes tab 1.
        for (int count = 0; count < mCategoryItems.size(); count++) {
            if (!ValueUtils.isStrNotEmpty(mCategoryItems.get(count).getCategoryName())
                    || !ValueUtils.isStrNotEmpty(mCategoryItems.get(count).getIdForCate())) {
                //分类名称或者ID为空
                mCategoryItems.remove(count);
                count--;
                continue;
            }
            mTabTitles.add(mCategoryItems.get(count).getCategoryName());
            mFragmentList.add(CategoryGoodsFragment.newInstance(mCategoryItems.get(count).getIdForCate(), mCategoryItems.get(count).getCategoryName()));
        }
        // The pager adapter and indicator are refreshed only once the lists are complete, because
        // getCount and getView read mCategoryItems directly.
        pagerAdapter.setItems(mFragmentList, mTabTitles);
        indicatorAdapter.notifyDataSetChanged();
    }

    /***********************
     * ViewPager切换监听
     ***********************/
    private int currentSelectTabPosition;
    /**
     * Filter for the first tab. Only the popup changes it; the indicator label, the choose-goods
     * dialog and the batch-management check read it.
     */
    public String currentFirstType = allGoods;

    @Override
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        // Tapping the first tab while it is already selected opens the filter popup instead of
        // changing pages. Example: on tab 2, tapping tab 0 stores 0 and switches the pager;
        // tapping tab 0 again shows the popup.
        if (currentSelectTabPosition == select) {
            if (select == 0) {
                ivArrow.setImageResource(R.drawable.icon_packup);
                showPopMenu();
            }
        } else {
            currentSelectTabPosition = select;
            if (select == 0) {
                vpCollection.setCurrentItem(select);
            }
        }
        // Any tab other than the first always moves the pager, even when it is tapped again.
        if (select != 0) {
            vpCollection.setCurrentItem(select);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards scroll progress so the indicator's bar follows the swipe.
        pagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        pagerIndicator.setCurrentItem(position, true);
        // The bottom menu belongs to the first tab only and is hidden on every other page.
        if (position == 0) {
            llBottomMenu.setVisibility(View.VISIBLE);
        } else {
            llBottomMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private View popMenu;

    /**
     * 显示popMenu
     */
    private void showPopMenu() {
        // The popup layout and its holder are inflated once. The same listener instance is set on
        // the three entries again on each call.
        if (ValueUtils.isEmpty(menuViewHolder)) {
            popMenu = LayoutInflater.from(context).inflate(R.layout.pop_goods_index_tabs, null);
            menuViewHolder = new MenuViewHolder(popMenu);
        }
        menuViewHolder.tvSelf.setOnClickListener(popClickListener);
        menuViewHolder.tvAgent.setOnClickListener(popClickListener);
        menuViewHolder.tvAll.setOnClickListener(popClickListener);
        int[] location = new int[2];
        pagerIndicator.getLocationOnScreen(location);
        // Anchors the popup 14dp right of the indicator's left edge and 6dp below its bottom, in
        // screen coordinates. Example: an indicator at y=200px that is 120px tall, at density 3,
        // gives y = 200 + 120 + 18 = 338px.
        location[0] = location[0] + ViewUtils.dp2px(context, 14);
        location[1] = location[1] + pagerIndicator.getHeight() + ViewUtils.dp2px(context, 6f);
        if (goodsMenuWindow == null) {
            // The window is fixed at 85 by 124 dp and focusable, and its transparent background is
            // set only when the window is first created.
            goodsMenuWindow = new PopupWindow(popMenu, ViewUtils.dp2px(context, 85), ViewUtils.dp2px(context, 124), true);
            Drawable dw = new ColorDrawable(0);
            goodsMenuWindow.setBackgroundDrawable(dw);
        }
        goodsMenuWindow.showAtLocation(pagerIndicator, Gravity.TOP | Gravity.START, location[0], location[1]);
        // Dismissal by any route restores the arrow icon that the caller switched when opening the
        // popup.
        goodsMenuWindow.setOnDismissListener(() -> ivArrow.setImageResource(R.drawable.icon_pull_down));
    }

    View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each entry ignores fast repeat clicks. It sets its own text colour apart from the
            // other two, records the new filter and relabels the first tab through the indicator
            // adapter.
            switch (v.getId()) {
                case R.id.tv_all:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    menuViewHolder.tvAll.setTextColor(0xFFEE3A39);
                    menuViewHolder.tvAgent.setTextColor(0xFF333333);
                    menuViewHolder.tvSelf.setTextColor(0xFF333333);
                    currentFirstType = allGoods;
                    indicatorAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_agent:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    menuViewHolder.tvAll.setTextColor(0xFF333333);
                    menuViewHolder.tvAgent.setTextColor(0xFFEE3A39);
                    menuViewHolder.tvSelf.setTextColor(0xFF333333);
                    currentFirstType = agentGoods;
                    indicatorAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_self:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    menuViewHolder.tvAll.setTextColor(0xFF333333);
                    menuViewHolder.tvAgent.setTextColor(0xFF333333);
                    menuViewHolder.tvSelf.setTextColor(0xFFEE3A39);
                    currentFirstType = selfGoods;
                    indicatorAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            // 回到第一个tab
            vpCollection.setCurrentItem(0);
            // After any entry, the pager returns to the first tab and that tab's fragment reloads
            // with the new filter. A fast-click return skips all of this.
            if (ValueUtils.isListNotEmpty(mFragmentList)) {
                ((CategoryGoodsFragment) mFragmentList.get(0)).refreshDataByFirstTab(currentFirstType);
            }
            // The self and agent filters give the right menu the shape_add_goods_gray background,
            // in line with rl_menu_right, which refuses batch management unless the filter is all.
            if (selfGoods.equals(currentFirstType) || agentGoods.equals(currentFirstType)) {
                tvMenuRight.setBackgroundResource(R.drawable.shape_add_goods_gray);
            } else {
                tvMenuRight.setBackgroundResource(R.color.ffffffff);
            }
            if (ValueUtils.isNotEmpty(goodsMenuWindow)) {
                if (goodsMenuWindow.isShowing()) {
                    goodsMenuWindow.dismiss();
                }
            }
        }
    };

    @OnClick({R.id.tv_left, R.id.ll_menu_left, R.id.iv_switch, R.id.rl_menu_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tvLeft is visible only in the no-category state, where it stands in for re-tapping
            // the first tab to open the filter popup.
            case R.id.tv_left:
                ivArrow.setImageResource(R.drawable.icon_packup);
                showPopMenu();
                break;
            case R.id.ll_menu_left:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The dialog receives the disabled-goods count, the current filter and the
                // collection count parsed from mUleCollectionNo.
                ChooseGoodsDialog chooseGoodsDialog = new ChooseGoodsDialog(context, mDisabledGoodsCount, currentFirstType, ValueUtils.parseInt(mUleCollectionNo));
                chooseGoodsDialog.setCallBack(new ChooseGoodsDialog.CallBack() {
                    @Override
                    public void goManager() {
                        // Batch management opens only from the first tab and only when fragments
                        // exist. It is given that fragment's goods, page model and category id.
                        if (pagerIndicator.getCurrentItem() == 0 && ValueUtils.isListNotEmpty(mFragmentList)) {
                            // 进入批量管理页面
                            List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> collectGoodsInfoList = ((CategoryGoodsFragment) mFragmentList.get(0)).getCollectGoods();
                            PageModel pageModel = ((CategoryGoodsFragment) mFragmentList.get(0)).getPageModel();
                            String categoryId = ((CategoryGoodsFragment) mFragmentList.get(0)).getCategoryId();
                            BatchManagementActivity.startManageGoods(CollectionActivity.this, collectGoodsInfoList, pageModel, categoryId, false);
                        }
                    }

                    @Override
                    public void goUleCollection() {
                        // Opens UleCollectionActivity only when the stored count is a non-empty
                        // string that parses above zero. Its result shares request code 4098 with
                        // the category screen.
                        if (ValueUtils.isStrNotEmptyAndNull(mUleCollectionNo) && ValueUtils.parseInt(mUleCollectionNo) > 0) {
                            // 进入到账通分类
                            Intent intent = new Intent(context, UleCollectionActivity.class);
                            startActivityForResult(intent, 4098);
                        }
                    }
                });
                // The dialog is not shown while the activity is finishing, because it needs a live
                // activity window, and it is not shown twice.
                if (!context.isFinishing() && !chooseGoodsDialog.isShowing()) {
                    chooseGoodsDialog.show();
                }
                break;
            case R.id.iv_switch:
                // 打开分类页面
                if (UtilTools.isFastClick()) {
                    return;
                }
                // deltaHeight offsets the category popup by how far the bottom behavior has
                // scrolled, capped at 48dp, plus the navigation bar height on tall screens.
                // Example: at density 3, a total scroll of 200px is capped to 144px, and a 126px
                // bar raises it to 270px.
                int deltaHeight = 0;
                if (llBottomMenu.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) llBottomMenu.getLayoutParams();
                    final CollectionBottomBehavior behavior = (CollectionBottomBehavior) params.getBehavior();
                    if (ValueUtils.isNotEmpty(behavior)) {
                        deltaHeight = behavior.getTotalDy();
                        if (deltaHeight > ViewUtils.dp2px(context, 48)) {
                            deltaHeight = ViewUtils.dp2px(context, 48);
                        }
                    }
                }
                if (CollectionActivity.isAllScreenDevice(context)) {
                    //有虚拟键的高度
                    int virtual = getVirtualBarHeight(context);
                    deltaHeight += virtual;
                }
                //将弹出框显示在指定控件下方
                popupWindow = new PopupWindowCollectionSearch(context, vpCollection.getCurrentItem(), deltaHeight, mCategoryItems,
                        pager -> {
                            // A picked page is applied only if it is a valid index into
                            // mCategoryItems, which backs both the indicator and the pager.
                            if (mCategoryItems.size() > pager) {
                                vpCollection.setCurrentItem(pager);
                            }
                        });
                //显示PopupMenu
                if (!popupWindow.isShowing()) {
                    // A new popup is built on every click, so the showing check applies to that
                    // fresh instance. The switch icon is swapped while the popup is open and
                    // restored when it is dismissed.
                    popupWindow.showAsDropDown(llClass, 0, deltaHeight);
                    ivSwitch.setImageResource(R.drawable.category_close);
                    popupWindow.setOnDismissListener(() -> ivSwitch.setImageResource(R.drawable.flcz));
                }
                break;
            case R.id.rl_menu_right:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Returns early when no fragments exist, because the branch below casts and reads
                // index 0.
                if (ValueUtils.isListEmpty(mFragmentList)) {
                    return;
                }
                // Batch management needs both the first tab and the all filter; in any other case
                // a short toast is shown instead.
                if (pagerIndicator.getCurrentItem() == 0 && "all".equals(currentFirstType)) {
                    // 进入批量管理页面
                    List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> collectGoodsInfoList = ((CategoryGoodsFragment) mFragmentList.get(0)).getCollectGoods();
                    PageModel pageModel = ((CategoryGoodsFragment) mFragmentList.get(0)).getPageModel();
                    String categoryId = ((CategoryGoodsFragment) mFragmentList.get(0)).getCategoryId();
                    BatchManagementActivity.startManageGoods(CollectionActivity.this, collectGoodsInfoList, pageModel, categoryId, false);
                } else {
                    ToastUtil.showShort("请选择“全部商品”后操作");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 在底部添加选择分类的弹出框
     */
    private PopupWindowCollectionSearch popupWindow;

    /**
     * 获取有虚拟按键的高度
     *
     * @param context 上下文
     * @return 虚拟按键的高度
     */
    private int getVirtualBarHeight(Context context) {
        // A positive cached value is returned directly, while a zero result is measured again on
        // the next call.
        if (virtualBarHeight > 0) {
            //防止多次调用
            return virtualBarHeight;
        }
        // Without a WindowManager the cached value is returned, which is still zero at this point.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (ValueUtils.isEmpty(wm)) {
            return virtualBarHeight;
        }
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics is called by reflection to get the full display height including system
        // bars, and getSize gives the usable height. The difference is taken as the bar height.
        // Example: 2340px real minus 2214px usable gives 126px.
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(defaultDisplay, metrics);
            Point point = new Point();
            defaultDisplay.getSize(point);
            virtualBarHeight = metrics.heightPixels - point.y;
        } catch (Exception e) {
            // On any reflection failure the height keeps its previous value, which is zero on the
            // first try.
            e.printStackTrace();
        }
        return virtualBarHeight;
    }

    /**
     * These are static, so once measured, the tall-screen result is shared by every instance for
     * as long as the class stays loaded.
     */
    private static boolean mHasCheckAllScreen;
    private static boolean mIsAllScreenDevice;

    /**
     * 判断是否是全面屏
     */
    public static boolean isAllScreenDevice(Context context) {
        // Below Lollipop the answer is false and nothing is cached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The check is marked done before measuring, so an exception still caches the false
        // default.
        mHasCheckAllScreen = true;

        mIsAllScreenDevice = false;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                float width;
                float height;
                // The shorter side is always taken as the width, so the result does not depend on
                // orientation.
                if (point.x < point.y) {
                    width = point.x;
                    height = point.y;
                } else {
                    width = point.y;
                    height = point.x;
                }
                //建议高宽比
                float minValue = 1.97f;
                // Example: 1080 by 2340 gives a ratio of 2.17 and counts as a tall screen, while
                // 1080 by 1920 gives 1.78 and does not.
                if (height / width >= minValue) {
                    mIsAllScreenDevice = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mIsAllScreenDevice;
    }


    /**
     * 设置到账通集齐的商品数量
     */
    public void setUleCollectionNo(String uleCollectionNo) {
        // The count is kept as text and parsed only where it is used: in the choose-goods dialog
        // and in the check before opening the collection screen.
        this.mUleCollectionNo = uleCollectionNo;
    }

    /**
     * Builds the indicator tabs from mCategoryItems; the first tab's label follows
     * currentFirstType instead of its category name.
     */
    private Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A tab view is inflated only when the indicator does not pass one back for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.tab_top, parent, false);
            }
            TextView textView = (TextView) convertView;
            Logger.d("categoryItems=" + mCategoryItems.size() + "position=" + position);
            // Positions other than 0 show their category name. Position 0 shows one of three fixed
            // labels chosen by currentFirstType, and the same label is copied to tvLeft when
            // tvLeft is visible in the no-category state.
            if (position != 0) {
                textView.setText(mCategoryItems.get(position).getCategoryName());
                Logger.d("categoryItemName=" + mCategoryItems.get(position).getCategoryName());
            } else {
                Logger.d("allGoods==" + "all" + "currentFirstType=" + currentFirstType);
                if (allGoods.equals(currentFirstType)) {
                    textView.setText("\u5168\u90e8\u5546\u54c1");
                    if (tvLeft.getVisibility() == View.VISIBLE) {
                        tvLeft.setText("\u5168\u90e8\u5546\u54c1");
                    }
                } else if (agentGoods.equals(currentFirstType)) {
                    textView.setText("\u4ee3\u7406\u5546\u54c1");
                    if (tvLeft.getVisibility() == View.VISIBLE) {
                        tvLeft.setText("\u4ee3\u7406\u5546\u54c1");
                    }
                } else if (selfGoods.equals(currentFirstType)) {
                    textView.setText("\u81ea\u5f55\u5546\u54c1");
                    if (tvLeft.getVisibility() == View.VISIBLE) {
                        tvLeft.setText("\u81ea\u5f55\u5546\u54c1");
                    }
                }
            }
            return textView;
        }

        @Override
        public int getCount() {
            // After setCategory this count equals the pager's fragment count, since both are built
            // from the cleaned mCategoryItems.
            return mCategoryItems.size();
        }

    };

    /**
     * Binds the popup's three filter entries by id through ButterKnife when it is constructed.
     */
    static class MenuViewHolder {
        @BindView(R.id.tv_all)
        TextView tvAll;
        @BindView(R.id.tv_self)
        TextView tvSelf;
        @BindView(R.id.tv_agent)
        TextView tvAgent;

        MenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /*********************************************************
     *                      disable goods                    *
     * *******************************************************/
    public void setDisabledGoods(CollectionGoodsListModel collectionGoodsListModel) {
        // Acts only on a response with a non-empty result list. mDisabledGoodsCount changes only
        // when the total is positive, and the red point shows only then.
        if (!ValueUtils.isEmpty(collectionGoodsListModel) && !ValueUtils.isEmpty(
                collectionGoodsListModel.getData()) && !ValueUtils.isListEmpty(
                collectionGoodsListModel.getData().getResult())) {
            if (collectionGoodsListModel.getData().getTotalRecords() > 0) {
                mDisabledGoodsCount = collectionGoodsListModel.getData().getTotalRecords();
                viewRedPoint.setVisibility(View.VISIBLE);
            } else {
                viewRedPoint.setVisibility(View.GONE);
            }
            // An open dialog is refreshed in place with the new page, using startIndex 0 as the
            // first-page flag. Otherwise the presenter decides whether the dialog should appear.
            if (ValueUtils.isNotEmpty(mDisabledGoodsDialog) && mDisabledGoodsDialog.isShowing()) {
                mDisabledGoodsDialog.refreshData(collectionGoodsListModel.getData().getResult(),
                        mDisabledGoodsPageModel.startIndex == 0,
                        collectionGoodsListModel.getData().getTotalRecords());
            } else {
                getPresenter().judgeShowDisabledGoodsDialog(collectionGoodsListModel);
            }
        }
    }

    /**
     * 检查过失效商品但是不满足条件不弹框直接返回的
     */
    public void setDisabledGoodsDialog(CollectionGoodsListModel model) {
        // On the first page, an empty response returns without showing anything.
        if ((ValueUtils.isEmpty(model) || ValueUtils.isEmpty(
                model.getData()) || ValueUtils.isListEmpty(
                model.getData().getResult())) && mDisabledGoodsPageModel.startIndex == 0) {
            return;
        }
        // The dialog is created from the first response it receives. Later calls only show it
        // again, and later pages reach it through refreshData in setDisabledGoods while it is
        // showing.
        if (mDisabledGoodsDialog == null) {
            mDisabledGoodsDialog = new DisabledGoodsDialog(context, model.getData().getResult(),
                    model.getData().getTotalRecords(),
                    new DisabledGoodsDialog.OnDialogRefreshLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Load more advances the shared page model before requesting, so the
                            // result arrives with a non-zero startIndex.
                            mDisabledGoodsPageModel.increase();
                            getPresenter().getDisabledCollectionGoods(mDisabledGoodsPageModel);
                        }

                        @Override
                        public void onRefresh() {
                            mDisabledGoodsPageModel.reset();
                            // PageSize is set to 9 again after reset, matching the value set in
                            // initData.
                            mDisabledGoodsPageModel.PageSize = 9;
                            getPresenter().getDisabledCollectionGoods(mDisabledGoodsPageModel);
                        }

                        // Deletion goes to the presenter with the position, page index and full
                        // list. refreshDisableDialogAfterDelete passes the updated list back to
                        // the dialog while it is open.
                        @Override
                        public void onDelete(int deletePosition, int deletePageIndex,
                                             List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> collectGoodsInfoListAll) {
                            ((PCollectionImpl) getPresenter()).deleteCollectGoods(deletePosition,
                                    deletePageIndex, collectGoodsInfoListAll);
                        }
                    });
        }
        mDisabledGoodsDialog.show();
    }

    public void refreshDisableDialogAfterDelete(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> collectGoodsInfoListAll) {
        if (ValueUtils.isNotEmpty(mDisabledGoodsDialog) && mDisabledGoodsDialog.isShowing()) {
            mDisabledGoodsDialog.disableDialogAfterDelete(collectGoodsInfoListAll);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(
                "requestCode=" + requestCode + " resultCode=" + resultCode);
        // Request code 4098 is used by both the category screen and UleCollectionActivity. Result
        // 8194 reloads the category list, and 8195 calls refreshDataByBatchManagement on the first
        // fragment when fragments exist.
        if (requestCode == 4098) {
            if (resultCode == 8194) {
                getPresenter().getCategoryList();
            } else if (resultCode == 8195 && ValueUtils
                    .isListNotEmpty(mFragmentList)) {
                CategoryGoodsFragment categoryGoodsFragment = (CategoryGoodsFragment) mFragmentList.get(0);
                categoryGoodsFragment.refreshDataByBatchManagement();
            }
        }
    }

    @Override
    public String logCur() {
        return "Collection";
    }

    @Override
    public String logCti() {
        return "我的商品";
    }
}
