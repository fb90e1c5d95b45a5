/*
 * Wires BankCardActivity's bound fields to views found under a source view, which is the window's
 * decor view when only the activity is given. Clicks on the new-card button go to onViewClicked
 * through a debouncing listener. unbind reverses every step, so it must run at most once per
 * binding.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.storecommunity.R;

import pl.droidsonroids.gif.GifImageView;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View tvBankNewBandCardView;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // The decor view is the window's root, so every id in the activity layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Fetched as a plain View first because it is needed both as the cast field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_bank_new_band_card, "field 'tvBankNewBandCard' and method 'onViewClicked'");
    target.tvBankNewBandCard = Utils.castView(view, R.id.tv_bank_new_band_card, "field 'tvBankNewBandCard'", TextView.class);
    tvBankNewBandCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmptyBankCardList = Utils.findRequiredViewAsType(source, R.id.ll_empty_bank_card_list, "field 'llEmptyBankCardList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvBankNewBandCard = null;
    target.llEmptyBankCardList = null;

    // Removing the listener drops its reference to the activity.
    tvBankNewBandCardView.setOnClickListener(null);
    tvBankNewBandCardView = null;
  }
}
