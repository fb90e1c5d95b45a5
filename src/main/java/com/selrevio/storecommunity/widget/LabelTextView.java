/*
 * Shows text with inline labels drawn as images: each label's text is written into the string, and
 * that character range is then covered by a CenterImageSpan whose drawable is a bitmap snapshot of
 * a small styled view built from the label's settings. setStartLabel puts the labels before the
 * content; setEndLabel puts them after it. For each label, createItemTextView builds the view,
 * then convertViewToBitmap measures, lays out and captures it. The span ranges depend on the label
 * text already being in content_buffer.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：自定义标签textView,在一个textview中显示不同的label文本标签</p>
 */
public class LabelTextView extends AppCompatTextView {

    /**
     * Rebuilt on every label call; the span indices are positions in this combined
     * label-and-content string.
     */
    private StringBuffer content_buffer;//待显示的内容

    public LabelTextView(Context context) {
        super(context);

    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     *
     * @param labelInfo label标签信息
     * @param content 原始内容
     */
    public void setStartLabel(LabelTextViewItem labelInfo, String content) {
        // Wraps a single label in a one-item list so both overloads take the same path.
        List<LabelTextViewItem> labels = new ArrayList<>();
        labels.add(labelInfo);
        setStartLabel(labels, content);
    }

    /**
     * 设置label标签，在开头处添加标签
     *
     * @param items   label标签集合
     * @param content 内容
     */
    public void setStartLabel(List<LabelTextViewItem> items, String content) {

        content_buffer = new StringBuffer();

        // Labels go first, in list order. Items with empty text are skipped here and again in the
        // span loop, so the positions in the two loops stay aligned.
        if (items != null) {
            for (LabelTextViewItem newsInfoItem : items) {
                if (!TextUtils.isEmpty(newsInfoItem.text)) {
                    content_buffer.append(newsInfoItem.text);
                }
            }
        }

        content_buffer.append(content);

        SpannableString spannableString = new SpannableString(content_buffer);

        // Starts at 1, so after adding a label's length, offset - 1 is that label's end index.
        // With labels "New" and "Hot", offset becomes 4 and the span covers 0..3, then 7 and it
        // covers 3..6; the content then starts at index 6.
        int offset = 1;

        for (int i = 0; items != null && i < items.size(); i++) {
            LabelTextViewItem LabelTextViewItem = items.get(i);

            if (!TextUtils.isEmpty(LabelTextViewItem.text)) {
                offset = offset + LabelTextViewItem.text.length();
                View labelView = createItemTextView(LabelTextViewItem);
                Bitmap map = convertViewToBitmap(labelView);
                BitmapDrawable d = new BitmapDrawable(map);
                // getWidth and getHeight are only set because convertViewToBitmap has already
                // called layout on this view; without that call the bounds would be zero.
                d.setBounds(0, 0, labelView.getWidth(), labelView.getHeight());

                // The image span covers exactly the label's characters, so the label text is drawn
                // as the snapshot and not as plain glyphs.
                spannableString.setSpan(
                        new CenterImageSpan(d), offset - 1 - LabelTextViewItem.text
                                .length(), offset - 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private void setEndLabel(LabelTextViewItem labelInfo, String content) {
        List<LabelTextViewItem> labels = new ArrayList<>();
        labels.add(labelInfo);
        setEndLabel(labels, content);
    }

    /**
     * 设置label标签，在末尾处添加标签
     *
     * @param items   label标签集合
     * @param content 内容
     */
    private void setEndLabel(List<LabelTextViewItem> items, String content) {

        // The end variant starts the buffer with the content and appends the labels after it.
        content_buffer = new StringBuffer(content);

        if (items != null) {
            for (LabelTextViewItem newsInfoItem : items) {
                if (!TextUtils.isEmpty(newsInfoItem.text)) {
                    content_buffer.append(newsInfoItem.text);
                }
            }
        }

        SpannableString spannableString = new SpannableString(content_buffer);
        for (int i = 0; items != null && i < items.size(); i++) {
            LabelTextViewItem LabelTextViewItem = items.get(i);
            if (!TextUtils.isEmpty(LabelTextViewItem.text)) {
                View labelView = createItemTextView(LabelTextViewItem);
                Bitmap map = convertViewToBitmap(labelView);
                BitmapDrawable d = new BitmapDrawable(map);
                d.setBounds(0, 0, labelView.getWidth(), labelView.getHeight());

                // Each range is counted back from the end of the whole buffer by the label's
                // length: content "Sale" plus label "New" gives length 7 and a span of 4..7.
                spannableString.setSpan(new CenterImageSpan(d), content_buffer
                                .length() - LabelTextViewItem.text.length(),
                        content_buffer.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private int dp2px(int dp) {
        // Converts dp to px and rounds to the nearest pixel by adding 0.5 before truncating: 3 dp
        // at density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * view生成图片
     */
    private static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED in both directions lets the view take its natural size. The following layout
        // call then gives it real bounds for the drawing cache and for getWidth and getHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * label标签View
     *
     * @param info LabelTextViewItem
     */
    private View createItemTextView(LabelTextViewItem info) {
        // The FrameLayout wraps the label so that its side padding can space neighbouring labels
        // apart. A null info returns an empty frame.
        FrameLayout labelView = new FrameLayout(getContext());
        if (info != null) {
            AppCompatTextView textView = new AppCompatTextView(getContext());
            textView.setText(info.text);
            textView.setTextColor(info.textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.textSizeSp);


            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);

            //padding
            textView.setPadding(dp2px(info.textPaddingLeft), dp2px(info.textPaddingTop),
                    dp2px(info.textPaddingRight), dp2px(info.textPaddingBottom));

            //background
            textView.setBackgroundResource(info.backgroundResource);

            // setBackgroundResource(0) leaves no background, and then this block is skipped. A
            // nonzero resource must inflate to a GradientDrawable or the cast fails. Its fill
            // color is replaced by gradientDrawableColor.
            if (textView.getBackground() != null) {
                GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
                gradientDrawable.setColor(info.gradientDrawableColor);
                textView.setBackground(gradientDrawable);
            }

            if (info.onClickListener != null) {
                textView.setOnClickListener(info.onClickListener);
            }

            // The frame then gets 3 dp of padding on its left and right, and this padding becomes
            // part of the snapshot width.
            labelView.addView(textView);

            //label之间的间隔宽度
            labelView.setPadding(dp2px(3), 0, dp2px(3), 0);
        }
        return labelView;
    }
}
