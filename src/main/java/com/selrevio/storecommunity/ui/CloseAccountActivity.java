/*
 * Builds the account-closing screen and decides what happens when the user confirms. updateViews
 * asks the presenter for the screen data. createDetailView receives the loaded model, stores it,
 * and fills four parts from it: the top image and title, the order rows, the earnings rows, and
 * the tip block with its help line and phone number. Tapping the commit text opens a bottom
 * dialog, and its cancel button runs judgeCloseAccount. That method reads the stored model: it
 * shows the failure message if there is one, and otherwise asks the presenter to submit the
 * closing. Because the model is shared between rendering and the commit check, a commit made
 * before any data has been rendered goes straight to the presenter.
 */
package com.selrevio.storecommunity.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.CloseAccountModel;
import com.selrevio.storecommunity.presents.PCloseAccountImpl;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.dialog.UleDialog;

/**
 * 注销账号
 */
public class CloseAccountActivity extends BaseSwipeBackActivity<PCloseAccountImpl> {

    /**
     * These fields are filled by CloseAccountActivity_ViewBinding through their ids. They are null
     * before binding runs and again after unbind.
     */
    @BindView(R.id.tv_close_account_commit)
    TextView tvCloseAccountCommit;
    @BindView(R.id.ll_close_account_commit)
    LinearLayout llCloseAccountCommit;
    @BindView(R.id.iv_close_account)
    UleImageView ivCloseAccount;
    @BindView(R.id.tv_close_account)
    TextView tvCloseAccount;
    @BindView(R.id.ll_close_account_top)
    LinearLayout llCloseAccountTop;
    @BindView(R.id.tv_order_details)
    TextView tvOrderDetails;
    @BindView(R.id.ll_order_list)
    LinearLayout llOrderList;
    @BindView(R.id.ll_close_account_middle)
    LinearLayout llCloseAccountMiddle;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    @BindView(R.id.ll_earnings_list)
    LinearLayout llEarningsList;
    @BindView(R.id.ll_close_account_bottom)
    LinearLayout llCloseAccountBottom;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.ll_close_account_tip)
    LinearLayout llCloseAccountTip;
    @BindView(R.id.ll_close_account)
    LinearLayout llCloseAccount;
    @BindView(R.id.sv_close_account)
    ScrollView svCloseAccount;
    /**
     * Holds the last model given to createDetailView, and judgeCloseAccount reads its failure
     * message. It stays null until data has been rendered.
     */
    private CloseAccountModel mCloseAccountModel;

    /**
     * isRefresh is ignored, so each call asks the presenter for the same screen data again.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        //获取注销账号界面数据
        getPresenter().getAccountData();
    }

    /**
     * Fixed labels identifying this screen. They do not depend on the loaded data.
     */
    @Override
    public String logCti() {
        return "注销账号";
    }

    @Override
    public String logCur() {
        return "CloseAccount";
    }

    @Override
    public View getContentLayoutById(LinearLayout llContainerContent) {
        // Because attachToRoot is true, the layout is added to the passed container, and the
        // returned view is that container rather than the layout's own root.
        return LayoutInflater.from(this).inflate(R.layout.activity_close_account, llContainerContent, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar's back arrow goes through onBackPressed, so it behaves the same as the
        // system back key.
        mToolBar.setCenterTitle("注销账号").setNavigationWithClick(v -> CloseAccountActivity.this.onBackPressed());
    }

    @Override
    public PCloseAccountImpl newPresent() {
        return new PCloseAccountImpl();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Each section whose bean is missing hides its container. A section whose title is empty keeps
     * the layout's default text.
     */
    public void createDetailView(CloseAccountModel closeAccountModel) {
        // The model is stored before the empty check, so judgeCloseAccount always sees the latest
        // model, even when it has no data.
        mCloseAccountModel = closeAccountModel;
        // When there is no data, both the commit bar and the scroll content are hidden and no
        // section is touched.
        if (ValueUtils.isEmpty(closeAccountModel.getData())) {
            llCloseAccountCommit.setVisibility(View.GONE);
            svCloseAccount.setVisibility(View.GONE);
            return;
        }
        llCloseAccountCommit.setVisibility(View.VISIBLE);
        svCloseAccount.setVisibility(View.VISIBLE);
        //头部图片和标题
        CloseAccountModel.DataBean.TopBean topBean = closeAccountModel.getData().getTop();
        if (ValueUtils.isNotEmpty(topBean)) {
            llCloseAccountTop.setVisibility(View.VISIBLE);
            if (ValueUtils.isStrNotEmpty(topBean.getImageUrl())) {
                GlideApp.with(this).load(topBean.getImageUrl()).into(ivCloseAccount);
            }
            if (ValueUtils.isStrNotEmpty(topBean.getTitle())) {
                tvCloseAccount.setText(topBean.getTitle());
            }
        } else {
            llCloseAccountTop.setVisibility(View.GONE);
        }
        //中间订单
        CloseAccountModel.DataBean.MiddleBean middleBean = closeAccountModel.getData().getMiddle();
        if (ValueUtils.isNotEmpty(middleBean)) {
            llCloseAccountMiddle.setVisibility(View.VISIBLE);
            if (ValueUtils.isStrNotEmpty(middleBean.getTitle())) {
                tvOrderDetails.setText(middleBean.getTitle());
            }
            if (ValueUtils.isStrNotEmpty(middleBean.getContent())) {
                //内容##作为分隔符分行，若只有一条内容，则按照一条展示
                String[] content = middleBean.getContent().split("##");
                for (String detail : content) {
                    if (ValueUtils.isStrNotEmpty(detail)) {
                        // The row is inflated with a null parent, so its root layout_ attributes
                        // are not applied and llOrderList uses its own default layout params when
                        // the row is added.
                        View middleView = LayoutInflater.from(this).inflate(R.layout.view_close_account, null);
                        TextView tvMiddle = middleView.findViewById(R.id.tv_close_account_detail);
                        tvMiddle.setText(detail);
                        llOrderList.addView(middleView);
                    }
                }
            }
        } else {
            llCloseAccountMiddle.setVisibility(View.GONE);
        }
        //底部收益
        CloseAccountModel.DataBean.BottomBean bottomBean = closeAccountModel.getData().getBottom();
        if (ValueUtils.isNotEmpty(bottomBean)) {
            llCloseAccountBottom.setVisibility(View.VISIBLE);
            if (ValueUtils.isStrNotEmpty(bottomBean.getTitle())) {
                tvEarnings.setText(bottomBean.getTitle());
            }
            if (ValueUtils.isStrNotEmpty(bottomBean.getContent())) {
                //内容##作为分隔符分行，若只有一条内容，则按照一条展示
                String[] content = bottomBean.getContent().split("##");
                for (String detail : content) {
                    if (ValueUtils.isStrNotEmpty(detail)) {
                        View bottomView = LayoutInflater.from(this).inflate(R.layout.view_close_account, null);
                        TextView tvBottom = bottomView.findViewById(R.id.tv_close_account_detail);
                        tvBottom.setText(detail);
                        llEarningsList.addView(bottomView);
                    }
                }
            }
        } else {
            llCloseAccountBottom.setVisibility(View.GONE);
        }
        //尾部提示语
        String tip = closeAccountModel.getData().getTip();
        if (ValueUtils.isStrNotEmpty(tip)) {
            llCloseAccountTip.setVisibility(View.VISIBLE);
            //提示语以##隔开，最后两个为帮助提示语以及电话，其他提示语根据条数添加
            String[] tipArr = tip.split("##");
            if (tipArr.length > 2) {
                // Every part except the last two becomes a grey 12sp TextView with 4dp of top and
                // bottom padding. Each one fills the width of llTips.
                for (int i = 0; i < tipArr.length - 2; i++) {
                    TextView textView = new TextView(this);
                    textView.setPadding(0, ViewUtils.dp2px(this, 4), 0, ViewUtils.dp2px(this, 4));
                    textView.setLayoutParams(
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setText(tipArr[i]);
                    textView.setGravity(Gravity.TOP);
                    llTips.addView(textView);
                }
                View tipView = LayoutInflater.from(this).inflate(R.layout.view_close_account_with_phone, null);
                TextView tvHelp = tipView.findViewById(R.id.tv_last_tip);
                // If the help part or phone part is empty, the layout's default text stays. An
                // empty phone part also gets no underline and no click handler.
                if (ValueUtils.isStrNotEmpty(tipArr[tipArr.length - 2])) {
                    tvHelp.setText(tipArr[tipArr.length - 2]);
                }
                TextView phone = tipView.findViewById(R.id.tv_close_account_phone);
                if(ValueUtils.isStrNotEmpty(tipArr[tipArr.length - 1])){
                    phone.setText(tipArr[tipArr.length - 1]);
                    // setFlags replaces all paint flags with the underline flag alone, so
                    // antialiasing has to be switched back on afterwards.
                    phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    phone.getPaint().setAntiAlias(true);
                    // The lambda captures tipArr and passes the last part to UtilTools.callSomeOne
                    // when the number is tapped.
                    phone.setOnClickListener(v -> UtilTools.callSomeOne(context, tipArr[tipArr.length - 1]));
                }
                llTips.addView(tipView);
            }
        } else {
            llCloseAccountTip.setVisibility(View.GONE);
        }

    }

    /**
     * This runs from the debounced listener set by the binding class. If isFastClick returns true,
     * the tap is also dropped here.
     */
    @OnClick(R.id.tv_close_account_commit)
    public void onViewClicked() {
        if (UtilTools.isFastClick()) {
            return;
        }
        // The button roles are reversed from their wording: the confirm button keeps the user here
        // and only dismisses the dialog, while the cancel button goes ahead with closing.
        new UleDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setTitleDrawable(R.drawable.icon_commission_title)
                .setStrMessage("小店收益多多，不留下来再看看？")
                .setStrCancelBtn("执意离去")
                .setStrConfirmBtn("再看看")
                .setThirdContentShow(View.GONE)
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        if (ValueUtils.isNotEmpty(dialog)) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        // judgeCloseAccount runs before this dialog is dismissed, so a failure
                        // dialog can open while this one is still closing.
                        judgeCloseAccount();
                        if (ValueUtils.isNotEmpty(dialog)) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * 判断是否注销账号
     */
    private void judgeCloseAccount() {
        // A non-empty failMsg in the stored data blocks submission: it is shown in a centred
        // dialog with only a confirm button, and the method returns before the presenter is
        // called. A null model, null data or empty failMsg all fall through to the commit.
        if (ValueUtils.isNotEmpty(mCloseAccountModel)) {
            if (ValueUtils.isNotEmpty(mCloseAccountModel.getData())) {
                if (ValueUtils.isStrNotEmpty(mCloseAccountModel.getData().getFailMsg())) {
                    new UleDialog(context)
                            .setGravity(Gravity.CENTER)
                            .setMargin(ViewUtils.dp2px(context, 20), 0, ViewUtils.dp2px(context, 20), 0)
                            .setTitleDrawable(R.drawable.icon_commit_false)
                            .setStrTitle("申请失败！")
                            .setStrMessage(mCloseAccountModel.getData().getFailMsg())
                            .setOnlyConfirm(true)
                            .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                                @Override
                                public void onConfirm(UleDialog dialog) {
                                    if (ValueUtils.isNotEmpty(dialog)) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onCancel(UleDialog dialog) {

                                }
                            })
                            .show();
                    return;
                }
            }
        }
        //注销账号
        getPresenter().commitCloseAccount();
    }
}
