/*
 * Holds a today_best_product list of IndexBottomGoodsModel.DataBean. It overrides getCode and
 * getMessage to return its own code and msg fields, which start as "" instead of null.
 */
package com.selrevio.storecommunity.model;

import java.util.List;

public class IndexBottomModel extends BaseModel{
    private String code = "";
    private String msg = "";
    private List<IndexBottomGoodsModel.DataBean> today_best_product;

    public List<IndexBottomGoodsModel.DataBean> getToday_best_product() {
        return today_best_product;
    }

    public void setToday_best_product(List<IndexBottomGoodsModel.DataBean> today_best_product) {
        this.today_best_product = today_best_product;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
