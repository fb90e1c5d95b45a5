/*
 * Home-page top model that pairs a banner list, reusing IndexModel.DataBean, with a category list,
 * and reports its own code and message fields.
 */
package com.selrevio.storecommunity.model;

import java.util.List;

public class IndexTopModel extends BaseModel{

    private String code = ""; //错误代码
    private String msg = ""; //错误信息
    private List<IndexModel.DataBean> banner;
    private List<IndexBottomBannerModel.IndexInfoBean> category;

    public List<IndexModel.DataBean> getBanner() {
        return banner;
    }

    public void setBanner(List<IndexModel.DataBean> banner) {
        this.banner = banner;
    }

    public List<IndexBottomBannerModel.IndexInfoBean> getCategory() {
        return category;
    }

    public void setCategory(List<IndexBottomBannerModel.IndexInfoBean> category) {
        this.category = category;
    }

    /**
     * Overrides the supertype's getter to return this class's code field, which starts empty and
     * has no setter.
     */
    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return msg;
    }


}
