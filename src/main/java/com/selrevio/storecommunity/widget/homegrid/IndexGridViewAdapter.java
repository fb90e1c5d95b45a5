/*
 * Shows one page of home-screen icons, using the same offset paging: the page index times pageSize
 * gives the first list index. Each cell holds a title, an icon and a bubble label. The title
 * colour is parsed per item inside a try block. The bubble's width is capped by a value derived
 * once in the constructor from a fifth of the screen width. Bubble backgrounds load through Glide
 * into ViewTargets that set the result as the TextView's background. When the item has a non-empty
 * bubble title, the bubble is bound again, with a fallback drawable on load failure. An optional
 * listener gets the icon view and absolute index last.
 */
package com.selrevio.storecommunity.widget.homegrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.MainPageModel;
import com.selrevio.storecommunity.utils.UtilTools;

import java.util.List;

public class IndexGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater; //视图容器
    private List<MainPageModel.IconsModel> mData;
    private int curIndex;  // 当前页
    private int pageSize; // 每页显示的最大条目数
    private IndexGridViewPager.ImageSetListener listener;
    private int mScreenWidth;

    private final Context context;

    /**
     * A fifth of the screen width, rounded to the nearest pixel. Example: 1080 px gives 216.
     */
    private final int itemWidth;
    /**
     * Half of the cell width plus 50dp, rounded. Example: itemWidth 216 at 3x density (50dp = 150
     * px) gives (216 + 150) / 2 = 183.
     */
    private final int maxBubbleWidth;

    public IndexGridViewAdapter(Context context, int screenWidth, List<MainPageModel.IconsModel> mData, int curIndex, int pageSize, IndexGridViewPager.ImageSetListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mData = mData;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.listener = listener;
        this.mScreenWidth = screenWidth;
        itemWidth = (int) (mScreenWidth * 1f / 5 + 0.5f);
        maxBubbleWidth = (int) ((itemWidth + ViewUtils.dp2px(context, 50)) * 1f / 2 + 0.5f);
    }

    public void setListener(IndexGridViewPager.ImageSetListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Same remainder rule as the other adapter. Example: 12 items, pageSize 10. Page 1 fails
        // 12 > 20, so it shows 12 - 10 = 2 cells.
        return mData.size() > (curIndex + 1) * pageSize ? pageSize : (mData.size() - curIndex * pageSize);
    }


    @Override
    public MainPageModel.IconsModel getItem(int position) {
        return mData.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, final View containView, ViewGroup parent) {

        ViewHolder vh;

        View v = containView;

        if (containView == null) {
            v = inflater.inflate(R.layout.item_index_grid_view, parent, false);

            vh = new ViewHolder();
            vh.tv_grid_item = (TextView) v.findViewById(R.id.tv_grid_item);
            vh.iv_grid_item = (UleImageView) v.findViewById(R.id.iv_grid_item);
            vh.tv_bubble = (TextView) v.findViewById(R.id.tv_bubble);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }

        // Absolute index into mData; every lookup below and the listener use it.
        int posX = position + curIndex * pageSize;
        vh.tv_grid_item.setText(mData.get(posX).getTitle());
        vh.iv_grid_item.load(mData.get(posX).getImgUrl());
        // If parsing throws, setTextColor is skipped and the view keeps whatever colour it already
        // had, which may come from a previously bound item when the view is recycled.
        try {
            vh.tv_grid_item.setTextColor(UtilTools.parseColor(mData.get(posX).getTitlecolor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        vh.tv_bubble.setText(mData.get(posX).getBubble_title());
        vh.tv_bubble.setMaxWidth(maxBubbleWidth);
        // White is passed as the default colour for the bubble text.
        vh.tv_bubble.setTextColor(UtilTools.parseColorWithDefault(mData.get(posX).getBubble_titleColor(), Color.WHITE));

        // Loads into a ViewTarget instead of an ImageView, so the drawable becomes the TextView's
        // background and the bubble text stays on top.
        GlideApp.with(vh.tv_bubble)
                .load(mData.get(posX).getBubble_backImg())
                .into(new ViewTarget<TextView, Drawable>(vh.tv_bubble) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });

        //气泡控件
        if (ValueUtils.isStrNotEmpty(mData.get(posX).getBubble_title())) {
            vh.tv_bubble.setText(mData.get(posX).getBubble_title());
            vh.tv_bubble.setMaxWidth(maxBubbleWidth);
            vh.tv_bubble.setTextColor(UtilTools.parseColorWithDefault(mData.get(posX).getBubble_titleColor(), Color.WHITE));

            GlideApp.with(vh.tv_bubble)
                    .load("")
                    .error(R.drawable.bg_bubble)
                    .into(new ViewTarget<TextView, Drawable>(vh.tv_bubble) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            view.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            view.setBackground(errorDrawable);
                        }
                    });

        }

        // Called last, after title, icon and bubble are bound, so the listener sees the fully
        // populated cell.
        if (listener != null) {
            listener.setImage(vh.iv_grid_item, posX);
        }

        return v;
    }

    private static class ViewHolder {
        TextView tv_grid_item;
        UleImageView iv_grid_item;
        TextView tv_bubble;
    }
}
