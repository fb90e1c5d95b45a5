/*
 * Adds goods to a single-item category through two tabs, each backed by a fragment in a ViewPager.
 * initData places a custom tab strip in the toolbar and reads the category id list and the target
 * category id from the intent. It then creates one fragment per tab title and links the strip and
 * the pager both ways through the listener callbacks below. Every fragment is given the same
 * addingGoodsIds list. The confirm button sends the list's contents to the presenter's
 * saveCategory, and saveCategorySuccess then sets a result code and closes the screen.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.SingleClassificationImpl;
import com.selrevio.storecommunity.ui.adapter.PagerAdapter;
import com.selrevio.storecommunity.ui.fragment.SingleClassificationAddGoodsFragment;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.indicator.Indicator;
import com.selrevio.storecommunity.widget.indicator.ScrollIndicatorView;
import com.selrevio.storecommunity.widget.indicator.TextWidthColorBar;

import java.util.ArrayList;
import java.util.List;

/**
 * description：单商品分类-添加商品
 */
public class SingleClassificationAddGoodsActivity extends BaseSwipeBackActivity<SingleClassificationImpl> implements Indicator.OnItemSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Holds the views of the toolbar tab layout; that layout sits outside the activity content, so
     * it is bound separately from the activity.
     */
    static class CenterViewHolder {
        @BindView(R.id.pagerIndicator)
        ScrollIndicatorView pagerIndicator;

        CenterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @BindView(R.id.vp_collection)
    ViewPager vpCollection;

    private CenterViewHolder centerViewHolder;

    private List<String> mTabTitles = new ArrayList<>();
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Feeds tab titles to the indicator. It reuses convertView when given one and casts it to
     * TextView, so the tab layout's root must be a TextView.
     */
    private Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_single_classification_tab, container, false);
            }
            ((TextView) convertView).setText(mTabTitles.get(position));
            return convertView;
        }

        @Override
        public int getCount() {
            return mTabTitles.size();
        }
    };

    private ArrayList<String> categoryIdList;//分类id列表
    private String categoryId;//单商品分类id
    private ArrayList<String> addingGoodsIds = new ArrayList<>();//点选的商品id(在fragment中经过处理增删)

    @Override
    public View getContentLayoutById(LinearLayout backView) {
        return LayoutInflater.from(context).inflate(R.layout.activity_single_classication_add_goods, backView, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_single_classification_tabs, null);
        centerViewHolder = new CenterViewHolder(view);
        mToolBar.addCenterView(view)
                .setNavigationWithClick((navigationView -> onBackPressed()));
        // Titles are added before the fragment loop, which creates one fragment per title, and
        // before either adapter reads the count.
        mTabTitles.add("全部商品");
        mTabTitles.add("未分类");
        //获取参数
        Intent intent=getIntent();
        // When there is no intent, categoryIdList and categoryId stay null, and null is what
        // reaches the fragments and saveCategory.
        if(ValueUtils.isNotEmpty(intent)){
            categoryIdList=intent.getStringArrayListExtra("categoryIdList");
            categoryId=intent.getStringExtra("categoryId");
        }

        for (int i = 0; i < mTabTitles.size(); i++) {
            // The same addingGoodsIds instance goes to each tab's fragment, and onViewClicked
            // reads it at confirm time.
            mFragmentList.add(SingleClassificationAddGoodsFragment.newInstance(mTabTitles.get(i),categoryIdList,addingGoodsIds));
        }

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        vpCollection.setAdapter(adapter);

        centerViewHolder.pagerIndicator.setAdapter(indicatorAdapter);
        centerViewHolder.pagerIndicator.setOnItemSelectListener(this);
        vpCollection.addOnPageChangeListener(this);
        vpCollection.setCurrentItem(0);
        // The bar under the selected tab is white and 2dp high, converted to pixels for the
        // current screen.
        centerViewHolder.pagerIndicator.setScrollBar(new TextWidthColorBar(context, centerViewHolder.pagerIndicator, Color.WHITE, ViewUtils.dp2px(context,2)));

        centerViewHolder.pagerIndicator.setSplitAuto(false);

        // Pages are supplied last, after the pager has its adapter and both sides have their
        // listeners attached.
        adapter.setItems(mFragmentList, mTabTitles);
    }

    @Override
    public SingleClassificationImpl newPresent() {
        return new SingleClassificationImpl();
    }

    @Override
    public String logCur() {
        return "SingleClassificationAddGoods";
    }

    @Override
    public String logCti() {
        return "添加商品";
    }

    @Override
    public boolean needTitle() {
        return true;
    }


    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void onItemSelected(View selectItemView, int select, int pre) {
        // A tap on a tab moves the pager, and the pager's onPageSelected then sets the indicator,
        // so both stay in step.
        vpCollection.setCurrentItem(select);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passing the scroll offsets on lets the indicator bar follow a swipe between tabs.
        centerViewHolder.pagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        centerViewHolder.pagerIndicator.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 点击添加当前选择商品
     */
    @OnClick({R.id.ll_confirm_add})
    public void onViewClicked() {
        if(UtilTools.isFastClick())return;
        // Turns the list into a comma-separated string. toString gives "[12, 34]", the substring
        // drops the brackets, and removing the spaces leaves "12,34". An empty list gives "".
        String addGoodsIds=addingGoodsIds.toString().substring(1,addingGoodsIds.toString().length()-1).replace(" ","");
        getPresenter().saveCategory(categoryId,addGoodsIds);
    }

    /**
     * Called after a successful save; the caller receives result code 8193, so any change here
     * must match the caller.
     */
    public void saveCategorySuccess() {
        setResult(8193);
        finish();
    }

}
