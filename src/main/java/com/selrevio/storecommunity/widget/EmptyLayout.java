/*
 * A FrameLayout that covers its parent's content with one of four placeholder states: a loading
 * spinner, a network-error row, a no-data message, or nothing at all. Every state change goes
 * through one status field. _switchEmptyView turns that field into the visibility of this view and
 * of its inflated children. Construction inflates the layout, binds the child fields, applies the
 * background color and then draws the initial hidden state, in that order, because the switch
 * reads the bound fields. Taps on the error row or on the no-data text are throttled by
 * UtilTools.isFastClick and passed to an optional OnRetryListener.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.utils.UtilTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmptyLayout extends FrameLayout {
    /**
     * 隐藏空页面
     */
    public static final int STATUS_HIDE = 1001;
    /**
     * 加载中
     */
    public static final int STATUS_LOADING = 1;
    /**
     * 网络连接失败
     */
    public static final int STATUS_NO_NET = 2;
    /**
     * 无数据
     */
    public static final int STATUS_NO_DATA = 3;

    /**
     * Shares the network-error row with STATUS_NO_NET. Only a tap differs: it calls onRetry
     * instead of onSetNet.
     */
    public static final int STATUS_WEB_ERROR = 4;
    /**
     * 状态数字
     */
    @IntDef(value = {
            STATUS_HIDE,
            STATUS_LOADING,
            STATUS_NO_NET,
            STATUS_NO_DATA,
            STATUS_WEB_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmptyStatus {
    }

    /**
     * 空页面状态
     */
    private int mEmptyStatus = STATUS_HIDE;

    /**
     * Read once in init from the EmptyLayout styleable. It is white when the attribute is absent.
     */
    private int mBgColor;
    /**
     * These fields are null until ButterKnife.bind runs in init.
     */
    @BindView(R.id.rl_empty_container)
    View mRlEmptyContainer;
    @BindView(R.id.tv_no_data)
    DrawableTextView tvNoData;
    @BindView(R.id.view_loading)
    SpinKitView mEmptyLoading;
    @BindView(R.id.empty_layout)
    FrameLayout mEmptyLayout;
    @BindView(R.id.ll_net_error)
    LinearLayout llNetError;
    @BindView(R.id.tv_net_error)
    TextView mTvNetError;

    /**
     * Optional. While it is null, taps do nothing after the fast-click check.
     */
    private OnRetryListener mOnRetryListener;
    private Context mContext;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Index 0 is the first attribute of the EmptyLayout styleable. The finally block recycles
        // the array even if reading the color throws.
        final TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.EmptyLayout);
        try {
            mBgColor = ta.getColor(0, Color.WHITE);
        } finally {
            ta.recycle();
        }

        // Inflating with this view as root attaches the layout's children directly to it, so bind
        // can find their ids on the next line.
        View.inflate(mContext, R.layout.view_empty_loading, this);
        ButterKnife.bind(this);
        mEmptyLayout.setBackgroundColor(mBgColor);
        // mEmptyStatus starts as STATUS_HIDE, so a new instance is GONE until a status is set.
        _switchEmptyView();
    }


    /**
     * 隐藏空页面
     */
    public void hide() {
        mEmptyStatus = STATUS_HIDE;
        _switchEmptyView();
    }

    /**
     * 设置状态
     *
     * @param emptyStatus 状态数字
     */
    public void setEmptyStatus(@EmptyStatus int emptyStatus) {
        // A value outside the five constants matches no case in _switchEmptyView. The visibilities
        // then stay as they were, while getEmptyStatus still returns the new value.
        mEmptyStatus = emptyStatus;
        _switchEmptyView();
    }

    /**
     * 获取空页面状态
     */
    public int getEmptyStatus() {
        return mEmptyStatus;
    }

    /**
     * 设置空页面文字
     *
     * @param message 空页面文字
     */
    public void setEmptyMessage(String message) {
        // Writes to the text inside the network-error row, so it is visible only under
        // STATUS_NO_NET or STATUS_WEB_ERROR.
        mTvNetError.setText(message);
    }

    /**
     * 设置加载动画
     *
     * @param spriteFactory
     */
    public void setLoadingIcon(Sprite spriteFactory) {
        mEmptyLoading.setIndeterminateDrawable(spriteFactory);
    }
    /**
     * 根据状态切换页面
     */
    private void _switchEmptyView() {
        switch (mEmptyStatus) {
            case STATUS_HIDE:
                // Only this view is hidden. The children keep the visibility set by the last state
                // until the next state sets it again.
                setVisibility(View.GONE);
                break;
            case STATUS_LOADING:
                setVisibility(View.VISIBLE);
                // Hiding the whole container covers both tvNoData and llNetError, so loading does
                // not set them one by one.
                mRlEmptyContainer.setVisibility(View.GONE);
                mEmptyLoading.setVisibility(View.VISIBLE);
                break;
            case STATUS_NO_NET:
            case STATUS_WEB_ERROR:
                //ll_net_error
                setVisibility(View.VISIBLE);
                mEmptyLoading.setVisibility(View.GONE);
                mRlEmptyContainer.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(GONE);
                llNetError.setVisibility(VISIBLE);
                break;
            case STATUS_NO_DATA:
                //tv_no_data
                setVisibility(View.VISIBLE);
                mEmptyLoading.setVisibility(View.GONE);
                mRlEmptyContainer.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(VISIBLE);
                llNetError.setVisibility(GONE);
                break;
        }
    }

    /**
     * 空页面点击重试的监听接口
     */
    public interface OnRetryListener {
        void onRetry();

        void onSetNet();
    }

    /**
     * 设置点击重试的接口
     *
     */
    public void setRetryListener(OnRetryListener retryListener) {
        mOnRetryListener = retryListener;
    }

    /**
     * empty_layout gets a click listener but matches no case below, so taps on the background are
     * taken and do nothing.
     */
    @OnClick({R.id.ll_net_error, R.id.tv_no_data,  R.id.empty_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_net_error:
                // A quick repeat tap returns before any callback runs.
                if (UtilTools.isFastClick())
                    return;
                // Example: status 4 (STATUS_WEB_ERROR) calls onRetry, and status 2 (STATUS_NO_NET)
                // calls onSetNet, because both states show this same row.
                if(mEmptyStatus == STATUS_WEB_ERROR){
                    if (mOnRetryListener != null) {
                        mOnRetryListener.onRetry();
                    }
                }else {
                    if (mOnRetryListener != null) {
                        mOnRetryListener.onSetNet();
                    }
                }
                break;
            case R.id.tv_no_data:
                if (UtilTools.isFastClick())
                    return;
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry();
                }
                break;
        }
    }
}
