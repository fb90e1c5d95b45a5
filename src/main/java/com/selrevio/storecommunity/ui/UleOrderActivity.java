/*
 * Shows customer orders and my orders as two swipeable pages, with a tab indicator in the toolbar
 * center and a search button on the right. initData reads the intent extras, builds the toolbar
 * and then calls initView. onNewIntent re-reads only the page position and flag before rebuilding
 * through initView. The pager and the indicator keep each other in step: page callbacks move the
 * indicator, and selecting a tab moves the pager. The search button opens order search with the
 * category name of the fragment on the current page.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.ui.adapter.UleOrderPagerAdapter;
import com.selrevio.storecommunity.ui.fragment.order.SecondOrderFragment;
import com.selrevio.storecommunity.widget.indicator.Indicator;
import com.selrevio.storecommunity.widget.indicator.ScrollIndicatorView;
import com.selrevio.storecommunity.widget.indicator.TextWidthColorBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户、我的订单列表UI
 */
public class UleOrderActivity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener, Indicator.OnItemSelectedListener {

	@BindView(R.id.vp_ule_order)
	ViewPager vpUleOrder;
	/**
	 * Replaced on every initView; the search button reads it to find the fragment on the current
	 * page.
	 */
	private UleOrderPagerAdapter pagerAdapter;

	/**
	 * Kept index-aligned with mFragmentList: titles feed the indicator adapter, fragments feed the
	 * pager adapter.
	 */
	private List<String> mTabTitles = new ArrayList<>(2);
	private List<BaseFragment> mFragmentList = new ArrayList<>(2);

	private CenterViewHolder centerViewHolder;
	/**
	 * Passed to both fragments; only initData sets it, so onNewIntent keeps the first value.
	 */
	private String showMyListing;
	private String fragmentPosition;// 默认选中的页面位置
	private String fragmentFlag;// 标记具体的fragment需要的标识


	@Override
	public View getContentLayoutById(LinearLayout titleView) {
		return LayoutInflater.from(context).inflate(R.layout.activity_ule_order, titleView, true);
	}

	@Override
	public boolean needTitle() {
		return true;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		final UleOrderActivity activity = this;
		Intent intent = getIntent();
		if (ValueUtils.isNotEmpty(intent)) {
			showMyListing = intent.getStringExtra("showMyListing");
			fragmentPosition = intent.getStringExtra("fragment");
			fragmentFlag = intent.getStringExtra("flag");
		}
		// The holder must exist before initView runs, because initView configures
		// centerViewHolder.pagerIndicator.
		View inflate = LayoutInflater.from(context).inflate(R.layout.view_single_classification_tabs, null);
		centerViewHolder = new CenterViewHolder(inflate);

		ImageButton rightViewButton = new AppCompatImageButton(this, null, R.attr.toolbarNavigationButtonStyle);
		rightViewButton.setImageResource(R.drawable.order_search);
		// Only a SecondOrderFragment at the current index leads to a search; its category name
		// travels as "order_belong".
		rightViewButton.setOnClickListener(v -> {
			if (ValueUtils.isNotEmpty(pagerAdapter)) {
				Fragment fragment = pagerAdapter.getItem(vpUleOrder.getCurrentItem());
				if (fragment instanceof SecondOrderFragment) {
					String categoryName = ((SecondOrderFragment) fragment).getCategoryName();
					Router.newIntent(activity.context).to(OrderSearchActivity.class)
							.putString("order_belong", categoryName).launch();
				}
			}
		});
		mToolBar.addCenterView(inflate).addRightView(rightViewButton).setNavigationWithClick(view -> onBackPressed());
		// Runs after the toolbar setup so the indicator is bound and already placed in the
		// toolbar.
		initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//不是第一次进入该Activity，从该方法进入
		fragmentPosition = intent.getStringExtra("fragment");
		fragmentFlag = intent.getStringExtra("flag");
		initView();
	}

	private void initView() {
		// Clearing first keeps each rebuild at exactly two titles and two fragments, even when
		// onNewIntent calls this again.
		mFragmentList.clear();
		mTabTitles.clear();

		pagerAdapter = null;
		mTabTitles.add("客户订单");
		mTabTitles.add("我的订单");
		// Without a "fragment" extra the current page is kept; "1", for example, gives item 1, the
		// my-orders page.
		int item = vpUleOrder.getCurrentItem();
		if (ValueUtils.isStrNotEmptyAndNull(fragmentPosition)) {
			item = ValueUtils.parseInt(fragmentPosition);
		}

		centerViewHolder.pagerIndicator.setAdapter(indicatorAdapter);
		centerViewHolder.pagerIndicator.setOnItemSelectListener(this);
		centerViewHolder.pagerIndicator.setScrollBar(new TextWidthColorBar(context, centerViewHolder.pagerIndicator,
				Color.WHITE, ViewUtils.dp2px(context, 2.0F)));
		centerViewHolder.pagerIndicator.setSplitAuto(false);
		mFragmentList.add(SecondOrderFragment.newInstance("3", showMyListing).setUleAnalyticsAgent(uleAnalyticsAgent));
		mFragmentList.add(SecondOrderFragment.newInstance("2", showMyListing).setUleAnalyticsAgent(uleAnalyticsAgent));
		// The flag goes only to the fragment about to be shown; with fragment "0" and a flag set,
		// only the customer-orders fragment receives it.
		if (item < mFragmentList.size() && ValueUtils.isStrNotEmptyAndNull(fragmentFlag)) {
			((SecondOrderFragment) mFragmentList.get(item)).setFlag(fragmentFlag);
		}

		pagerAdapter = new UleOrderPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setItems(mFragmentList, mTabTitles);
		vpUleOrder.setAdapter(pagerAdapter);
		vpUleOrder.addOnPageChangeListener(this);

		// An index of 2 or more leaves the pager on the adapter's default page.
		if (item < mFragmentList.size()) {
			vpUleOrder.setCurrentItem(item);
		}
	}

	/**
	 * Reuses convertView when given; the tab layout's root must be a TextView because of the cast.
	 */
	private Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.view_single_classification_tab,
						parent, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(mTabTitles.get(position));
			return convertView;
		}

		@Override
		public int getCount() {
			return mTabTitles.size();
		}
	};

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		centerViewHolder.pagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Animates the indicator to the page the pager settled on.
		centerViewHolder.pagerIndicator.setCurrentItem(position, true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}


	@Override
	public void onItemSelected(View selectItemView, int select, int preSelect) {
		// Tapping a tab drives the pager, which then calls back onPageSelected to move the
		// indicator.
		vpUleOrder.setCurrentItem(select);
	}

	@Override
	protected void updateViews(boolean isRefresh) {
	}

	@Override
	public Object newPresent() {
		return null;
	}

	/**
	 * Holds the indicator bound from the view placed in the toolbar center.
	 */
	static
	class CenterViewHolder {
		@BindView(R.id.pagerIndicator)
		ScrollIndicatorView pagerIndicator;

		CenterViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public String logCti() {
		return "订单列表";
	}

	@Override
	public String logCur() {
		return "UleOrder";
	}
}
