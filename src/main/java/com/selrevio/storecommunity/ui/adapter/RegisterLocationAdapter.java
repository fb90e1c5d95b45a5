/*
 * Lists locations grouped by first letter, highlights one selected row and lets callers jump to
 * the start of a letter group. The constructor records where each run of letters begins in the
 * initial data, and getLetterPosition reads that index. updateListView replaces the comparison
 * list and the highlighted position, then redraws. convert compares each item with the one before
 * it in mlist to decide whether to show a letter header.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.RegisterLocationModel;

import java.util.HashMap;
import java.util.List;

public class RegisterLocationAdapter extends BaseQuickAdapter<RegisterLocationModel.RegisterLocationInfo, BaseViewHolder> {
    /**
     * List used to look up the previous row's letter; it starts as the adapter's own data and is
     * replaced by updateListView.
     */
    private List<RegisterLocationModel.RegisterLocationInfo> mlist;
    /**
     * No method here sets this field, so it stays false and convert always takes the branch that
     * hides the letter header.
     */
    private boolean mIsShowLetter = false; // 根据具体需求来判断是否显示
    /**
     * Adapter position of the highlighted row; -1 matches no row, so nothing is highlighted until
     * updateListView sets it.
     */
    private int mPosition = -1;
    private HashMap<String, Integer> pinyinIndex;

    public RegisterLocationAdapter(@Nullable List<RegisterLocationModel.RegisterLocationInfo> data) {
        super(R.layout.item_register_location, data);
        mlist = getData();
        pinyinIndex = new HashMap<>();
        // Records the first index of each run of equal non-empty letters: A, A, B gives A→0 and
        // B→2. A letter that comes back after a different one is overwritten, so A, B, A gives
        // A→2.
        for (int i = 0; i < mlist.size(); i++) {
            String pinyin = mlist.get(i).getFirstLetter();
            if (ValueUtils.isStrNotEmpty(pinyin)) {
                if (i >= 1) {
                    if (!TextUtils.equals(pinyin, mlist.get(i - 1).getFirstLetter())) pinyinIndex.put(pinyin, i);
                } else pinyinIndex.put(pinyin, i);
            }
        }
    }

    /**
     * The new list only feeds the previous-letter comparison; the rows that are drawn still come
     * from the adapter's data.
     */
    public void updateListView(List<RegisterLocationModel.RegisterLocationInfo> list, int position) {
        mlist = list;
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterLocationModel.RegisterLocationInfo item) {
        if (ValueUtils.isNotEmpty(item)) {
            if (mIsShowLetter) {
                if (helper.getAdapterPosition() >= 1) {
                    String curPinyin = item.getFirstLetter();
                    String prePinyin = mlist.get(helper.getAdapterPosition() - 1).getFirstLetter();
                    if (!TextUtils.equals(curPinyin, prePinyin)) {
                        helper.getView(R.id.tv_location_selected_pinyin).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.tv_location_selected_pinyin)).setText(curPinyin);
                    } else {
                        helper.getView(R.id.tv_location_selected_pinyin).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.tv_location_selected_pinyin).setVisibility(View.VISIBLE);
                    if (ValueUtils.isStrNotEmpty(item.getFirstLetter())) {
                        ((TextView) helper.getView(R.id.tv_location_selected_pinyin)).setText(item.getFirstLetter());
                    } else ((TextView) helper.getView(R.id.tv_location_selected_pinyin)).setText("");
                }
            } else {
                helper.getView(R.id.tv_location_selected_pinyin).setVisibility(View.GONE);
            }
            if (ValueUtils.isStrNotEmpty(item.getName())) {
                ((TextView) helper.getView(R.id.tv_location_selected)).setText(item.getName());
            } else ((TextView) helper.getView(R.id.tv_location_selected)).setText("");

            // The selected row gets red text with the icon_selected drawable on the right. Every
            // other row goes back to grey and has its drawables cleared, so a recycled row does
            // not keep the icon.
            if (helper.getAdapterPosition() == mPosition) {
                ((TextView) helper.getView(R.id.tv_location_selected)).setTextColor(Color.parseColor("#c60a1e"));
                ((TextView) helper.getView(R.id.tv_location_selected)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_selected, 0);
                ((TextView) helper.getView(R.id.tv_location_selected)).setCompoundDrawablePadding(20);
            } else {
                ((TextView) helper.getView(R.id.tv_location_selected)).setTextColor(Color.parseColor("#666666"));
                ((TextView) helper.getView(R.id.tv_location_selected)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }


    public int getLetterPosition(String pinyin) {
        Integer position = pinyinIndex.get(pinyin);
        // An unknown letter, null included, returns -1.
        if (position == null) position = -1;
        return position;
    }

}
