/*
 * Binds a draggable list of categories where each row shows a name label, a hidden name edit field
 * and a goods count. The adapter-wide flag mIsEditStatus decides whether rows show the remove and
 * drag icons, and each item's isEditItem flag decides which row swaps its label for the edit
 * field. editPosition tracks the row being edited. One shared TextWatcher is added when a row view
 * attaches and removed when it detaches, and it writes accepted text back into the item at
 * editPosition. Attaching the edited row also refocuses it and opens the soft keyboard, and
 * detaching it hides the keyboard.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CategoryModel;
import com.selrevio.storecommunity.utils.MaxTextLengthFilter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.widget.DrawableTextView;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的分类列表
 */
public class MyClassificationAdapter extends BaseItemDraggableAdapter<CategoryModel.DataBean.CategoryItemsBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Only convert reads this flag, so changing it affects rows only when they are bound again.
     */
    private boolean mIsEditStatus = false;
    /**
     * Adapter position of the row whose field is being edited, or -1 for none. The text watcher
     * writes into getData() at this index, and attach and detach compare it with the holder's
     * position to show or hide the keyboard.
     */
    private int editPosition = -1;
    /**
     * True while convert sets a row's text, so the shared text watcher ignores that change.
     */
    private boolean isBinding = false;

    public MyClassificationAdapter(Context context, @Nullable List<CategoryModel.DataBean.CategoryItemsBean> data) {
        super(R.layout.item_list_my_classification, data);
        this.mContext = context;
    }

    /**
     * 设置编辑状态
     *
     * @param isEditStatus
     */
    public void setEditStatus(boolean isEditStatus) {
        this.mIsEditStatus = isEditStatus;
    }

    public boolean isEditStatus() {
        return mIsEditStatus;
    }

    /**
     * 初始化编辑状态数据
     */
    public void initEditStatusData() {
        // Clears the per-item edit flag on every item without rebinding, so rows keep their
        // current look until they are bound again.
        for (CategoryModel.DataBean.CategoryItemsBean itemBean : getData()) {
            itemBean.setEditItem(false);
        }
    }

    /**
     * Stays null until the first edited row attaches and fetches it, which is why detach checks it
     * before hiding the keyboard.
     */
    private InputMethodManager inputMethodManager;

    @SuppressLint("SetTextI18n")
    @Override
    protected synchronized void convert(BaseViewHolder helper, CategoryModel.DataBean.CategoryItemsBean item) {
        // On a recycled view the watcher is already attached, so without this flag setText would
        // copy this row's name into whichever item editPosition points at.
        isBinding = true;
        ((AppCompatEditText) helper.getView(R.id.et_categoryName)).setText(item.getTempCategoryName());
        isBinding = false;
        ((TextView) helper.getView(R.id.tv_categoryName)).setText(item.getTempCategoryName());
        ((DrawableTextView) helper.getView(R.id.tv_item_list_count)).setText(item.getTotalRecords() + "件商品");

        // Edit mode hides the count and shows the remove and drag icons. Only a row whose item has
        // isEditItem set gets the edit field and focus.
        if (mIsEditStatus) {//编辑状态
            helper.getView(R.id.iv_click_remove).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_drag_handle).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_list_count).setVisibility(View.GONE);
            //单独设置item的状态
            if (item.isEditItem()) {
                helper.getView(R.id.iv_clear_contents).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_categoryName).setVisibility(View.GONE);
                helper.getView(R.id.et_categoryName).setVisibility(View.VISIBLE);
                helper.getView(R.id.et_categoryName).setFocusable(true);  //设置输入框可聚焦
                helper.getView(R.id.et_categoryName).requestFocus(); //获取焦点 光标出现
                helper.getView(R.id.et_categoryName).setFocusableInTouchMode(true); //设置输入框可编辑
                // If several items are flagged, the last one bound becomes editPosition.
                editPosition = helper.getAdapterPosition();//获取当前的position
            } else {
                helper.getView(R.id.iv_clear_contents).setVisibility(View.GONE);
                helper.getView(R.id.tv_categoryName).setVisibility(View.VISIBLE);
                helper.getView(R.id.et_categoryName).setVisibility(View.GONE);
                helper.getView(R.id.et_categoryName).setFocusable(false);  //设置输入框不可聚焦
                helper.getView(R.id.et_categoryName).clearFocus(); //清除焦点
                helper.getView(R.id.et_categoryName).setFocusableInTouchMode(false); //设置输入框不可编辑
            }
        } else {
            helper.getView(R.id.iv_click_remove).setVisibility(View.GONE);
            helper.getView(R.id.iv_drag_handle).setVisibility(View.GONE);
            helper.getView(R.id.tv_item_list_count).setVisibility(View.VISIBLE);
            helper.getView(R.id.et_categoryName).setVisibility(View.GONE);
            helper.getView(R.id.iv_clear_contents).setVisibility(View.GONE);
            helper.getView(R.id.tv_categoryName).setVisibility(View.VISIBLE);
            helper.getView(R.id.et_categoryName).setFocusable(false);  //设置输入框不可聚焦
            helper.getView(R.id.et_categoryName).clearFocus(); //清除焦点
            helper.getView(R.id.et_categoryName).setFocusableInTouchMode(false); //设置输入框不可编辑
            // Binding any row outside edit mode resets editPosition, so the watcher stops saving
            // text.
            editPosition = -1;//当点击完成时，状态设置回-1
        }

        //设置输入规则
        ((AppCompatEditText) helper.getView(R.id.et_categoryName)).setFilters(new InputFilter[]{
                new MaxTextLengthFilter(7),//设置只输入指定个数
        });

        // When the field gains focus, the row becomes editPosition and every item's isEditItem
        // flag is cleared. A later rebind therefore shows the label again.
        helper.getView(R.id.et_categoryName).setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                editPosition = helper.getAdapterPosition();
                initEditStatusData();
            }
        });

        // Taps on the label, remove icon, clear icon and field are reported through the adapter's
        // child-click listener by these ids.
        helper.addOnClickListener(R.id.tv_categoryName, R.id.iv_click_remove, R.id.iv_clear_contents, R.id.et_categoryName);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Removing the watcher stops an off-screen, soon-to-be-recycled view from writing edits.
        // The keyboard is hidden only when the detached row is editPosition and the manager exists
        // and is active.
        super.onViewDetachedFromWindow(holder);
        //在View滑出屏幕的时候去掉他的焦点
        ((AppCompatEditText) holder.getView(R.id.et_categoryName)).removeTextChangedListener(textWatcher);
        holder.getView(R.id.et_categoryName).clearFocus();
        //避免滑动的时候，键盘还没消失
        if (editPosition == holder.getAdapterPosition() && ValueUtils.isNotEmpty(inputMethodManager) && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(holder.getView(R.id.et_categoryName).getWindowToken(), 0);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Paired with the removal in onViewDetachedFromWindow, so a view carries the watcher only
        // while it is attached.
        super.onViewAttachedToWindow(holder);
        ((AppCompatEditText) holder.getView(R.id.et_categoryName)).addTextChangedListener(textWatcher);
        //这里就是一开始在开始编辑的时候让他获取焦点
        if (editPosition == holder.getAdapterPosition()) {
            // Focuses the edited row and moves the cursor to the end of its text before asking for
            // the keyboard.
            holder.getView(R.id.et_categoryName).requestFocus();
            ((AppCompatEditText) holder.getView(R.id.et_categoryName)).setSelection(((AppCompatEditText) holder.getView(R.id.et_categoryName)).getText().length());

            //显示软键盘
            if (ValueUtils.isEmpty(inputMethodManager)) {
                inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }

            if (inputMethodManager != null) {
                Log.e("tag","121="+inputMethodManager.isActive(holder.getView(R.id.et_categoryName))+"22="+inputMethodManager.isActive());
                inputMethodManager.showSoftInput(holder.getView(R.id.et_categoryName), 0);
            }
        }
    }

    //设置指定格式的内容 -->用于规则判断
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Text is saved only when it is not being bound, is non-empty and passes
            // chineseOrLetters. Otherwise the item keeps its last accepted name. For example,
            // typing "ab!" fails the pattern, shows a toast and leaves the name as "ab".
            if (!isBinding && ValueUtils.isNotEmpty(editable) && chineseOrLetters(editable.toString())) {
                // Writes only when the text differs from the stored name. editPosition must be
                // within the range of getData().
                if (editPosition != -1 && !getData().get(editPosition).getTempCategoryName().equals(editable.toString())) {
                    getData().get(editPosition).setTempCategoryName(editable.toString());
                    Log.e("tag","index="+editPosition+",save="+editable.toString());
                }
            }
        }

    };

    //内容合法且未超出长度时返回true
    private boolean chineseOrLetters(String content) {
        //设置过滤规则
        Logger.e("content=" + content);
        // Matches one or more ASCII letters, digits or CJK ideographs U+4E00 to U+9FA5. An empty
        // string never matches.
        Pattern pattern = Pattern.compile("^[a-zA-Z\\d\\u4e00-\\u9fa5]+$");
        Matcher matcher = pattern.matcher(content);
        byte[] bytes = null;
        boolean isLength = true;

        try {
            // In GB2312 each Chinese character takes two bytes and each ASCII character takes one,
            // so the 12-byte cap allows six Chinese characters or twelve letters and digits. For
            // example, seven Chinese characters make 14 bytes and are rejected.
            bytes = content.getBytes("gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the encoding is unavailable, bytes stays null and the content counts as too long.
        if (bytes == null || bytes.length > 12) {
            isLength = false;
        }
        boolean isMatch = matcher.matches();
        // Length is checked first, so content that is both too long and invalid shows only the
        // length toast.
        if (isLength) {//未超出1-6个字
            if (!isMatch) {
                if (content.length() != 0) {
                    ToastUtil.showShort("内容不合法(仅限中文、数字、字母)");
                }
                return false;//不匹配
            } else {
                return true;//匹配
            }
        } else {
            ToastUtil.showShort("内容超出长度（仅限6个字）");
            return false;//超出长度
        }
    }
}
