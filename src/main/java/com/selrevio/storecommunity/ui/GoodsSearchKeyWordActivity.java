/*
 * Lets the user type a search keyword and hands it to GoodsSourceActivity. The close button
 * finishes the screen. The search button checks that the field is not empty, logs the keyword
 * through uleAnalyticsAgent when it is set, and opens the result screen with LEVEL_CLASSIFIED set
 * to "0" and SEARCH_NAME set to the keyword. The screen has no title bar and no presenter, and its
 * views and clicks are wired by the matching ButterKnife binding class.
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
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;


public class GoodsSearchKeyWordActivity extends BaseSwipeBackActivity {
    @BindView(R.id.iv_close)
    UleImageView ivClose;
    @BindView(R.id.et_keyword)
    AppCompatEditText etKeyword;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @Override
    public View getContentLayoutById(LinearLayout container) {
        // Inflates straight into the supplied container with attachToRoot true, so the returned
        // view is the container itself rather than the layout's root.
        return LayoutInflater.from(this).inflate(R.layout.activity_goods_search_keyword, container,true);
    }

    @Override
    protected void updateViews(boolean isRestore) {

    }

    @Override
    public void initData(Bundle saveInstanceState) {

    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public String logCti() {
        return "搜索";
    }

    @Override
    public String logCur() {
        return "SearchView";
    }

    @Override
    public Object newPresent() {
        return null;
    }


    /**
     * Both buttons share one handler, and each branch drops a click that UtilTools.isFastClick
     * reports as too quick, so a double tap cannot open two result screens or finish twice.
     */
    @OnClick({R.id.iv_close, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (UtilTools.isFastClick()) {
                    return;
                }
                finish();
                break;
            case R.id.tv_search:
                if (UtilTools.isFastClick()) {
                    return;
                }

                // An empty field shows a toast and stops here, so the result screen is never
                // opened without a keyword.
                if (ValueUtils.isEmpty(etKeyword.getText()) || ValueUtils.isStrEmpty(etKeyword.getText().toString())) {
                    ToastUtil.showShort("请输入关键字");
                    return;
                }
                hideSoftKeyBoard();
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onSearchKeyLog("NormalSearch", etKeyword.getText().toString());
                }
                Router.newIntent(this)
                        .to(GoodsSourceActivity.class)
                        .putString(GoodsSourceActivity.LEVEL_CLASSIFIED, "0")
                        .putString(GoodsSourceActivity.SEARCH_NAME, etKeyword.getText().toString())
                        .launch();
                break;
        }
    }
}
