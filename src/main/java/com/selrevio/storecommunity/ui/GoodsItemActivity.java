/*
 * Hosts GoodsItemFragment in fl_content_goods_item, hands it the intent's extras, and shows no
 * title bar.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PGoodsItemActivityImpl;
import com.selrevio.storecommunity.ui.fragment.GoodsItemFragment;

public class GoodsItemActivity extends BaseSwipeBackActivity<PGoodsItemActivityImpl> {

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout llContentView) {
        return LayoutInflater.from(this).inflate(R.layout.activity_goods_item, llContentView, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to an empty Bundle when there is no intent or its extras are empty, so
        // newInstance always gets a non-null argument.
        Bundle b = null;
        if (getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras())) {
            b = getIntent().getExtras();
        } else {
            b = new Bundle();
        }
        GoodsItemFragment goodsItemFragment = GoodsItemFragment.newInstance(b);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container instead of adding a second one.
        transaction.replace(R.id.fl_content_goods_item, goodsItemFragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of possibly losing it on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public PGoodsItemActivityImpl newPresent() {
        return new PGoodsItemActivityImpl();
    }

    @Override
    public boolean needTitle() {
        return false;
    }
}
