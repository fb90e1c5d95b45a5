/*
 * Callback contract ShareDirect uses to report WX share start, success, cancel and failure, with
 * the media and ShareInfo involved; ShareQrDialog also receives it.
 */
package com.selrevio.storecommunity.utils.share;

import com.selrevio.storecommunity.model.ShareInfo;

public interface ShareListener {

    void onStart(ShareMedia shareMedia, ShareInfo shareInfo);

    void onSuccess(ShareMedia shareMedia, ShareInfo shareInfo);

    void onCancel(ShareMedia shareMedia, ShareInfo shareInfo);

    void onFailure(ShareMedia shareMedia, ShareInfo shareInfo, Throwable throwable);

}
