/*
 * Generic presenter for a main-page dialog that works with any MVP view type; both sharing and
 * goods preview are turned off.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.presents.base.BasePresent;

public class PMainPageDialogImpl<V extends IMvpContract.IMvpView> extends BasePresent<V> {

    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    @Override
    protected void showGoodsPreviewUrl(String url) {

    }

}
