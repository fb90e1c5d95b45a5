/*
 * Bottom dialog offering ways to add goods: browsing a category page, syncing a collection,
 * registering own goods, and a right-hand menu item. The constructor stores counts and a type, and
 * onCreate binds views before initView uses them to show or hide the sync row and the red dot,
 * style the right menu, and size the window. Clicks all go through onViewClicked. Each handler
 * first skips rapid repeats, then either launches a route or intent itself or calls the CallBack,
 * and most paths end by dismissing. setCallBack must be called before the sync row or the right
 * menu can be tapped safely, because those paths call mCallBack without a null check.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

public class ChooseGoodsDialog extends AlertDialog {
    @BindView(R.id.ll_synchronize_collector)
    LinearLayout llSynchronizeCollector;
    @BindView(R.id.tv_menu_left)
    TextView tvMenuLeft;
    @BindView(R.id.tv_menu_right)
    TextView tvMenuRight;
    @BindView(R.id.ll_goods_resource)
    LinearLayout llGoodsResource;
    @BindView(R.id.view_red_point)
    View viewRedPoint;
    private Context mContext;
    /**
     * A value above zero shows the red dot. Zero or a negative value hides it.
     */
    private int unUsedCount;
    /**
     * Controls the sync-collection row: shown only when the count is above zero.
     */
    private int mUleCollectionCount;
    private CallBack mCallBack;
    /**
     * Menu type. "1" or "2" greys out the right menu and makes its tap do nothing.
     */
    private String type;

    public interface CallBack{
        void goUleCollection();

        void goManager();
    }

    public ChooseGoodsDialog(Context context,int unUsedCount,String type,int ulequantity) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;
        this.unUsedCount=unUsedCount;
        this.mUleCollectionCount = ulequantity;
        this.type=type;
    }
    /**
     * Uses tvMenuRight, so it works only after onCreate has bound the views. A null type throws
     * NullPointerException in the string switch. An empty string sets a white background, "1" and
     * "2" set the gray shape, and other values leave the background unchanged.
     */
    public void setType(String type){
        switch (type){
            case "":
                tvMenuRight.setBackgroundResource(R.color.ffffffff);
                break;
            case "1":
            case "2":
                tvMenuRight.setBackgroundResource(R.drawable.shape_add_goods_gray);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_goods);
        ButterKnife.bind(this);
        initView();
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        if (mUleCollectionCount > 0) {
            llSynchronizeCollector.setVisibility(View.VISIBLE);
        } else {
            llSynchronizeCollector.setVisibility(View.GONE);
        }
        setRedPoint();
        setType(type);
        // Window sizing runs last, after the content views have their visibility set.
        changeWindow();
    }
    private void setRedPoint(){
        if(unUsedCount>0){
            viewRedPoint.setVisibility(View.VISIBLE);
        }else{
            viewRedPoint.setVisibility(View.GONE);
        }
    }
    private void changeWindow() {
        Window win = this.getWindow();
        // Without a window nothing is resized and the default layout stays.
        if (ValueUtils.isEmpty(win)) {
            return;
        }
        win.setGravity(Gravity.BOTTOM);
        Display d = win.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = win.getAttributes();
        Point p = new Point();
        d.getSize(p);
        lp.width = p.x; // 宽度设置为屏幕
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        int vitrualHeight = ImmersionBar.getNavigationBarHeight((Activity) mContext);
        int dialogHeight = ViewUtils.dp2px(mContext, 265);
        // Fixed 265 dp content plus the navigation bar height, so the bottom-anchored dialog stays
        // above the bar.
        lp.height = dialogHeight + vitrualHeight;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.main_menu_animstyle);
    }
    public void setCallBack(CallBack callback){
        mCallBack = callback;
    }

    /**
     * Exits that return early skip the final dismiss: fast-click rejects, and a right-menu tap
     * when type is "1" or "2". Every path that breaks reaches dismiss.
     */
    @OnClick({R.id.ll_goods_resource, R.id.ll_synchronize_collector, R.id.ll_entering_goods,
            R.id.tv_menu_left, R.id.tv_menu_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_goods_resource://商品来源
                if (UtilTools.isFastClick()) {
                    return;
                }
                // AppManager.sIsPrd selects one of two route strings. ParseParamsModel splits the
                // chosen string into a target class and data for Router.
                String path1 = AppManager.sIsPrd ? "ui.MyBusinessWebView##flag::1**needTitle::true**load_url::http://www.shop.example/ulewap/category_v2.html**title::分类" :
                        "ui.MyBusinessWebView##flag::1**needTitle::true**load_url::http://www.beta.shop.example/ulewap/category_v2.html**title::分类";
                ParseParamsModel paramsModel1 = new ParseParamsModel(mContext).splitByThreeChar(path1);
                Router.newIntent(mContext)
                        .to(paramsModel1.getToClass())
                        .data(paramsModel1.getData())
                        .launch();
                break;
            case R.id.ll_synchronize_collector:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // mCallBack is not null-checked, so the sync row requires setCallBack to have been
                // called.
                mCallBack.goUleCollection();
                break;
            case R.id.tv_menu_left:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The left menu has no action of its own. It only reaches the dismiss below.
                break;
            case R.id.tv_menu_right://入驻商家
                if (UtilTools.isFastClick()) {
                    return;
                }
                // For types "1" and "2" the tap is ignored and the dialog stays open. Any other
                // type calls goManager and then dismisses.
                if(("1".equals(type)) || "2".equals(type)){
                    return;
                }else{
                    mCallBack.goManager();
                    break;
                }
            case R.id.ll_entering_goods:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Users whose qualification flag is not "1" are routed to the registration page.
                // The route parsing and launch are wrapped so a failure is only printed, and the
                // dialog still dismisses.
                if (!"1".equals(AppManager.getAppManager().getUserInfo().getQualificationFlag())) {
                    String path3 = AppManager.sIsPrd ? "ui.MyBusinessWebView##needTitle::true**load_url::https://m.shop.example/mxiaodian/user/merchant/reg.html#/**title::自有商品注册" :
                        "ui.MyBusinessWebView##needTitle::true**load_url::https://m.beta.shop.example/mxiaodian/user/merchant/reg.html#/**title::自有商品注册";
                    try {
                        ParseParamsModel paramsModel = new ParseParamsModel(mContext).splitByThreeChar(path3);
                        Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Intent addIntent = UtilTools.getSellerGoodsAddIntent();
                    // Opens the seller goods-add screen only if some activity resolves the intent.
                    // Otherwise it falls back to viewing the URI from Config.getSellerUriStr.
                    if(ValueUtils.isNotEmpty(mContext.getPackageManager().resolveActivity(addIntent, 0))) {
                        mContext.startActivity(addIntent);
                    }else {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(Config.getSellerUriStr()));
                        mContext.startActivity(intent);
                    }
                }
                break;
        }
        dismiss();
    }

}
