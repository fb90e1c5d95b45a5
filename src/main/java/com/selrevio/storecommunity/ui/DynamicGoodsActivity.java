package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PDynamicGoodsImpl;

/**
 * 动态商品页。只能由服务端配置的跳转打开，标题取跳转参数 "title"；
 * 它的 Present 不发请求，分享和预览回调也不处理。
 */
public class DynamicGoodsActivity extends BaseSwipeBackActivity<PDynamicGoodsImpl> {

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_dynamic_goods, llContent, true);
    }

    @Override
    public PDynamicGoodsImpl newPresent() {
        return new PDynamicGoodsImpl();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent() == null ? null : getIntent().getStringExtra("title");
        mToolBar.setCenterTitle(ValueUtils.isStrNotEmpty(title) ? title : "")
                .setNavigationWithClick(v -> onBackPressed());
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
