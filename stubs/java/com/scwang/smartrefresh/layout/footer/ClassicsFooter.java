/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): only the members this app calls. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 经典上拉加载尾部，交给 2.x 的 com.scwang.smart.refresh.footer.ClassicsFooter（文字、箭头、转圈、没有更多数据）。
 * 这里只把链式调用的返回类型改回旧包的 ClassicsFooter。
 */
public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 换转圈图，传 null 则不显示
     */
    @Override
    public ClassicsFooter setProgressDrawable(Drawable drawable) {
        super.setProgressDrawable(drawable);
        return this;
    }
}
