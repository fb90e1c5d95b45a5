/*
 * Shows the result of a red-packet draw in one of two overlapping layouts: showWinView shows clWin
 * with a horizontal list of prize coupons, and showUnWinView shows clUnwin with failure text.
 * initData only asks the presenter to check the result, and these two public methods then fill the
 * page. Clicks are filtered by UtilTools.isFastClick and sent to presenter navigation or to the
 * rule dialog. The presenter's getIsWin flag is shared state: it decides which layout the rule
 * dialog hides and restores, and whether the back key opens the tip dialog instead of leaving the
 * page.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.RedPacketsCoupon;
import com.selrevio.storecommunity.presents.PRedPacketsResultImpl;
import com.selrevio.storecommunity.ui.adapter.RedPacketsResultAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.dialog.redpacket.RedPacketRuleDialog;
import com.selrevio.storecommunity.widget.dialog.redpacket.RedPacketTipDialog;

/**
 * 红包结果页
 */
public class RedPacketsResultActivity extends BaseSwipeBackActivity<PRedPacketsResultImpl> {

    @BindView(R.id.rlv_win_coupon)
    RecyclerView rlvWinCoupon;

    @BindView(R.id.iv_win_go_index)
    ImageView ivWinGoIndex;

    @BindView(R.id.tv_win_go_bounty)
    TextView tvWinGoBounty;

    @BindView(R.id.cl_win)
    ConstraintLayout clWin;

    @BindView(R.id.iv_unwin_bg)
    ImageView ivUnwinBg;

    @BindView(R.id.tv_unwin_interval)
    TextView tvUnwinInterval;

    @BindView(R.id.iv_unwin_pig)
    ImageView ivUnwinPig;

    @BindView(R.id.tv_unwin_tip1)
    TextView tvUnwinTip1;

    @BindView(R.id.tv_unwin_tip2)
    TextView tvUnwinTip2;

    @BindView(R.id.iv_unwin_go_index)
    ImageView ivUnwinGoIndex;

    @BindView(R.id.cl_unwin)
    ConstraintLayout clUnwin;

    @BindView(R.id.tv_result_rules)
    TextView tvResultRules;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * The rule dialog while it is showing, otherwise null; its dismiss listener clears it, so a
     * new dialog is built on each rules click.
     */
    private RedPacketRuleDialog redPacketRuleDialog;

    /**
     * The tip dialog while it is showing, otherwise null; the null check in showTipDialog relies
     * on this so repeated back presses don't stack dialogs.
     */
    private RedPacketTipDialog redPacketTipDialog;

