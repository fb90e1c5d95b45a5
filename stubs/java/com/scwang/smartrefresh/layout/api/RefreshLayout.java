/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局：监听回调里拿到的就是它，用来结束刷新 / 加载。
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /**
     * 结束加载并标记没有更多数据，之后不再触发加载，直到 resetNoMoreData
     */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
