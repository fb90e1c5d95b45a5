/*
 * A configurable confirm/cancel dialog built with chained setters. Each setter only stores a value
 * and returns the same dialog, and onCreate later copies those values into the views. onCreate
 * runs once, when the dialog is first created or shown, so values set after that never reach the
 * views. It runs initDialog, initView, initData and initListener in that order, because the later
 * steps use the views that initView looks up. Each button calls the registered listener and then
 * dismisses the dialog if it is still showing.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;

public class UleDialog extends Dialog {

    private Activity mContext;
    /**
     * Points to this dialog; every setter returns it so calls can be chained.
     */
    private UleDialog mDialog;
    /**
     * 是否能点击空白地方关闭弹窗
     */
    private boolean mCanceledOnTouchOutside;
    private TextView mTvConfirmBtn;
    private TextView mTvCancleBtn;
    private TextView mTvMessage;
    private TextView mTvThirdHint;
    private TextView mTvTitle;
    private ImageView ivTitleImage;
    /**
     * 默认false,设置可以只显示确定按钮
     */
    private boolean mHasOnlyConfirm = false;

    /**
     * 弹出方向 默认为-1，底部弹出
     */
    private int mGravity = -1;

    private LinearLayout llDialog;
    private LinearLayout mLayout;

    /**
     * Margins for the content container, passed to setMargins and so in pixels. All four default
     * to 0.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * A View visibility constant (VISIBLE, INVISIBLE or GONE) that initView applies to the third
     * hint text.
     */
    private int mThirdContentShow = View.VISIBLE;

    private String mStrTitle;
    private String mStrMessage;
    private String mStrThirdHint;
    private String mStrConfirmBtn;
    private String mStrCancleBtn;
    /**
     * Drawable resource id for the title image. 0 means none and leaves the layout's own
     * background in place.
     */
    private int mTitleDrawable;

    private OnUleDialogBtnClickedListener mListener;

    public UleDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyleBottom);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mContext = (Activity) context;
        mDialog = this;
    }

    public UleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = (Activity) context;
        mDialog = this;
    }

    public UleDialog setUleDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.mCanceledOnTouchOutside = canceledOnTouchOutside;
        return mDialog;
    }

    public UleDialog setOnUleDialogBtnClickedListener(OnUleDialogBtnClickedListener mListener) {
        this.mListener = mListener;
        return mDialog;
    }

    public UleDialog setStrTitle(String strTitle) {
        this.mStrTitle = strTitle;
        return mDialog;
    }

    public UleDialog setStrMessage(String strMessage) {
        this.mStrMessage = strMessage;
        return mDialog;
    }

    public UleDialog setThirdContentShow(int thirdContentShow) {
        this.mThirdContentShow = thirdContentShow;
        return mDialog;
    }

    public UleDialog setTitleDrawable(int titleDrawable) {
        this.mTitleDrawable = titleDrawable;
        return mDialog;
    }

    public UleDialog setStrThirdHint(String strThirdHint) {
        this.mStrThirdHint = strThirdHint;
        return mDialog;
    }

    public UleDialog setStrCancelBtn(String strCancleBtn) {
        this.mStrCancleBtn = strCancleBtn;
        return mDialog;
    }

    public UleDialog setStrConfirmBtn(String strConfirmBtn) {
        this.mStrConfirmBtn = strConfirmBtn;
        return mDialog;
    }

    /**
     * Takes a Gravity constant. The default of -1 is turned into Gravity.BOTTOM in initDialog.
     */
    public UleDialog setGravity(int gravity) {
        this.mGravity = gravity;
        return mDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ule_layout);
        initDialog();
        initView();
        initData();
        initListener();
    }

    /**
     * 限制只能在初始化方法设置
     */
    public UleDialog setMargin(int left, int top, int right, int bottom) {
        // These values are only stored here. initView applies them, so they must be set before the
        // dialog is first shown.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return mDialog;
    }

    /**
     * 初始化Dialog的大小
     */
    private void initDialog() {
        Window window = getWindow();
        if (ValueUtils.isNotEmpty(window)) {
            // -1 is the unset marker, so any other value, including Gravity.NO_GRAVITY (0), is
            // applied as given.
            if (mGravity == -1) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setGravity(mGravity);
            }
            // The outside-touch flag takes whatever the setter held at creation time, and it
            // defaults to false.
            setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window spans the full width and its height wraps the content. Gravity then
            // decides where that strip sits.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private void initListener() {
        mTvConfirmBtn.setOnClickListener(view -> {
            // The listener runs before dismissal. The isShowing check keeps a dismissal done
            // inside the callback from being repeated.
            mListener.onConfirm(mDialog);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
        mTvCancleBtn.setOnClickListener(view -> {
            mListener.onCancel(mDialog);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
    }

    private void initData() {
        // A null or empty title hides the title view so it takes no space. Message and third hint
        // instead keep their visibility and get empty text.
        if (!TextUtils.isEmpty(mStrTitle)) {
            mTvTitle.setText(mStrTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText("");
            mTvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mStrMessage)) {
            mTvMessage.setText(mStrMessage);
        } else {
            mTvMessage.setText("");
        }
        if (!TextUtils.isEmpty(mStrThirdHint)) {
            mTvThirdHint.setText(mStrThirdHint);
        } else {
            mTvThirdHint.setText("");
        }
        // Button labels are replaced only when a label was given; otherwise the layout's default
        // labels stay.
        if (!TextUtils.isEmpty(mStrCancleBtn)) {
            mTvCancleBtn.setText(mStrCancleBtn);
        }
        if (!TextUtils.isEmpty(mStrConfirmBtn)) {
            mTvConfirmBtn.setText(mStrConfirmBtn);
        }
        if (mTitleDrawable!=0){
            ivTitleImage.setBackgroundResource(mTitleDrawable);
        }
        // Only the cancel button is hidden here; the confirm button remains.
        if (mHasOnlyConfirm) {
            mTvCancleBtn.setVisibility(View.GONE);
        }

    }

    private void initView() {
        mTvConfirmBtn = (TextView) findViewById(R.id.tv_confirm_code);
        mTvCancleBtn = (TextView) findViewById(R.id.tv_cancel_code);
        mTvThirdHint = (TextView) findViewById(R.id.tv_third_hint);
        llDialog = (LinearLayout) findViewById(R.id.ll_dialog_vp);
        // The visibility is set here, before initData fills in the text.
        mTvThirdHint.setVisibility(mThirdContentShow);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        ivTitleImage = (ImageView) findViewById(R.id.iv_title_image);

        // Margins apply only when the container's layout params support them. For example,
        // setMargin(40, 0, 40, 0) insets it 40px on each side. requestLayout makes the new margins
        // take effect.
        if (llDialog.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) llDialog.getLayoutParams()).setMargins(left, top, right, bottom);
            llDialog.requestLayout();
        }

    }

    public UleDialog setOnlyConfirm(boolean onlyConfirm) {
        this.mHasOnlyConfirm = onlyConfirm;
        return mDialog;
    }



    /**
     * Returns null until onCreate has run initView.
     */
    public TextView getmTvConfirmBtn() {
        return mTvConfirmBtn;
    }

    public TextView getmTvCancleBtn() {
        return mTvCancleBtn;
    }

    public interface OnUleDialogBtnClickedListener {
        void onConfirm(UleDialog dialog);

        void onCancel(UleDialog dialog);
    }

}
