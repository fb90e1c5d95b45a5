/*
 * Builds one full-screen image page per guide entry taken from the fragment arguments, and leaves
 * skipping and ad clicks to the presenter. newInstance copies the list into the arguments, and
 * initData copies it again into mGuideList before creating the pages. The countdown is started
 * from onResume and stopped in onDestroy, and the presenter pushes the label text back through
 * setSkipText. A tap on an image reaches the presenter only when its entry has an android_action.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.GuidePageModel;
import com.selrevio.storecommunity.presents.PGuidePagerFragImpl;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.homegrid.ViewPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动广告页：显示服务端配置的广告图，右上角 3 秒倒计时"跳过"。
 * 倒计时结束或点跳过时，Present 通过 RxBus 通知 MainActivity 进入首页；点有跳转的广告图则通知
 * MainActivity 按广告的 android_action 跳转。
 */
public class GuidePagerFragment extends BaseFragment<PGuidePagerFragImpl> {

    /**
     * This is the argument key under which newInstance stores the list and initData reads it back.
     */
    private static final String PARAM_GUIDE_LIST = "guide_list";

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    private final List<GuidePageModel.IndexInfoBean> mGuideList = new ArrayList<>();

    /**
     * 列表复制一份放进参数，调用方之后改动原列表不影响本页
     */
    public static GuidePagerFragment newInstance(List<GuidePageModel.IndexInfoBean> indexInfoList) {
        GuidePagerFragment fragment = new GuidePagerFragment();
        Bundle bundle = new Bundle();
        // A null list is stored as an empty ArrayList, so the pager simply gets no pages.
        // ArrayList is used because putSerializable needs a Serializable value.
        bundle.putSerializable(PARAM_GUIDE_LIST, indexInfoList == null ? new ArrayList<>() : new ArrayList<>(indexInfoList));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_guide_pager, llContent, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData(Bundle savedInstanceState) {
        // The list is cleared before refilling, so a second initData on the same instance does not
        // duplicate pages.
        mGuideList.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable list = bundle.getSerializable(PARAM_GUIDE_LIST);
            // The instanceof check also skips a missing value, since null is not an instance of
            // List.
            if (list instanceof List) {
                mGuideList.addAll((List<GuidePageModel.IndexInfoBean>) list);
            }
        }
        // 每条广告一页，图片用 Present 按屏幕比例选好的 resolutionImage，没有时用 image0
        List<UleImageView> pages = new ArrayList<>();
        for (final GuidePageModel.IndexInfoBean indexInfoBean : mGuideList) {
            UleImageView imageView = new UleImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Example: an entry with an empty resolutionImage and a set image0 loads image0. With
            // both empty, the page stays blank but is still added and clickable.
            String image = TextUtils.isEmpty(indexInfoBean.getResolutionImage()) ? indexInfoBean.getImage0() : indexInfoBean.getResolutionImage();
            if (!TextUtils.isEmpty(image)) {
                imageView.load(image);
            }
            // The bean is captured per page, so each image reports its own entry when tapped.
            imageView.setOnClickListener(v -> onGuideClicked(indexInfoBean));
            pages.add(imageView);
        }
        vpGuide.setAdapter(new ViewPagerAdapter<>(pages));
        // The label reads 跳过 until the presenter sends its first countdown text.
        tvSkip.setText("跳过");
    }

    @Override
    protected void updateViews(boolean isFirstLoad) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Present 保证倒计时只开始一次，从后台回来不会重新计时
        getPresenter().startSkipCountDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is asked to stop the countdown as the fragment goes away.
        getPresenter().stopSkipCountDown();
    }

    /**
     * 倒计时文字，由 Present 每 500 毫秒更新
     */
    public void setSkipText(String text) {
        // With a null tvSkip the update does nothing instead of throwing.
        if (tvSkip != null) {
            tvSkip.setText(text);
        }
    }

    @OnClick(R.id.tv_skip)
    public void onSkipClicked() {
        // Repeated fast taps are dropped, so a single skip is logged and sent once.
        if (UtilTools.isFastClick()) {
            return;
        }
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("GuideSkip", "");
        }
        getPresenter().skipCountDown();
    }

    /**
     * 没有 android_action 的广告点击无效，倒计时继续
     */
    private void onGuideClicked(GuidePageModel.IndexInfoBean indexInfoBean) {
        // Fast repeated taps are dropped as well, before anything is logged or passed to the
        // presenter.
        if (UtilTools.isFastClick() || TextUtils.isEmpty(indexInfoBean.getAndroid_action())) {
            return;
        }
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("GuidePage", indexInfoBean.getGuide_code());
        }
        getPresenter().onClick(indexInfoBean);
    }

    @Override
    public PGuidePagerFragImpl newPresent() {
        return new PGuidePagerFragImpl();
    }

    @Override
    public String logCur() {
        return "GuidePager";
    }

    @Override
    public String logCti() {
        return "启动广告";
    }
}
