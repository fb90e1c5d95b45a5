/*
 * Shows bound bank cards in item_bank_card_list rows with the card number split into groups of
 * four, the holder name and the phone number. setCanEdit switches an edit mode that slides each
 * row's card body 60dp to the left to expose an unbind button. When edit mode ends the body slides
 * back. The unbind view's clickable state doubles as the record of whether that row is slid out.
 * The last row also shows an entry for binding a new card, except when the list is shown from
 * real-name verification.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BankCardModel;

import java.util.List;

/**
 * 银行卡列表的adapter
 */
public class BankCardListAdapter extends BaseQuickAdapter<BankCardModel.BankCardInfo, BaseViewHolder> {

    /**
     * Edit mode flag; changing it through setCanEdit rebinds the rows so each one animates to the
     * new state.
     */
    private boolean mCanEdit;

    public boolean isFromRealName() {
        return isFromRealName;
    }

    public void setFromRealName(boolean fromRealName) {
        isFromRealName = fromRealName;
    }

    /**
     * When true, the bind-new-card entry is hidden on every row, including the last. Its setter
     * does not refresh the list, so the change shows on the next bind.
     */
    private boolean isFromRealName;

    public boolean isCanEdit() {
        return mCanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        mCanEdit = canEdit;
        // Rebinding every visible row is what starts the slide animations in convert.
        notifyDataSetChanged();
    }

    /**
     * Slide distance in pixels, converted once from 60dp using the constructor's context.
     */
    private int moveX;

    public BankCardListAdapter(Context context, @Nullable List<BankCardModel.BankCardInfo> data) {
        super(R.layout.item_bank_card_list, data);
        moveX = ViewUtils.dp2px(context, 60.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardModel.BankCardInfo item) {

        if (ValueUtils.isNotEmpty(item)) {
            ((TextView) helper.getView(R.id.text_card_no)).setText(addTrim(item.getCardNo()));
            ((TextView) helper.getView(R.id.text_name)).setText(item.getUsrName());
            ((TextView) helper.getView(R.id.text_ipone_no)).setText(item.getMobileNumber());
            // Only the row at the last adapter position shows the bind-new-card entry; all other
            // rows hide it.
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                //最后一个条目显示添加银行卡的条目
                helper.getView(R.id.tv_item_band_new_bank_card)
                        .setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_item_band_new_bank_card)
                        .setVisibility(View.GONE);
            }
            if (isFromRealName) {
                //实名认证里展示的布局则不需要绑定新银行卡
                helper.getView(R.id.tv_item_band_new_bank_card)
                        .setVisibility(View.GONE);
            }

            // The animation starts from the view's current translationX, so a row already slid out
            // animates from -moveX to -moveX and stays in place. Making the unbind view clickable
            // marks the row as slid.
            if (mCanEdit) {
                float beginEv = helper.getView(R.id.ll_bank_card_item).getTranslationX();
                float endEv = -moveX;
                ObjectAnimator.ofFloat(helper.getView(R.id.ll_bank_card_item),
                        "translationX", beginEv, endEv).start();

                helper.getView(R.id.tv_item_unbound_card).setClickable(true);
            } else {
                // Only rows marked as slid are animated back to 0; rows that never moved are left
                // without an animation.
                if (helper.getView(R.id.tv_item_unbound_card).isClickable()) {
                    //如果是可点击的则恢复初始状态
                    float beginEv = helper.getView(R.id.ll_bank_card_item).getTranslationX();
                    float endEv = 0;
                    ObjectAnimator.ofFloat(helper.getView(R.id.ll_bank_card_item),
                            "translationX", beginEv, endEv).start();
                }
                helper.getView(R.id.tv_item_unbound_card).setClickable(false);
            }
            // The unbind button is registered on every bind, but it only responds while the row is
            // clickable in edit mode.
            helper.addOnClickListener(R.id.ll_bank_card_item, R.id.tv_item_unbound_card, R.id.tv_item_band_new_bank_card);
        }
    }

    /**
     * 在卡号字符串中每4位后加空格
     */
    private String addTrim(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Three spaces follow every fourth character, including the last full group, so "12345678"
        // becomes "1234   5678   " and "123456" becomes "1234   56".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if ((i + 1) % 4 == 0) {
                stringBuilder.append(str.substring(i, i + 1));
                stringBuilder.append("   ");
            } else {
                stringBuilder.append(str.substring(i, i + 1));
            }
        }
        return stringBuilder.toString();
    }
}
