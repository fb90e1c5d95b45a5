/*
 * Shows share-poster templates with one selected index held in checkId. The page handles clicks on
 * rl_template and calls setCheckId, which redraws every card so the old tick is cleared and the
 * new one drawn.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.ShareQrTemplateModel;

import java.util.List;

/**
 * 分享海报模板单选：每张卡片显示模板背景图，选中的一张右上角打勾
 */
public class ShareImageTemplateAdapter extends BaseQuickAdapter<ShareQrTemplateModel.IndexInfoBean, BaseViewHolder> {

    /**
     * 选中的位置，-1 表示还没有选
     */
    private int checkId = -1;

    public ShareImageTemplateAdapter(@Nullable List<ShareQrTemplateModel.IndexInfoBean> data) {
        super(R.layout.item_share_image_template, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareQrTemplateModel.IndexInfoBean item) {
        // 整张卡片的点击交给 item child click，由页面调用 setCheckId 切换选中
        helper.addOnClickListener(R.id.rl_template);
        ((UleImageView) helper.getView(R.id.iv_template)).load(item.getShareImagelFirst());
        // The card's position is found by looking the bean up in the data list and comparing it
        // with checkId. While checkId is -1, no card is ticked.
        boolean checked = getData().indexOf(item) == checkId;
        ((ImageView) helper.getView(R.id.iv_check)).setImageResource(checked ? R.drawable.icon_cb_selected : R.drawable.icon_cb_unselected);
    }

    public int getCheckId() {
        return checkId;
    }

    /**
     * 选中 position 处的模板，原先选中的取消
     */
    public void setCheckId(int checkId) {
        // A full refresh is used because both the previously selected card and the new one must
        // change. Passing -1 clears the selection.
        this.checkId = checkId;
        notifyDataSetChanged();
    }
}
