/*
 * Presenter for the screen where location failed and the user picks a region; it turns off sharing
 * and goods preview.
 */
package com.selrevio.storecommunity.presents;

import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.LocationFailureActivity;

/**
 * 定位失败，选择省市区页面的相关接口
 */
public class PLocationFailureImpl extends BasePresent<LocationFailureActivity> {
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        //不需要分享
    }

    @Override
    protected void showGoodsPreviewUrl(String url) {
        //不需要商品预览url
    }

}
