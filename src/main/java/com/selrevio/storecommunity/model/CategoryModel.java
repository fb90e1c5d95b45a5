/*
 * Response model for saved-item categories, nested as data and then categoryItems. Each item
 * carries server fields plus two local-only fields, an edit flag and a temporary name. Every field
 * except totalRecords has a setter.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏商品的自定义分类列表。
 */
public class CategoryModel extends BaseModel {

    /**
     * Null when the response has no data, so getData().getCategoryItems() throws unless each level
     * is checked.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<CategoryItemsBean> categoryItems;

        public List<CategoryItemsBean> getCategoryItems() {
            return categoryItems;
        }

        public static class CategoryItemsBean implements Serializable {

            private String idForCate; // 分类id
            private String categoryName; // 分类名称
            /**
             * There is no setter, so the count changes only when a new response is parsed.
             */
            private int totalRecords; // 分类下商品数
            /**
             * Kept separate from categoryName, so text typed during editing leaves categoryName
             * unchanged until setCategoryName is called.
             */
            private String tempCategoryName; // 编辑中的分类名称，本地使用
            private boolean editItem; // 是否处于编辑状态，本地使用

            public String getIdForCate() {
                return idForCate;
            }

            public void setIdForCate(String idForCate) {
                this.idForCate = idForCate;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getTotalRecords() {
                return totalRecords;
            }

            public String getTempCategoryName() {
                return tempCategoryName;
            }

            public void setTempCategoryName(String tempCategoryName) {
                this.tempCategoryName = tempCategoryName;
            }

            public boolean isEditItem() {
                return editItem;
            }

            public void setEditItem(boolean editItem) {
                this.editItem = editItem;
            }
        }
    }
}
