package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SettingAboutActivity extends BaseSwipeBackActivity {

    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;
    @BindView(R.id.tv_agreement_privacy)
    TextView tvAgreementPrivacy;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects tvAboutVersion, tvAgreementPrivacy and tvCopyright, and wires the click and
        // long-click handlers below to their views.
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(getString(R.string.about_post_store))
                .setNavigationWithClick((navigationView -> onBackPressed()));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void updateViews(boolean isRefresh) {
        // The label is a fixed prefix plus versionName from the shared AppManager app info, so
        // versionName 3.1 shows as "版本 v3.1".
        tvAboutVersion.setText("版本 v" + AppManager.getAppManager().appinfo.versionName);

        //设置隐私政策字体下划线
        tvAgreementPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tvAgreementPrivacy.getPaint().setAntiAlias(true);

        tvCopyright.setText(getUleCopyRight());
    }

    @Override
    public View getContentLayoutById(LinearLayout backView) {
        // Because attachToRoot is true, the layout is inflated straight into backView, and the
        // returned view is backView itself, not the layout's own root.
        return LayoutInflater.from(this).inflate(R.layout.activity_setting_about, backView, true);
    }

    @OnLongClick({R.id.tv_copyright})
    public void onGetChannerInfo(View view) {
        switch (view.getId()) {
            case R.id.tv_copyright:
                // Joins versionName, marketId and sessionID with spaces and appends a fixed domain
                // suffix after sessionID.
                ToastUtil.showShort(AppManager.getAppManager().appinfo.versionName
                + " " + AppManager.getAppManager().appinfo.marketId
                + " " + AppManager.getAppManager().appinfo.sessionID + "@shop.example");
                break;
        }
    }

    @OnClick({R.id.tv_check_update, R.id.tv_agreement_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_update:
                // The isFastClick guard drops quick repeat taps, so one double tap cannot start
                // two update checks.
                if (UtilTools.isFastClick()) return;
                //检查更新
                checkUpdate(true);
                break;
            case R.id.tv_agreement_privacy:
                if (UtilTools.isFastClick()) return;
                //隐私政策
                Router.newIntent(this)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", AppManager.getAppManager().getUserInfo().getProtocolUrl())
                        .putString("needTitle", "true")
                        .putString("title", "《服务协议与隐私政策》")
                        .launch();
                break;
        }
    }

    @Override
    public String logCur() {
        return "SettingAbout";
    }

    @Override
    public String logCti() {
        return "关于小店";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Formats the current time with a yyyy pattern and appends it after a fixed start year, so the
     * end of the range moves forward each year with no code change. It is static, so no activity
     * instance is needed to build the text.
     */
    public static String getUleCopyRight() {
        //获取当前年份
        String folderName = "yyyy";
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat(folderName,
                Locale.CHINA);
        String timeStamp = sdf.format(System
                .currentTimeMillis());
        return "copyright\u00A92020-" + timeStamp + " shop.example";
    }
}
