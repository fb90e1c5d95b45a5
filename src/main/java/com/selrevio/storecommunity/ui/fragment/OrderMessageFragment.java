/*
 * Lists push messages for one category group and fetches each page straight from the Api with
 * signed headers. A tapped message opens either a plain detail screen or a target parsed from its
 * parameters. The messageType argument picks the category: the default "成单消息" requests 1011, and
 * any other type requests "1096,1097". initData builds pageModel and the adapter. updateViews and
 * both listeners then call getMessageList with that shared pageModel, and each response lands in
 * setPushMessageList. newPresent returns null, so no presenter is involved.
 */
package com.selrevio.storecommunity.ui.fragment;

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
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.PushNewModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.MessageDetail;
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
 * 推送消息Fragment
 */
public class OrderMessageFragment extends BaseFragment {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    private List<PushNewModel.DataBean> mList = new ArrayList<>();

    private MessageNewAdapter messageAdapter;
    private PageModel pageModel;
    /**
     * Remembers that the footer was switched to no-more-data, so a later load-more that still has
     * rows to fetch restores its progress drawable.
     */
    private boolean hasNoMoreData;
    /**
     * Read once in initData and used only for the userId parameter; the signing headers read the
     * user info afresh on each request.
     */
    private UserInfo userInfo;

    /**
     * This default stays when the argument is missing or empty.
     */
    private String messageType = "成单消息";

    public static OrderMessageFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("messageType", type);
        OrderMessageFragment fragment = new OrderMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentLayoutById(LinearLayout root) {

        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, root, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {


        // Requests with the pageModel built in initData without resetting it, and ignores
        // isRefresh, so initData must already have run.
        getMessageList(pageModel);

    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (ValueUtils.isNotEmpty(bundle) && ValueUtils.isStrNotEmpty(bundle.getString("messageType"))) {
            messageType = bundle.getString("messageType");
        }

        userInfo = AppManager.getAppManager().getUserInfo();

        pageModel = new PageModel();
        messageAdapter = new MessageNewAdapter(mList);
        LinearItemDivider linearItemDivider = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 5),
                ContextCompat.getColor(mContext, R.color.ffe6e6e6));
        // Padding on the left, top and right but not the bottom, with 5dp dividers between rows.
        rvCommonRecyclerView.setPadding(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 10), 0);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        rvCommonRecyclerView.setAdapter(messageAdapter);

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The end is detected from the row count against the server total rather than from
                // a page count: total 25 with 25 rows shows no more data, while 20 rows fetches
                // the next page.
                if (pageModel.total <= messageAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // Undoes an earlier no-more-data state by installing a new grey progress
                    // drawable and clearing the footer's flag.
                    if (hasNoMoreData) {
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xFF666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    pageModel.increase();
                    getMessageList(pageModel);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageModel.reset();
                getMessageList(pageModel);
                refreshLayout.finishRefresh();
            }
        });

        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            PushNewModel.DataBean dataBean = messageAdapter.getData().get(position);

            // Without msgparam the message opens MessageDetail with its time, title and content;
            // otherwise ParseParamsModel splits msgparam into the target class and its intent
            // data.
            if (ValueUtils.isStrEmpty(dataBean.getMsgparam())) {
                Router.newIntent(mContext).to(MessageDetail.class)
                        .putString("time", dataBean.getCreate_time())
                        .putString("title", dataBean.getTitle())
                        .putString("content", dataBean.getContent())
                        .launch();
            } else {
                ParseParamsModel paramsModel = new ParseParamsModel(mContext).splitByNumberChar(dataBean.getMsgparam());
                Router.newIntent(mContext).to(paramsModel.getToClass())
                        .data(paramsModel.getData())
                        .launch();
            }

        });
    }


    /**
     * 获取推送消息列表
     */
    private void getMessageList(PageModel model) {
        // If any signing step throws, the trace is printed and the request still goes out with
        // whichever headers were added before the failure.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String zdySign;
            // One millisecond timestamp feeds the key derivation, the signed map and the
            // X-Emp-Timestamp header, so all three carry the same value.
            String timestamp = String.valueOf(System.currentTimeMillis());

            byte[] cixData2;
            // The signing key is derived from the current token together with that timestamp.
            cixData2 = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // 根据key和value拼签名
            SortedMap<String, Object> map = new TreeMap<>();
            // The TreeMap orders the three signed fields by key before they go to getFeedbackSign.
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            zdySign = EncryptUtils.getFeedbackSign(cixData2, map);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", zdySign);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", model.PageIndex);
        map.put("pageSize", model.PageSize);
        map.put("appType", "ylxdsq");
        map.put("channels", "1");
        // This category value is always replaced by one of the two branches below.
        map.put("category", "1029");

        map.put("userId", userInfo.getUsrOnlyid());
        if ("成单消息".equals(messageType)) {
            map.put("category", "1011");
        } else {
            map.put("category", "1096,1097");
        }
        Api.getYlxdServiceServer().getPushMessages(headMap, map)
                .compose(RxApiUtil.defaultTransformer(mContext))
                .compose(RxApiUtil.progressDialogTransformer(mContext))
                .subscribe(new ApiSubscriber<PushNewModel>() {
                    @Override
                    public void onNext(PushNewModel pushModel) {
                        // Responses with any code other than "0000" are dropped without feedback.
                        if ("0000".equals(pushModel.getCode())) {
                            // The list is updated only while the hosting activity exists and is
                            // not finishing; otherwise the response message is shown as a toast.
                            if (ValueUtils.isNotEmpty(getActivity()) && !getActivity().isFinishing()) {
                                setPushMessageList(pushModel);
                            } else {
                                ToastUtil.showShort(pushModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // A failed load-more steps the page index back so the same page is asked for again.
                        if (model.PageIndex > 1) {
                            model.PageIndex--;
                        }
                        // Passing null lets setPushMessageList show empty state 3 when no rows are
                        // loaded yet.
                        setPushMessageList(null);
                    }
                });

    }

    /**
     * Non-empty data replaces the rows when the adapter is empty or PageIndex is 1, and is
     * appended otherwise, so 10 rows on screen plus a 10-row page 2 leave 20. total is taken from
     * the response only for non-empty data, so an empty page keeps the previous total.
     */
    private void setPushMessageList(PushNewModel model) {
        if (ValueUtils.isNotEmpty(model)) {
            if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData())) {
                showEmpty(1001);
                if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                    messageAdapter.replaceData(model.getData());
                } else {
                    if (pageModel.PageIndex == 1) {
                        messageAdapter.replaceData(model.getData());
                    } else {
                        messageAdapter.addData(model.getData());
                    }
                }
                pageModel.total = model.getTotal();
            } else {
                // Empty or missing data shows state 3 only when nothing is on screen, leaving
                // earlier pages visible.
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

    /**
     * With no presenter, all requests and list updates are handled inside this fragment.
     */
    @Override
    public Object newPresent() {
        return null;
    }
}
