/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): only the members this app calls. */
package com.chad.library.adapter.base.entity;

/**
 * 多布局列表的数据项：BaseMultiItemQuickAdapter 按 getItemType() 选布局。
 */
public interface MultiItemEntity {

    int getItemType();
}
