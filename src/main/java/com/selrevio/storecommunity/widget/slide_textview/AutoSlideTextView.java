/*
 * Binds the generic sliding text switcher to ArticleModel.ArticleInfo items and shows each item's
 * title. Scrolling, timing, styling and clicks all come from BaseAutoSlideTextView, and the
 * shorter constructors delegate to the three-argument one.
 */
package com.selrevio.storecommunity.widget.slide_textview;

import android.content.Context;
import android.util.AttributeSet;

import com.selrevio.storecommunity.model.ArticleModel;

import java.util.List;

/**
 * 可上下滚动的公告
 */
public class AutoSlideTextView extends BaseAutoSlideTextView<ArticleModel.ArticleInfo> {

    public AutoSlideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoSlideTextView(Context context) {
        this(context, null);
    }

    public AutoSlideTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The base class calls this with a position already reduced modulo the list size, so the get
     * stays in range.
     */
    @Override
    public String getItemText(List<ArticleModel.ArticleInfo> data, int position) {
        return data.get(position).getTitle();
    }
}
