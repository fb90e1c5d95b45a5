/*
 * Screen for editing the store name, hosted in a swipe-back base activity with a presenter.
 * initData sets the toolbar title and back action and then calls the presenter's getIntentData.
 * setStoreName records the current name and fills the input. The confirm button checks the entry
 * against that name before passing it to the presenter's commitStoreChange. A second row opens a
 * naming-guidelines web page.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PStoreChangeNameImpl;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;

public class StoreChangeNameActivity extends BaseSwipeBackActivity<PStoreChangeNameImpl> {

    @BindView(R.id.et_store_name)
    AppCompatEditText etStoreName;
    @BindView(R.id.tv_confirm_ok)
    TextView tvConfirmOk;
    @BindView(R.id.ll_store_name_from)
    LinearLayout llStoreNameFrom;
    /**
     * Baseline for the no-change check; it stays null until setStoreName runs, and in that case
     * any non-empty entry counts as a change.
     */
    private String mOriginalStoreName;

    @Override
    public PStoreChangeNameImpl newPresent() {
        return new PStoreChangeNameImpl();
    }

    @Override
    public View getContentLayoutById(LinearLayout viewParent) {
        // With attachToRoot true, inflate returns viewParent itself rather than the layout's own
        // root.
        return LayoutInflater.from(this).inflate(R.layout.activity_store_change_name, viewParent, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mToolBar.setCenterTitle("修改店铺名")
                .setNavigationWithClick(
                        view -> onBackPressed());

        // Must run after the toolbar setup; the edit field is already bound at this point, so
        // setStoreName can fill it.
        getPresenter().getIntentData();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCur() {
        return "StoreNameEdit";
    }

    @Override
    public String logCti() {
        return "修改店铺名";
    }

    /**
     * Both ids reach this method through the binding's debounced listeners; each case also applies
     * its own fast-click guard.
     */
    @OnClick({R.id.tv_confirm_ok, R.id.ll_store_name_from})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_ok:
                if (UtilTools.isFastClick()) {
                    return;
                }

                // An empty field falls through to break with no toast or commit. Example: with
                // original "Shop A", entering "Shop A" shows the no-change toast, while "Shop B"
                // hides the keyboard and commits "Shop B".
                if (ValueUtils.isNotEmpty(etStoreName.getText())) {
                    String newStoreName = etStoreName.getText().toString();
                    if (ValueUtils.isStrEmpty(newStoreName)) {
                        ToastUtil.showShort("请输入店铺名称");
                        return;
                    }
                    // Exact String.equals, so a change only in case or spacing counts as a new
                    // name.
                    if (newStoreName.equals(mOriginalStoreName)) {
                        ToastUtil.showShort("您没有修改店铺名称");
                        return;
                    }
                    // The keyboard is hidden before the presenter call, so it is already down when
                    // the commit starts.
                    hideSoftKeyBoard();
                    getPresenter().commitStoreChange(newStoreName);
                }
                break;
            case R.id.ll_store_name_from:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Opens the store naming guidelines page
                Router.newIntent(this).to(MyBusinessWebView.class)
                        .putString("load_url", "https:www.shop.example/event/2015/1208/storeStandard.html")
                        .putString("needTitle", "true")
                        .putString("title", "小店命名规范")
                        .launch();
                break;
            default:
                break;
        }
    }

    public void setStoreName(String oldName) {
        mOriginalStoreName = oldName;
        // With no existing name the field stays empty and shows a hint instead.
        if (ValueUtils.isStrNotEmpty(oldName)) {
            etStoreName.setText(oldName);
        } else {
            etStoreName.setHint("请输入店铺名称");
        }
    }
}
