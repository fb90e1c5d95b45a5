/*
 * Shows a paged list of activity push messages in a pull-to-refresh RecyclerView and opens the
 * matching screen when a row is tapped. initData wires up the adapter, the divider and the
 * refresh/load-more listener. updateViews, onRefresh and onLoadMore all call getMessageList with
 * the one shared pageModel. getMessageList signs the request headers with the user's token and a
 * timestamp, then sends the page parameters. A "0000" response goes to setPushMessageList, which
 * replaces or appends adapter rows and stores the server total. That stored total then decides
 * whether the next load-more asks for another page.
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
import java.util.SortedMap;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * 活动消息
 */
public class ActivityMessageActivity extends BaseSwipeBackActivity {
    /**
     * These fields must not be private, because ActivityMessageActivity_ViewBinding assigns them
     * directly from the same package.
     */
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;

    private MessageNewAdapter messageAdapter;
    /**
     * This is only the starting list handed to the adapter; later reads go through
     * messageAdapter.getData().
     */
    private List<PushNewModel.DataBean> mList = new ArrayList<>();
    /**
     * Shared paging state: PageIndex and PageSize go into every request, and total (from the last
     * non-empty response) is compared with the adapter's row count.
     */
    private PageModel pageModel;
    /**
     * Set once the footer has switched to no-more-data, so a later load-more that passes the total
     * check restores a progress drawable before fetching.
     */
    private boolean hasNoMoreData;//已无更多数据


    @Override
    public Object newPresent() {
        // There is no presenter here; requests are made directly in getMessageList.
        return null;
    }


    @Override
    public View getContentLayoutById(LinearLayout frameLayout) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, frameLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.activities_messages)
                .setNavigationWithClick(view -> ActivityMessageActivity.this.onBackPressed());
        pageModel = new PageModel();
        //消息列表初始化
        messageAdapter = new MessageNewAdapter(mList);
        //分割线
        LinearItemDivider linearItemDivider =
                new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 10), ContextCompat.getColor(this, R.color.ffe6e6e6));
        // Padding is 10dp on the left, top and right and 0 at the bottom.
        rvCommonRecyclerView.setPadding(ViewUtils.dp2px(this, 10), ViewUtils.dp2px(this, 10), ViewUtils.dp2px(this, 10), 0);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        rvCommonRecyclerView.setAdapter(messageAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // For example, total 25 with 20 rows loaded fetches the next page, while total 25
                // with 25 rows marks the footer as no-more-data and sends no request.
                if (pageModel.total <= messageAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }
                pageModel.increase();
                getMessageList(pageModel);
                // The load-more state is finished right after the request starts, not when the
                // response arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // The page model is reset before refetching; setPushMessageList replaces rows only
                // when PageIndex is 1 or the adapter is empty, and otherwise appends.
                pageModel.reset();
                getMessageList(pageModel);
                refreshLayout.finishRefresh();
            }
        });
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            PushNewModel.DataBean dataBean = messageAdapter.getData().get(position);
            // An empty msgparam opens MessageDetail with time, title and content extras; otherwise
            // msgparam is parsed into a target class and intent data.
            if (ValueUtils.isStrEmpty(dataBean.getMsgparam())) {
                Router.newIntent(ActivityMessageActivity.this)
                        .to(MessageDetail.class)
                        .putString("time", dataBean.getCreate_time())
                        .putString("title", dataBean.getTitle())
                        .putString("content", dataBean.getContent())
                        .launch();
            } else {
                ParseParamsModel parseParamsModel =
                        new ParseParamsModel(context).splitByNumberChar(dataBean.getMsgparam());
                Router.newIntent(context).to(parseParamsModel.getToClass())
                        .data(parseParamsModel.getData())
                        .launch();
            }
        });
    }
    @Override
    protected void updateViews(boolean isRefresh) {
        // The first load, and any load the base class triggers, uses whatever page pageModel
        // currently holds.
        getMessageList(pageModel);
    }
    public void getMessageList(PageModel pageModel) {
        // A TreeMap keeps the header keys in sorted order.
        SortedMap<String, String> header = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key comes from the token and this same timestamp, which is also sent as
            // X-Emp-Timestamp, so both must use this one value.
            byte[] bk = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // TreeMap orders the signed entries as X-EMP-TIMESTAMP, X-EMP-TOKEN, X-EMP-U before
            // they reach getFeedbackSign.
            final SortedMap<String, Object> md5map = new TreeMap<String, Object>();
            md5map.put("X-EMP-TIMESTAMP", timestamp);
            md5map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            md5map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sn = EncryptUtils.getFeedbackSign(bk, md5map);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", sn);
            header.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // The stack trace is printed and the request still goes out; because every header put
            // comes after signing, the header holds only the entries added before the throw.
            e.printStackTrace();
        }

        // Only pageIndex and pageSize come from pageModel; the other parameters are fixed values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageModel.PageIndex);
        params.put("pageSize", pageModel.PageSize);
        params.put("appType", "ylxdsq");
        params.put("channels", "1");
        params.put("category", "1089");
        params.put("userId",AppManager.getAppManager().getUserInfo().getUsrOnlyid());

        Api.getYlxdServiceServer().getPushMessages(header, params)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<PushNewModel>() {
                    @Override
                    public void onNext(PushNewModel pushNewModel) {
                        // Only code "0000" reaches the list; any other code shows the server
                        // message.
                        if ("0000".equals(pushNewModel.getCode())) {
                            // The response is dropped if the activity is already closing, so the
                            // adapter of a finishing screen is not updated.
                            if (!isFinishing()) {
                                setPushMessageList(pushNewModel);
                            }
                        } else {
                            ToastUtil.showShort(pushNewModel.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable t) {
                        // Rolls back the page counter that onLoadMore raised, so the next
                        // load-more asks for the same page again; for example, a failed request
                        // for page 3 leaves PageIndex at 2, and page 1 is never lowered.
                        if (pageModel.PageIndex > 1) {
                            pageModel.PageIndex--;
                        }
                        ToastUtil.showShort(t.getMessage());
                    }
                });
    }
    private void setPushMessageList(PushNewModel pushNewModel) {
        if (ValueUtils.isNotEmpty(pushNewModel)) {
            // Rows are shown only when the data list is both non-null and non-empty.
            if (ValueUtils.isNotEmpty(pushNewModel.getData()) && ValueUtils.isListNotEmpty(pushNewModel.getData())) {
                showEmpty(1001);
                // Rows are replaced when the adapter is empty or on page 1, and appended
                // otherwise.
                if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                    messageAdapter.replaceData(pushNewModel.getData());
                } else {
                    //当前页为第一页则重新显示数据
                    if (pageModel.PageIndex == 1) {
                        messageAdapter.replaceData(pushNewModel.getData());
                    } else {
                        messageAdapter.addData(pushNewModel.getData());
                    }
                }
                // total is updated only by a non-empty page; empty or null responses keep the old
                // total.
                pageModel.total = pushNewModel.getTotal();
            } else {
                // An empty result keeps any rows already shown; showEmpty(3) is called only when
                // nothing is listed.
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
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCur() {
        return "ActivityMessage";
    }

    @Override
    public String logCti() {
        return "活动消息";
    }
}
