/*
 * Binds GoodsForCouponActivity's refresh animation, list, footer, refresh layout, tab layout and
 * three tab views from a root view. The three tabs get debouncing click listeners that call
 * onViewClicked with the clicked view. Their views are kept so that unbind, after nulling every
 * bound field, can detach those listeners.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.TopNavLayout;
import com.selrevio.storecommunity.widget.TopNavView;

import pl.droidsonroids.gif.GifImageView;

public class GoodsForCouponActivity_ViewBinding implements Unbinder {
    private GoodsForCouponActivity target;

    /**
     * These three fields hold the sales, earning and price tab views, in that order, so unbind can
     * remove their listeners.
     */
    private View view2131296889;
    private View view2131296887;
    private View view2131296888;

    @UiThread
    public GoodsForCouponActivity_ViewBinding(GoodsForCouponActivity target) {
        // With only the activity given, the window decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsForCouponActivity_ViewBinding(final GoodsForCouponActivity target, View source) {
        this.target = target;

        View view;
        target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // Each tab is fetched once as a plain View, cast to TopNavView for the field and given the
        // listener, so the field and the clickable view are the same object.
        view = Utils.findRequiredView(source, R.id.nav_coupon_goods_sales, "field 'navCouponGoodsSales' and method 'onViewClicked'");
        target.navCouponGoodsSales = Utils.castView(view, R.id.nav_coupon_goods_sales, "field 'navCouponGoodsSales'", TopNavView.class);
        view2131296889 = view;
        // The listener passes the clicked view on, which lets onViewClicked tell the tabs apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_coupon_goods_earning, "field 'navCouponGoodsEarning' and method 'onViewClicked'");
        target.navCouponGoodsEarning = Utils.castView(view, R.id.nav_coupon_goods_earning, "field 'navCouponGoodsEarning'", TopNavView.class);
        view2131296887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_coupon_goods_price, "field 'navCouponGoodsPrice' and method 'onViewClicked'");
        target.navCouponGoodsPrice = Utils.castView(view, R.id.nav_coupon_goods_price, "field 'navCouponGoodsPrice'", TopNavView.class);
        view2131296888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Found after the tabs; every lookup uses the same root, so the order does not change what
        // is found.
        target.navLayoutCouponGoods = Utils.findRequiredViewAsType(source, R.id.nav_layout_coupon_goods, "field 'navLayoutCouponGoods'", TopNavLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsForCouponActivity target = this.target;
        // Throws on a second call because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gifRefresh = null;
        target.rvCommonRecyclerView = null;
        target.loadMore = null;
        target.smartRefreshLayout = null;
        target.navCouponGoodsSales = null;
        target.navCouponGoodsEarning = null;
        target.navCouponGoodsPrice = null;
        target.navLayoutCouponGoods = null;

        // Listeners are removed after the fields are nulled, which the kept view references make
        // possible.
        view2131296889.setOnClickListener(null);
        view2131296889 = null;
        view2131296887.setOnClickListener(null);
        view2131296887 = null;
        view2131296888.setOnClickListener(null);
        view2131296888 = null;
    }
}
