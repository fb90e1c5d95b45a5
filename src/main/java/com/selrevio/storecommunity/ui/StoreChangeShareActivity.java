/*
 * Screen for editing the store's share introduction. initData sets up the toolbar, asks the
 * presenter for intent data and caps the input length. setStoreName stores the store name and
 * current text and shows that text. The confirm button decides which text to submit and passes it,
 * together with the name, to the presenter's commitStoreChange.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PStoreChangeShareImpl;
import com.selrevio.storecommunity.utils.MaxTextLengthFilter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;

public class StoreChangeShareActivity extends BaseSwipeBackActivity<PStoreChangeShareImpl> {

    @BindView(R.id.et_store_share)
    AppCompatEditText etStoreShare;
    @BindView(R.id.tv_confirm_ok)
    TextView tvConfirmOk;
    /**
     * Holds the last known share text: set by setStoreName, replaced by a changed entry on
     * confirm, and used as the value that is submitted.
     */
    private String mShareStoreContext;
    private String mStoreName;

    @Override
    public PStoreChangeShareImpl newPresent() {
        return new PStoreChangeShareImpl();
    }

    @Override
    public View getContentLayoutById(LinearLayout viewParent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_store_change_share, viewParent, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mToolBar.setCenterTitle("小店分享介绍")
                .setNavigationWithClick(
                        view -> onBackPressed());

        getPresenter().getIntentData();
        // The length cap comes from MaxTextLengthFilter with a limit of 101; how characters are
        // counted is decided by that filter.
        InputFilter[] filterArray = {new MaxTextLengthFilter(101)};
        etStoreShare.setFilters(filterArray);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCur() {
        return "StoreDesEdit";
    }

    @Override
    public String logCti() {
        return "店铺分享介绍";
    }

    /**
     * Bound without a view parameter because this is the screen's only clickable view.
     */
    @OnClick(R.id.tv_confirm_ok)
    public void onViewClicked() {
        if (UtilTools.isFastClick()) {
            return;
        }

        // A non-empty entry equal to the held text stops with a toast; a different entry replaces
        // the held text. An empty field skips this block, so the held text is what gets submitted.
        if (ValueUtils.isNotEmpty(etStoreShare.getText()) && ValueUtils.isStrNotEmpty(etStoreShare.getText().toString())) {
            if (etStoreShare.getText().toString().equals(mShareStoreContext)) {
                ToastUtil.showShort("您没有修改店铺介绍哦");
                return;
            } else {
                mShareStoreContext = etStoreShare.getText().toString();
            }
        }
        // Fall back to a default share text when none is set
        if (ValueUtils.isStrEmpty(mShareStoreContext)) {
            mShareStoreContext = "有一家不错的店铺！分享给你们";
        }
        // Example: held text "Nice shop" and an empty field submit "Nice shop"; a held text that
        // is empty or null with an empty field submits the default line.
        getPresenter().commitStoreChange(mStoreName, mShareStoreContext);
    }

    /**
     * Parameters shadow the fields, so this. is needed for both assignments.
     */
    public void setStoreName(String mStoreName, String mShareStoreContext) {
        this.mStoreName = mStoreName;
        this.mShareStoreContext = mShareStoreContext;
        if (!TextUtils.isEmpty(mShareStoreContext)) {
            etStoreShare.setText(mShareStoreContext);
            // Places the cursor at the end of the filled text so typing continues from there.
            etStoreShare.setSelection(mShareStoreContext.length());
        }
    }
}
