/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): only the members this app calls. */
package com.scwang.smartrefresh.layout.internal;

/**
 * 加载中的转圈图，交给 2.x 的 com.scwang.smart.drawable.ProgressDrawable（setColor 由它提供）。
 */
public class ProgressDrawable extends com.scwang.smart.drawable.ProgressDrawable {

    public ProgressDrawable() {
        super();
    }
}
