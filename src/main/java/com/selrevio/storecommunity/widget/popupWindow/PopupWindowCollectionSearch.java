/*
 * Full-width drop-down popup that shows a two-column grid of categories with the caller's first
 * entry left out, or a tip leading to the classification screen when no entries remain, plus a
 * search entry. The constructor inflates the layout, sizes and styles the window, and shifts the
 * selected index and the list by one before initView builds the views. Each click path reports an
 * index in the caller's list numbering and then closes through dismiss, which plays an exit
 * animation on llView before the real close.
 */
package com.selrevio.storecommunity.widget.popupWindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.utils.ScreenUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CategoryModel;
import com.selrevio.storecommunity.ui.MyClassificationActivity;
import com.selrevio.storecommunity.ui.SearchActivity;
import com.selrevio.storecommunity.ui.adapter.GoodsClassAdapter;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.divider.DividerGridItemLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PopupWindowCollectionSearch extends PopupWindow {
    private ViewHolder viewHolder;
    /**
     * Categories after the caller's first one; it is never null after construction.
     */
    private List<CategoryModel.DataBean.CategoryItemsBean> mData;
    private Context mContext;
    private OnClassItemClickListener mOnClassItemClickListener;
    /**
     * Selected index in mData numbering, or -1 when the caller passed 0.
     */
    private int mPosition;
    //退出动画播放过程中为 true，防止重复触发关闭
    private boolean isDismiss = false;

    public PopupWindowCollectionSearch(Context mContext, int position, int top,
                                       List<CategoryModel.DataBean.CategoryItemsBean>
                                               list, OnClassItemClickListener listener) {
        super();
        //init inflater
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.popwindow_collection_search, null);
        viewHolder = new ViewHolder(view);
        this.setContentView(view);

        //Item View 的宽与高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the screen height less 89dp plus top; for example, a 2000px screen where 89dp
        // is 267px, with top 0, gives 1733px.
        this.setHeight(
                ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dip2px(mContext, 89) + top);

        //Animations
        this.setAnimationStyle(R.style.WindowStyle);

        //获取焦点
        this.setFocusable(true);

        //外部区域可触摸
        this.setOutsideTouchable(true);

        this.update();

        //设置Popwindow的背景
        ColorDrawable dw = new ColorDrawable(Color.argb(153, 0, 0, 0));
        // An alpha of 153 out of 255 makes the backdrop black at 60% opacity.
        this.setBackgroundDrawable(dw);

        this.mContext = mContext;
        // Moves the caller's index into mData numbering, so position 3 becomes 2, the same
        // category. Position 0 has no place in mData and becomes -1.
        this.mPosition = position == 0 ? -1 : position - 1;
        // subList is a view backed by list, so the caller's list must not change size while this
        // popup uses it. A list of one item leaves mData empty.
        if (ValueUtils.isNotEmpty(list) && list.size() > 1) {
            mData = list.subList(1, list.size());
        } else {
            mData = new ArrayList<>();
        }

        mOnClassItemClickListener = listener;

        // Runs last because it reads mContext, mData, mPosition and the listener set above.
        initView();
    }

    /**
     * 设置PopupWindow外部区域是否可触摸
     */
    @SuppressLint("PrivateApi")
    private static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        // Calls PopupWindow's hidden setTouchModal through reflection; any failure is only printed
        // and leaves the window unchanged.
        if (null == popupWindow) {
            return;
        }
        Method method;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // With no categories left, the tip replaces the grid, and its click reports -1 before it
        // opens the classification screen.
        if (ValueUtils.isListEmpty(mData)) {
            viewHolder.rvMyGoodsClass.setVisibility(View.GONE);
            viewHolder.llCategoryTips.setVisibility(View.VISIBLE);
            viewHolder.llCategoryTips.setOnClickListener(v -> {
                if (mOnClassItemClickListener != null) {
                    mOnClassItemClickListener.itemClick(-1);
                }
                Router.newIntent(mContext).to(MyClassificationActivity.class).launch();
                dismiss();
            });
        } else {
            viewHolder.rvMyGoodsClass.setVisibility(View.VISIBLE);
            viewHolder.llCategoryTips.setVisibility(View.GONE);
            GoodsClassAdapter adapter = new GoodsClassAdapter(mData, mPosition);
            RecyclerView.ItemDecoration itemDecoration = new DividerGridItemLayout(
                    ViewUtils.dp2px(mContext, 15),
                    ContextCompat.getColor(mContext, R.color.ffffffff));
            //依次表示 几列，方向
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);

            viewHolder.rvMyGoodsClass.addItemDecoration(itemDecoration);
            viewHolder.rvMyGoodsClass.setLayoutManager(manager);
            viewHolder.rvMyGoodsClass.setAdapter(adapter);
            // Adapter positions are in mData numbering, so one is added back: tapping position 2
            // reports 3 to the caller.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (mOnClassItemClickListener != null) {
                    mOnClassItemClickListener.itemClick(position + 1);
                }
                dismiss();
            });
        }

        viewHolder.tvSearch.setOnClickListener(v -> {
            Router.newIntent(mContext).to(SearchActivity.class).launch();
            dismiss();
        });
    }

    @Override
    public void showAsDropDown(View parent, int xoff, int yoff) {
        super.showAsDropDown(parent, xoff, yoff);
        // Plays the enter animation on the content container after the window is shown; the other
        // overload does the same.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.down_enter);
        viewHolder.llView.startAnimation(animation);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.down_enter);
        viewHolder.llView.startAnimation(animation);
    }

    /**
     * 先播放退出动画，动画结束后再真正关闭
     */
    @Override
    public void dismiss() {
        // Stops repeated taps from restarting the exit animation while it runs.
        if (isDismiss) {
            return;
        }
        isDismiss = true;
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.up_out);
        viewHolder.llView.startAnimation(animation);
        // Returns at once because isDismiss is already true.
        dismiss();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the flag so a later show and dismiss can animate again.
                isDismiss = false;
                // Calls PopupWindow's own dismiss, skipping this override, to actually remove the
                // window.
                PopupWindowCollectionSearch.super.dismiss();
            }
        });
    }

    /**
     * Receives the chosen index in the caller's list numbering, or -1 when the tip is tapped.
     */
    public interface OnClassItemClickListener {
        void itemClick(int position);
    }

    static class ViewHolder {
        @BindView(R.id.rv_my_goods_class)
        RecyclerView rvMyGoodsClass;
        @BindView(R.id.ll_category_tips)
        LinearLayout llCategoryTips;
        @BindView(R.id.ll_view)
        LinearLayout llView;
        @BindView(R.id.tv_search)
        DrawableTextView tvSearch;

        ViewHolder(View view) {
            // Butter Knife fills the annotated fields from view, so each id must exist in the
            // inflated popwindow_collection_search layout.
            ButterKnife.bind(this, view);
        }

    }
}
