/*
 * Hosts one GoodsItemFragment inside the swipe-back base page with no base title bar. The
 * activity's intent extras become the fragment's arguments, and the activity itself loads nothing.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PDynamicGoodsImpl;
import com.selrevio.storecommunity.ui.fragment.GoodsItemFragment;

/**
 * 动态商品页。只能由服务端配置的跳转打开，跳转参数（title 标题、orderType 商品分类、bannerKey banner 的配置 key）
 * 交给页面里的 GoodsItemFragment，由它分页显示商品；它的 Present 不发请求，分享和预览回调也不处理。
 */
public class DynamicGoodsActivity extends BaseSwipeBackActivity<PDynamicGoodsImpl> {

    @Override
    public boolean needTitle() {
        // No base toolbar is used; any title comes from the content layout or the fragment.
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        // The layout is attached straight to llContent and must contain fl_content_goods_item for
        // the fragment transaction.
        return LayoutInflater.from(this).inflate(R.layout.activity_dynamic_goods, llContent, true);
    }

    @Override
    public PDynamicGoodsImpl newPresent() {
        return new PDynamicGoodsImpl();
    }

    /**
     * Left empty because loading and paging are handled inside the fragment.
     */
    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing or empty extras become a fresh Bundle, so the fragment always receives non-null
        // arguments.
        Bundle extras = getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras()) ? getIntent().getExtras() : new Bundle();
        // replace rather than add keeps a single fragment in the container;
        // commitAllowingStateLoss stops the commit from throwing if state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_goods_item, GoodsItemFragment.newInstance(extras))
                .commitAllowingStateLoss();
    }

    @Override
    public String logCur() {
        return "DynamicGoods";
    }

    @Override
    public String logCti() {
        return "动态商品";
    }
}
