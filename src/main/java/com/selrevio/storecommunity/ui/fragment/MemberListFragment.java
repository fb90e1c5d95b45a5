/*
 * Lists members page by page with pull-to-refresh, load-more and search, and lets each row send an
 * SMS or place a call. mPageModel tracks the page position and the server's total. updateViews
 * creates it, so load-more, refresh and search depend on updateViews having run first. Requests go
 * through getMemberList with the search text, searchType and page; results arrive in
 * setMemberList, which replaces or appends rows. mMemberList keeps the last loaded rows so that
 * clearing the search can restore them before the fresh request returns.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.CustomerModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.presents.PMemberListingImpl;
import com.selrevio.storecommunity.ui.adapter.MemberListAdapter;
import com.selrevio.storecommunity.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MemberListFragment extends BaseFragment<PMemberListingImpl> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_tob_title)
    TextView tvTobTitle;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Passed unchanged to every getMemberList call. It is read from the "searchType" argument in
     * initData and stays null if no arguments were set.
     */
    private String searchType;
    private PageModel mPageModel; //分页对象
    private MemberListAdapter memberListAdapter;
    /**
     * Snapshot of the last loaded rows; memberSearch uses it to refill the list immediately when
     * the search text is cleared.
     */
    private List<CustomerModel.CustomerInfo.Member> mMemberList = new ArrayList<>();
    /**
     * Current search text. It starts empty, so the first non-empty search differs from it and
     * triggers a request.
     */
    private String mSearchContent = "";
    /**
     * Set once load-more has reached the total, so a later load-more knows to restore the footer's
     * progress drawable.
     */
    private boolean hasNoMoreData;

    public static MemberListFragment newInstance(String str) {
        MemberListFragment memberListFragment = new MemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchType", str);
        memberListFragment.setArguments(bundle);
        return memberListFragment;
    }

    /**
     * Uses the given bundle as the arguments; initData reads searchType from it if present.
     */
    public static MemberListFragment newInstance(Bundle bundle) {
        MemberListFragment memberListFragment = new MemberListFragment();
        memberListFragment.setArguments(bundle);
        return memberListFragment;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_memberlist, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean z) {
        // A new PageModel restarts paging from its initial state. This request always uses an
        // empty search string, whatever mSearchContent holds.
        mPageModel = new PageModel();
        getPresenter().getMemberList("", searchType, mPageModel);
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchType = arguments.getString("searchType");
        }
        // Gives the adapter a new empty list each time initData runs.
        mMemberList = new ArrayList<>();
        memberListAdapter = new MemberListAdapter(mMemberList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rvCommonRecyclerView.setAdapter(memberListAdapter);
        memberListAdapter.setOnItemChildClickListener(this);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the adapter already holds at least total rows. For example, with
                // total 25 and 25 rows loaded no request is sent, while with 20 rows loaded the
                // next page is requested. total comes from the last setMemberList call.
                if (mPageModel.total <= memberListAdapter.getData().size()) {
                    hasNoMoreData = true;
                    // Removing the progress drawable and setting no-more-data switches the footer
                    // to its end-of-list state.
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The footer gets a new grey progress drawable and is told there is more data only
                // after an earlier end-of-list state.
                if (hasNoMoreData) {
                    ProgressDrawable drawable = new ProgressDrawable();
                    drawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(drawable).setNoMoreData(false);
                }
                // The page is advanced before the request, and the current search text is kept, so
                // paging continues within the active search.
                mPageModel.increase();
                getPresenter().getMemberList(mSearchContent, searchType, mPageModel);
                // finishLoadMore is called as soon as the request starts, not when rows arrive.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh returns to the first page but keeps the current search text and
                // searchType.
                mPageModel.reset();
                getPresenter().getMemberList(mSearchContent, searchType, mPageModel);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public PMemberListingImpl newPresent() {
        return new PMemberListingImpl();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_member_message:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // A row triggers the SMS or the call only if its mobile passes
                // ValueUtils.isStrNotEmptyAndNull; otherwise the tap does nothing.
                if (ValueUtils.isStrNotEmptyAndNull(((CustomerModel.CustomerInfo.Member) memberListAdapter.getData().get(position)).getMobile())) {
                    UtilTools.sendSMS(mContext, "", memberListAdapter.getData().get(position).getMobile());
                }
                break;
            case R.id.iv_member_phone:
                if (UtilTools.isFastClick()) {
                    return;
                }
                if (ValueUtils.isStrNotEmptyAndNull(((CustomerModel.CustomerInfo.Member) memberListAdapter.getData().get(position)).getMobile())) {
                    UtilTools.callSomeOne(mContext, ((CustomerModel.CustomerInfo.Member) memberListAdapter.getData().get(position)).getMobile());
                }
                break;
        }
    }

    /**
     * 会员搜索
     */
    public void memberSearch(@NonNull String str) {
        // Repeating the same text returns without a request. str must be non-null, or equals
        // throws.
        if (str.equals(mSearchContent)) {
            return;
        }
        mSearchContent = str;
        // Clearing the search shows the saved mMemberList at once and sets the count title from
        // its size. Page one is still requested below to reload from the server.
        if (ValueUtils.isStrEmpty(mSearchContent)) {
            memberListAdapter.getData().clear();
            if (ValueUtils.isNotEmpty(mMemberList)) {
                memberListAdapter.addData(mMemberList);
                tvTobTitle.setVisibility(View.VISIBLE);
                tvTobTitle.setText(String.format(Locale.getDefault(), "当前客户： %d", mMemberList.size()));
            }
        }
        // Every accepted search restarts paging from the first page.
        mPageModel.reset();
        getPresenter().getMemberList(mSearchContent, searchType, mPageModel);
    }

    @SuppressLint("SetTextI18n")
    public void setMemberList(CustomerModel customerModel, boolean isRefresh, boolean loadMore) {
        // A missing or empty result leaves the current rows untouched. The empty state is shown
        // only on refresh, so an empty later page just ends the load quietly.
        if (customerModel.getData() == null || ValueUtils.isListEmpty(customerModel.getData().getRetLst())) {
            if (isRefresh) {
                showEmpty(3);
            }
            return;
        }
        showEmpty(1001);
        // The count title shows the server's totalRecord, which can differ from the number of rows
        // loaded so far.
        if (ValueUtils.isStrNotEmptyAndNull("" + customerModel.getData().getTotalRecord())) {
            tvTobTitle.setVisibility(View.VISIBLE);
            tvTobTitle.setText("当前客户： " + customerModel.getData().getTotalRecord());
        }
        if (isRefresh) {
            // On refresh the result list itself becomes mMemberList, and that snapshot is what
            // memberSearch restores.
            mMemberList = customerModel.getData().getRetLst();
            if (ValueUtils.isListNotEmpty(mMemberList)) {
                memberListAdapter.replaceData(mMemberList);
            }
            // total is updated on both paths so that onLoadMore compares against the latest server
            // count.
            mPageModel.total = customerModel.getData().getTotalRecord();
        } else {
            // When appending, mMemberList holds a copy of the adapter's data list.
            if (ValueUtils.isNotEmpty(memberListAdapter)) {
                memberListAdapter.addData(customerModel.getData().getRetLst());
            }
            mMemberList = new ArrayList<>(memberListAdapter.getData());
            mPageModel.total = customerModel.getData().getTotalRecord();
        }
    }
}
