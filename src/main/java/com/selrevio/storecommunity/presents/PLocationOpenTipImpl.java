/*
 * Presenter for the screen asking the user to turn on location; it turns off both sharing and
 * goods preview.
 */
package com.selrevio.storecommunity.presents;

import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.LocationOpenTipActivity;

/**
 * 请开启定位的相关接口
 */
public class PLocationOpenTipImpl extends BasePresent<LocationOpenTipActivity> {

    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        //不需要分享
    }

    @Override
    protected void showGoodsPreviewUrl(String url) {
        //不需要商品预览url
    }

}
