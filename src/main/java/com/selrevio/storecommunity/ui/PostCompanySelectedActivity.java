/*
 * Lists the companies a user can pick, loaded in a single request with no paging. updateViews and
 * pull-to-refresh both call getPostCompany, which signs the request headers from the user's token
 * and a timestamp, calls the company endpoint and passes the reply to bindData; no presenter is
 * used. bindData replaces the whole list on a successful non-empty reply and otherwise keeps what
 * is shown, falling back to showEmpty(3) only when no rows exist.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.adapter.RegisterLocationAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PostCompanySelectedActivity extends BaseSwipeBackActivity {
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private List<RegisterLocationModel.RegisterLocationInfo> mList = new ArrayList<>(); //列表
    private RegisterLocationAdapter registerLocationAdapter;
    private UserInfo mUserInfo;

    @Override
    public View getContentLayoutById(LinearLayout contentContainer) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.view_common_smart_refresh_layout, contentContainer, true);
        return contentView;
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * No presenter is created: the screen makes its network call itself in getPostCompany.
     */
    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        PostCompanySelectedActivity cContext = this;
        mToolBar.setCenterTitle("所在企业")
                .setNavigationWithClick(v -> cContext.onBackPressed());

        mUserInfo = AppManager.getAppManager().getUserInfo();
        registerLocationAdapter = new RegisterLocationAdapter(mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Guarded so that a repeated setup does not add a second 10dp divider.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider divider = new LinearItemDivider(context, 0, ViewUtils.dp2px(context, 10f), ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(divider);
        }
        rvCommonRecyclerView.setAdapter(registerLocationAdapter);

        // A refresh reloads the whole list; the spinner closes at once while the request
        // continues.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPostCompany();
            refreshLayout.finishRefresh();
        });

        // item clicks are accepted but trigger no action
        registerLocationAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        getPostCompany();
    }

    private void getPostCompany() {
        // Created before the try block, so a request is still sent if signing throws; it then
        // carries only the headers put before the failure, possibly none.
        SortedMap<String, String> finalHeaderMap = new TreeMap<>();
        try {
            // One timestamp feeds the key, the signed parameters and the header, so all three
            // agree; separate clock reads could differ.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            // TreeMap iterates its entries in key order, so the parameters reach getFeedbackSign
            // sorted by name.
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(key, params);

            finalHeaderMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            finalHeaderMap.put("X-Emp-Signature", feedbackSign);
            finalHeaderMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getCompany(finalHeaderMap).compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        // On error a toast is shown and bindData(null) runs, which shows the empty
                        // state only when the list is still empty.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        bindData(null);
                    }

                    @Override
                    public void onNext(RegisterLocationModel data) {
                        // Replies that arrive after the activity starts finishing are dropped, so
                        // the adapter is not touched.
                        if (!isFinishing()) {
                            bindData(data);
                        }
                    }
                });
    }

    private void bindData(RegisterLocationModel data) {
        // Only code 0000 counts as success; a null reply or any other code leaves the list as it
        // is.
        if (ValueUtils.isEmpty(data) || !"0000".equals(data.getCode())) {
            if(ValueUtils.isListEmpty(registerLocationAdapter.getData())){
                showEmpty(3);
            }
            return;
        }
        if ("0000".equals(data.getCode())) {
            // Under code 0000 an empty list neither clears the old rows nor calls showEmpty; a
            // non-empty list replaces them all.
            if (ValueUtils.isListNotEmpty(data.getData())) {
                showEmpty(1001);
                registerLocationAdapter.replaceData(data.getData());
            }
        }
    }
}
