/*
 * Subclass of PCategoryFragImpl whose share-URL and preview-URL methods call the parent versions,
 * plus a deleteSingleCollectGoods method taking a listing id.
 */
package com.selrevio.storecommunity.presents;

/**
 * 分类  宝贝、视频
 */
public class PCategoryFirstFragImpl extends PCategoryFragImpl{

    @Override
    public void getShareUrl(String detailUrl) {
        super.getShareUrl(detailUrl);
    }

    /**
     * 获取预览地址
     * @param detailUrl
     */
    @Override
    public void getPreviewUrl(String detailUrl) {
        super.getPreviewUrl(detailUrl);
    }

    public void deleteSingleCollectGoods(final String listingId) {
    }
}
