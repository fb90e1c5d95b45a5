package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.storecommunity.ui.fragment.CategoryGoodsFragment;

/**
 * 分类父类实现
 */

public class PCategoryFragImpl extends BaseMvpPresent<CategoryGoodsFragment> {

    /**
     * 获取收藏的数据
      * @param listId
     */
    public void getCollectionData(String listId){}



    //分享
    public void getShareUrl(String code){
    }



    /**
     * 获取预览地址
     * @param detailUrl
     */
    public void getPreviewUrl(String detailUrl){

    }

}
