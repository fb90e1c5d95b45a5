/*
 * Binds the order-detail screen's views from the activity's layout into fields of the target
 * activity, and wires click handling for the buttons and rows that react to taps. Each view is
 * found by its resource id, checked against its declared type and stored on the target; fourteen
 * of them also get a debouncing click listener that hands the tapped view to
 * `target.onViewClicked`. The binding keeps its own references to those fourteen clickable views
 * so that `unbind` can detach their listeners later. `unbind` undoes everything by nulling the
 * activity's fields and clearing the listeners. It may run only once per binding, since a second
 * call throws.
 */
package com.selrevio.storecommunity.ui;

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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; `unbind` sets it to null, and that null is what
   * marks the binding as already cleared.
   */
  private OrderDetailActivity target;

  /**
   * Each of these fields holds the same view object stored on the target for a clickable id. The
   * binding keeps its own copy so `unbind` can still reach the view to clear its listener after
   * the target's field has been nulled.
   */
  private View orderGroupView;
  private View cancelProgressView;
  private View expressView;
  private View cancelView;
  private View deleteView;
  private View goPayView;
  private View confirmReceiptView;
  private View goCommentView;
  private View orderTransportationView;
  private View connectBuyerView;
  private View connectSellerView;
  private View copyOrderNoView;
  private View orderNoticeView;
  private View gotoPublicView;

  /**
   * Convenience constructor: the window's decor view is the root of the whole window, so every id
   * below is searched across the activity's full view hierarchy.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The layout has to be set on the activity before this runs, otherwise the required-view
    // lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * `source` is the root searched for every id; any view that is missing or of the wrong class
   * throws, so the binding either completes fully or fails on construction.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws `IllegalStateException` when the id is absent under `source`. The
    // quoted text names the field and method, and it is only used to build that error message.
    view = Utils.findRequiredView(source, R.id.tv_order_group, "field 'tvOrderGroup' and method 'onViewClicked'");
    // `castView` checks the found view against `TextView`; if the layout puts another view class
    // at this id, it throws instead of storing the view.
    target.tvOrderGroup = Utils.castView(view, R.id.tv_order_group, "field 'tvOrderGroup'", TextView.class);
    // Kept so `unbind` can reach this view even after `target.tvOrderGroup` has been set to null.
    orderGroupView = view;
    // `DebouncingOnClickListener` ignores a click that arrives while an earlier click's reset is
    // still pending on the main thread, so quick double taps call `doClick` once. This state is
    // shared by all such listeners, so two different buttons tapped in the same instant also count
    // as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view funnels into this one handler with the tapped view as argument, so
        // `onViewClicked` has to tell the buttons apart itself.
        target.onViewClicked(p0);
      }
    });
    // The same find, cast, remember and listen sequence repeats for each clickable id; adding a
    // button means adding a field above, a block here and two lines in `unbind`.
    view = Utils.findRequiredView(source, R.id.tv_order_cancel_progress, "field 'tvOrderCancelProgress' and method 'onViewClicked'");
    target.tvOrderCancelProgress = Utils.castView(view, R.id.tv_order_cancel_progress, "field 'tvOrderCancelProgress'", TextView.class);
    cancelProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_express, "field 'tvOrderExpress' and method 'onViewClicked'");
    target.tvOrderExpress = Utils.castView(view, R.id.tv_order_express, "field 'tvOrderExpress'", TextView.class);
    expressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'tvOrderCancel' and method 'onViewClicked'");
    target.tvOrderCancel = Utils.castView(view, R.id.tv_order_cancel, "field 'tvOrderCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_delete, "field 'tvOrderDelete' and method 'onViewClicked'");
    target.tvOrderDelete = Utils.castView(view, R.id.tv_order_delete, "field 'tvOrderDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'tvGoPay' and method 'onViewClicked'");
    target.tvGoPay = Utils.castView(view, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_receipt, "field 'tvConfirmReceipt' and method 'onViewClicked'");
    target.tvConfirmReceipt = Utils.castView(view, R.id.tv_confirm_receipt, "field 'tvConfirmReceipt'", TextView.class);
    confirmReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_comment, "field 'tvGoComment' and method 'onViewClicked'");
    target.tvGoComment = Utils.castView(view, R.id.tv_go_comment, "field 'tvGoComment'", TextView.class);
    goCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use `findRequiredViewAsType`, which does the lookup and the type check in
    // one call and attaches no listener, so they need no binding-side field.
    target.llHandleOrder = Utils.findRequiredViewAsType(source, R.id.ll_handle_order, "field 'llHandleOrder'", LinearLayout.class);
    target.llWaybillDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_waybill_detail_bottom, "field 'llWaybillDetailBottom'", LinearLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_status_title, "field 'tvOrderStatusTitle'", TextView.class);
    target.tvOrderStatusContent = Utils.findRequiredViewAsType(source, R.id.tv_order_status_content, "field 'tvOrderStatusContent'", TextView.class);
    target.tvTransportationCurrentAddress = Utils.findRequiredViewAsType(source, R.id.tv_transportation_current_address, "field 'tvTransportationCurrentAddress'", TextView.class);
    target.tvTransportationTime = Utils.findRequiredViewAsType(source, R.id.tv_transportation_time, "field 'tvTransportationTime'", TextView.class);
    target.llConsumerMessage = Utils.findRequiredViewAsType(source, R.id.ll_consumer_message, "field 'llConsumerMessage'", LinearLayout.class);
    // This clickable target is a `LinearLayout` row, not a `TextView`. The cast checks
    // `LinearLayout`, and the whole row area triggers `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.ll_order_transportation, "field 'llOrderTransportation' and method 'onViewClicked'");
    target.llOrderTransportation = Utils.castView(view, R.id.ll_order_transportation, "field 'llOrderTransportation'", LinearLayout.class);
    orderTransportationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tv_order_user, "field 'tvOrderUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_connect_buyer, "field 'tvOrderConnectBuyer' and method 'onViewClicked'");
    target.tvOrderConnectBuyer = Utils.castView(view, R.id.tv_order_connect_buyer, "field 'tvOrderConnectBuyer'", TextView.class);
    connectBuyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_user_address, "field 'tvOrderUserAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_connect_seller, "field 'tvOrderConnectSeller' and method 'onViewClicked'");
    target.tvOrderConnectSeller = Utils.castView(view, R.id.tv_order_connect_seller, "field 'tvOrderConnectSeller'", TextView.class);
    connectSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOrderList = Utils.findRequiredViewAsType(source, R.id.ll_order_list, "field 'llOrderList'", LinearLayout.class);
    target.tvOrderDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_num, "field 'tvOrderDetailNum'", TextView.class);
    target.tvOrderDetailTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_total_price, "field 'tvOrderDetailTotalPrice'", TextView.class);
    target.tvOrderDetailExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_express_fee, "field 'tvOrderDetailExpressFee'", TextView.class);
    target.tvOrderDetailPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_amount, "field 'tvOrderDetailPayAmount'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_order_no, "field 'tvCopyOrderNo' and method 'onViewClicked'");
    target.tvCopyOrderNo = Utils.castView(view, R.id.tv_copy_order_no, "field 'tvCopyOrderNo'", TextView.class);
    copyOrderNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_notice, "field 'tvOrderNotice' and method 'onViewClicked'");
    target.tvOrderNotice = Utils.castView(view, R.id.tv_order_notice, "field 'tvOrderNotice'", TextView.class);
    orderNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_public, "field 'tvGotoPublic' and method 'onViewClicked'");
    target.tvGotoPublic = Utils.castView(view, R.id.tv_goto_public, "field 'tvGotoPublic'", TextView.class);
    gotoPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_title, "field 'tvPayAmountTitle'", TextView.class);
    // Image views here must be `UleImageView` in the layout; a plain `ImageView` at this id would
    // fail the type check.
    target.ivOrderDetailQrCode = Utils.findRequiredViewAsType(source, R.id.iv_order_detail_qr_code, "field 'ivOrderDetailQrCode'", UleImageView.class);
    target.llOrderDetailQrCode = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_qr_code, "field 'llOrderDetailQrCode'", LinearLayout.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvCarShopName = Utils.findRequiredViewAsType(source, R.id.tv_car_shop_name, "field 'tvCarShopName'", TextView.class);
    target.tvCarShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_car_shop_address, "field 'tvCarShopAddress'", TextView.class);
    target.ivCarLogo = Utils.findRequiredViewAsType(source, R.id.iv_car_logo, "field 'ivCarLogo'", UleImageView.class);
    target.rlFours = Utils.findRequiredViewAsType(source, R.id.rl_fours, "field 'rlFours'", RelativeLayout.class);
    target.tvCarInsurance = Utils.findRequiredViewAsType(source, R.id.tv_car_insurance, "field 'tvCarInsurance'", TextView.class);
    target.llCarInsurance = Utils.findRequiredViewAsType(source, R.id.ll_car_insurance, "field 'llCarInsurance'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before any other work. If `unbind` is
    // called a second time, it therefore reaches the throw.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, including the clickable ones, so the activity
    // holds no view references after unbinding.
    target.tvOrderGroup = null;
    target.tvOrderCancelProgress = null;
    target.tvOrderExpress = null;
    target.tvOrderCancel = null;
    target.tvOrderDelete = null;
    target.tvGoPay = null;
    target.tvConfirmReceipt = null;
    target.tvGoComment = null;
    target.llHandleOrder = null;
    target.llWaybillDetailBottom = null;
    target.tvOrderStatus = null;
    target.tvOrderStatusTitle = null;
    target.tvOrderStatusContent = null;
    target.tvTransportationCurrentAddress = null;
    target.tvTransportationTime = null;
    target.llConsumerMessage = null;
    target.llOrderTransportation = null;
    target.tvOrderUser = null;
    target.tvOrderConnectBuyer = null;
    target.tvOrderUserAddress = null;
    target.tvOrderConnectSeller = null;
    target.llOrderList = null;
    target.tvOrderDetailNum = null;
    target.tvOrderDetailTotalPrice = null;
    target.tvOrderDetailExpressFee = null;
    target.tvOrderDetailPayAmount = null;
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.tvOrderPayTime = null;
    target.tvCopyOrderNo = null;
    target.tvOrderNotice = null;
    target.tvGotoPublic = null;
    target.tvPayAmountTitle = null;
    target.ivOrderDetailQrCode = null;
    target.llOrderDetailQrCode = null;
    target.tvCar = null;
    target.tvCarShopName = null;
    target.tvCarShopAddress = null;
    target.ivCarLogo = null;
    target.rlFours = null;
    target.tvCarInsurance = null;
    target.llCarInsurance = null;
    target.tvRemark = null;
    target.llRemark = null;

    // The anonymous listeners capture `target`; clearing them means the views no longer point back
    // at the activity or forward taps to it once unbound.
    orderGroupView.setOnClickListener(null);
    // Dropping the binding's own copy as well leaves this object holding neither the activity nor
    // any view.
    orderGroupView = null;
    cancelProgressView.setOnClickListener(null);
    cancelProgressView = null;
    expressView.setOnClickListener(null);
    expressView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
    confirmReceiptView.setOnClickListener(null);
    confirmReceiptView = null;
    goCommentView.setOnClickListener(null);
    goCommentView = null;
    orderTransportationView.setOnClickListener(null);
    orderTransportationView = null;
    connectBuyerView.setOnClickListener(null);
    connectBuyerView = null;
    connectSellerView.setOnClickListener(null);
    connectSellerView = null;
    copyOrderNoView.setOnClickListener(null);
    copyOrderNoView = null;
    orderNoticeView.setOnClickListener(null);
    orderNoticeView = null;
    gotoPublicView.setOnClickListener(null);
    gotoPublicView = null;
  }
}
