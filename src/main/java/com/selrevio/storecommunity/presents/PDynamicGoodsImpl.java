/*
 * Presenter for the dynamic goods screen that overrides the base presenter's share-dialog and
 * goods-preview hooks with empty bodies, so both do nothing.
 */
package com.selrevio.storecommunity.presents;

import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.DynamicGoodsActivity;

public class PDynamicGoodsImpl extends BasePresent<DynamicGoodsActivity> {

    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    @Override
    protected void showGoodsPreviewUrl(String goodPreviewUrl) {

    }
}
