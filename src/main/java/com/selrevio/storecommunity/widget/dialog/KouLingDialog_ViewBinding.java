/*
 * Connects KouLingDialog's @BindView fields and click handler to the views in its layout, and
 * releases them again. The one-argument constructor uses the dialog window's decor view as the
 * lookup root, so setContentView must have run before it. The two-argument constructor looks up
 * each id, casts the view to the field's type, stores it in the target, and routes clicks on the
 * close icon and the detail area to onViewClicked. unbind clears those fields and listeners, and
 * it may run only once.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class KouLingDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind uses that to detect the repeat call.
   */
  private KouLingDialog target;

  /**
   * Kept so unbind can remove the click listener that holds the dialog.
   */
  private View ivCloseView;

  private View rlGoDetailView;

  @UiThread
  public KouLingDialog_ViewBinding(KouLingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KouLingDialog_ViewBinding(final KouLingDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", UleImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", UleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llShareInfo = Utils.findRequiredViewAsType(source, R.id.ll_share_info, "field 'llShareInfo'", LinearLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGoDetail = Utils.findRequiredViewAsType(source, R.id.tv_go_detail, "field 'tvGoDetail'", TextView.class);
    // Looked up and cast in separate steps because the same view also needs a click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", UleImageView.class);
    ivCloseView = view;
    // The DebouncingOnClickListener filters repeated clicks before doClick runs, and onViewClicked
    // adds its own isFastClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", UleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_go_detail, "field 'rlGoDetail' and method 'onViewClicked'");
    target.rlGoDetail = Utils.castView(view, R.id.rl_go_detail, "field 'rlGoDetail'", RelativeLayout.class);
    rlGoDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KouLingDialog target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvDesc = null;
    target.llShareInfo = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvGoDetail = null;
    target.ivClose = null;
    target.ivBackground = null;
    target.rlGoDetail = null;

    // Removing the listeners means these views no longer reference the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rlGoDetailView.setOnClickListener(null);
    rlGoDetailView = null;
  }
}
