/*
 * Shows the self-goods balance passed in by the intent, a hint text loaded through the presenter,
 * and three detail tabs whose fragments are created by index. A withdraw tap first checks a
 * real-name flag cached per mobile number. Without a cached "1" it asks the presenter, and
 * setIsRealName then either caches "1" and opens withdrawal, or caches "0" and shows a dialog
 * leading to real-name verification. The bindingCardCount extra is read only so it can be
 * forwarded to that verification page.
 */
package com.selrevio.storecommunity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.ConstUleCti;
import com.selrevio.storecommunity.analytics.ConstUleCur;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.RealNameModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PSelfGoodsImpl;
import com.selrevio.storecommunity.ui.adapter.PagerAdapter;
import com.selrevio.storecommunity.ui.fragment.SelfGoodsIncomeFragment;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自有商品货款(钱包"乐店收入"入口)：余额、配置的提示文字、提现，以及全部/收入/支出三个明细列表。
 * 提现前要实名认证，与收益页相同：本机缓存为已实名时直接进入提现，否则先查询。
 */
public class SelfGoodsIncomeActivity extends BaseSwipeBackActivity<PSelfGoodsImpl> {

    @BindView(R.id.tv_available_income)
    TextView tvAvailableIncome;
    @BindView(R.id.tv_self_goods_hint)
    TextView tvSelfGoodsHint;
    @BindView(R.id.tv_withdraw_cash)
    TextView tvWithdrawCash;
    @BindView(R.id.tab_turnover)
    TabLayout tabTurnover;
    @BindView(R.id.vp_turnover)
    ViewPager vpTurnover;

    /**
     * 下标即 SelfGoodsIncomeFragment 的类型：0 全部，1 收入，2 支出
     */
    private final String[] mTabTitles = {"全部", "收入", "支出"};
    /**
     * Filled once in initData and handed to PagerAdapter, which keeps the list by reference.
     */
    private final List<BaseFragment> mFragmentList = new ArrayList<>();
    private UserInfo mUserInfo;
    private String bindingCardCount;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_self_goods_income, llContent, true);
    }

    @Override
    public PSelfGoodsImpl newPresent() {
        return new PSelfGoodsImpl();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Asks the presenter for the configured hint; setHintTitle is the public method that shows
        // or hides it.
        getPresenter().getSelfGoodsIncomeHint();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title text is the same constant that logCti reports.
        mToolBar.setCenterTitle(ConstUleCti.CTI_SELFGOODSINCOME).setNavigationWithClick(v -> onBackPressed());
        mUserInfo = AppManager.getAppManager().getUserInfo();
        String myListingBalance = null;
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            bindingCardCount = intent.getStringExtra("bindingCardCount");
            myListingBalance = intent.getStringExtra("myListingBalance");
        }
        // A missing or empty balance is shown as "0", passed through the same formatter.
        tvAvailableIncome.setText(ValueUtils.format2Percentile(ValueUtils.isStrNotEmpty(myListingBalance) ? myListingBalance : "0"));
        // Hidden until a non-empty hint arrives through setHintTitle.
        tvSelfGoodsHint.setVisibility(View.GONE);

        for (int i = 0; i < mTabTitles.length; i++) {
            // The loop index becomes the fragment's type and matches the tab title at that index.
            mFragmentList.add(SelfGoodsIncomeFragment.newInstance(i));
        }
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setItems(mFragmentList, mTabTitles);
        vpTurnover.setAdapter(adapter);
        // 三页都保留，切换时不重建
        vpTurnover.setOffscreenPageLimit(2);
        tabTurnover.setTabMode(TabLayout.MODE_FIXED);
        tabTurnover.setupWithViewPager(vpTurnover);
        // Opens on the first tab.
        vpTurnover.setCurrentItem(0);
    }

    /**
     * 配置的提示文字，没有时不显示
     */
    public void setHintTitle(String title) {
        if (ValueUtils.isStrNotEmpty(title)) {
            tvSelfGoodsHint.setVisibility(View.VISIBLE);
            tvSelfGoodsHint.setText(title);
        } else {
            tvSelfGoodsHint.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_withdraw_cash)
    public void onViewClicked(View view) {
        // Taps in quick succession are dropped. The cache key is "IsRealName" followed by the
        // user's mobile number, so the flag is kept per account.
        if (UtilTools.isFastClick()) {
            return;
        }
        // 本机缓存为已实名("1")时直接提现，否则先查询
        if ("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), ""))) {
            goWithdraw();
        } else {
            getPresenter().getIsRealName();
        }
    }

    /**
     * 实名查询结果：有认证信息时缓存 "1" 并进入提现，否则缓存 "0" 并提示去实名
     */
    public void setIsRealName(RealNameModel realNameModel) {
        // Counts as verified only when both the data and its certification info are present.
        if (ValueUtils.isNotEmpty(realNameModel.getData()) && ValueUtils.isNotEmpty(realNameModel.getData().getCertificationInfo())) {
            AppManager.mAppSpUtils.put("IsRealName" + mUserInfo.getMobileNumber(), "1");
            goWithdraw();
        } else {
            // Caching "0" skips nothing: only "1" bypasses the query, so the next tap checks
            // again.
            AppManager.mAppSpUtils.put("IsRealName" + mUserInfo.getMobileNumber(), "0");
            showRealNameDialog();
        }
    }

    private void goWithdraw() {
        // The boolean extra tells WithdrawActivity that it was opened from this page.
        Router.newIntent(this)
                .to(WithdrawActivity.class)
                .putBoolean("isFromSelfGoodsIncome", true)
                .launch();
    }

    /**
     * 去实名认证的弹框，确认后打开实名认证页
     */
    private void showRealNameDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_background_transparent_float_true);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_name_authentication, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        String s = "请先进行实名认证您的身份";
        // "请先" is two characters, so indexOf gives 2 and the span covers positions 2 to 6,
        // colouring "实名认证" with the colour resource.
        int indexOf = s.indexOf("实名认证");
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ffef3b39)), indexOf,
                indexOf + "实名认证".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(style);
        // The cancel button only closes the dialog.
        dialogView.findViewById(R.id.tv_pop_confirm_back).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.tv_pop_confirm_ok).setOnClickListener(v -> {
            dialog.dismiss();
            // The extras mark the verification page as opened from a withdraw button and carry the
            // card count this activity received.
            Router.newIntent(SelfGoodsIncomeActivity.this)
                    .to(RealNameActivity.class)
                    .putBoolean("isFromWithdrawButton", true)
                    .putString("bindingCardCount", bindingCardCount)
                    .launch();
        });
        dialog.show();
        // Attributes are changed after show and only when the window exists. For example, a
        // 1080px-wide screen where 40dp is 120px gets a 960px-wide dialog.
        Window dialogWindow = dialog.getWindow();
        if (ValueUtils.isNotEmpty(dialogWindow)) {
            // 宽度为屏幕宽度-40dp，居中
            Display d = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            d.getSize(size);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = size.x - ViewUtils.dp2px(context, 40);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public String logCti() {
        // Page identifiers reported to analytics, together with logCur below.
        return ConstUleCti.CTI_SELFGOODSINCOME;
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_SELFGOODSINCOME;
    }
}
