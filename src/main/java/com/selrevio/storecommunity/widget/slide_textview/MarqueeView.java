/*
 * Shows a list of one-line messages in a ViewFlipper that slides each one in from below.
 * startWithList builds one row per item. createItemView puts an optional round image before a text
 * view that fills the rest of the row, and bindItemClick wires row clicks. Both startWithList and
 * setOnItemClickListener call bindItemClick, so the listener works whichever is called first.
 */
package com.selrevio.storecommunity.widget.slide_textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;

import java.util.List;

/**
 * 上下翻动的跑马灯：每项一行（有图片地址时前面带圆形小图），多于一项时每隔 3 秒向上翻到下一项。
 * 设置了 OnItemClickListener 后点击某一行回调其位置；未设置时点击交给本 View 自己的点击监听
 */
public class MarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;

    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(context, R.anim.text_push_up_in);
        setOutAnimation(context, R.anim.text_push_up_out);
    }

    /**
     * 显示新的列表并从第一项开始翻动；空列表时清空
     */
    public void startWithList(List<? extends IMarqueeItem> items) {
        // Stops flipping before removing rows, so the old list cannot advance while it is being
        // replaced.
        stopFlipping();
        removeAllViews();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            addView(createItemView(items.get(i)), new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Always restarts at the first row, which getPosition then reports as 0.
        setDisplayedChild(0);
        bindItemClick();
        if (items.size() > 1) {
            startFlipping();
        }
    }

    /**
     * 当前显示项的位置
     */
    public int getPosition() {
        // Rows are added in list order, so the displayed child index is the item's position.
        return getDisplayedChild();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        bindItemClick();
    }

    private View createItemView(IMarqueeItem item) {
        Context context = getContext();
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.HORIZONTAL);
        itemView.setGravity(Gravity.CENTER_VERTICAL);

        // Without an image URL the row holds only the text view, which then takes the full width.
        if (!TextUtils.isEmpty(item.imageUrl())) {
            UleImageView imageView = new UleImageView(context);
            int size = ViewUtils.dp2px(context, 20);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = ViewUtils.dp2px(context, 6);
            itemView.addView(imageView, lp);
            imageView.loadCircle(item.imageUrl(), 0);
        }

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF333333);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(item.marqueeMessage());
        // Width 0 with weight 1 fills whatever the image leaves; single line with an end ellipsis
        // keeps long messages on one row.
        itemView.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return itemView;
    }

    /**
     * 只有设置了监听才给每一行加点击，否则行不拦截点击
     */
    private void bindItemClick() {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            ViewGroup itemView = (ViewGroup) getChildAt(i);
            // The text view is the last child of a row, whether or not an image comes first.
            final TextView textView = (TextView) itemView.getChildAt(itemView.getChildCount() - 1);
            if (mOnItemClickListener == null) {
                // setOnClickListener makes a view clickable even when given null, so clickable is
                // switched off again to let the tap reach MarqueeView's own listener.
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
            } else {
                // position is captured per row and matches the index getPosition reports while
                // that row shows.
                itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(position, textView));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
