package com.selrevio.storecommunity.widget.indicator.spring;

/**
 * Tab 点击监听，参数为被点击的 Tab 索引
 */
public interface TabClickListener {

	/**
	 * Receives the clicked tab's index; the caller decides what the returned flag means.
	 */
	boolean onTabClick(int position);
}