    @Override
    public View getContentLayoutById(LinearLayout content) {
        // Because attachToRoot is true, the layout is added to content and the View returned is
        // content itself, not the inflated layout.
        return LayoutInflater.from(this).inflate(R.layout.activity_red_packets_result, content, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The result views are not filled here but later, through showWinView or showUnWinView.
        getPresenter().checkIsWin();
    }

    /**
     * redPacketsCoupon and its getContent() must be non-null, since both are dereferenced.
     * TextUtils.equals is null-safe, so the go-to-index button is shown only for a share flag of
     * exactly "1". Any other value, null included, makes it INVISIBLE, and it still takes up its
     * space.
     */
    public void showWinView(RedPacketsCoupon redPacketsCoupon) {
        clWin.setVisibility(View.VISIBLE);
        clUnwin.setVisibility(View.GONE);
        this.ivWinGoIndex.setVisibility(TextUtils.equals("1", redPacketsCoupon.getShareFlag()) ? View.VISIBLE : View.INVISIBLE);
        // A new horizontal layout manager is set on each call, and the list is scrolled to its
        // first item.
        this.rlvWinCoupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rlvWinCoupon.scrollToPosition(0);
        this.rlvWinCoupon.setAdapter(
                new RedPacketsResultAdapter(redPacketsCoupon.getContent().getPrizeInfos())
                        .setInterval(getPresenter().getInterval()));
        // TextUtils.isEmpty treats null as empty, so a null or empty isToWebRecord picks the
        // my-wallet label and any other value picks the record label.
        this.tvWinGoBounty.setText(getString(TextUtils.isEmpty(getPresenter().isToWebRecord()) ? R.string.str_red_packet_go_mywallet : R.string.str_red_packet_go_record));
    }

    public void showUnWinView() {
        clWin.setVisibility(View.GONE);
        clUnwin.setVisibility(View.VISIBLE);
        // getInterval also feeds the win list's adapter, so both layouts show the same interval
        // string.
        this.tvUnwinTip1.setText(getPresenter().getFailText());
        this.tvUnwinInterval.setText(getPresenter().getInterval());
    }

    /**
     * 查看规则
     */
    private void showRuleDialog() {
        // Any earlier rule dialog is dismissed before a new one is built, so at most one is
        // referenced at a time.
        if (redPacketRuleDialog != null) {
            redPacketRuleDialog.dismiss();
            redPacketRuleDialog = null;
        }
        redPacketRuleDialog = new RedPacketRuleDialog(this)
                .setRuleUrl(Config.getRedRuleUrl());
        // The web view is released and the hidden layout is shown again. Which layout comes back
        // depends on getIsWin when the dialog is dismissed, so it must still match the value used
        // when hiding.
        redPacketRuleDialog.setOnDismissListener((dialog) -> {
            redPacketRuleDialog.releaseWebView();
            redPacketRuleDialog = null;
            if (getPresenter().getIsWin()) {
                clWin.setVisibility(View.VISIBLE);
            } else {
                clUnwin.setVisibility(View.VISIBLE);
            }
        });

        // The active layout is made INVISIBLE rather than GONE while the dialog is up, so it keeps
        // its size and reappears in place.
        if (getPresenter().getIsWin()) {
            clWin.setVisibility(View.INVISIBLE);
        } else {
            clUnwin.setVisibility(View.INVISIBLE);
        }

        redPacketRuleDialog.show();
    }

    private void showTipDialog() {
        // While a tip dialog is open, further calls do nothing. The dismiss listener resets the
        // field so that a later back press can show it again.
        if (redPacketTipDialog == null) {
            redPacketTipDialog = new RedPacketTipDialog(this)
                    .setListener(new RedPacketTipDialog.RedPacketTipDialogListener() {
                        @Override
                        public void onGoMainVenue() {
                            getPresenter().gotoMainVenue();
                        }

                        @Override
                        public void onGoUse() {
                            getPresenter().gotoUse();
                        }
                    });
            // The dialog is not cancelable, so the back key and outside touches don't close it.
            redPacketTipDialog.setCancelable(false);
            redPacketTipDialog.setOnDismissListener(dialog -> redPacketTipDialog = null);
            redPacketTipDialog.show();
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_unwin_go_index, R.id.iv_win_go_index, R.id.tv_win_go_bounty, R.id.tv_result_rules})
    public void onViewClicked(View view) {
        // A click for which UtilTools.isFastClick returns true is dropped, and this applies to all
        // five buttons.
        if (UtilTools.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                getPresenter().h5CallBackJsMethod();
                break;

            case R.id.tv_result_rules:
                showRuleDialog();
                break;

            case R.id.tv_win_go_bounty:
                // This makes the same presenter call as the tip dialog's onGoUse.
                getPresenter().gotoUse();
                break;

            case R.id.iv_unwin_go_index:
            case R.id.iv_win_go_index:
                // Both go-to-index buttons log the same event before navigating.
                getPresenter().uploadLog("RedPacketsGoMainVenue");
                getPresenter().gotoIndex();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a win, back is caught to show the tip dialog, and returning false without calling
        // super keeps the page open. Other keys, and back after no win, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getPresenter().getIsWin()) {
            showTipDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void updateViews(boolean isRefreshData) {

    }

    @Override
    protected void initImmersionBar() {
        // The transparent status bar is applied only when mToolBar is non-null.
        if (mToolBar != null) {
            ImmersionBar.with(this).
                    transparentStatusBar()
                    .init();
        }
    }

    @Override
    public boolean needTitle() {
        // No title bar; the page has its own close button, iv_close.
        return false;
    }

    @Override
    public PRedPacketsResultImpl newPresent() {
        return new PRedPacketsResultImpl();
    }
}
