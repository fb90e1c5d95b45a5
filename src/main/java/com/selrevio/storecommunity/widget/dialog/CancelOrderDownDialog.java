/*
 * Bottom dialog that lists cancellation reasons, lets the user pick one, and hands it to a
 * listener on confirm. onCreate sets the layout, binds the RecyclerView, and then calls initView.
 * initView builds the footer buttons, wires the adapter and divider, and sizes the window from the
 * reason count. Row taps store the chosen text in mCancelReason. The confirm button reads that
 * field later, so the selection state lives in both the adapter (which row shows the mark) and
 * this dialog (which text is sent).
 */
package com.selrevio.storecommunity.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.lang.reflect.Method;
import java.util.List;

public class CancelOrderDownDialog extends AlertDialog implements View.OnClickListener{
    public interface CancelOrderConfirmListener{
        void cancelOrder(String reason);
    }
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    private CancelOrderConfirmListener mCancelOrderConfirmListener;
    /**
     * Text of the chosen reason. It stays null until a row is tapped, and the confirm button
     * refuses to proceed while it is empty.
     */
    private String mCancelReason;
    private Context mContext;
    private CancelOrderAdapter cancelOrderAdapter;
    private View footerView;
    private List<String> reason;

    public CancelOrderDownDialog(Context context, List<String> reason) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
        // The list is not copied, so the adapter shows whatever this reference holds. It must be
        // non-null, because initView reads its size.
        this.reason = reason;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order_reason);
        // Binding has to follow setContentView, since rvCommonRecyclerView is looked up in the
        // dialog's window content.
        ButterKnife.bind(this);
        initView();
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        initFooter();
        if(cancelOrderAdapter == null) {
            cancelOrderAdapter = new CancelOrderAdapter(reason);
        }
        // Footer view is added each time initView runs. This normally happens once, from onCreate.
        cancelOrderAdapter.addFooterView(footerView);
        LinearItemDivider divider = new LinearItemDivider(mContext, 0,
                ViewUtils.dp2px(mContext, 1), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rvCommonRecyclerView.addItemDecoration(divider);
        rvCommonRecyclerView.setAdapter(cancelOrderAdapter);

        // The window height is derived from the reason count, so it is fixed when the dialog is
        // created and does not follow later list changes.
        changeWindow(reason.size());
        cancelOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
           switch (view.getId()) {
               case R.id.rl_selected_cancel_reason:
                   // Rapid repeat taps reported by UtilTools.isFastClick are ignored, and the
                   // selection stays unchanged.
                   if (UtilTools.isFastClick()) {
                       return;
                   }
                   cancelOrderAdapter.updateListView(position);
                   // The text is taken from the adapter's data at the tapped position, so it
                   // matches the row just marked.
                   mCancelReason = cancelOrderAdapter.getData().get(position);
                   break;
           }
        });
    }

    private void changeWindow(int titleSize) {
        Window win = this.getWindow();
        // Height in dp is 115 plus 40 for each reason and one extra row, plus 0.5. For example, 3
        // reasons give 95 + 20 + 160 + 0.5 = 275.5 dp before conversion.
        int totalHeight = ViewUtils.dp2px(mContext, 95 + 20 + ((titleSize + 1) * 40 ) + 0.5f);
        int vitrualHeight = getVirtualBarHeight(mContext);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        if (ValueUtils.isNotEmpty(win)) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = screenWidth;
            // The virtual bar height is added so the content is not covered by an on-screen
            // navigation bar.
            lp.height = totalHeight + vitrualHeight;
            /*设置坐标*/
            lp.x = 0;
            lp.y = lp.height;
            // The modified params go through the dialog's attribute-change callback instead of
            // Window.setAttributes.
            this.onWindowAttributesChanged(lp);
            win.setWindowAnimations(R.style.main_menu_animstyle);
        }
    }

    /**
     * Returns the real display height minus the usable display height, which is the space taken by
     * a navigation bar. If the reflective call fails, the exception is printed and 0 is returned.
     */
    private int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (ValueUtils.isNotEmpty(windowManager)) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                // Calls Display.getRealMetrics through reflection to fill dm with the full
                // physical size.
                method.invoke(display, dm);
                vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return vh;
    }

    private void initFooter() {
        // Inflated with a null parent, so the footer's root layout params are not applied from a
        // container here.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.view_cancel_order_footer, null);
        FooterViewHolder holder = new FooterViewHolder(footerView);
        holder.btnCancelOrderDismiss.setOnClickListener(this);
        holder.btnCancelOrderSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_order_dismiss:
                dismiss();
                break;
            case R.id.btn_cancel_order_sure:
                // Confirm does not dismiss the dialog itself. With a reason chosen it only calls
                // the listener (if one is set). Without one it shows a toast asking for a reason.
                if (ValueUtils.isStrNotEmpty(mCancelReason)) { // 不为空
                    if (mCancelOrderConfirmListener != null) {
                        mCancelOrderConfirmListener.cancelOrder(mCancelReason);
                    }
                } else {
                    ToastUtil.showShort("请选择理由");
                }
                break;
        }
    }

    static class FooterViewHolder{
        @BindView(R.id.btn_cancel_order_dismiss)
        Button btnCancelOrderDismiss;
        @BindView(R.id.btn_cancel_order_sure)
        Button btnCancelOrderSure;
        /**
         * Binds the two footer buttons from the footer view, so they are non-null once the
         * constructor returns.
         */
        FooterViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * May be called before or after show. The listener is read only when confirm is tapped.
     */
    public void setCancelOrderConfirmLisenter(CancelOrderConfirmListener listener){
        this.mCancelOrderConfirmListener = listener;
    }
}
