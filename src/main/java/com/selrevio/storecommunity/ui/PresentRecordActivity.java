/*
 * Shows the signed-in user's withdrawal records as a paged list, with two amount totals and an
 * optional hint above it. initData wires the list and the refresh/load-more listener, and
 * updateViews starts the first fetch. Each fetch goes through getPresentRecordData, which signs
 * the request headers and posts the shared mPageModel's page index and size. A successful response
 * reaches bindData, which fills the header views, replaces or appends list items, and stores the
 * server total that onLoadMore later compares against the loaded item count.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.PresentRecordModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.adapter.PresentRecordAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.EmptyLayout;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PresentRecordActivity extends BaseSwipeBackActivity {

    @BindView(R.id.tv_successing)
    TextView tvSuccessing;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.ll_top_one)
    LinearLayout llTopOne;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Shared paging state: refresh resets it, load-more increments it, a failed request rolls it
     * back, and bindData writes the server total into it.
     */
    private PageModel mPageModel;
    /**
     * The adapter is built on this list, so the adapter's data starts as this same instance.
     */
    private List<PresentRecordModel.Data.PresentRecordInfo> mList = new ArrayList<>();
    private PresentRecordAdapter mAdapter;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_base_host) {
        return LayoutInflater.from(this).inflate(R.layout.activity_present_record, ll_base_host, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.withdraw_record).setNavigationWithClick(v -> onBackPressed());
        mPageModel = new PageModel();
        mAdapter = new PresentRecordAdapter(mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 首次加载 item 间距没有设置的话，设置一下
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider linearItemDivider = new LinearItemDivider(context, 0, ViewUtils.dp2px(context, 10f), ContextCompat.getColor(context, R.color.f2f2f2));
            rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        }
        rvCommonRecyclerView.setAdapter(mAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops paging once every record is loaded: for example, with total 25 and 25
                // items in the adapter, no request is sent and the footer shows its no-more-data
                // state.
                if (mPageModel.total <= mAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // If an earlier call showed no-more-data, the footer's progress drawable was
                // cleared, so a fresh one is set and the flag on the footer is lifted.
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }
                mPageModel.increase();
                getPresentRecordData(mPageModel);
                // The footer is closed right away rather than when the response arrives, so new
                // items appear afterwards without a loading indicator.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh always starts again from the first page; bindData then
                // replaces the list because PageIndex is 1.
                mPageModel.reset();
                getPresentRecordData(mPageModel);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Uses the current page model as it stands, so the first call fetches whatever page
        // PageModel starts on.
        getPresentRecordData(mPageModel);
    }

    public void getPresentRecordData(PageModel pageModel) {
        // The TreeMaps keep their keys in sorted order, so the signer gets its fields in key
        // order.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timeMillisecond = String.valueOf(System.currentTimeMillis());
            String token = AppManager.getAppManager().getUserInfo().getToken();
            // The signing key is derived from the token and the same timestamp that is later sent
            // in the header, so both must come from this one call.
            byte[] keyBytes = CalcKeyIvUtils.getKey(token, timeMillisecond);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timeMillisecond);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String getSign = EncryptUtils.getFeedbackSign(keyBytes, map);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", getSign);
            headerMap.put("X-Emp-Timestamp", timeMillisecond);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageModel.PageIndex);
        params.put("pageSize", pageModel.PageSize);

        Api.getYlxdApiServer().getPresentRecordData(headerMap, params)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<PresentRecordModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // Rolls back the page that load-more just advanced, so the next load-more
                        // asks for it again: a failed page 3 leaves PageIndex at 2, and increase()
                        // brings it back to 3. Page 1 is never decremented.
                        if (pageModel.PageIndex > 1) {
                            pageModel.PageIndex--;
                        }
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PresentRecordModel presentRecordModel) {
                        // Data is bound only for the code "0000", and only while the activity is
                        // still alive. Any other code shows the server's message and leaves the
                        // list as it is.
                        if ("0000".equals(presentRecordModel.getCode())) {
                            if (!PresentRecordActivity.this.isFinishing()) {
                                bindData(presentRecordModel);
                            }
                        } else {
                            ToastUtil.showShort(presentRecordModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Set in onLoadMore once all records are loaded, so that a later load-more restores the
     * footer's progress drawable.
     */
    private boolean hasNoMoreData = false;
    /**
     * Created at most once, and only when the adapter has no items, so repeated empty responses do
     * not stack empty views.
     */
    private EmptyLayout mEmptyLayout;

    private void bindData(PresentRecordModel presentRecordModel) {
        // When the response has no model or no data, only the empty view may be set up. The header
        // amounts, list and total keep their previous values.
        if (!ValueUtils.isNotEmpty(presentRecordModel) || !ValueUtils.isNotEmpty(presentRecordModel.getData())) {
            if (ValueUtils.isListEmpty(mAdapter.getData()) && ValueUtils.isEmpty(mEmptyLayout)) {
                mEmptyLayout = new EmptyLayout(context);
                mEmptyLayout.setEmptyStatus(3);
                mAdapter.setEmptyView(mEmptyLayout);
                mEmptyLayout.setRetryListener(this);
            }
            return;
        }

        if (ValueUtils.isStrNotEmpty(presentRecordModel.getData().getPresentRecordHint())) {
            String presentRecordHint = presentRecordModel.getData().getPresentRecordHint();
            if (ValueUtils.isStrNotEmpty(presentRecordHint)) {
                if (presentRecordHint.length() >= 2) {
                    // Each "##" in the hint becomes a line break: "A##B" is shown as "A" and "B"
                    // on two lines. A hint shorter than two characters cannot contain "##" and is
                    // shown unchanged.
                    if (presentRecordHint.contains("##")) {
                        tvDesc.setText(presentRecordHint.replace("##", "\n"));
                    } else {
                        tvDesc.setText(presentRecordHint);
                    }
                } else {
                    tvDesc.setText(presentRecordHint);
                }
            }
            llDesc.setVisibility(View.VISIBLE);
        } else {
            llDesc.setVisibility(View.GONE);
        }

        // The amount string is parsed to a double and its sign dropped before formatting: "-12.5"
        // becomes 12.5, and "12.5" is passed to format2Percentile.
        tvSuccessing.setText(ValueUtils.format2Percentile((Math.abs(Double.valueOf(presentRecordModel.getData().getAuditingAmount())) + "")));
        tvSuccess.setText(ValueUtils.format2Percentile((Math.abs(Double.valueOf(presentRecordModel.getData().getApprovalAmount())) + "")));

        if (ValueUtils.isListNotEmpty(presentRecordModel.getData().getList())) {
            // Page 1 replaces the list and later pages append to it. replaceData is chosen once an
            // empty view exists, and setNewData otherwise.
            if (mPageModel.PageIndex == 1) {
                if (ValueUtils.isNotEmpty(mEmptyLayout)) {
                    mAdapter.replaceData(presentRecordModel.getData().getList());
                } else {
                    mAdapter.setNewData(presentRecordModel.getData().getList());
                }
            } else {
                mAdapter.addData(presentRecordModel.getData().getList());
            }
        } else {
            // An empty page only shows the empty view when nothing is loaded yet, so an empty
            // later page leaves the existing items in place.
            if (ValueUtils.isListEmpty(mAdapter.getData()) && ValueUtils.isEmpty(mEmptyLayout)) {
                mEmptyLayout = new EmptyLayout(context);
                mEmptyLayout.setEmptyStatus(3);
                mAdapter.setEmptyView(mEmptyLayout);
                mEmptyLayout.setRetryListener(this);
            }
        }

        // The stored total is what onLoadMore compares with the adapter's item count to decide
        // whether another page exists.
        mPageModel.total = presentRecordModel.getData().getTotalCount();
    }

    @Override
    public Object newPresent() {
        // Returning null gives the base class no presenter object for this screen.
        return null;
    }

    @Override
    public String logCur() {
        return "PresentRecord";
    }

    @Override
    public String logCti() {
        return "提现记录";
    }
}
