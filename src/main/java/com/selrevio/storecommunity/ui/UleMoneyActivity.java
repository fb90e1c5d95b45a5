/*
 * Shows the user's coin total, the most recent reward with its date, and a tips text with a bottom
 * image. updateViews asks the presenter for the image data. setBottomImage fills the image and
 * tips from the first entry of an IndexFeatureModel, and setUleMoneyCount fills the totals from a
 * RewardModel. The last-reward row stays hidden unless a reward time is present.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.RewardModel;
import com.selrevio.storecommunity.presents.PUleMoneyImpl;

/**
 * 邮金币
 */
public class UleMoneyActivity extends BaseSwipeBackActivity<PUleMoneyImpl> {

    @BindView(R.id.iv_launcher)
    UleImageView ivLauncher;
    @BindView(R.id.tv_my_reward)
    TextView tvMyReward;
    @BindView(R.id.tv_last_reward)
    TextView tvLastReward;
    @BindView(R.id.ll_last_reward)
    LinearLayout llLastReward;
    @BindView(R.id.tv_last_date)
    TextView tvLastDate;
    @BindView(R.id.iv_bottom)
    UleImageView ivBottom;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        // Inflated into the given container, as the other screens do; the base class does not add
        // the returned view.
        return LayoutInflater.from(this).inflate(R.layout.activity_ule_money, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean isClick) {
        // Only the image request is made here; the reward figures come in through
        // setUleMoneyCount.
        getPresenter().getImageUrl();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(
                "邮金币")
                .setNavigationWithClick(
                        v -> {
                            onBackPressed();
                        }
                );
    }

    @Override
    public PUleMoneyImpl newPresent() {
        return new PUleMoneyImpl();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    public void setBottomImage(IndexFeatureModel indexFeatureModel) {
        // Nothing changes when the model or its list is empty, so the layout's default tips and
        // image stay in place.
        if (ValueUtils.isNotEmpty(indexFeatureModel) && ValueUtils.isListNotEmpty(indexFeatureModel.getIndexInfo())) {
            String tipsInfo = indexFeatureModel.getIndexInfo().get(0).getAttribute3();
            // An empty tips string leaves the existing text in place.
            if (ValueUtils.isStrNotEmpty(tipsInfo)) {
                tvTips.setText(tipsInfo);
            }
            String bottomImageUrl = indexFeatureModel.getIndexInfo().get(0).getImageUrl();
            // R.drawable.pop_bottom_pic is passed with the URL as the image's fallback resource.
            ivBottom.load(bottomImageUrl, R.drawable.pop_bottom_pic);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setUleMoneyCount(RewardModel rewardModel) {
        if (ValueUtils.isNotEmpty(rewardModel.getData())) {
            String pointTotal = rewardModel.getData().getPointTotal();
            String goldNum = rewardModel.getData().getGoldNum();
            String rewardTime = rewardModel.getData().getRewardTime();
            // An empty total is turned into "0" so the formatter always receives a number string.
            if ("".equals(pointTotal)) {
                pointTotal = "0";
            }
            tvMyReward.setText("" + ValueUtils.format2Percentile(pointTotal));
            if (ValueUtils.isStrEmpty(rewardTime)) {
                // INVISIBLE keeps the row's space in the layout, so the screen does not shift when
                // a reward appears.
                llLastReward.setVisibility(View.INVISIBLE);
            } else {
                llLastReward.setVisibility(View.VISIBLE);
                // Only the first 11 characters of the reward time are shown; a shorter string
                // makes substring throw.
                tvLastDate.setText("" + rewardTime.substring(0, 11));
                tvLastReward.setText("" + ValueUtils.format2Percentile(goldNum));
            }
        } else {
            // Without reward data the total shows a formatted zero and the last-reward row is
            // hidden.
            llLastReward.setVisibility(View.INVISIBLE);
            tvMyReward.setText("" + ValueUtils.format2Percentile("0"));
        }
    }

}
