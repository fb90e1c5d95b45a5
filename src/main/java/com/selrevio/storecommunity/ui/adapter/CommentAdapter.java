/*
 * Binds each goods entry of a comment form to a row with a text field, optional quick-comment
 * labels, a product image, a picked-image strip and a quality rating bar. The CommentSingle items
 * given to the base adapter come from commentModel.getList(), and text, rating and image removals
 * are written back into those items or into mCommentModel. The row that last asked to pick photos
 * is kept in addImagesPosition for outside code to read back. Each bind removes the text watcher
 * stored in the field's tag before adding a new one.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CommentModel;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.widget.CommentImageView;
import com.selrevio.storecommunity.widget.CommentLabelGroupView;
import com.selrevio.storecommunity.widget.CustomRatingBar;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentModel.CommentSingle,BaseViewHolder> {

    /**
     * Filled only in the constructor, with the first entry's default comment when that entry and
     * its comment exist.
     */
    private List<String> selectComments = new ArrayList<>();

    // 评论上传的模型，所有数据都从这里拿取
    private CommentModel mCommentModel;

    // 最后一次选择的图片位置
    private int addImagesPosition=-1;
    public CommentAdapter(CommentModel commentModel) {
        // A null model gives the base adapter an empty list, so it always has non-null data.
        super(R.layout.item_goods_comment, ValueUtils.isEmpty(commentModel) ? new ArrayList<>():commentModel.getList());
        // Each check short-circuits, so get(0) only runs on a non-empty list with a non-null first
        // entry.
        if (ValueUtils.isNotEmpty(commentModel)
                && ValueUtils.isListNotEmpty(commentModel.getList())
                && ValueUtils.isNotEmpty(commentModel.getList().get(0))
                && ValueUtils.isStrNotEmptyAndNull(commentModel.getList().get(0).getDefaultComment())){
            selectComments.add(commentModel.getList().get(0).getDefaultComment());
        }
        this.mCommentModel = commentModel;
    }

    public CommentModel getCommentModel() {
        return mCommentModel;
    }

    /**
     * Replaces only the field that image removal and getCommentModel use; the adapter's bound item
     * list is not changed here.
     */
    public void setmCommentModel(CommentModel commentModel) {
        this.mCommentModel = commentModel;
    }

    public int getAddImagesPosition() {
        return addImagesPosition;
    }

    public void setAddImagesPosition(int addImagesPosition) {
        this.addImagesPosition = addImagesPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentModel.CommentSingle item) {
        // The previous watcher is keyed by the field's own id. Without removing it, a recycled row
        // would keep writing edits into the item it showed before.
        Object oldWatcher = helper.getView(R.id.et_comment_content).getTag(R.id.et_comment_content);
        if (oldWatcher instanceof TextWatcher) {
            ((AppCompatEditText) helper.getView(R.id.et_comment_content)).removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Saved content wins over the default comment. On the first bind the default is copied
        // into the item, so it counts as the entered text even if the user never edits it.
        if (ValueUtils.isListNotEmpty(item.getCommentTips()) && ValueUtils.isStrNotEmptyAndNull(item.getDefaultComment())){
            if (ValueUtils.isStrNotEmptyAndNull(item.getContent())){
                ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setText(item.getContent());
            }else {
                ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setText(item.getDefaultComment());
                item.setContent(item.getDefaultComment());
            }
        }
        // A label tap replaces the whole field text and puts the cursor at the end. It runs after
        // this bind's watcher is attached, so the new text is stored through afterTextChanged.
        if (item.getCommentTips().size()>0){
            helper.getView(R.id.rl_comment_labels).setVisibility(View.VISIBLE);
            ((CommentLabelGroupView) helper.getView(R.id.rl_comment_labels)).setFlowLayout(((EditText) helper.getView(R.id.et_comment_content)), item.getCommentTips(), str -> {
                ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setText(str);
                ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setSelection(str.length());
            });
        }else {
            helper.getView(R.id.rl_comment_labels).setVisibility(View.GONE);
        }
        ((UleImageView) helper.getView(R.id.iv_goods)).load(item.getProduct_pic());
        ((CommentImageView)helper.getView(R.id.rv_comment_recycler_view)).setData(item.getCommentImgList(), helper.getAdapterPosition());
        ((CommentImageView)helper.getView(R.id.rv_comment_recycler_view)).setImagePickListener(new CommentImageView.ImagePickListener() {
            @Override
            public void selectPhotoResult(int adapterPosition) {
                addImagesPosition = adapterPosition;
                Logger.e("选择图片的商品位置adapterPosition = " + adapterPosition);
            }

            @Override
            public void removeLastSelectedImage(int adapterPositon,int imagePosition) {
                // 从commentmodel中删除对应图片。 adapterPositon 是item的位置
                if (ValueUtils.isNotEmpty(mCommentModel)
                 && ValueUtils.isListNotEmpty(mCommentModel.getList())
                 && mCommentModel.getList().size()>adapterPositon
                 && ValueUtils.isListNotEmpty(mCommentModel.getList().get(adapterPositon).getCommentImgList())
                 && mCommentModel.getList().get(adapterPositon).getCommentImgList().size() > imagePosition){
                    // The bounds checks skip the removal when either position is out of range or
                    // the image list is empty.
                    mCommentModel.getList().get(adapterPositon).getCommentImgList().remove(imagePosition);
                    Logger.e("选择图片的商品位置adapterPosition = " + adapterPositon + "删除图片的位置 imagePosition=" + imagePosition);
                }
            }
        });
        // Closes over this bind's item and holder, which is why it must be detached on rebind.
        TextWatcher contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A rejected character restores the last stored content and moves the cursor to
                // its end. The setText call re-enters this method with the old text, which passes
                // the checks and is stored again.
                if (s.toString().contains("%")){
                    ToastUtil.showShort("不能输入%");
                    ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setText(item.getContent());
                    ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setSelection(item.getContent().length());
                    return;
                }
                if (s.toString().contains("&")){
                    ToastUtil.showShort("不能输入&");
                    ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setText(item.getContent());
                    ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setSelection(item.getContent().length());
                    return;
                }

                // Content is stored trimmed, so "  good " is saved as "good" while the field keeps
                // the spaces.
                item.setContent(s.toString().trim());
            }
        };
        ((AppCompatEditText) helper.getView(R.id.et_comment_content)).addTextChangedListener(contentWatcher);
        // Kept so the next bind of this view can detach it first.
        helper.getView(R.id.et_comment_content).setTag(R.id.et_comment_content, contentWatcher);

       ((CustomRatingBar) helper.getView(R.id.rb_goods_quality)).setOnRatingChangeListener((ratingBar, rating) -> {
           // The rating is cut to an int before storing, so 3.5 is saved as "3" and described as
           // rating 3.
           item.setProductQuality(String.valueOf((int) rating));
                    ((TextView) helper.getView(R.id.tv_goods_quality_desc)).setText(getDesc((int) rating));
                });
    }

    /**
     * Ratings of 1 or less, including 0 and negatives, get the lowest text, 2 to 4 get their own
     * texts, and 5 or more get the highest text.
     */
    private String getDesc(int rating){
        if (rating <=1){
            return "非常差";
        }else if (rating == 2){
            return "差";
        }else if (rating ==3){
            return "一般吧";
        }else if (rating == 4){
            return "满意";
        }
        return "非常满意";
    }
}
