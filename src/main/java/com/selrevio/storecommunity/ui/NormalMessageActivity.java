/*
 * Shows the signed-in user's system messages in a pull-to-refresh, load-more list. initData wires
 * the list, the refresh/load-more listener and item clicks, and every load goes through
 * getMessageList. getMessageList signs request headers with the user's token and a timestamp,
 * posts paging and organisation fields, and passes a "0000" response to setPushMessageList.
 * setPushMessageList replaces or appends rows depending on the page index and stores the server
 * total. The single pageModel is shared by all of these steps: the listeners move its page index,
 * a failed request steps it back, and load-more compares its total against the adapter's row
 * count.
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
import com.selrevio.storecommunity.model.PushModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.adapter.MessageAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifImageView;

public class NormalMessageActivity extends BaseSwipeBackActivity{
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;

    /**
     * Reloads using the current pageModel as it stands, without resetting the page index.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        getMessageList(pageModel);
    }
    @Override
    public String logCti() {
        return "系统消息";
    }

    @Override
    public String logCur() {
        return "NormalMessage";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public Object newPresent() {
        return null;
    }
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private PageModel pageModel;

    /**
     * Created in the constructor so it exists before initData hands it to the adapter.
     */
    private List<PushModel.PushData.PushMsg> mList;
    private MessageAdapter messageAdapter;
    /**
     * Set once the footer is switched to its no-more-data state, so a later load-more knows it
     * must restore a progress drawable before fetching.
     */
    private boolean hasNoMoreData;
    /**
     * Captured once in initData and used for the organisation codes in the request body, while the
     * headers read the user from AppManager again on each call.
     */
    private UserInfo userInfo;

    public NormalMessageActivity() {
        mList = new ArrayList<>();
    }

    @Override
    public View getContentLayoutById(LinearLayout layoutById) {
        // With attachToRoot true, inflate returns layoutById itself, so the returned view is the
        // container rather than the inflated layout's root.
        View view = LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, layoutById, true);
        return view;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle(R.string.os_messages).setNavigationWithClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pageModel=new PageModel();
        messageAdapter = new MessageAdapter(mList);
        LinearItemDivider linearItemDivider = new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 10f), ContextCompat.getColor(this, R.color.ffe6e6e6));
        rvCommonRecyclerView.setPadding(ViewUtils.dp2px(this,10f),ViewUtils.dp2px(this,10f),ViewUtils.dp2px(this,10f),0);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        rvCommonRecyclerView.setAdapter(messageAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the adapter already holds at least pageModel.total rows. Example:
                // total 25 with 25 rows loaded ends paging, while 20 rows loaded fetches the next
                // page.
                if (pageModel.total <= messageAdapter.getData().size()) {
                    hasNoMoreData=true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // Undoes the earlier setProgressDrawable(null) so the footer shows a spinner
                    // again once more data is available.
                    if (hasNoMoreData) {
                        ProgressDrawable drawable = new ProgressDrawable();
                        int color = 0xff666666;
                        drawable.setColor(color);
                        loadMore.setProgressDrawable(drawable).setNoMoreData(false);
                    }
                    pageModel.increase();
                    getMessageList(pageModel);
                    // Called right after the request is started, not when its response arrives.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Goes back to the first page, so setPushMessageList replaces the list instead of
                // appending to it.
                pageModel.reset();
                getMessageList(pageModel);
                refreshLayout.finishRefresh();
            }
        });
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            PushModel.PushData.PushMsg data = messageAdapter.getData().get(position);
            // With no message parameter, the row opens a plain detail screen built from its own
            // time, title and content.
            if (ValueUtils.isStrEmpty(data.getMsgparam())) {
                Router.newIntent(NormalMessageActivity.this)
                        .to(MessageDetail.class)
                        .putString("time", data.getCreateTime())
                        .putString("title", data.getTitle())
                        .putString("content", data.getContent())
                        .launch();
                return;
            }
            // Otherwise the parameter string is parsed into a target screen and its extras, and
            // the app navigates there.
            ParseParamsModel model = new ParseParamsModel(context).splitByNumberChar(data.getMsgparam());
            Router.newIntent(context)
                    .to(model.getToClass())
                    .data(model.getData())
                    .launch();
        });
    }

    public void getMessageList(PageModel pageModel) {
        //获取请求头
        SortedMap<String, String> headerMap = new TreeMap<>();
        // If any step here throws, the exception is only printed, headerMap keeps whatever entries
        // were already added, and the request below is still sent.
        try {
            String ts = String.valueOf(System.currentTimeMillis());
            byte[] keys = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), ts);
            // The signature covers the timestamp, token and user id in TreeMap key order. The
            // timestamp and token are then sent again as plain headers.
            SortedMap<String, Object> header_sign = new TreeMap<>();
            header_sign.put("X-EMP-TIMESTAMP", ts);
            header_sign.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            header_sign.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(keys, header_sign);

            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", ts);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map=new HashMap<>();
        map.put("pageIndex", pageModel.PageIndex);
        map.put("pageSize", pageModel.PageSize);
        map.put("clientType", "ylxdsq");
        map.put("version", "1");
        map.put("type", "1");
        map.put("os", "android");
        map.put("provinceCode", userInfo.getOrgProvince());
        map.put("cityCode", userInfo.getOrgCity());
        map.put("areaCode", userInfo.getOrgArea());
        map.put("orgCode", userInfo.getOrgCode());


        Api.getYlxdApiServer().getPushOsMessages(headerMap,map).compose(RxApiUtil.<PushModel>defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(NormalMessageActivity.this))
                .subscribe(new ApiSubscriber<PushModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // Steps the page index back after a failed load-more. For example, a
                        // failure on page 3 returns it to 2, so the next load-more asks for page 3
                        // again.
                        if (pageModel.PageIndex > 1) {
                            pageModel.PageIndex--;
                        }
                        // Passing null only shows the empty state when no rows are loaded yet.
                        // Rows that are already shown stay in place.
                        setPushMessageList(null);
                    }

                    @Override
                    public void onNext(PushModel data) {
                        // Responses with any other code are dropped without touching the list or
                        // the page index.
                        if ("0000".equals(data.getCode())) {
                            if (!isFinishing()) {
                                setPushMessageList(data);
                            } else {
                                ToastUtil.showShort(data.getMessage());
                            }
                        }
                    }

                });
    }

    private void setPushMessageList(PushModel model) {
        // Rows are replaced when the adapter is empty or the request was for page 1, and appended
        // for later pages.
        if (ValueUtils.isNotEmpty(model)) {
            if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData().getData())) {
                showEmpty(1001);
                if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                    messageAdapter.replaceData(model.getData().getData());
                } else {
                    if (pageModel.PageIndex == 1) {
                        messageAdapter.replaceData(model.getData().getData());
                    } else {
                        messageAdapter.addData(model.getData().getData());
                    }
                }
                // The total is refreshed only after a non-empty page. That is what the load-more
                // check compares against.
                pageModel.total = Integer.valueOf(model.getData().getTotal());
            } else {
                // An empty or missing result shows the empty state only when nothing is loaded. On
                // a later page, the rows already loaded are kept.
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
}
