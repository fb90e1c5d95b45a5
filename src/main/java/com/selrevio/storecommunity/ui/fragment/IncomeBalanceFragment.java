/*
 * Shows account transactions as a paged, pull-to-refresh list, filtered by a type flag and a start
 * and end date. initData sets up the list, fills in today as the start date, and registers the
 * refresh, load-more and item-click handlers. Refresh, load-more, the search button and
 * updateViews all lead to getAccountTransDetail, which signs the headers, sends the page and date
 * filters, and hands each reply to bindData. mPageModel is the shared paging state: callers reset
 * or advance it before a request, failures step it back, and bindData reads its page index to
 * choose between replacing and appending rows.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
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
import com.selrevio.storecommunity.model.AccountTransModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.IncomeBalanceDetailActivity;
import com.selrevio.storecommunity.ui.adapter.IncomeBalanceAdapter;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.EmptyLayout;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class IncomeBalanceFragment extends BaseFragment {

    /**
     * RecyclerView
     */
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    /**
     * ClassicsFooter
     */
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    /**
     * SmartRefreshLayout
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private IncomeBalanceAdapter mAdapter;
    /**
     * The server's total is stored here, and onLoadMore compares it with the adapter size to
     * decide whether to stop loading more.
     */
    private PageModel mPageModel;
    /**
     * Records that the footer was switched to no-more-data, so that a later successful load-more
     * first restores the progress drawable.
     */
    private boolean hasNoMoreData;
    private static final String TYPE_KEY = "type_Key";
    /**
     * Chooses the transFlag: 0 and 1 each map to a flag, and any other value sends none. It stays
     * 0 when no arguments were set.
     */
    private int typeKey;

    /**
     * 上次选择的开始/结束时间
     */
    private long lastStartTime = 0;
    /**
     * Both fields hold the shown dates as DateUtils.dateToLong values from when the picker last
     * opened. A value of 0, meaning the text was never non-empty, turns off the cross-check in
     * show().
     */
    private long lastEndTime = 0;

    /**
     * The type travels in the arguments bundle and is read back in initData.
     */
    public static IncomeBalanceFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        IncomeBalanceFragment fragment = new IncomeBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout layout) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_income_balance, layout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        getAccountTransDetail(mPageModel, typeKey);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        if (ValueUtils.isNotEmpty(getArguments())) {
            typeKey = getArguments().getInt(TYPE_KEY);
        }
        mPageModel = new PageModel();
        Calendar calendar = Calendar.getInstance();
        // Builds today as year-month-day with zero padding. Calendar months start at 0, so a MONTH
        // of 8 gives "09" and a day of 7 gives "07". This default is sent as beginTime on the
        // first request.
        String currentTime = calendar.get(Calendar.YEAR)
                + "-" + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : String.valueOf(calendar.get(Calendar.MONTH) + 1))
                + "-" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        tvStartTime.setText(currentTime);
        mAdapter = new IncomeBalanceAdapter(new ArrayList<>());
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //只添加一次分割线
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider divider = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 1), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(divider);
        }
        loadMore.setVisibility(View.VISIBLE);
        rvCommonRecyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With a total of 25 and 25 rows loaded, the footer shows no more data and no
                // request is made. With 20 of 25 loaded, the next page is requested.
                if (mPageModel.total <= mAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    if (hasNoMoreData) {
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    mPageModel.increase();
                    getAccountTransDetail(mPageModel, typeKey);
                    // The footer animation finishes right away, and the reply reaches bindData
                    // later.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageModel.reset();
                getAccountTransDetail(mPageModel, typeKey);
                refreshLayout.finishRefresh();
            }
        });

        // Taps that UtilTools.isFastClick reports as rapid repeats are ignored. Otherwise the
        // tapped row goes to the detail screen as a Serializable extra under "item", and the cast
        // needs the adapter's items to implement Serializable.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            Router.newIntent(mContext)
                    .to(IncomeBalanceDetailActivity.class)
                    .putSerializable("item", (Serializable) mAdapter.getData().get(position))
                    .launch();
        });
    }

    /***
     * 获取账户交易明细
     *
     */
    private void getAccountTransDetail(PageModel pageModel, int status) {
        // A key derived from the user token and the current millisecond timestamp signs a TreeMap
        // of timestamp, token and user id. The TreeMap keeps the keys sorted, so the signed input
        // does not depend on insertion order. The token, signature and that same timestamp go into
        // the headers. If any step throws, the exception is only printed, and the request still
        // goes out with whatever headers were added.
        SortedMap<String, String> header = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] memKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> value = new TreeMap<>();
            value.put("X-EMP-TIMESTAMP", timeStamp);
            value.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            value.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signNonce = EncryptUtils.getFeedbackSign(memKey, value);
            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signNonce);
            header.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        switch (status) {
            case 0:
                map.put("transFlag", "D");
                break;
            case 1:
                map.put("transFlag", "E");
                break;
            default:
                break;

        }
        map.put("pageIndex", pageModel.PageIndex);
        map.put("pageSize", pageModel.PageSize);
        // Each date filter is sent only when its text is non-empty, so a date cleared in show()
        // drops that bound from the query.
        if (ValueUtils.isStrNotEmpty(tvStartTime.getText().toString())) {
            map.put("beginTime", tvStartTime.getText().toString());
        }
        if (ValueUtils.isStrNotEmpty(tvEndTime.getText().toString())) {
            map.put("endTime", tvEndTime.getText().toString());
        }
        Api.getYlxdApiServer().getAccountTransDetail(header, map)
                .compose(RxApiUtil.defaultTransformer(mContext))
                .compose(RxApiUtil.progressDialogTransformer(mContext))
                .subscribe(new ApiSubscriber<AccountTransModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // Rebinds as empty only when rows exist. On the first page this clears
                        // them and shows the empty view; on later pages bindData keeps them.
                        if (ValueUtils.isListNotEmpty(mAdapter.getData())) {
                            bindData(null);
                        }
                        // Steps PageIndex back by one so that a failed later page is not counted.
                        // A PageIndex of 1 or less is left as it is.
                        if (pageModel.PageIndex > 1) {
                            pageModel.PageIndex--;
                        }
                    }

                    @Override
                    public void onNext(AccountTransModel responseModel) {
                        // Only a code of "0000" is bound, and only while the host activity exists
                        // and is not finishing, because binding touches the views.
                        if ("0000".equals(responseModel.getCode())) {
                            if (ValueUtils.isNotEmpty(getActivity()) && !getActivity().isFinishing()) {
                                bindData(responseModel);
                            }
                        } else {
                            // Any other code shows the server message and rolls back the same way
                            // onError does.
                            ToastUtil.showShort(responseModel.getMessage());
                            if (ValueUtils.isListNotEmpty(mAdapter.getData())) {
                                bindData(null);
                            }
                            if (pageModel.PageIndex > 1) {
                                pageModel.PageIndex--;
                            }
                        }
                    }
                });
    }

    private void bindData(AccountTransModel responseModel) {
        if (ValueUtils.isEmpty(responseModel)
                || ValueUtils.isEmpty(responseModel.getData())
                || ValueUtils.isListEmpty(responseModel.getData().getAccountTransList())) {
            // A null reply, null data and an empty list are handled alike. The empty view replaces
            // the list only when nothing is shown yet or this was the first page; an empty later
            // page keeps the loaded rows.
            if (ValueUtils.isListEmpty(mAdapter.getData()) || mPageModel.PageIndex == 1) {
                if (ValueUtils.isListNotEmpty(mAdapter.getData())) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                // A new EmptyLayout is created each time, with this fragment as its retry
                // listener. Because mEmptyLayout is then non-null, a later first page uses
                // replaceData instead of setNewData.
                mEmptyLayout = new EmptyLayout(mContext);
                mEmptyLayout.setEmptyStatus(3);
                mAdapter.setEmptyView(mEmptyLayout);
                mEmptyLayout.setRetryListener(this);
            }
        } else {
            // The server count becomes the limit that onLoadMore checks.
            mPageModel.total = responseModel.getData().getCount();
            if (mPageModel.PageIndex == 1) {
                if (ValueUtils.isNotEmpty(mEmptyLayout)) {
                    mAdapter.replaceData(responseModel.getData().getAccountTransList());
                } else {
                    mAdapter.setNewData(responseModel.getData().getAccountTransList());
                }
            } else {
                mAdapter.addData(responseModel.getData().getAccountTransList());
            }
        }
    }

    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.tv_search})
    public void onViewClicked(View view) {
        // Both date rows share this path and pass their own id to show(), which uses it to pick
        // the text to set.
        switch (view.getId()) {
            case R.id.ll_start_time://开始时间
            case R.id.ll_end_time://结束时间
                if (UtilTools.isFastClick()) {
                    return;
                }
                show(view.getId());
                break;
            case R.id.tv_search:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Search restarts paging and fetches with whatever dates the two texts hold.
                mPageModel.reset();
                getAccountTransDetail(mPageModel, typeKey);
                break;
            default:
                break;
        }
    }

    /**
     * @param id 控件的id
     */
    private void show(int id) {
        // The current texts are converted first so the picker callback can compare the new date
        // with the other bound. An empty text leaves the previous value.
        if (ValueUtils.isStrNotEmpty(tvStartTime.getText().toString())) {
            lastStartTime = DateUtils.dateToLong(tvStartTime.getText().toString());
        }
        if (ValueUtils.isStrNotEmpty(tvEndTime.getText().toString())) {
            lastEndTime = DateUtils.dateToLong(tvEndTime.getText().toString());
        }
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext, (datePicker, year, month, day) -> {
            // DatePicker months start at 0, so month < 9 pads months 0 to 8 to "01" to "09". Days
            // 1 to 9 get a leading zero.
            String dateStr = year + "-"
                    + (month < 9 ? "0" + (month + 1) : String.valueOf(month + 1))
                    + "-" + (day <= 9 ? "0" + day : String.valueOf(day));
            Logger.d("dateStr=" + dateStr);
            long dataTime = DateUtils.dateToLong(dateStr);
            switch (id) {
                case R.id.ll_start_time://开始时间
                    // A start later than the recorded end clears the end, and an end earlier than
                    // the recorded start clears the start, so the texts are not left as an
                    // inverted range.
                    if (lastEndTime > 0 && dataTime > lastEndTime) {
                        tvEndTime.setText("");
                    }
                    tvStartTime.setText(dateStr);
                    break;
                case R.id.ll_end_time://结束时间
                    if (lastStartTime > 0 && dataTime < lastStartTime) {
                        tvStartTime.setText("");
                    }
                    tvEndTime.setText(dateStr);
                    break;
                default:
                    break;
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = dialog.getDatePicker();
        //可选范围：一年前至今天
        Calendar endTime = Calendar.getInstance();
        //最小值为一年前
        endTime.add(Calendar.YEAR, -1);
        // The picker opens on today and accepts dates from one year before now up to now, with c
        // as the upper bound.
        datePicker.setMinDate(endTime.getTimeInMillis());
        //最大值为当前日期
        datePicker.setMaxDate(c.getTimeInMillis());
        dialog.show();
    }
}
