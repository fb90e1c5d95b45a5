/*
 * Shows the pending commission total and a paged list of per-order commission records, requested
 * directly from this activity with a header signed from the logged-in user's token. initData sets
 * up the list and the refresh/load-more listener. Every load path (updateViews, refresh, load more
 * and search) calls getTradingCommission with the shared mPageModel, and bindData writes each
 * result back. bindData also keeps the three hint texts that onViewClicked shows in dialogs. The
 * start and end dates are read from their text views at request time, so the date picker only
 * changes those views and a search restarts paging.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.selrevio.storecommunity.analytics.ConstUleCti;
import com.selrevio.storecommunity.analytics.ConstUleCur;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.TradingCommissionModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.adapter.IncomeTransactionsAdapter;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.EmptyLayout;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 交易中收益：待发放佣金总额和按订单的佣金明细(分页，可按开始/结束日期筛选)。
 * 三个说明文字(普通收益、虚拟商品收益、多倍佣金)点开显示接口返回的说明。
 * 本页没有 Present，请求直接在页面里发出（与收支明细页相同）。
 */
public class IncomeTransactionsActivity extends BaseSwipeBackActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_normal_income_rule)
    TextView tvNormalIncomeRule;
    @BindView(R.id.tv_virtual_income_rule)
    TextView tvVirtualIncomeRule;
    @BindView(R.id.tv_multiple_commission)
    TextView tvMultipleCommission;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private IncomeTransactionsAdapter mAdapter;
    /**
     * Shared page cursor. Refresh and search reset it, load more advances it, and bindData steps
     * it back when a later page fails; its total comes from the latest response and limits load
     * more.
     */
    private PageModel mPageModel;
    /**
     * Set once the loaded rows reach the total. While it is set, each later load more that passes
     * the total check puts the footer's progress drawable back and clears its no-more-data state.
     */
    private boolean hasNoMoreData;
    /**
     * A new EmptyLayout is created each time bindData shows the empty state.
     */
    private EmptyLayout mListEmptyLayout;
    /**
     * 三段说明文字，收到数据后保存
     */
    private String mNormalIncomeHint;
    private String mVirtualIncomeHint;
    private String mMultipleCommissionHint;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_income_transactions, llContent, true);
    }

    /**
     * 本页没有 Present
     */
    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is not used; the request is for whatever page mPageModel currently holds.
        getTradingCommission(mPageModel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(ConstUleCti.CTI_INCOMETRANSACTIONS).setNavigationWithClick(v -> onBackPressed());
        mPageModel = new PageModel();
        mAdapter = new IncomeTransactionsAdapter(new ArrayList<>());
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is added only when none is present, so running initData again does not stack
        // dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            rvCommonRecyclerView.addItemDecoration(new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 1),
                    ContextCompat.getColor(this, R.color.ffe6e6e6)));
        }
        rvCommonRecyclerView.setAdapter(mAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 已加载到服务端的总数，不再请求
                if (mPageModel.total <= mAdapter.getData().size()) {
                    // Example: with a total of 25 and 25 rows loaded, no request is sent and the
                    // footer shows no more data.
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
                // Advances the page before requesting. finishLoadMore runs at once, not when the
                // response arrives.
                mPageModel.increase();
                getTradingCommission(mPageModel);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts paging. With PageIndex at 1, bindData replaces the rows instead of
                // appending.
                mPageModel.reset();
                getTradingCommission(mPageModel);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 查询交易中的佣金明细。开始/结束日期有值时才带上
     */
    private void getTradingCommission(PageModel pageModel) {
        // Stays empty if building the signature throws; the request is still sent, only without
        // these headers.
        SortedMap<String, String> header = new TreeMap<>();
        try {
            // 同一个时间戳用于生成 key、签名和请求头
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            // The signed fields go into a TreeMap, so they iterate in key order.
            SortedMap<String, Object> value = new TreeMap<>();
            value.put("X-EMP-TIMESTAMP", timeStamp);
            value.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            value.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, value);
            // Header names differ in letter case from the signed field names. The user id is
            // signed but is not sent as a header.
            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", sign);
            header.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageModel.PageIndex);
        map.put("pageSize", pageModel.PageSize);
        // Each date is sent as the year-month-day text the picker wrote, and only when it is not
        // empty, so a cleared date drops that bound.
        if (ValueUtils.isStrNotEmpty(tvStartTime.getText().toString())) {
            map.put("beginTime", tvStartTime.getText().toString());
        }
        if (ValueUtils.isStrNotEmpty(tvEndTime.getText().toString())) {
            map.put("endTime", tvEndTime.getText().toString());
        }
        Api.getYlxdApiServer().getFindTradingCommission(header, map)
                .compose(RxApiUtil.defaultTransformer(context))
                .compose(RxApiUtil.progressDialogTransformer(context))
                .subscribe(new ApiSubscriber<TradingCommissionModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // Network errors go through bindData(null): on page one this shows the
                        // empty page, on later pages it steps the page back.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // Responses can arrive after the activity started finishing; views are not
                        // touched then.
                        if (!isFinishing()) {
                            bindData(null);
                        }
                    }

                    @Override
                    public void onNext(TradingCommissionModel model) {
                        if (isFinishing()) {
                            return;
                        }
                        // Only this code counts as success. Any other code shows the server's
                        // message and is then handled like a failure.
                        if ("0000".equals(model.getCode())) {
                            bindData(model);
                        } else {
                            ToastUtil.showShort(model.getMessage());
                            bindData(null);
                        }
                    }
                });
    }

    /**
     * 失败时 model 为 null：第一页显示空页面，之后的页保留已加载的数据
     */
    @SuppressLint("SetTextI18n")
    private void bindData(TradingCommissionModel model) {
        // model, data and result may each be missing. A missing level leaves the earlier amount,
        // count and hints unchanged.
        TradingCommissionModel.Data data = ValueUtils.isEmpty(model) ? null : model.getData();
        if (ValueUtils.isNotEmpty(data)) {
            mNormalIncomeHint = data.getIncomeTransactionswenanHint();
            mVirtualIncomeHint = data.getVirutalTransactionswenanHint();
            mMultipleCommissionHint = data.getMultipleComissionHint();
        }
        TradingCommissionModel.Data.Result result = ValueUtils.isEmpty(data) ? null : data.getResult();
        if (ValueUtils.isNotEmpty(result)) {
            // 待发放佣金取绝对值显示
            if (ValueUtils.isStrNotEmpty(result.getUnIssueCms())) {
                tvMoney.setText(ValueUtils.format2Percentile(Math.abs(ValueUtils.parseDouble(result.getUnIssueCms()))));
            }
            tvTotal.setText("共" + result.getTotal() + "笔");
            // onLoadMore compares the row count against this total.
            mPageModel.total = result.getTotal();
        }
        // No rows came back, either because the request failed or because the page was empty.
        if (ValueUtils.isEmpty(result) || ValueUtils.isListEmpty(result.getOrderDetail())) {
            // Page one with no rows clears any old rows first, so a filtered search with no
            // results does not keep stale rows under the empty view.
            if (ValueUtils.isListEmpty(mAdapter.getData()) || mPageModel.PageIndex == 1) {
                if (ValueUtils.isListNotEmpty(mAdapter.getData())) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                mListEmptyLayout = new EmptyLayout(this);
                mListEmptyLayout.setEmptyStatus(3);
                mAdapter.setEmptyView(mListEmptyLayout);
                mListEmptyLayout.setRetryListener(this);
            } else if (model == null) {
                // 后面的页请求失败，页码退回，下次加载更多仍请求这一页
                mPageModel.PageIndex--;
            }
            // Example: with rows shown and page 3 failing, PageIndex drops from 3 to 2, so the
            // next load more asks for page 3 again. A successful but empty page 3 leaves PageIndex
            // at 3.
            return;
        }
        // Page one (the first load, a refresh or a search) replaces the rows; later pages are
        // appended.
        if (mPageModel.PageIndex == 1) {
            mAdapter.replaceData(result.getOrderDetail());
        } else {
            mAdapter.addData(result.getOrderDetail());
        }
    }

    @OnClick({R.id.tv_normal_income_rule, R.id.tv_virtual_income_rule, R.id.tv_multiple_commission,
            R.id.tv_start_time, R.id.tv_end_time, R.id.tv_search})
    public void onViewClicked(View view) {
        // Ignores the tap when isFastClick returns true, so a quick double tap does not open two
        // dialogs or pickers.
        if (UtilTools.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_normal_income_rule:
                // The dialog title is the tapped label's own text.
                showHint(tvNormalIncomeRule.getText().toString(), mNormalIncomeHint);
                break;
            case R.id.tv_virtual_income_rule:
                showHint(tvVirtualIncomeRule.getText().toString(), mVirtualIncomeHint);
                break;
            case R.id.tv_multiple_commission:
                showHint(tvMultipleCommission.getText().toString(), mMultipleCommissionHint);
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                // Both date views share one picker, which tells them apart by view id.
                showDatePicker(view.getId());
                break;
            case R.id.tv_search:
                // 按当前显示的日期从第一页重新查询
                mPageModel.reset();
                getTradingCommission(mPageModel);
                break;
            default:
                break;
        }
    }

    /**
     * 说明文字弹框，还没有拿到说明时不弹
     */
    private void showHint(String title, String hint) {
        if (ValueUtils.isStrEmpty(hint)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                // 接口用 "##" 表示换行
                .setMessage(hint.replace("##", "\n"))
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * 选择日期，可选范围一年前至今天；开始晚于结束时清掉另一个日期
     */
    private void showDatePicker(int id) {
        // The current dates as millis, or 0 when unset. They are captured when the dialog opens,
        // and the callback uses them to clear a conflicting bound.
        long lastStartTime = ValueUtils.isStrNotEmpty(tvStartTime.getText().toString())
                ? DateUtils.dateToLong(tvStartTime.getText().toString()) : 0;
        long lastEndTime = ValueUtils.isStrNotEmpty(tvEndTime.getText().toString())
                ? DateUtils.dateToLong(tvEndTime.getText().toString()) : 0;
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (datePicker, year, month, day) -> {
            // DatePicker 的月份从 0 开始
            String dateStr = year + "-"
                    + (month < 9 ? "0" + (month + 1) : String.valueOf(month + 1))
                    + "-" + (day <= 9 ? "0" + day : String.valueOf(day));
            long dateTime = DateUtils.dateToLong(dateStr);
            if (id == R.id.tv_start_time) {
                // A start date after the existing end date clears the end date. The same day is
                // kept because the check is strict.
                if (lastEndTime > 0 && dateTime > lastEndTime) {
                    tvEndTime.setText("");
                }
                tvStartTime.setText(dateStr);
            } else {
                // An end date before the existing start date clears the start date, mirroring the
                // branch above.
                if (lastStartTime > 0 && dateTime < lastStartTime) {
                    tvStartTime.setText("");
                }
                tvEndTime.setText(dateStr);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = dialog.getDatePicker();
        Calendar minTime = Calendar.getInstance();
        // The selectable range runs from one year before now up to now, both read from the device
        // clock, and the picker opens on today.
        minTime.add(Calendar.YEAR, -1);
        datePicker.setMinDate(minTime.getTimeInMillis());
        datePicker.setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_INCOMETRANSACTIONS;
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_INCOMETRANSACTIONS;
    }
}
