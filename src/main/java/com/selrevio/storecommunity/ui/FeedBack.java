/*
 * Feedback screen: the confirm button checks that text was entered, then sends it to the server
 * with headers signed from the signed-in user's token and the current time. The request goes
 * through the shared network and progress-dialog transformers. A response whose code equals "0000"
 * shows a fixed message and closes the screen. Any other code shows the server's message, and a
 * network error shows a retry hint. The activity has no presenter.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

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
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class FeedBack extends BaseSwipeBackActivity {
    @BindView(R.id.et_feedback)
    AppCompatEditText etFeedback;

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout llContentView) {
        return LayoutInflater.from(this).inflate(R.layout.activity_feedback, llContentView, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar's back arrow behaves like the system back key.
        mToolBar.setCenterTitle("问题反馈").setNavigationWithClick(v -> {
            onBackPressed();
        });
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Ignores taps that isFastClick reports as too close together, which keeps a double tap
        // from sending the feedback twice.
        if (UtilTools.isFastClick())
            return;

        hideSoftKeyBoard();

        // Checks both the Editable and its string form with ValueUtils; if either is empty, a
        // prompt toast is shown and no request is made.
        if (ValueUtils.isEmpty(etFeedback.getText()) || ValueUtils.isStrEmpty(etFeedback.getText().toString())) {
            ToastUtil.showShort("请输入您的意见！");
            return;
        }

        doFeedBack(etFeedback.getText().toString());
    }

    private void doFeedBack(String inputMsg) {
        SortedMap<String, String> mHeaders = new TreeMap<>();
        try {
            // One timestamp string feeds the key derivation, the signed params and the header, so
            // all three carry the same value.
            String timestamp = String.valueOf(System.currentTimeMillis());

            byte[] bytes = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            // 传参
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            params.put("CONTENT", inputMsg);
            // The TreeMap keeps the four params in key order, and getFeedbackSign signs them with
            // the key bytes derived from token and timestamp; the headers then carry the token,
            // the signature and the timestamp.
            String signature = EncryptUtils.getFeedbackSign(bytes, params);
            mHeaders.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            mHeaders.put("X-Emp-Signature", signature);
            mHeaders.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The feedback text goes in the request itself, while mHeaders carries the signature
        // computed above.
        Api.getYlxdApiServer()
                .commitFeedBack(mHeaders, inputMsg)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Skips all UI work if the activity is already closing by the time the
                        // response arrives.
                        if (!FeedBack.this.isFinishing()) {
                            if ("0000".equals(baseModel.getCode())) {
                                ToastUtil.showShort("示例商城非常感谢你的参与");
                                FeedBack.this.finish();
                            } else
                                ToastUtil.showShort(baseModel.getMessage());

                        }
                    }
                });
    }

    @Override
    public Object newPresent() {
        // No presenter; the request is made directly from doFeedBack.
        return null;
    }

    @Override
    public String logCur() {
        return "Feedback";
    }

    @Override
    public String logCti() {
        return "问题反馈";
    }
}
