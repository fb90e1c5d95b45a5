/*
 * Shows the goods awaiting review as a list, with a footer for rating service and logistics
 * quality and for submitting. initData sets up the toolbar, a divided list and an adapter, then
 * asks the presenter to load data. setInitData takes the loaded model, fills the list, builds the
 * footer and wires the submit button. The submit button checks every item's text before it hands
 * the adapter's model to the presenter. Images chosen elsewhere come back through onActivityResult
 * and are appended to the row the adapter marks as adding images.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.CommentModel;
import com.selrevio.storecommunity.presents.PCommentImpl;
import com.selrevio.storecommunity.ui.adapter.CommentAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.widget.CustomRatingBar;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;

/**
 * Description:评价页面
 */
public class CommentActivity extends BaseSwipeBackActivity<PCommentImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    /**
     * Starts as an empty model so the adapter can be built in initData before any data is loaded.
     */
    private CommentModel mCommentModel = new CommentModel();
    private CommentAdapter mCommentAdapter;
    private View footerView;

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_common_recycler_view, linearLayout, true);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("商品评价")
                .setNavigationWithClick(v -> onBackPressed());

        // The row divider is 0.5 dp, converted to pixels for the screen density.
        LinearItemDivider divider = new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 0.5f), ContextCompat.getColor(this, R.color.ffe6e6e6));
        mCommentAdapter = new CommentAdapter(mCommentModel);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.addItemDecoration(divider);
        rvCommonRecyclerView.setAdapter(mCommentAdapter);
        getPresenter().initData();
    }

    @Override
    public PCommentImpl newPresent() {
        return new PCommentImpl();
    }

    public void setInitData(CommentModel commentModel) {
        // With no model or an empty item list there is nothing to review, so the user sees a toast
        // and the screen closes, and none of the setup below runs.
        if (ValueUtils.isEmpty(commentModel) || ValueUtils.isListEmpty(commentModel.getList())) {
            ToastUtil.showShort("暂无待评价的商品");
            finish();
            return;
        }

        mCommentModel = commentModel;
        // Inflated without a parent, because the adapter attaches it as a footer further down.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_service_express_comment_footer, null);
        FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
        // Stored ratings arrive as strings and are parsed to ints. Only non-empty ones preset the
        // stars and the label; otherwise the bar and label stay as inflated.
        if (ValueUtils.isStrNotEmptyAndNull(commentModel.getServiceQuality())) {
            footerViewHolder.rbServiceQuality.setStar(ValueUtils.parseInt(commentModel.getServiceQuality()));
            footerViewHolder.tvServiceQualityDesc.setText(getDesc(ValueUtils.parseInt(commentModel.getServiceQuality())));
        }
        // Keeps the label text in step with each rating the user sets.
        footerViewHolder.rbServiceQuality.setOnRatingChangeListener((customRatingBar, rating) -> {
            footerViewHolder.tvServiceQualityDesc.setText(getDesc(rating));
        });
        if (ValueUtils.isStrNotEmptyAndNull(commentModel.getLogisticsQuality())) {
            footerViewHolder.rbLogisticsQuality.setStar(ValueUtils.parseInt(commentModel.getLogisticsQuality()));
            footerViewHolder.tvLogisticsQualityDesc.setText(getDesc(ValueUtils.parseInt(commentModel.getLogisticsQuality())));
        }
        footerViewHolder.rbLogisticsQuality.setOnRatingChangeListener((customRatingBar, rating) -> {
            footerViewHolder.tvLogisticsQualityDesc.setText(getDesc(rating));
        });

        // Loads the items first, then attaches the footer to the adapter.
        mCommentAdapter.replaceData(commentModel.getList());
        if (ValueUtils.isNotEmpty(footerView)) {
            mCommentAdapter.addFooterView(footerView);
        }

        // The loop stops at the first item whose content is empty and shows a toast instead of
        // submitting. For example, with three items where the second is blank, the third is never
        // checked and preCommitComment is not called.
        footerViewHolder.btnSubmitComment.setOnClickListener(v -> {
            if (ValueUtils.isNotEmpty(mCommentAdapter) && ValueUtils.isNotEmpty(mCommentAdapter.getCommentModel())) {
                CommentModel mCommentModel = mCommentAdapter.getCommentModel();
                boolean isContentEmpty = false;
                for (int i = 0; i < mCommentModel.getList().size(); i++) {
                    if (ValueUtils.isStrEmpty(mCommentModel.getList().get(i).getContent())) {
                        isContentEmpty = true;
                        break;
                    }
                }

                if (isContentEmpty) {
                    ToastUtil.showShort("您没有输入评论内容哟");
                    return;
                }

                // Ratings are read from the bars at submit time and stored as strings, the same
                // form the presets above were parsed from.
                mCommentModel.setServiceQuality(String.valueOf(footerViewHolder.rbServiceQuality.getRating()));
                mCommentModel.setLogisticsQuality(String.valueOf(footerViewHolder.rbLogisticsQuality.getRating()));
                getPresenter().preCommitComment(mCommentModel);
            }
        });
    }

    /**
     * 1非常差 2差  3一般吧  4满意  5非常满意
     */
    private String getDesc(int rating) {
        // Values below 1, such as 0, get the lowest label, and anything above 4, such as 6, gets
        // the highest, so every int maps to one of the five labels.
        if (rating <= 1) {
            return "非常差";
        } else if (rating == 2) {
            return "差";
        } else if (rating == 3) {
            return "一般吧";
        } else if (rating == 4) {
            return "满意";
        } else {
            return "非常满意";
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for request code 520 that carries data. The
        // 'outputList' extra is appended to the image list of the row the adapter reports; -1
        // means no row is waiting, so nothing changes.
        if (resultCode == RESULT_OK && requestCode == 520 && ValueUtils.isNotEmpty(data)) {
            ArrayList outputList = (ArrayList) data.getSerializableExtra("outputList");
            Logger.d("StoreManagementActivity----->path=" + outputList.toString());
            int addImagesPosition = mCommentAdapter.getAddImagesPosition();
            if (addImagesPosition != -1) {
                mCommentAdapter.getData().get(addImagesPosition).getCommentImgList().addAll(outputList);
                // Refreshes only that row so its new images show.
                mCommentAdapter.notifyItemChanged(addImagesPosition);
            }
        }
    }

    /**
     * Fixed labels handed to the base activity for this screen.
     */
    @Override
    public String logCti() {
        return "评论";
    }

    @Override
    public String logCur() {
        return "OrderComment";
    }


    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefreshing) {

    }

    /**
     * Holds the footer's views. Its constructor binds them through Butter Knife, so it must be
     * given a view inflated from the footer layout.
     */
    static class FooterViewHolder {
        @BindView(R.id.rb_service_quality)
        CustomRatingBar rbServiceQuality;
        @BindView(R.id.rb_logistics_quality)
        CustomRatingBar rbLogisticsQuality;
        @BindView(R.id.tv_logistics_quality_desc)
        TextView tvLogisticsQualityDesc;
        @BindView(R.id.tv_service_quality_desc)
        TextView tvServiceQualityDesc;
        @BindView(R.id.btn_submit_comment)
        Button btnSubmitComment;

        FooterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
