/*
 * Lays out its children as rows that wrap, and fills itself with checkable text labels.
 * setFlowLayout inflates one CheckBox per string. onMeasure measures each child and packs the
 * children left to right into Line objects, starting a new row when the next child would pass the
 * padded width, then sums the row heights and vertical gaps to get its own height. onLayout places
 * the rows stored by the preceding onMeasure. Checking a label appends its text and a full-width
 * exclamation mark to the EditText's text and reports the new string to OnViewItemClickListener;
 * at most three labels can be checked at once.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.App;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentLabelGroupView extends RelativeLayout {

    // 水平间距
    private int horizontalSpacing;
    // 竖直间距
    private int verticalSpacing;

    /**
     * Field initializers run after the superclass constructor has set the context, so getResources
     * is usable here.
     */
    private int textSize = sp2px(13);
    private int backgroundResource;

    private int textPaddingH = dp2px(7);
    private int textPaddingV = dp2px(4);

    // 每行的容器
    private List<Line> lines = new ArrayList<>();
    // 当前行已用的宽度
    private int lineSize = 0;

    /**
     * The row currently being filled during onMeasure. The last row is added to lines only at the
     * end of measuring.
     */
    private Line line;

    private App app;

    /**
     * Texts of the labels now checked; its size enforces the three-label cap.
     */
    private List<String> checkedList = new ArrayList<>();


    public CommentLabelGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = dp2px(10);
        verticalSpacing = dp2px(10);
        app = (App) (context.getApplicationContext());
        // Styled values override the defaults set above; obtainStyledAttributes also accepts a
        // null AttributeSet, so the one- and two-argument constructors reach it.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.FlowLayoutAttrs, defStyleAttr, 0);
        backgroundResource = R.drawable.bg_selector_label;
        // getIndex yields only attributes that actually have a value, as their positions in the
        // FlowLayoutAttrs styleable, so each default passed to a getter is rarely used.
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = a.getIndex(i);
            switch (index) {
                case 0:
                    backgroundResource = a.getResourceId(index, R.drawable.bg_selector_label);
                    break;
                case 1:
                    horizontalSpacing = a.getDimensionPixelSize(index, dp2px(10));
                    break;
                case 2:
                    textSize = a.getDimensionPixelSize(index, sp2px(15));
                    break;
                case 3:
                    textPaddingV = a.getDimensionPixelSize(index, dp2px(7));
                    break;
                case 4:
                    verticalSpacing = a.getDimensionPixelSize(index, dp2px(4));
                    break;
                case 5:
                    verticalSpacing = a.getDimensionPixelSize(index, dp2px(10));
                    break;
            }
        }
        // The TypedArray must be recycled after use.
        a.recycle();
    }

    public CommentLabelGroupView(Context context) {
        this(context, null);
    }

    public CommentLabelGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measure is done first, and its measured size is replaced by
        // setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // onMeasure can run several times per layout pass, so rows from an earlier pass are
        // discarded first.
        restoreLine();

        // 如果换行，那么高度要累加
        // 如果不换行，就取高度最大值
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int widthMode = mode;
            if (widthMode == MeasureSpec.EXACTLY) {
                // 宽度不能是布满的模式，因为像TextView这类控件是会布局填充父控件
                widthMode = MeasureSpec.AT_MOST;
            }
            int heightMode = modeHeight;
            if (heightMode == MeasureSpec.EXACTLY) {
                // 高度也不能是布满的模式，否则每个高度都是最大高度了
                heightMode = MeasureSpec.AT_MOST;
            }
            int widthSpec = MeasureSpec.makeMeasureSpec(availableWidth, widthMode);
            int heightSpec = MeasureSpec.makeMeasureSpec(availableHeight, heightMode);
            child.measure(widthSpec, heightSpec);

            if (line == null) {
                line = new Line();
            }

            // 已用的宽度
            int childWidth = child.getMeasuredWidth();
            // The test counts the child's width before adding spacing. With 300 px available,
            // three 100 px children and 10 px spacing: 110, then 210 ≤ 300 gives 220, then 320 >
            // 300 moves the third child to a new row with lineSize 100 + 10 = 110.
            lineSize += childWidth;

            // 如果没有超出宽度就添加到当前行
            if (lineSize <= availableWidth) {
                line.addChild(child);
                lineSize += horizontalSpacing;
            } else {
                // 否则换行，确保每行至少会有一个孩子
                newLine();
                line.addChild(child);
                lineSize += child.getMeasuredWidth();
                lineSize += horizontalSpacing;
            }
        }
        // The final row is never pushed by newLine. The contains check keeps it from being added
        // twice.
        if (null != line && !lines.contains(line)) {
            lines.add(line);
        }
        // 累加所有行的高度
        int totalHeight = 0;
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            int height = line.getHeight();
            totalHeight += height;
        }
        // 累加行间距
        totalHeight += (lines.size() - 1) * verticalSpacing;
        // 上下padding
        int heightSize = totalHeight + getPaddingBottom();
        heightSize += getPaddingTop();
        // 宽度取给定的大小
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // resolveSize honors an EXACTLY or AT_MOST height spec instead of the computed content
        // height.
        int measuredHeight = resolveSize(heightSize, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 恢复line，准备下一次计算高度
     */
    private void restoreLine() {
        lines.clear();
        line = new Line();
        lineSize = 0;
    }

    /**
     * 换行
     */
    private void newLine() {
        // 把line存到lines，然后创建新的line
        if (line != null) {
            lines.add(line);
        }
        line = new Line();
        lineSize = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Each row starts at the left padding; top moves down by the row's tallest child plus
        // verticalSpacing.
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            line.layout(left, top);
            top += line.getHeight() + verticalSpacing;
        }
    }

    /**
     * An empty or null list returns early and keeps any labels already shown, while a non-empty
     * list replaces every child.
     */
    public void setFlowLayout(final EditText et, final List<String> labelList, final OnViewItemClickListener listener) {
        if (ValueUtils.isListEmpty(labelList)) {
            return;
        }

        removeAllViews();

        for (int i = 0; i < labelList.size(); i++) {
            // Only the label_text view is added to this layout, with wrap-content size.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_label, null);
            View checkBox = contentView.findViewById(R.id.label_text);
            CheckBox label = (CheckBox) checkBox;
            label.setText(labelList.get(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // A transparent button drawable hides the check mark, leaving the background selector
            // to show the checked state.
            label.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            label.setGravity(Gravity.CENTER);
            label.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
            label.setBackgroundResource(backgroundResource);
            addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            label.setOnClickListener(v -> {
                String editString = "";
                // Without an EditText the appended text builds from an empty string.
                if (et != null) editString = et.getText().toString();
                if (v instanceof CheckBox) {
                    CheckBox b = (CheckBox) v;
                    if (b.isChecked()) {
                        // By this point the click has already checked the box, so
                        // setChecked(false) undoes it when three are already checked.
                        if (checkedList.size() >= 3) {
                            if (getContext() != null)
                                ToastUtil.showShort("最多只能选3个");
                            b.setChecked(false);
                            return;
                        }
                        // 选中后，把标签内容追加到输入内容后面
                        checkedList.add("" + b.getText());
                        // For example, "Good！" plus a tap on "Fast" gives "Good！Fast！". The
                        // contains check stops the same label being appended twice.
                        if (!editString.contains(b.getText() + "！"))
                            editString += b.getText() + "！";
                        if (null != listener) {
                            listener.onViewItemClick(editString);
                        }
                    } else {
                        // Unchecking reports to the listener only when the label's text was found
                        // and removed.
                        checkedList.remove("" + b.getText());
                        // 如果内容有包含此选项，就要删除掉
                        if (editString.contains(b.getText() + "！")) {
                            editString = editString.replace(b.getText() + "！", "");
                            if (null != listener) {
                                listener.onViewItemClick(editString);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * These setters take dp or sp units and convert them to pixels. Spacing applies at the next
     * measure; text size, padding and background apply only to labels created by later
     * setFlowLayout calls.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = dp2px(horizontalSpacing);
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = dp2px(verticalSpacing);
    }

    public void setTextSize(int textSize) {
        this.textSize = sp2px(textSize);
    }

    /**
     * Stores the drawable for the labels instead of setting this layout's own background.
     */
    @Override
    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public void setTextPaddingH(int textPaddingH) {
        this.textPaddingH = dp2px(textPaddingH);
    }

    public void setTextPaddingV(int textPaddingV) {
        this.textPaddingV = dp2px(textPaddingV);
    }


    /**
     * 表示一行，一行有多个子View
     */
    class Line {
        /**
         * The height of the tallest child added to the row.
         */
        int height;
        // 子View集合，私有的
        private List<View> children = new ArrayList<>();

        /**
         * 添加孩子
         *
         * @param child
         */
        public void addChild(View child) {
            children.add(child);
            // 高度每次都取最大的
            if (height < child.getMeasuredHeight()) {
                height = child.getMeasuredHeight();
            }
        }

        /**
         * 布局摆放孩子view（需要指定该行摆放的top值）
         *
         * @param left 起始的left值
         * @param top  该行的top值
         */
        public void layout(int left, int top) {
            int widthRemain = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            for (int i = 0; i < children.size(); i++) {
                View child = children.get(i);
                // Each child keeps its measured size and is placed one horizontalSpacing to the
                // right of the previous child.
                child.layout(left, top, left + child.getMeasuredWidth(), top
                        + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + horizontalSpacing;
            }
        }

        public int getHeight() {
            return height;
        }

        public int getChildCount() {
            return children.size();
        }
    }

    /**
     * The cast truncates the fractional pixel value.
     */
    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources()
                .getDisplayMetrics());
    }

    private int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources()
                .getDisplayMetrics());
    }

    public interface OnViewItemClickListener {
        void onViewItemClick(String text);
    }
}
