/*
 * Connects the sixteen header views of HomeStoreFragment.HeaderViewHolder to one inflated header
 * tree: the withdrawing amount and its mask checkbox, the income, visitor and order counters, the
 * no-order hint and the module container. The constructor fills every field from source by id, and
 * unbind empties the same set of fields and ends the binding. Every lookup is required, so the
 * header layout has to contain all sixteen ids with matching view classes.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class HomeStoreFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.HeaderViewHolder target;

  @UiThread
  public HomeStoreFragment$HeaderViewHolder_ViewBinding(HomeStoreFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each field is fetched through findRequiredViewAsType, which throws IllegalStateException
    // when source lacks the id or holds a view of another class, naming the field from the quoted
    // string.
    target.tvHomeWithdrawingText = Utils.findRequiredViewAsType(source, R.id.tv_home_withdrawing_text, "field 'tvHomeWithdrawingText'", TextView.class);
    target.cbShowHomeWithdrawing = Utils.findRequiredViewAsType(source, R.id.cb_show_home_withdrawing, "field 'cbShowHomeWithdrawing'", CheckBox.class);
    target.llHomeWithdrawing = Utils.findRequiredViewAsType(source, R.id.ll_home_withdrawing, "field 'llHomeWithdrawing'", LinearLayout.class);
    target.tvHomeWithdrawing = Utils.findRequiredViewAsType(source, R.id.tv_home_withdrawing, "field 'tvHomeWithdrawing'", TextView.class);
    target.tvHomeStoreAvailableIncome = Utils.findRequiredViewAsType(source, R.id.tv_home_store_available_income, "field 'tvHomeStoreAvailableIncome'", TextView.class);
    target.llHomeStoreAvailableIncome = Utils.findRequiredViewAsType(source, R.id.ll_home_store_available_income, "field 'llHomeStoreAvailableIncome'", LinearLayout.class);
    target.tvHomeUv = Utils.findRequiredViewAsType(source, R.id.tv_home_uv, "field 'tvHomeUv'", TextView.class);
    target.llHomeUv = Utils.findRequiredViewAsType(source, R.id.ll_home_uv, "field 'llHomeUv'", LinearLayout.class);
    target.tvHomeOrderQuantity = Utils.findRequiredViewAsType(source, R.id.tv_home_order_quantity, "field 'tvHomeOrderQuantity'", TextView.class);
    target.llHomeOrderQuantity = Utils.findRequiredViewAsType(source, R.id.ll_home_order_quantity, "field 'llHomeOrderQuantity'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvCloseHint = Utils.findRequiredViewAsType(source, R.id.tv_close_hint, "field 'tvCloseHint'", TextView.class);
    target.rlNoOrderHint = Utils.findRequiredViewAsType(source, R.id.rl_no_order_hint, "field 'rlNoOrderHint'", RelativeLayout.class);
    target.llBusinessTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_business_top_layout, "field 'llBusinessTopLayout'", LinearLayout.class);
    // llHomeCs is the container the fragment later fills with module views; only the container
    // itself is held here, not its children.
    target.llHomeCs = Utils.findRequiredViewAsType(source, R.id.ll_home_cs, "field 'llHomeCs'", LinearLayout.class);
    target.tvHotProductTips = Utils.findRequiredViewAsType(source, R.id.tv_hot_product_tips, "field 'tvHotProductTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind keeps a local copy and nulls this.target first, so a repeated call finds null and
    // throws "Bindings already cleared."
    HomeStoreFragment.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the header views. The holder object
    // stays, but every field reads null afterwards.
    target.tvHomeWithdrawingText = null;
    target.cbShowHomeWithdrawing = null;
    target.llHomeWithdrawing = null;
    target.tvHomeWithdrawing = null;
    target.tvHomeStoreAvailableIncome = null;
    target.llHomeStoreAvailableIncome = null;
    target.tvHomeUv = null;
    target.llHomeUv = null;
    target.tvHomeOrderQuantity = null;
    target.llHomeOrderQuantity = null;
    target.tvHint = null;
    target.tvCloseHint = null;
    target.rlNoOrderHint = null;
    target.llBusinessTopLayout = null;
    target.llHomeCs = null;
    target.tvHotProductTips = null;
  }
}
