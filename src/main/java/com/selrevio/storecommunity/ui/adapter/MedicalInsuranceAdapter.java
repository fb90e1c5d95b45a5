/*
 * Binds one insurance product to each row by copying title, content, price, period unit and income
 * text from the model into the row's TextViews, and loads the product image.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.MedicalInsuranceModel;

import java.util.List;

public class MedicalInsuranceAdapter extends BaseQuickAdapter<MedicalInsuranceModel.MedicalInsuranceInfo, BaseViewHolder> {
    public MedicalInsuranceAdapter(List<MedicalInsuranceModel.MedicalInsuranceInfo> data) {
        super(R.layout.item_medicalinsurance, data);
    }

    /**
     * Values are shown as given, with no formatting or empty checks, so the model's strings must
     * already be ready for display.
     */
    @Override
    protected void convert(BaseViewHolder helper, MedicalInsuranceModel.MedicalInsuranceInfo item) {
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getInsurance_content());
        ((TextView) helper.getView(R.id.tv_price)).setText(item.getInsurance_price());
        ((TextView) helper.getView(R.id.tv_period)).setText(item.getInsurance_unit());
        ((TextView) helper.getView(R.id.tv_commission)).setText(item.getInsurance_income());

        ((UleImageView)helper.getView(R.id.iv_insurance)).load(item.getImgUrl(), R.drawable.good_detail_header, 5);
        // The watch, share and commission views all report taps through BaseQuickAdapter's
        // item-child click listener, which tells them apart by view ID.
        helper.addOnClickListener(R.id.tv_watch)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.tv_commission);
    }
}
