/*
 * Callbacks for a share's start, cancel, failure and success, each receiving its ShareMedia.
 */
package com.selrevio.storecommunity.utils.share;

public interface WXShareListener {
    void onShareStart(ShareMedia share_media);
    void onShareCancel(ShareMedia share_media);
    void onShareFailure(ShareMedia share_media);
    void onShareSuccess(ShareMedia share_media);
}
