/*
 * Shows a bottom dialog for a shared token (KouLingModel) with optional sharer info, a goods
 * title, an optional price and an optional action button. The constructor only stores the context,
 * model and listener. onCreate inflates the layout, binds the views through ButterKnife, fills
 * them in initView and then resizes the window in changeWindow. A click on the close icon
 * dismisses the dialog. A click on the detail area sends the model's scene code and Android action
 * to the listener, and the dialog does not dismiss itself on that path.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.KouLingModel;
import com.selrevio.storecommunity.utils.UtilTools;

import java.lang.reflect.Method;

public class KouLingDialog extends Dialog {

    @BindView(R.id.iv_goods)
    UleImageView ivGoods;
    @BindView(R.id.iv_icon)
    UleImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_share_info)
    LinearLayout llShareInfo;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_go_detail)
    TextView tvGoDetail;
    @BindView(R.id.iv_close)
    UleImageView ivClose;
    @BindView(R.id.iv_background)
    UleImageView ivBackground;
    @BindView(R.id.rl_go_detail)
    RelativeLayout rlGoDetail;
    /**
     * Used for dp conversion and screen width, and handed back to the listener on a detail click.
     */
    private Context mContext;
    /**
     * Must be non-null, because initView dereferences it with no check.
     */
    private KouLingModel mModel;
    private KouLingDialogListener mLingDialogListener;

    public KouLingDialog(Context context, KouLingModel data, KouLingDialogListener listener) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;
        mModel = data;
        mLingDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_token);
        // Must follow setContentView because the views are looked up in the dialog's window, and
        // initView relies on every @BindView field being set.
        ButterKnife.bind(this);
        initView();
        setCanceledOnTouchOutside(true);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // The sharer block is hidden when shareInfo is empty or all of its fields are empty.
        // Otherwise the icon is loaded as a circle only when a URL is present, with sidebar_user
        // passed along.
        if (ValueUtils.isEmpty(mModel.getShareInfo())
                || mModel.getShareInfo().isAllParamsEmpty()) {
            llShareInfo.setVisibility(View.GONE);
        } else {
            llShareInfo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mModel.getShareInfo().getIcon())) {
                ivIcon.loadCircle(mModel.getShareInfo().getIcon(), R.drawable.sidebar_user);
            }
            tvName.setText(mModel.getShareInfo().getName());
            tvDesc.setText(mModel.getShareInfo().getDesc());
        }
        // The title starts as the server text and is adjusted only when type is "1".
        String goodsName = mModel.getText();
        // Example with type "1": text "Buy <P_LISTNAME> now" and listName "Tea" gives "Buy Tea
        // now". Empty text gives just "Tea". Non-empty text with an empty listName is kept
        // unchanged, placeholder included.
        if ("1".equals(mModel.getType())) {
            if (TextUtils.isEmpty(goodsName)) {
                // 1. 服务器没返回text，获取listName显示
                if (ValueUtils.isNotEmpty(mModel.getListInfo())) {
                    goodsName = mModel.getListInfo().getListName();
                }
            } else if (ValueUtils.isNotEmpty(mModel.getListInfo())) {
                // 2. 服务器返回listName为空，用text显示
                // 3.服务器返回listName有值，需要用<P_LISTNAME>替换。如果没有值，就不动他
                if (!TextUtils.isEmpty(mModel.getListInfo().getListName())) {
                    if (goodsName.contains("<P_LISTNAME>")) {
                        goodsName = goodsName.replace("<P_LISTNAME>", mModel.getListInfo().getListName());
                    }
                }
            }
            // The price shows only for type "1" with a non-empty price. For example, "9.90" is
            // shown as "¥ 9.90"; in every other case the price view is hidden.
            if (ValueUtils.isNotEmpty(mModel.getListInfo())
                    && !TextUtils.isEmpty(mModel.getListInfo().getPrice())) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText("¥ " + mModel.getListInfo().getPrice());
            } else {
                tvPrice.setVisibility(View.GONE);
            }
        } else {
            tvPrice.setVisibility(View.GONE);
        }
        tvGoodsName.setText(goodsName);
        // An empty title hides its view, so no blank row remains.
        tvGoodsName.setVisibility(TextUtils.isEmpty(goodsName) ? View.GONE : View.VISIBLE);
        // Both button views are hidden when buttonInfo is empty or all of its fields are empty.
        if (ValueUtils.isEmpty(mModel.getButtonInfo())
                || mModel.getButtonInfo().isAllParamsEmpty()) {
            tvGoDetail.setVisibility(View.GONE);
            rlGoDetail.setVisibility(View.GONE);
        } else {
            rlGoDetail.setVisibility(View.VISIBLE);
            tvGoDetail.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mModel.getButtonInfo().getButtonImgUrl())) {
                // 显示按钮成按钮背景图片
                ivBackground.load(mModel.getButtonInfo().getButtonImgUrl());
            }
            // Button text, when present, is shown over any background image. With neither text nor
            // an image URL, a fixed default label keeps the button from being blank. With only an
            // image, the layout's text is left as it is.
            if (!TextUtils.isEmpty(mModel.getButtonInfo().getButtonText())) {
                // 显示按钮成按钮文字
                tvGoDetail.setText(mModel.getButtonInfo().getButtonText());
            } else {
                if (TextUtils.isEmpty(mModel.getButtonInfo().getButtonImgUrl())) {
                    tvGoDetail.setText("查看详情");
                }
            }
        }
        // Runs last, so the window is sized once per onCreate, after the views are filled.
        changeWindow();
    }

    /**
     * 修改尺寸
     */
    private void changeWindow() {
        // 获取Window对象
        Window window = getWindow();

        // 设置Window尺寸
        int height = ViewUtils.dp2px(mContext, 434.0F) + getVirtualBarHeight(mContext);
        // Width is the full screen width in pixels. Height is 434dp plus the virtual bar height;
        // for example, at density 3 that is 1302 px, plus a 126 px bar, giving 1428.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        if (ValueUtils.isNotEmpty(window)) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = width;
            attributes.height = height;
            attributes.x = 0;
            attributes.y = height;
            // The edited params object is passed to onWindowAttributesChanged, so the dialog
            // applies the new size and the y offset equal to its height.
            this.onWindowAttributesChanged(attributes);

            // 设置Window出现和消失的动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
        }
    }

    /**
     * Computes the real display height, read by calling Display.getRealMetrics through reflection,
     * minus the usable display height. For example, 2340 - 2214 gives 126. It returns 0 when there
     * is no window manager or when any reflective call throws; the exception is only printed.
     */
    private int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (ValueUtils.isNotEmpty(windowManager)) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            @SuppressWarnings("rawtypes")
            Class c;
            try {
                c = Class.forName("android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
                vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vh;
    }

    @OnClick({R.id.iv_close, R.id.rl_go_detail})
    public void onViewClicked(View view) {
        // Each case returns early when UtilTools.isFastClick() is true.
        switch (view.getId()) {
            case R.id.iv_close:
                if (UtilTools.isFastClick()) {
                    return;
                }
                dismiss();
                break;
            case R.id.rl_go_detail:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // With no listener the detail click does nothing. getButtonInfo is dereferenced
                // without a check; the detail area is visible only when buttonInfo was non-empty
                // in initView.
                if (ValueUtils.isNotEmpty(mLingDialogListener)) {
                    mLingDialogListener.onClick(mContext, mModel.getSceneCode(),
                            mModel.getButtonInfo().getAndroidAction());
                }
                break;
            default:
        }
    }

    /**
     * Receives the dialog's context, the model's scene code and the button's Android action.
     */
    public interface KouLingDialogListener {
        void onClick(Context context, String sceneCode, String androidAction);
    }
}
