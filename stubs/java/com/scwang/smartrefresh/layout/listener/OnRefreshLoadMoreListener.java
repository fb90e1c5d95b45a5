/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): only the members this app calls. */
package com.scwang.smartrefresh.layout.listener;

/**
 * 刷新和加载更多合在一个监听里
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
