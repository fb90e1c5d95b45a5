package com.norvavel.ule.baseframe.mvp;

import android.os.Bundle;

/**
 * MVP 约定：页面(View) 与 业务(Present) 的公共接口
 */
public interface IMvpContract {

    /**
     * 页面。P 是页面持有的 Present 类型
     */
    interface IMvpView<P> {
        /**
         * 布局id，返回 0 或负数时不设置布局
         */
        int getLayoutId();

        /**
         * 布局和 Present 都就绪之后调用，savedInstanceState 为页面重建时的状态
         */
        void initData(Bundle savedInstanceState);

        /**
         * 创建页面的 Present，不需要时返回 null
         */
        P newPresent();

        /**
         * 显示空页面状态（无、网络异常、无数据、加载中等，由页面自己解释）
         */
        void showEmpty(int emptyStatus);
    }

    /**
     * 业务。V 是与之绑定的页面类型
     */
    interface IMvpPresent<V> {
        /**
         * 绑定页面
         */
        void attachV(V view);

        /**
         * 解绑页面，之后 getV() 返回 null
         */
        void detachV();
    }
}
