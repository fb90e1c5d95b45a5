/*
 * Lists the user's bank cards in a pull-to-refresh RecyclerView backed by BankCardListAdapter,
 * loading them through PBankCardImpl on each updateViews call and on each pull. setBankCardList,
 * setBankCardListError and refreshUnbindCard apply results by switching between the list and the
 * empty layout. A header button toggles the adapter's edit mode. Item child taps either return the
 * chosen card to the caller and finish, open BankCardBindActivity, or ask in a dialog before
 * unbinding a card. When the activity is started with isFromRealName true, the edit button is
 * hidden and the adapter is told so.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.BankCardModel;
import com.selrevio.storecommunity.presents.PBankCardImpl;
import com.selrevio.storecommunity.ui.adapter.BankCardListAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.dialog.UleDialog;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class BankCardActivity extends BaseSwipeBackActivity<PBankCardImpl> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_bank_new_band_card)
    TextView tvBankNewBandCard;
    @BindView(R.id.ll_empty_bank_card_list)
    LinearLayout llEmptyBankCardList;

    /**
     * 右上角编辑view holder
     */
    private RightEditViewHolder rightViewHolder;

    /**
     * Created in initData with an empty list; the other methods read its data list, so they assume
     * initData has already run.
     */
    private BankCardListAdapter mAdapter;

    /**
     * Built on first use in showUnBindDialog and reused for later unbinds.
     */
    private UleDialog mUnBindDialog;
    //来自实名验证流程
    private boolean isFromRealName;

    /**
     * Becomes true once the card list changed here, either after a new card was bound or after a
     * card was removed.
     */
    private boolean mListDataHasCorrected = false;

    @Override
    protected void updateViews(boolean isRefresh) {
        // Every refresh of the screen reloads the whole card list.
        getPresenter().getBankCardList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //右上角的编辑view
        View rightEditView = View.inflate(this, R.layout.view_common_header_view_right_text, null);
        // The holder binds tvHeaderRight from the inflated header view, so its text and click
        // handler can be set below.
        this.rightViewHolder = new RightEditViewHolder(rightEditView);
        rightViewHolder.tvHeaderRight.setText("编辑");
        //right 编辑
        mToolBar.setCenterTitle(R.string.title_bank_card)
                .addRightView(rightEditView).setNavigationWithClick(v -> onBackPressed());
        rightViewHolder.tvHeaderRight.setOnClickListener(v -> {
            // With no adapter or no cards there is nothing to edit, so a toast is shown instead of
            // toggling.
            if (ValueUtils.isEmpty(mAdapter) || mAdapter.getData().size() <= 0) {
                ToastUtil.showShort("暂无银行卡");
            } else {
                // The button text shows the next action: 编辑 while not editing, 完成 while editing.
                if (mAdapter.isCanEdit()) {
                    rightViewHolder.tvHeaderRight.setText("编辑");
                    mAdapter.setCanEdit(false);
                } else {
                    rightViewHolder.tvHeaderRight.setText("完成");
                    mAdapter.setCanEdit(true);
                }
            }
        });
        if (ValueUtils.isNotEmpty(getIntent())) {
            // A missing extra counts as false, so the edit button stays visible.
            isFromRealName = getIntent().getBooleanExtra("isFromRealName", false);
        }
        if (isFromRealName) {
            rightEditView.setVisibility(View.GONE);
        } else {
            rightEditView.setVisibility(View.VISIBLE);
        }
        // Starts empty; setBankCardList fills it later.
        mAdapter = new BankCardListAdapter(context, new ArrayList<BankCardModel.BankCardInfo>());
        mAdapter.setFromRealName(isFromRealName);
        mAdapter.setOnItemChildClickListener(this);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.setAdapter(mAdapter);
        //加载更多
        loadMore.setVisibility(View.VISIBLE);
        /**
         * 关闭上拉加载功能,此页面只需要下拉刷新
         */
        smartRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads the list and closes the refresh header at once, not when the
        // response arrives.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            //刷新操作
            getPresenter().getBankCardList();
            refreshlayout.finishRefresh();
        });
    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        return LayoutInflater.from(this).inflate(R.layout.activity_bank_card, container, true);
    }

    @Override
    public PBankCardImpl newPresent() {
        return new PBankCardImpl();
    }

    public void setBankCardListError() {
        // Only an empty list switches to the error state showEmpty(3); cards already shown stay on
        // screen.
        if (mAdapter.getData().size() == 0) {
            showEmpty(3);
        }
    }

    /**
     * 设置银行卡列表
     *
     * @param result
     */
    public void setBankCardList(BankCardModel result) {
        // Clearing first makes a reload replace the old cards instead of appending to them.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        BankCardModel.DataBean data = result.getData();
        // A null data block and an empty card list both show the empty layout; result itself must
        // not be null.
        if (ValueUtils.isNotEmpty(data) && ValueUtils.isListNotEmpty(data.getBankCardList())) {
            showDataListView();
            if (ValueUtils.isNotEmpty(mAdapter)) {
                mAdapter.addData(data.getBankCardList());
            }
        } else {
            showEmptyListView();
        }
    }

    /**
     * Shows the refresh layout and hides the empty layout; showEmptyListView does the reverse.
     */
    private void showDataListView() {
        llEmptyBankCardList.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void showEmptyListView() {
        llEmptyBankCardList.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_bank_new_band_card})
    public void onViewClicked(View view) {
        //绑定新银行卡
        if (view.getId() == R.id.tv_bank_new_band_card) {
            // isFastClick filters repeated taps so the bind screen is not launched twice.
            if (UtilTools.isFastClick()) {
                return;
            }
            bindBankCard();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            // Tapping a card returns it as the selected_bank_card extra with result code 8201 and
            // closes the list.
            case R.id.ll_bank_card_item:
                if (UtilTools.isFastClick()) {
                    return;
                }
                BankCardModel.BankCardInfo bankCardInfo = mAdapter.getData().get(position);
                Intent data = new Intent();
                data.putExtra("selected_bank_card", bankCardInfo);
                setResult(8201, data);
                finish();
                break;
            case R.id.tv_item_band_new_bank_card://绑定新卡
                if (UtilTools.isFastClick()) {
                    return;
                }
                bindBankCard();
                break;
            case R.id.tv_item_unbound_card://解绑
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The dialog is prepared for this position; nothing is unbound until the user
                // confirms.
                showUnBindDialog(position);
                break;
            default:
                break;
        }
    }

    private void showUnBindDialog(final int position) {
        if (mUnBindDialog == null) {
            mUnBindDialog = new UleDialog(context)
                    .setGravity(Gravity.CENTER)
                    .setStrMessage("您确认解除绑定该银行卡吗")
                    .setStrThirdHint("解除绑定后，银行服务将不可使用")
                    .setStrCancelBtn("取消")
                    .setStrConfirmBtn("确认解除绑定")
                    .setMargin(ViewUtils.dp2px(context, 20), 0, ViewUtils.dp2px(context, 20), 0);
        }
        // The listener is replaced on every show, so confirm uses the position of the latest tap
        // and not the one from when the dialog was first built.
        mUnBindDialog.setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        // The unbind request is sent only when the list is non-empty and the entry
                        // at position is non-null, and it carries that card's getCardNoCipher
                        // value together with the position.
                        if (ValueUtils.isListNotEmpty(mAdapter.getData())
                                && ValueUtils.isNotEmpty(mAdapter.getData().get(position))) {
                            getPresenter().unbindCard(mAdapter.getData().get(position).getCardNoCipher(), position);
                        }
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Both buttons end edit mode and reset the header text to 编辑, so the list
                        // is back in view mode after the dialog closes.
                        if (mAdapter != null) {
                            rightViewHolder.tvHeaderRight.setText("编辑");
                            mAdapter.setCanEdit(false);
                        }
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (mAdapter != null) {
                            rightViewHolder.tvHeaderRight.setText("编辑");
                            mAdapter.setCanEdit(false);
                        }
                    }
                }
        ).show();
    }

    /**
     * 绑定银行卡
     */
    private void bindBankCard() {
        // Request code 4101 is the value onActivityResult checks, written there as 0x1005.
        Router.newIntent(this).to(BankCardBindActivity.class).requestCode(4101).launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x1005 is 4101, the request code used by bindBankCard; only result code 8200 from that
        // screen reloads the list.
        if (requestCode == 0x1005 && resultCode == 8200) {
            mListDataHasCorrected = true;
            //绑定新的银行卡
            getPresenter().getBankCardList();
        }
    }

    public void refreshUnbindCard(int position) {
        // Removes the row at position; if it was the last card, the empty layout replaces the
        // list.
        mAdapter.remove(position);
        if (ValueUtils.isListEmpty(mAdapter.getData())) {
            showEmptyListView();
        }
        mListDataHasCorrected = true;
    }

    @Override
    public String logCti() {
        return "银行卡列表";
    }

    @Override
    public String logCur() {
        return "BankCard";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Holds the text view of the inflated header layout; ButterKnife binds it in the constructor.
     */
    static class RightEditViewHolder {
        @BindView(R.id.tv_header_right)
        TextView tvHeaderRight;

        RightEditViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
