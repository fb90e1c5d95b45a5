/*
 * Shows one bounty transaction record that arrives as a Serializable in the launching intent, and
 * fills the status, amount, id, time, remark and icon views from it once, during initData. The
 * record is read under "bounty_info_key", which is the key BountyListActivity uses when a row is
 * tapped. setView then works only from the cached record, so nothing is fetched or refreshed on
 * this screen.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.BountyInfoModel;

import java.io.Serializable;

public class BountyDetailActivity extends BaseSwipeBackActivity {

    @BindView(R.id.iv_status_icon)
    UleImageView ivStatusIcon;
    @BindView(R.id.tv_status_text)
    TextView tvStatusText;
    @BindView(R.id.tv_trans_money_rmb)
    TextView tvTransMoneyRmb;
    @BindView(R.id.tv_trans_money)
    TextView tvTransMoney;
    @BindView(R.id.tv_trans_id)
    TextView tvTransId;
    @BindView(R.id.tv_time_type)
    TextView tvTimeType;
    @BindView(R.id.tv_trans_time)
    TextView tvTransTime;
    @BindView(R.id.tv_remark_title)
    TextView tvRemarkTitle;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Stays null when the intent has no extras, or when the extra is missing or of another type.
     * In that case setView returns at once and every view keeps its layout default.
     */
    private BountyInfoModel.BountyInfo mBountyInfo;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.title_bounty_detail)
                .setNavigationWithClick(v ->  onBackPressed() );
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (ValueUtils.isNotEmpty(bundle)) {
                Serializable mBountyInfoSerializable = bundle.getSerializable("bounty_info_key");
                // The instanceof check also rejects null, so a missing key leaves mBountyInfo
                // unset instead of throwing a cast exception.
                if (mBountyInfoSerializable instanceof BountyInfoModel.BountyInfo){
                    mBountyInfo = (BountyInfoModel.BountyInfo) mBountyInfoSerializable;
                }
            }
        }
        setView();
    }

    private void setView(){
        if (mBountyInfo == null) {
            return;
        }
        String transFlag = mBountyInfo.getTransFlag();
        // "D" is the flag the list's income tab filters by, and "E" is the flag of its expense
        // tab. Each recolours the status and both amount views, and any other flag leaves the
        // layout colours. tvTransMoneyRmb is only recoloured here; its text is never set.
        if ("D".equals(transFlag)) {
            tvStatusText.setTextColor(ContextCompat.getColor(this, R.color.ffef3b39));
            tvTransMoneyRmb.setTextColor(ContextCompat.getColor(this, R.color.ffef3b39));
            tvTransMoney.setTextColor(ContextCompat.getColor(this, R.color.ffef3b39));
        } else if ("E".equals(transFlag)) {
            tvStatusText.setTextColor(ContextCompat.getColor(this, R.color.ff36a4f1));
            tvTransMoneyRmb.setTextColor(ContextCompat.getColor(this, R.color.ff36a4f1));
            tvTransMoney.setTextColor(ContextCompat.getColor(this, R.color.ff36a4f1));
        }
        tvStatusText.setText(mBountyInfo.getStatusText());

        tvTransMoney.setText(mBountyInfo.getTransMoney());

        tvTransId.setText(mBountyInfo.getTransId());

        tvTimeType.setText(mBountyInfo.getTimeType());

        tvTransTime.setText(mBountyInfo.getTransTime());
        String remark = mBountyInfo.getRemark();
        // A remark whose first 16 characters are all digits, such as "1234567890123456 refund",
        // shows the title row and gets 10/1/10/10 dp padding. A shorter remark such as "123", or
        // one with a non-digit among its first 16 characters, hides the title. An empty remark
        // hides both views.
        if (ValueUtils.isStrNotEmpty(remark)) {
            if (remark.length() >= 16) {
                boolean matches = remark.substring(0, 16).matches("[0-9]+");
                if (matches) {
                    tvRemarkTitle.setVisibility(View.VISIBLE);
                    tvRemark.setPadding(ViewUtils.dp2px(context, 10.0F), ViewUtils.dp2px(context, 1.0F), ViewUtils.dp2px(context, 10.0F), ViewUtils.dp2px(context, 10.0F));
                } else {
                    tvRemarkTitle.setVisibility(View.GONE);
                }
            } else {
                tvRemarkTitle.setVisibility(View.GONE);
            }
            tvRemark.setVisibility(View.VISIBLE);
            // Only one kind of separator becomes a line break. When an ASCII ';' is present,
            // full-width '；' characters stay as they are, so "a;b；c" shows as "a", a newline, then
            // "b；c".
            if (remark.contains(";")){
                tvRemark.setText(remark.replace(";","\n"));
            } else if (remark.contains("；")){
                tvRemark.setText(remark.replace("；","\n"));
            }else {
                tvRemark.setText(remark);
            }

        } else {
            tvRemarkTitle.setVisibility(View.GONE);
            tvRemark.setVisibility(View.GONE);
        }

        if (ValueUtils.isStrNotEmpty(mBountyInfo.getIconUrl())) {
            ivStatusIcon.load(mBountyInfo.getIconUrl());
        } else {
            // Resource id 0 clears any image the view held, so a record without an icon URL shows
            // no icon.
            ivStatusIcon.setImageResource(0);
        }

    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout mainLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_bounty_detail,mainLayout,true);
    }

    @Override
    public String logCur() {
        return "BountyDetail";
    }

    @Override
    public String logCti() {
        return "奖励金明细";
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }
}
