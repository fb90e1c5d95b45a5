/*
 * Shows an agreement page inside a WebViewFragment, which is built from the intent's extras. If
 * the extras ask for it, the screen also shows a confirm bar with a read-and-accept checkbox.
 * Checking the box only recolours the confirm button. Pressing confirm while the box is checked
 * sends a signed request carrying the device info. If the server answers with code "0000", the
 * user's protocol flag is stored as "1" and the screen closes; any other code shows the server's
 * message in a toast. Back presses go to the web fragment first.
 */
package com.selrevio.storecommunity.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.fragment.WebViewFragment;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 签署协议提现页
 */
public class WithdrawAgreementActivity extends BaseSwipeBackActivity {

    /**
     * Created in initData; onBackPressed checks it for null because a back press can arrive before
     * initData has run.
     */
    private WebViewFragment webViewFragment;
    /**
     * A boolean extra key; when it is missing, getBoolean returns false and the confirm bar stays
     * hidden.
     */
    public static final String SHOW_CONFIRM = "showConfirm";
    @BindView(R.id.cb_read_or_accept)
    CheckBox cbReadOrAccept;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.tv_confirm_ok)
    TextView tvConfirmOk;
    @BindView(R.id.rl_confirm)
    RelativeLayout rlConfirm;

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        // attachToRoot is true, so the layout is added straight into the container supplied by the
        // base class.
        return LayoutInflater.from(this).inflate(R.layout.activity_withdraw_agreement, container, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle;
        // Missing or empty extras are replaced with a fresh Bundle, so both newInstance and the
        // SHOW_CONFIRM lookup always get a non-null bundle.
        if (getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras())) {
            bundle = getIntent().getExtras();
        } else {
            bundle = new Bundle();
        }
        webViewFragment = WebViewFragment.newInstance(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // commit() is asynchronous, so the fragment is not yet attached when the lines below run.
        ft.replace(R.id.fl_content_mybussiness, webViewFragment);
        ft.commit();
        if (bundle.getBoolean(SHOW_CONFIRM)) {
            rlConfirm.setVisibility(View.VISIBLE);
        } else {
            rlConfirm.setVisibility(View.GONE);
        }
        // The listener changes colours only; whether signing may go ahead is checked again through
        // isChecked when confirm is clicked.
        cbReadOrAccept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            private GradientDrawable background;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Requires the button's background to be a GradientDrawable, for example a shape
                // drawable; any other background type makes this cast throw.
                background = (GradientDrawable) tvConfirmOk.getBackground();
                if (isChecked) {
                    background.setColor(Color.parseColor("#ef3b39"));
                    tvConfirmOk.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    background.setColor(Color.parseColor("#e5e5e5"));
                    tvConfirmOk.setTextColor(Color.parseColor("#bbbbbb"));
                }
            }
        });
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public String logCti() {
        return "签署协议";
    }

    @Override
    public String logCur() {
        return "SignAgreement";
    }

    @Override
    public void onBackPressed() {
        // The activity closes only if the fragment does not exist yet or returns false, meaning it
        // did not handle the back press itself.
        if (webViewFragment == null || !webViewFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.ll_check, R.id.tv_confirm_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_check:
                // isFastClick is a second guard on top of the binding's debounce.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Toggling the box from the row also fires the checked-change listener above, so
                // the button colour follows.
                cbReadOrAccept.setChecked(!cbReadOrAccept.isChecked());
                break;
            case R.id.tv_confirm_ok:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // With the box unchecked, confirm does nothing and gives no feedback.
                if (cbReadOrAccept.isChecked()) {
                    // Joined with "##", e.g. IMEI "8600" and brand "Acme" give "8600##Acme".
                    String deviceInfo = AppManager.getAppManager().dev.deviceInfo.getImei()
                            + "##"
                            + AppManager.getAppManager().dev.deviceInfo.getOS_BRAND();
                    signAgreement(deviceInfo);
                }
                break;
        }
    }
    private void signAgreement(String deviceInfo) {
        // Headers are only added after the signature has been computed. If anything in the try
        // block throws, the trace is printed and the request below is still sent, with an empty
        // header map.
        SortedMap<String, String> header = new TreeMap<>();
        try {
            // The same timestamp feeds key derivation, the signed parameters and the header, so
            // all three agree.
            String ts = String.valueOf(System.currentTimeMillis());
            byte[] k = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), ts);
            // A TreeMap keeps the signed parameters sorted by key, so the signature input does not
            // depend on insertion order.
            SortedMap<String,Object> param = new TreeMap<>();
            param.put("X-EMP-TIMESTAMP", ts);
            param.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            param.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // 获取签名
            String signature = EncryptUtils.getFeedbackSign(k, param);
            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", ts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs the default transformer first and then the progress-dialog transformer; errors of
        // either kind end in the onError toast.
        Api.getYlxdApiServer().signAgreement(header,deviceInfo)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(this))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(final ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Success updates the cached user info and writes it back through
                        // setUserInfo, so later reads of the protocol flag see "1".
                        if ("0000".equals(baseModel.getCode())) {
                            UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                            userInfo.setIsUserProtocol("1");
                            AppManager.getAppManager().setUserInfo(userInfo);
                            // The guard avoids calling finish() when the activity is already
                            // finishing by the time the response arrives.
                            if (!isFinishing()) {
                                finish();
                            }
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }
}
