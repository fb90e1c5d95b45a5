/*
 * Lists wallet push messages in a paged, pull-to-refresh list and opens a screen for a tapped
 * message. The refresh and load-more listener, getMessageList and setPushMessageList all share
 * pageModel. The listeners move the page index, getMessageList sends a signed request for that
 * page, and setPushMessageList replaces or appends the results and stores the total that the next
 * load-more compares against. hasNoMoreData records that the footer was put into its no-more
 * state, so the spinner can be restored when more items become available. No presenter is used;
 * requests are made directly from the activity.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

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
import com.norvavel.ule.baseframe.router.Router;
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
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.PushNewModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.adapter.MessageNewAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * 钱包消息
 */
public class WalletMessageActivity extends BaseSwipeBackActivity {
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The initial empty list given to the adapter. Later reads go through
     * messageAdapter.getData().
     */
    private List<PushNewModel.DataBean> mList = new ArrayList<>();
    /**
     * Set once a load-more finds every item already shown. Nothing here sets it back to false.
     */
    private boolean hasNoMoreData;
    /**
     * Created in initData. PageIndex, PageSize and total are read and changed by the listeners and
     * by the response callbacks.
     */
    private PageModel pageModel;

    private MessageNewAdapter messageAdapter;

    @Override
    protected void updateViews(boolean isRefresh) {
        // Requests the current page as it stands, without resetting or advancing it.
        getMessageList(pageModel);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar's back arrow behaves like the system Back key.
        mToolBar.setCenterTitle(R.string.my_wallet).setNavigationWithClick(v -> WalletMessageActivity.this.onBackPressed());
        pageModel = new PageModel();
        messageAdapter = new MessageNewAdapter(mList);
        LinearItemDivider linearItemDivider = new LinearItemDivider(WalletMessageActivity.this, 0, ViewUtils.dp2px(WalletMessageActivity.this, 10), ContextCompat.getColor(WalletMessageActivity.this, R.color.ffe6e6e6));
        // 10 dp of padding on the left, top and right, converted to pixels, and none at the
        // bottom.
        rvCommonRecyclerView.setPadding(ViewUtils.dp2px(WalletMessageActivity.this, 10), ViewUtils.dp2px(WalletMessageActivity.this, 10), ViewUtils.dp2px(WalletMessageActivity.this, 10), 0);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(WalletMessageActivity.this));
        rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        rvCommonRecyclerView.setAdapter(messageAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Compares the server total with the items already shown. With a total of 25, 20
                // items trigger the next page, but 25 items switch the footer to its no-more
                // state.
                if (pageModel.total <= messageAdapter.getData().size()) {
                    hasNoMoreData = true;
                    // Removes the spinner drawable so the finished footer shows no loading
                    // animation.
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // If the footer was marked finished before and more items now exist, a new
                    // grey spinner is given to it and its no-more state is cleared.
                    if (hasNoMoreData) {
                        ProgressDrawable mProgressDrawable = new ProgressDrawable();
                        mProgressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(mProgressDrawable).setNoMoreData(false);
                    }
                    // The page advances before the request. onError steps it back, so a failed
                    // page is fetched again.
                    pageModel.increase();
                    getMessageList(pageModel);
                    // Load-more finishes right away rather than when the response arrives.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to the first page makes setPushMessageList replace the list instead of
                // appending to it.
                pageModel.reset();
                getMessageList(pageModel);
                refreshLayout.finishRefresh();
            }
        });
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data.
            PushNewModel.DataBean dataBean = messageAdapter.getData().get(position);
            // A message with no msgparam opens MessageDetail, carrying its time, title and content
            // as extras.
            if (ValueUtils.isStrEmpty(dataBean.getMsgparam())) {
                Router.newIntent(WalletMessageActivity.this)
                        .to(MessageDetail.class)
                        .putString("time", dataBean.getCreate_time())
                        .putString("title", dataBean.getTitle())
                        .putString("content", dataBean.getContent())
                        .launch();
            } else {
                // Otherwise msgparam is parsed into the target screen class and the data to launch
                // it with.
                ParseParamsModel parseParamsModel = new ParseParamsModel(WalletMessageActivity.this.context).splitByNumberChar(dataBean.getMsgparam());
                Router.newIntent(WalletMessageActivity.this.context)
                        .to(parseParamsModel.getToClass())
                        .data(parseParamsModel.getData())
                        .launch();
            }
        });
    }

    /**
     * Builds signed headers, then requests the given page and hands a successful body to
     * setPushMessageList. If signing throws, the trace is printed and the request still goes out
     * without any of the headers, because they are only added after signing succeeds.
     */
    public void getMessageList(PageModel pageModel) {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            //时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key is derived from the token and this timestamp. The same timestamp string must
            // then be sent in the header for the signature to match.
            byte[] sqKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //参数排序获取
            SortedMap<String, Object> headerParams = new TreeMap<>();
            // The sorted map keeps these three values in key order for the signature.
            headerParams.put("X-EMP-TIMESTAMP", timestamp);
            headerParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            //签名
            String data = EncryptUtils.getFeedbackSign(sqKey, headerParams);
            // Only the token, signature and timestamp are sent as headers; the user id travels in
            // the query parameters.
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", data);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        // Page index and size come from the argument, and the other values are fixed for every
        // call.
        params.put("pageIndex", pageModel.PageIndex);
        params.put("pageSize", pageModel.PageSize);
        params.put("appType", "ylxdsq");
        params.put("channels", "1");
        params.put("category","1081");
        params.put("userId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        Api.getYlxdServiceServer().getPushMessages(headers, params)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<PushNewModel>() {
                    @Override
                    public void onNext(PushNewModel response) {
                        // Only code "0000" is handled, and any other code is ignored. If the
                        // screen is finishing, the message is shown as a toast instead of updating
                        // the list.
                        if ("0000".equals(response.getCode())) {
                            if (!isFinishing()) {
                                setPushMessageList(response);
                            } else {
                                ToastUtil.showShort(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable e) {
                        // Step back so the failed page is requested again on the next load-more.
                        if (pageModel.PageIndex > 1) {
                            pageModel.PageIndex--;
                        }
                    }
                });

    }

    /**
     * A non-empty page replaces the list when the adapter is empty or the page index is 1, and is
     * appended otherwise. For example, a refresh with 10 items replaces the list, and page 2 then
     * adds its items after them. A null or empty result shows the empty state only when nothing is
     * listed, so earlier pages stay visible.
     */
    private void setPushMessageList(PushNewModel response) {
        if (ValueUtils.isNotEmpty(response)) {
            // Requires both a non-null data object and a non-empty list.
            if (ValueUtils.isNotEmpty(response.getData()) && ValueUtils.isListNotEmpty(response.getData())) {
                showEmpty(1001);
                if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                    messageAdapter.replaceData(response.getData());
                } else {
                    if (pageModel.PageIndex == 1) {
                        messageAdapter.replaceData(response.getData());
                    } else {
                        messageAdapter.addData(response.getData());
                    }
                }
                // The total is updated only when a non-empty page arrives, so an empty response
                // keeps the previous total.
                pageModel.total = response.getTotal();
            } else {
                if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                    showEmpty(3);
                }
            }
        } else {
            if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                showEmpty(3);
            }
        }
    }

    @Override
    public String logCur() {
        return "WalletMessage";
    }

    @Override
    public String logCti() {
        return "钱包消息";
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, linearLayout, true);
    }

    @Override
    public Object newPresent() {
        // No presenter; the base class receives null.
        return null;
    }

}
