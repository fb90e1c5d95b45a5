/*
 * Lets the user enter an amount, pick a region and confirm a donation. The optional donate_amount
 * extra becomes the limit text, and a text watcher keeps the amount to at most two decimals
 * without leading zeros. Regions are fetched through the presenter and stored by
 * setDonateLocation, then shown in DonateAddressActivity. The chosen region returns in
 * onActivityResult as selectId and the address text. The confirm dialog then passes selectId, the
 * amount and the address text to the presenter.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.presents.PDonateImpl;
import com.selrevio.storecommunity.utils.UtilTools;

/**
 * Description:捐赠
 */
public class DonateActivity extends BaseSwipeBackActivity<PDonateImpl> {
    @BindView(R.id.tv_donate_limit)
    TextView tvDonateLimit;
    @BindView(R.id.et_donate)
    AppCompatEditText etDonate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_donate)
    TextView tvDonate;
    /**
     * Id of the region picked in DonateAddressActivity; it stays null until a pick returns.
     */
    private String selectId;
    /**
     * Built on first use in confirmDonateDialog and reused after that.
     */
    private Dialog dialog;
    /**
     * Cached region list; while it is empty, tapping the address view fetches it instead of
     * opening the picker.
     */
    private RegisterLocationModel mDonateLocationModel;

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_donate, linearLayout, true);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("捐赠")
                .setNavigationWithClick(v -> onBackPressed());
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            // Shown only when the extra is present and not empty; otherwise the limit view keeps
            // its inflated text.
            String donateAccount = intent.getStringExtra("donate_amount");
            if (ValueUtils.isStrNotEmpty(donateAccount)) {
                tvDonateLimit.setText("最多可捐赠收益:¥" + donateAccount);
            }
        }
        etDonate.addTextChangedListener(new TextWatcher() {
            // Number of digits allowed after the decimal point.
            int digits = 2;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each setText below fires this watcher again with the rewritten text, which then
                // passes the checks and is left alone.
                if (ValueUtils.isStrNotEmpty(s.toString())) {
                    // 判断小数点后只能输入两位
                    if (s.toString().contains(".")) {
                        // Trims extra decimals. For '1.234' the point is at index 1 and 5 - 1 - 1
                        // = 3 is over 2, so the text is cut at 1 + 2 + 1 = 4, giving '1.23', and
                        // the cursor moves to the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                            etDonate.setText(s);
                            etDonate.setSelection(s.length());
                        }
                    }
                    // 判断小数点的情况
                    if (s.toString().trim().equals(".")) {
                        s = "0" + s;
                        etDonate.setText(s);
                        etDonate.setSelection(2);
                    }
                    // 判断第一位是零
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            etDonate.setText(s.subSequence(0, 1));
                            etDonate.setSelection(1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public PDonateImpl newPresent() {
        return new PDonateImpl();
    }


    @Override
    public String logCti() {
        return "捐赠";
    }

    @Override
    public String logCur() {
        return "Donate";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefreshing) {

    }

    @OnClick({R.id.tv_address, R.id.tv_donate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Fast repeat taps are ignored. With regions cached, the picker opens for request
            // 4107. Otherwise only the fetch starts, and setDonateLocation just stores the result,
            // so the user must tap again to open the picker.
            case R.id.tv_address:
                if (UtilTools.isFastClick()) {
                    return;
                }
                if (ValueUtils.isNotEmpty(mDonateLocationModel) && ValueUtils.isListNotEmpty(mDonateLocationModel.getData())) {
                    Router.newIntent(this)
                            .to(DonateAddressActivity.class)
                            .putSerializable("all_donate_address", mDonateLocationModel).requestCode(4107)
                            .launch();
                } else {
                    getPresenter().getDonateLocation();
                }
                break;
            case R.id.tv_donate:
                if (UtilTools.isFastClick()) {
                    return;
                }
                confirmDonateDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the region that DonateAddressActivity returns under 'donate_address', keeping its
        // id for the request and showing its name.
        if (requestCode == 4107 && resultCode == RESULT_OK) {
            RegisterLocationModel.RegisterLocationInfo locationInfo = (RegisterLocationModel.RegisterLocationInfo) data.getSerializableExtra("donate_address");
            selectId = locationInfo.getId();
            tvAddress.setText(locationInfo.getName());
        }
    }

    private void confirmDonateDialog() {
        // The dialog and its listeners are set up once; later calls only show it again.
        if (this.dialog == null) {
            this.dialog = new Dialog(this.context, R.style.MyDialogStyleBottomOther);
            this.dialog.setContentView(R.layout.dialog_donate);
            this.dialog.findViewById(R.id.tv_confirm)
                    .setOnClickListener(view -> {
                        if (UtilTools.isFastClick()) {
                            return;
                        }
                        // Submits only when the amount field has text. The address is sent as the
                        // view's text and the location as selectId, which may still be null. The
                        // dialog closes whether or not a request was made.
                        if (ValueUtils.isNotEmpty(etDonate.getText())
                                && ValueUtils.isStrNotEmpty(etDonate.getText().toString())) {
                            String amount = etDonate.getText().toString();
                            String address = tvAddress.getText().toString();
                            String location = selectId;
                            getPresenter().donate(location, amount, address);
                        }
                        DonateActivity.this.dialog.dismiss();
                    });
            this.dialog.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Dismisses only if the dialog exists and is currently showing.
                if (ValueUtils.isNotEmpty(DonateActivity.this.dialog) && DonateActivity.this.dialog.isShowing()) {
                    DonateActivity.this.dialog.dismiss();
                }
            });
        }

        this.dialog.show();
    }

    /**
     * Only stores the model; it does not open the picker.
     */
    public void setDonateLocation(RegisterLocationModel registerLocationModel) {
        mDonateLocationModel = registerLocationModel;
    }
}
