/*
 * Shows the user's categories and lets them be reordered, renamed, deleted and created. The
 * presenter loads the list and pushes it back through setCategory, and it calls
 * refreshDataAfterDeleteCategory once a delete succeeds. A toolbar toggle flips the adapter
 * between normal and edit mode. Edit mode changes the title and hides the create row, and the
 * row-level clear and name taps act on that mode. In normal mode a row tap opens the goods list
 * with request 4109, and a result of 8204 reloads the categories. Dragging rows up or down pauses
 * the pull-refresh layout until the drag ends.
 */
package com.selrevio.storecommunity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.CategoryModel;
import com.selrevio.storecommunity.presents.PMyClassificationImpl;
import com.selrevio.storecommunity.ui.adapter.MyClassificationAdapter;
import com.selrevio.storecommunity.utils.TextWatcher;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.dialog.UleDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我的分类
 */
public class MyClassificationActivity extends BaseSwipeBackActivity<PMyClassificationImpl> {


    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_create_classification)
    DrawableTextView tvCreateClassification;
    @BindView(R.id.ll_create_classification)
    LinearLayout llCreateClassification;

    /**
     * The adapter is constructed with this list. Later loads go through replaceData rather than
     * through this field.
     */
    private List<CategoryModel.DataBean.CategoryItemsBean> categoryItems = new ArrayList<>();
    private MyClassificationAdapter myClassificationAdapter;

    @Override
    protected void updateViews(boolean isRefresh) {
        // Every refresh reloads the whole category list with true, whatever isRefresh says.
        getPresenter().getCategoryList(true);
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_classification, llContent,
                true);
        return view;
    }

    @Override
    public void initData(Bundle bundle) {
        // The toggle view is inflated with no parent and added to the toolbar as its right view,
        // so the ViewHolder binds against that detached view.
        View editRootView = View.inflate(this, R.layout.view_my_category, null);
        ViewHolder viewHolder = new ViewHolder(editRootView);
        viewHolder.tvMyCategory.setText(getText(R.string.edit));
        MyClassificationActivity activity = this;
        viewHolder.tvMyCategory.setOnClickListener(view -> {
            if (ValueUtils.isNotEmpty(myClassificationAdapter)) {
                // Each tap flips the adapter's mode, and the branches then read the new mode back.
                // Leaving edit mode calls initEditStatusData before redrawing, so per-row edit
                // flags are reset and the create row becomes visible again.
                myClassificationAdapter.setEditStatus(!myClassificationAdapter.isEditStatus());
                Logger.e("状态" + myClassificationAdapter.isEditStatus());
                if (myClassificationAdapter.isEditStatus()) {
                    mToolBar.setCenterTitle("编辑分类");
                    viewHolder.tvMyCategory.setText("完成");
                    myClassificationAdapter.notifyDataSetChanged();
                    llCreateClassification.setVisibility(View.GONE);
                } else {
                    mToolBar.setCenterTitle(R.string.my_category);
                    viewHolder.tvMyCategory.setText("编辑");
                    myClassificationAdapter.initEditStatusData();
                    myClassificationAdapter.notifyDataSetChanged();
                    llCreateClassification.setVisibility(View.VISIBLE);
                }
            }

        });
        mToolBar.addRightView(editRootView).setCenterTitle(R.string.my_category)
                .setNavigationWithClick(view -> activity.onBackPressed());
        myClassificationAdapter = new MyClassificationAdapter(this, categoryItems);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearItemDivider linearItemDivider = new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 1), ContextCompat.getColor(this, R.color.f2f2f2));
        rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        myClassificationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // When UtilTools.isFastClick returns true, this click is dropped before any data
                // changes.
                case R.id.iv_clear_contents://清空输入框
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Only the tapped row changes: its temporary name becomes empty, it is marked
                    // as the row being edited, and only that position is redrawn.
                    myClassificationAdapter.getData().get(position).setTempCategoryName("");
                    myClassificationAdapter.getData().get(position).setEditItem(true);
                    myClassificationAdapter.notifyItemChanged(position);
                    break;
                case R.id.iv_click_remove://删除
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    //删除前给出提示弹框
                    showDeleteConfirmDialog(position, myClassificationAdapter.getData().get(position));
                    break;
                case R.id.tv_categoryName://点击名称
                    if (myClassificationAdapter.isEditStatus()) {
                        //仅仅是编辑状态
                        myClassificationAdapter.initEditStatusData();
                        myClassificationAdapter.getData().get(position).setEditItem(true);
                        myClassificationAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        });
        rvCommonRecyclerView.setAdapter(myClassificationAdapter);
        // The ItemTouchHelper uses the adapter's drag callback, and its drag flags are limited to
        // UP and DOWN. The adapter needs this same helper passed to enableDragItem before dragging
        // can start.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(myClassificationAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rvCommonRecyclerView);
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        myClassificationAdapter.enableDragItem(itemTouchHelper);//开启拖动
        myClassificationAdapter.setOnItemDragListener(onItemDragListener);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getCategoryList(true);
            // The refresh indicator is closed right after the request is sent; it does not wait
            // for the list to arrive.
            refreshLayout.finishRefresh();
        });
        myClassificationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Row taps only navigate outside edit mode. The 4109 request code must match the check
            // in onActivityResult for the reload on return to happen.
            if (!myClassificationAdapter.isEditStatus()) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                List<CategoryModel.DataBean.CategoryItemsBean> categoryItemsBeans = myClassificationAdapter.getData();
                CategoryModel.DataBean.CategoryItemsBean item = categoryItemsBeans.get(position);
                Router.newIntent(context).to(MyClassificationGoodsListActivity.class)
                        .putSerializable("category_bean", item)
                        .requestCode(4109)
                        .launch();
            }
        });
    }

    /**
     * 展示删除提醒
     */
    private void showDeleteConfirmDialog(int position, CategoryModel.DataBean.CategoryItemsBean categoryItemsBean) {
        new UleDialog(context)
                .setGravity(Gravity.CENTER)
                .setStrTitle("提示")
                .setStrMessage("确定要删除分类吗？")
                .setStrThirdHint("删除分类后分类下的商品一并移出")
                .setStrCancelBtn("取消")
                .setStrConfirmBtn("确定")
                .setMargin(ViewUtils.dp2px(context, 20), 0, ViewUtils.dp2px(context, 20), 0)
                .setOnUleDialogBtnClickedListener(
                        new UleDialog.OnUleDialogBtnClickedListener() {
                            @Override
                            public void onConfirm(UleDialog uleDialog) {
                                //删除分类
                                getPresenter().deleteCategory(position, categoryItemsBean.getIdForCate());
                                if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()) {
                                    uleDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(UleDialog uleDialog) {
                                if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()) {
                                    uleDialog.dismiss();
                                }
                            }
                        })
                .show();
    }

    @Override
    public PMyClassificationImpl newPresent() {
        return new PMyClassificationImpl();
    }

    /**
     * 删除分类请求成功后，删除本地数据
     */
    public void refreshDataAfterDeleteCategory(int position) {
        // The bounds check skips positions that no longer exist. For example, with 3 rows a
        // position of 3 or -1 removes nothing.
        if (ValueUtils.isNotEmpty(myClassificationAdapter) && position >= 0 && position < myClassificationAdapter.getData().size()) {
            myClassificationAdapter.getData().remove(position);
            myClassificationAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * 设置数据
     */
    public void setCategory(List<CategoryModel.DataBean.CategoryItemsBean> categoryItemsBeans) {
        // A null or empty result switches to showEmpty(3) only if the adapter currently holds no
        // rows. If rows are already shown, they stay and the empty result is ignored.
        if (ValueUtils.isListEmpty(categoryItemsBeans)) {
            if (myClassificationAdapter.getData().size() == 0) {
                showEmpty(3);
            }
            return;
        }
        // showEmpty(1001) is called before the data is replaced, so a non-empty result always
        // leaves the empty state.
        showEmpty(1001);
        //仅仅做替换即可
        myClassificationAdapter.replaceData(categoryItemsBeans);
    }

    @OnClick(R.id.tv_create_classification)
    public void onViewClicked() {
        if (UtilTools.isFastClick()) {
            return;
        }
        showNewClassDialog();
    }

    private void showNewClassDialog() {
        final Dialog mDialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        mDialog.setContentView(R.layout.dialog_new_create_classification);
        // The holder binds against the Dialog, so it must be created after setContentView;
        // otherwise its required views would not be found.
        EditClassificationHolder editClassificationHolder = new EditClassificationHolder(mDialog);
        editClassificationHolder.tvCancel.setOnClickListener(view -> {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
        editClassificationHolder.etClassName.addTextChangedListener(new TextWatcher(6,editClassificationHolder.etClassName));
        MyClassificationActivity activity = this;
        editClassificationHolder.tvConfirm.setOnClickListener(view -> {
            // A null or empty text does nothing and the dialog stays open. Text that is only
            // whitespace trims to empty, shows a toast and also leaves the dialog open. Only a
            // non-blank name reaches createCategory, and it is sent trimmed.
            if (ValueUtils.isNotEmpty(editClassificationHolder.etClassName.getText())) {
                String etContent = editClassificationHolder.etClassName.getText().toString().trim();
                if (ValueUtils.isStrEmpty(etContent)) {
                    ToastUtil.showShort("请输入分类名称");
                    return;
                }
                activity.getPresenter().createCategory(etContent);
                mDialog.dismiss();
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // 设置宽高铺满
        Window window = mDialog.getWindow();
        // 获得窗口属性
        if (ValueUtils.isNotEmpty(window)) {
            // The window is resized to MATCH_PARENT in both directions after show(), using the
            // attributes of the window that is now showing.
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            // 生效

            window.setAttributes(wl);
        }
    }

    @Override
    public void finish() {
        // Every path through finish, including the toolbar's back action, reports 8194 to the
        // caller before the activity closes.
        setResult(8194);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the combination of request 4109 and result 8204 triggers a reload; any other result
        // from the goods screen leaves the list as it is.
        if (requestCode == 4109 && resultCode == 8204) {
            getPresenter().getCategoryList(true);
        }
    }

    @Override
    public String logCti() {
        return "我的分类";
    }

    @Override
    public String logCur() {
        return "MyClassification";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Static holder for the toolbar's edit/done toggle, bound with ButterKnife to the inflated
     * view_my_category layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv_my_category)
        AppCompatTextView tvMyCategory;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inner holder for the new-category dialog's views, bound directly to the Dialog's content.
     */
    class EditClassificationHolder {
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;
        @BindView(R.id.et_class_name)
        AddClearButtonEditText etClassName;


        EditClassificationHolder(Dialog view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Pull-to-refresh and load-more are turned off for the length of a drag, so the refresh layout
     * does not react to the vertical drag gesture. Both are turned back on at drag end.
     */
    private OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
        }
    };

}
