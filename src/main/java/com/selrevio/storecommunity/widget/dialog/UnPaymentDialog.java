/*
 * A confirmation dialog with an optional tips title, a message and two buttons. The texts come
 * from the constructor and are placed into the views in onCreate, which also adjusts the vertical
 * margins depending on whether a tips title exists. Only the five-argument constructor sets a tips
 * title; the other two leave it null, so their dialogs hide it. The no button only dismisses,
 * while the yes button calls the registered UnPaymentButtonClick and then dismisses.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;

/**
 * 确认对话框
 */
public class UnPaymentDialog extends AlertDialog {

    @BindView(R.id.tv_tips_title)
    TextView tv_tipsTitle;
    @BindView(R.id.tv_confirm_msg)
    TextView tvConfirmMsg;
    @BindView(R.id.tv_confirm_no)
    TextView tvConfirmNo;
    @BindView(R.id.tv_confirm_yes)
    TextView tvConfirmYes;
    @BindView(R.id.ll_confirm_bottom)
    LinearLayout llConfirmBottom;
    /**
     * Kept for the margin conversions in onCreate.
     */
    private Context context;
    private String mTitle;
    private String mLeftText;
    private String mRightText;
    private String mTipsTitle;
    private UnPaymentButtonClick click;

    public UnPaymentDialog(Context context, String mTitle, String mLeftText, String mRightText) {
        super(context);
        this.context = context;
        this.mTitle = mTitle;
        this.mLeftText = mLeftText;
        this.mRightText = mRightText;
    }

    public UnPaymentDialog(Context context, int themeResId, String mTitle, String mLeftText, String mRightText) {
        super(context, themeResId);
        this.context = context;
        this.mTitle = mTitle;
        this.mLeftText = mLeftText;
        this.mRightText = mRightText;
    }

    public UnPaymentDialog(Context context, String mTipsTitle, String  mTitle, String mLeftText, String mRightText) {
        super(context);
        this.context = context;
        this.mTipsTitle = mTipsTitle;
        this.mTitle = mTitle;
        this.mLeftText = mLeftText;
        this.mRightText = mRightText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unpayment);
        KnifeKit.bind(this);
        // The casts assume both views sit directly in a LinearLayout. Each params object is edited
        // and then set back so the new margins take effect.
        LinearLayout.LayoutParams tipsTitleParams = (LinearLayout.LayoutParams) tv_tipsTitle.getLayoutParams();
        LinearLayout.LayoutParams confirmMsgParams = (LinearLayout.LayoutParams) tvConfirmMsg.getLayoutParams();
        // With no tips title, the message gets a top margin of 32 passed through ViewUtils.dp2px,
        // taking the hidden title's place. With a tips title, the title gets 20 above it and the
        // message gets 10 above and 10 below.
        if (ValueUtils.isStrEmpty(mTipsTitle)){
            tv_tipsTitle.setVisibility(View.GONE);
            confirmMsgParams.topMargin = ViewUtils.dp2px(context, 32);
            tvConfirmMsg.setLayoutParams(confirmMsgParams);
        }else {
            tv_tipsTitle.setVisibility(View.VISIBLE);
            tv_tipsTitle.setText(mTipsTitle);
            tipsTitleParams.topMargin = ViewUtils.dp2px(context,20);
            tv_tipsTitle.setLayoutParams(tipsTitleParams);
            confirmMsgParams.topMargin = ViewUtils.dp2px(context,10);
            confirmMsgParams.bottomMargin = ViewUtils.dp2px(context,10);
            tvConfirmMsg.setLayoutParams(confirmMsgParams);
        }
        // mLeftText labels the yes view and mRightText labels the no view.
        tvConfirmMsg.setText(mTitle);
        tvConfirmYes.setText(mLeftText);
        tvConfirmNo.setText(mRightText);
    }

    /**
     * The yes handler calls this listener directly, so it should be set before the dialog is
     * shown.
     */
    public void setUnPaymentClickListener(UnPaymentButtonClick click) {
        this.click = click;
    }

    public interface UnPaymentButtonClick {
        void onClick(View view);
    }

    /**
     * Both buttons share this handler and are told apart by view id. The no button dismisses
     * without reaching the listener.
     */
    @OnClick({R.id.tv_confirm_no, R.id.tv_confirm_yes})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_no://取消
                dismiss();
                break;
            case R.id.tv_confirm_yes://确定
                click.onClick(v);
                dismiss();
                break;
        }
    }
}
