package com.selrevio.storecommunity.widget.slide_textview;

/**
 *
 * 接口，为每一项添加接口
 */
public interface IMarqueeItem {

    /**
     * 跑马灯的文字内容
     */
    CharSequence marqueeMessage();

    /**
     * 图片地址
     */
    String imageUrl();
}
