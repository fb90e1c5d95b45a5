/*
 * Lets the user pick one share-poster template from a two-column grid. initData asks the presenter
 * to load templates. showImageTemplates builds the adapter and grid from the list it is given. The
 * OK button sends the chosen entry through postSelectTemplate and closes the screen. mAdapter
 * stays null until showImageTemplates runs, and onCheckOk checks for that.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.ShareQrTemplateModel;
import com.selrevio.storecommunity.presents.PShareImageTemplate;
import com.selrevio.storecommunity.ui.adapter.ShareImageTemplateAdapter;
import com.selrevio.storecommunity.widget.divider.StaggeredGridItemLayout;

import java.util.List;

public class ShareImageTemplateActivity extends BaseSwipeBackActivity<PShareImageTemplate> {
    @BindView(R.id.rv_share_image_template)
    RecyclerView rvShareImageTemplate;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private ShareImageTemplateAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("选择图片分享主题")
                .setNavigationWithClick((navigationView -> onBackPressed()));

        getPresenter().getShareQrTemplate();
    }

    public void showImageTemplates(List<ShareQrTemplateModel.IndexInfoBean> data){
        mAdapter = new ShareImageTemplateAdapter(data);
        // A tap on an item's child view only moves the checked position in the adapter; onCheckOk
        // reads that position, and -1 means nothing is chosen.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //点击卡片切换单选
            mAdapter.setCheckId(position);
        });
        //创建并设置Adapter
        GridLayoutManager grid = new GridLayoutManager(this,2);
        StaggeredGridItemLayout staggeredLayout = new StaggeredGridItemLayout(12);
        rvShareImageTemplate.setLayoutManager(grid);
        rvShareImageTemplate.addItemDecoration(staggeredLayout);
        rvShareImageTemplate.setAdapter(mAdapter);
    }

    /**
     * 确认按钮点击响应
     */
    @OnClick(R.id.btn_ok)
    public void onCheckOk() {
        // Returns without action when templates have not loaded, when nothing is selected (-1), or
        // when the check id is past the end of the data. For example, check id 4 with 4 items
        // returns here, so the get below cannot go out of range.
        if (mAdapter == null || mAdapter.getCheckId() == -1 || (mAdapter.getData().size()<= mAdapter.getCheckId())){
            return;
        }

        ShareQrTemplateModel.IndexInfoBean choose = mAdapter.getData().get(mAdapter.getCheckId());
        Logger.i("check position="+mAdapter.getCheckId()+",modelNo="+choose.getModelNo());

        // The screen finishes right after the choice is posted, without waiting for any result
        // from the presenter.
        getPresenter().postSelectTemplate(choose);

        finish();
    }


    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout backView) {
        return LayoutInflater.from(this).inflate(R.layout.activity_share_image_template, backView, true);
    }

    @Override
    public PShareImageTemplate newPresent() {
        return new PShareImageTemplate();
    }

    @Override
    public String logCur() {
        return "ShareTemplate";
    }

    @Override
    public String logCti() {
        return "更换海报分享主题";
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
