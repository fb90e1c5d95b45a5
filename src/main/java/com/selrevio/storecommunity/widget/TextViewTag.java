/*
 * Builds spannable text in which each drawable resource from a list becomes an image span, placed
 * before or after the text. Every image is scaled to the height of the text size. setTextTag is
 * the only entry point, and it replaces the whole text on each call.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * 在文字前（或后）插入图片标签的 TextView，标签按文字高度等比缩放、与文字居中对齐
 */
public class TextViewTag extends AppCompatTextView {

    /**
     * 标签在文字前面
     */
    public static final int TAG_START = 0;
    /**
     * 标签在文字后面
     */
    public static final int TAG_END = 1;

    public TextViewTag(Context context) {
        super(context);
    }

    public TextViewTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param text        文字内容，null 按空串处理
     * @param tagPosition 标签位置 {@link #TAG_START} 或 {@link #TAG_END}
     * @param tagResIds   标签图片资源，按顺序显示；为空时只显示文字
     */
    public void setTextTag(String text, int tagPosition, List<Integer> tagResIds) {
        String content = text == null ? "" : text;
        if (tagResIds == null || tagResIds.isEmpty()) {
            setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tagPosition == TAG_END) {
            builder.append(content);
        }
        // getTextSize is in px, so the tag height follows the current text size; set the text size
        // before calling this.
        int tagHeight = (int) getTextSize();
        for (Integer resId : tagResIds) {
            Drawable drawable = resId == null ? null : ContextCompat.getDrawable(getContext(), resId);
            // Null ids and resources that give no drawable are skipped, so if every tag is skipped
            // the result is only the text.
            if (drawable == null) {
                continue;
            }
            // 高度与文字一致，宽度按图片比例
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Example: a text size of 42 px and a 60×30 drawable give a width of 60*42/30 = 84,
            // with integer division truncating. A drawable with no intrinsic height becomes a
            // square of the text height.
            int width = intrinsicHeight > 0
                    ? drawable.getIntrinsicWidth() * tagHeight / intrinsicHeight : tagHeight;
            drawable.setBounds(0, 0, width, tagHeight);
            // The separating space always goes on the text side of each tag. TAG_END yields "text
            // T T", and any other value yields "T T text", where each T carries one image span.
            if (tagPosition == TAG_END) {
                builder.append(" ");
            }
            int start = builder.length();
            // 一个占位字符承载图片
            builder.append("T");
            builder.setSpan(new CenterImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (tagPosition != TAG_END) {
                builder.append(" ");
            }
        }
        if (tagPosition != TAG_END) {
            builder.append(content);
        }
        setText(builder);
    }
}
