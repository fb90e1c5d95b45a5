/*
 * Lists logistics push messages page by page, with pull-to-refresh and load-more; newPresent
 * returns no presenter, so the service is called directly. getMessageList signs headers with the
 * user's token and a timestamp, sends the page index and size with fixed filter values, and passes
 * successful responses to setPushMessageList. That method replaces or appends the adapter's data
 * and records the server's total. onLoadMore compares the total with the loaded count to decide
 * whether to fetch another page. The loadingMore flag lets a failed load-more move the index back.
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
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.adapter.MessageNewAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * 物流消息
 */
public class ExpressMessageActivity extends BaseSwipeBackActivity {
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private List<PushNewModel.DataBean> mList = new ArrayList<>();
    private UserInfo userInfo;
    private PageModel pageModel;
    private MessageNewAdapter messageAdapter;
    /**
     * Set when load-more finds every item loaded. Once it is set, a later load-more that finds
     * more items restores the footer's progress drawable and clears its no-more state.
     */
    private boolean hasNoMoreData;
    /**
     * Set just before a load-more request so that a failed request restores the page index.
     */
    private boolean loadingMore;

    @Override
    protected void updateViews(boolean isRefresh) {
        getMessageList(pageModel);
    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, contentLayout, true);
    }

    @Override
    public void initData(Bundle bundle) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle(R.string.express_message).setNavigationWithClick(v -> onBackPressed());
        //设置自定义分页模型
        pageModel = new PageModel();
        messageAdapter = new MessageNewAdapter(mList);
        LinearItemDivider linearItemDivider = new LinearItemDivider(ExpressMessageActivity.this, LinearLayoutManager.HORIZONTAL, ViewUtils.dp2px(ExpressMessageActivity.this, 10), ContextCompat.getColor(ExpressMessageActivity.this, R.color.ffe6e6e6));
        // The list is inset by 10 dp on the left, top and right, and not at the bottom.
        rvCommonRecyclerView.setPadding(ViewUtils.dp2px(this, 10), ViewUtils.dp2px(this, 10), ViewUtils.dp2px(this, 10), 0);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(ExpressMessageActivity.this));
        rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        rvCommonRecyclerView.setAdapter(messageAdapter);

        //下拉刷新控件区域
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The end counts as reached once the server's total is no larger than the loaded
                // count. For example, a total of 25 with 20 items loaded fetches the next page. A
                // total of 20 with 20 loaded switches the footer to its no-more state without
                // sending a request.
                if (pageModel.total <= messageAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null);
                    loadMore.setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {//如果有数据要显示
                    if (hasNoMoreData) {
                        ProgressDrawable pd = new ProgressDrawable();
                        pd.setColor(0xff666666);
                        loadMore.setProgressDrawable(pd);
                        loadMore.setNoMoreData(false);
                    }
                    // The index advances before the request and is rolled back if the request
                    // fails, so a failed page is requested again on the next load-more.
                    pageModel.increase();
                    loadingMore = true;
                    getMessageList(pageModel);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to the first page. loadingMore is left false, so a failed
                // refresh does not change the index.
                pageModel.reset();
                getMessageList(pageModel);
                refreshLayout.finishRefresh();
            }
        });

        //item点击事件
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An item with an empty message parameter opens MessageDetail with its time, title and
            // content. Otherwise ParseParamsModel splits the parameter string and supplies both
            // the target class and the data to launch it with.
            PushNewModel.DataBean item = messageAdapter.getData().get(position);
            if (ValueUtils.isStrEmpty(item.getMsgparam())) {//进入消息详情
                Router.newIntent(ExpressMessageActivity.this)
                        .to(MessageDetail.class)
                        .putString("time", item.getCreate_time())
                        .putString("title", item.getTitle())
                        .putString("content", item.getContent())
                        .launch();
            } else {
                ParseParamsModel parseParams = new ParseParamsModel(context).splitByNumberChar(item.getMsgparam());
                Router.newIntent(context).to(parseParams.getToClass()).data(parseParams.getData()).launch();
            }
        });
    }

    public void getMessageList(PageModel pageModel) {
        // The flag is read and cleared on entry. Only the request started by onLoadMore can roll
        // back the index; requests from refresh or updateViews always see false.
        final boolean rollBackOnError = loadingMore;
        loadingMore = false;
        // If building the signature throws, the stack trace is printed and the request is still
        // sent with whatever headers were added before the failure.
        SortedMap<String, String> headMap1 = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The same timestamp feeds the key derivation and goes out in the X-Emp-Timestamp
            // header.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // TreeMap keeps the signed fields in key order, so getFeedbackSign sees them in the
            // same order on every call.
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sig = EncryptUtils.getFeedbackSign(key, params);
            headMap1.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap1.put("X-Emp-Signature", sig);
            headMap1.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body uses the userInfo captured in initData, while the headers reread the user from
        // AppManager on each call.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageModel.PageIndex);
        params.put("pageSize", pageModel.PageSize);
        params.put("appType", "ylxdsq");
        params.put("channels", "1");
        params.put("category", "1029");
        params.put("userId", userInfo.getUsrOnlyid());
        Api.getYlxdServiceServer().getPushMessages(headMap1,params)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<PushNewModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // Only a load-more request steps back, and never below page 1. For
                        // example, a failed request for page 3 leaves the index at 2, so the next
                        // load-more asks for page 3 again.
                        if (rollBackOnError && pageModel.PageIndex > 1) {
                            pageModel.PageIndex--;
                        }
                        // Passing null shows the empty state only when nothing is listed yet;
                        // messages already loaded stay.
                        setPushMessageList(null);
                    }

                    @Override
                    public void onNext(PushNewModel pushMessageNew) {
                        // Responses with any other code show the server message, and neither
                        // the list nor the total changes.
                        if ("0000".equals(pushMessageNew.getCode())) {
                            // View updates are skipped once the activity is finishing, since the
                            // response can arrive after the user has left.
                            if (!isFinishing()) {
                                setPushMessageList(pushMessageNew);
                            }
                        } else {
                            ToastUtil.showShort(pushMessageNew.getMessage());
                        }
                    }
                });
    }

    /**
     * With non-empty data, the list is replaced when the adapter is empty or the index is 1,
     * appended otherwise, and the total is updated. With a null response or empty data, the
     * existing items and total stay, and showEmpty(3) is used only when the adapter holds nothing.
     * For example, an empty page 3 with 40 items shown changes nothing.
     */
    private void setPushMessageList(PushNewModel pushMessageNew) {
        if (ValueUtils.isNotEmpty(pushMessageNew)) {
            if (ValueUtils.isNotEmpty(pushMessageNew.getData()) && ValueUtils.isListNotEmpty(pushMessageNew.getData())) {
                showEmpty(1001);
                if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                    messageAdapter.replaceData(pushMessageNew.getData());
                } else {
                    if (pageModel.PageIndex == 1) {
                        messageAdapter.replaceData(pushMessageNew.getData());
                    } else {
                        messageAdapter.addData(pushMessageNew.getData());
                    }
                }
                pageModel.total = pushMessageNew.getTotal();
            } else if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                showEmpty(3);
            }
        } else if (ValueUtils.isListEmpty(messageAdapter.getData())) {
            showEmpty(3);
        }
    }

    @Override
    public String logCti() {
        return "物流消息";
    }

    @Override
    public String logCur() {
        return "ExpressMessage";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public Object newPresent() {
        return null;
    }
}
