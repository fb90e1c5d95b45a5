/*
 * Fills the same push-message row layout as MessageAdapter from the PushNewModel data shape: time,
 * title, body indented by two ideographic spaces, and an optional picture.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.PushNewModel;
import com.selrevio.storecommunity.utils.DateUtils;

import java.util.List;

public class MessageNewAdapter extends BaseQuickAdapter<PushNewModel.DataBean, BaseViewHolder> {

    public MessageNewAdapter(@Nullable List<PushNewModel.DataBean> data) {
        super(R.layout.item_push_message, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, PushNewModel.DataBean item) {
        // create_time is formatted before any empty check. The view is written only when the
        // result is non-empty; otherwise it keeps whatever text it already holds.
        String time = DateUtils.formatData(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
        if (ValueUtils.isStrNotEmpty(time)) {
            ((TextView) helper.getView(R.id.tv_push_time)).setText(time);
        }

        ((TextView) helper.getView(R.id.tv_push_title)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_msg_content)).setText("\u3000\u3000" + item.getContent());
        String picUrl = item.getPic();
        // The picture is loaded only when the URL passes isStrNotEmptyAndNull. Otherwise it is set
        // GONE, so a recycled row does not show an earlier image.
        if (ValueUtils.isStrNotEmptyAndNull(picUrl)) {
            helper.getView(R.id.iv_push_image).setVisibility(View.VISIBLE);
            ((UleImageView) helper.getView(R.id.iv_push_image)).load(picUrl);
        } else {
            helper.getView(R.id.iv_push_image).setVisibility(View.GONE);
        }
    }
}
