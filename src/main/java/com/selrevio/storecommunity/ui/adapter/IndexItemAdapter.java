/*
 * Binds the home page's RecyclerView rows. Each MainPageModel reports a view type from 1 to 11,
 * the constructor maps each type to a layout, and convert sends the bound holder to one private
 * filler per type. The fillers read the model and size views from the window width passed in at
 * construction and from pixel sizes computed there. They load images through UleImageView or Glide
 * and route taps to one of three places: the four listener interfaces given to the constructor,
 * the adapter's own child-click registration, or Router with an action parsed by ParseParamsModel.
 * The top and bottom icon rows each keep one container and grid pager in fields, created on first
 * need and reused by later binds. The banner background comes from bannerAndHeaderControl, which
 * must be set before the banner row binds for the background to appear.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.transformation.CornerTransform;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.UleAnalyticsAgent;
import com.selrevio.storecommunity.model.IndexBottomBannerModel;
import com.selrevio.storecommunity.model.IndexBottomGoodsModel;
import com.selrevio.storecommunity.model.IndexTopBannerModel;
import com.selrevio.storecommunity.model.MainPageModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.PriceUtils;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.UleImageUtils;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.banner.IndexBannerImageLoader;
import com.selrevio.storecommunity.widget.banner.UleBanner;
import com.selrevio.storecommunity.widget.homegrid.IndexGridViewPager;
import com.selrevio.storecommunity.widget.slide_textview.MarqueeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Multi-type adapter: BaseMultiItemQuickAdapter picks the layout registered for each model's item
 * type, and BaseViewHolder supplies view lookup and child-click registration.
 */
public class IndexItemAdapter extends BaseMultiItemQuickAdapter<MainPageModel, BaseViewHolder> {

    /**
     * Compared with the group id of an icon group's first entry in both icon fillers. This value
     * selects the paged icon grid, whose height depends on how many icons the group holds.
     */
    private static final int ICON_MODEL_ONE = 8;
    /**
     * This group id selects one full-width image per entry. Each image is as tall as the width
     * divided by that entry's width-to-height rate.
     */
    private static final int ICON_MODEL_TWO = 9;
    /**
     * This group id selects a row of the first two entries, each half the width. A group with
     * fewer than two entries adds nothing.
     */
    private static final int ICON_MODEL_THREE = 10;
    /**
     * This group id selects a row of the first three entries, each a third of the width. A group
     * with fewer than three entries adds nothing.
     */
    private static final int ICON_MODEL_FOUR = 11;
    /**
     * Grid pager for the top icons row. It is created together with llTopIconsContainer the first
     * time a group-8 list is bound and reused by every later bind. It is hidden at the start of
     * each type-2 bind and shown again only when a group-8 list is present.
     */
    private IndexGridViewPager topGridViewPager;
    /**
     * Supplies the background image URL drawn behind the top banner. It stays null until
     * setBannerAdnHeaderControl is called, and while it is null or its URL is empty no background
     * is loaded.
     */
    private IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl;
    /**
     * Window width in pixels from the constructor. Every full-, half- and third-width size and
     * every Glide decode width in this adapter is derived from it.
     */
    private int mWidth;
    private int mDp2px2;
    private int mDp2Px2_5;
    private int mDp2px6;
    private int mDp2px7;
    private int mDp2px10;
    private int mDp2px20;
    private int mDp2px30;
    private int mSp2Px9;
    private int mSp2Px10;
    /**
     * Used for inflation, pixel conversion, Glide requests and routing. When it is an Activity,
     * the banner filler also reads the status bar height from it.
     */
    private Context mContext;
    /**
     * Supplies the organisation province shown on the location label and the user id written by
     * the order-ticker and banner click logs. The location label checks it before use.
     */
    private UserInfo mUserInfo;
    /**
     * Grid pager for the bottom icons row. It is paired with llBottomIconsContainer and, like the
     * top pair, created on first need and then reused.
     */
    private IndexGridViewPager bottomGridViewPager;
    /**
     * 顶部布局
     */
    private LinearLayout llTopIconsContainer;
    /**
     * 底部布局
     */
    private LinearLayout llBottomIconsContainer;
    /**
     * Receives the parsed action of a tapped top banner. The click handler checks it for null
     * before calling.
     */
    private OnBannerItemClickListener mOnBannerItemClickListener;
    /**
     * Receives the listing id of the order-ticker entry on screen when the ticker's click area is
     * tapped. When this is null the tap does nothing at all, not even logging.
     */
    private OnOrderItemClickListener mOnOrderItemClickListener;
    /**
     * Receives taps and share taps from the cells of the category goods grid. Each cell checks it
     * for null at tap time.
     */
    private OnCategoryGoodClickListener onCategoryGoodClickListener;
    /**
     * Receives a brief-news entry's listing id when that id is non-empty. When the listener is
     * null or the id is empty, the entry's Android action is routed instead.
     */
    private OnBriefNewsClickListener onBriefNewsClickListener;
    /**
     * Optional extra click logger. Only the order-ticker tap uses it, and that tap skips it while
     * it is null.
     */
    protected UleAnalyticsAgent uleAnalyticsAgent;

    /**
     * The ticker's click handler reads this field when the tap happens, so a new agent also
     * applies to rows bound earlier.
     */
    public void setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
    }

    /**
     * Converts the fixed dp and sp sizes to pixels once and registers a layout for each view type.
     * Types 5 and 7 share the goods layout. Types 2 and 9 share the activity-icon layout but are
     * filled by different methods.
     */
    public IndexItemAdapter(Context context, UserInfo userInfo, List<MainPageModel> data, int windowWidth, OnBannerItemClickListener onBannerItemClickListener, OnOrderItemClickListener onOrderItemClickListener, OnBriefNewsClickListener onBriefNewsClickListener, OnCategoryGoodClickListener onCategoryGoodClickListener) {
        super(data);
        mWidth = windowWidth;
        mContext = context;
        mDp2px2 = ViewUtils.dp2px(context, 1);
        mDp2Px2_5 = ViewUtils.dp2px(context, 2.5f);
        mDp2px6 = ViewUtils.dp2px(context, 6);
        mDp2px7 = ViewUtils.dp2px(context, 7);
        mDp2px10 = ViewUtils.dp2px(context, 10);
        mDp2px20 = ViewUtils.dp2px(context, 20);
        mDp2px30 = ViewUtils.dp2px(context, 30);
        // Text sizes in pixels for AbsoluteSizeSpan, whose single-argument form takes pixels. 9sp
        // is used for the currency sign of category prices and 10sp for the commission prefix.
        mSp2Px9 = ViewUtils.sp2px(context, 9);
        mSp2Px10 = ViewUtils.sp2px(context, 10);
        mUserInfo = userInfo;
        mOnBannerItemClickListener = onBannerItemClickListener;
        mOnOrderItemClickListener = onOrderItemClickListener;
        this.onBriefNewsClickListener = onBriefNewsClickListener;
        this.onCategoryGoodClickListener = onCategoryGoodClickListener;
        // convert switches on these same numbers, so adding a row type needs both an entry here
        // and a matching case there.
        addItemType(1, R.layout.item_index_top_banner);
        addItemType(2, R.layout.item_index_activity_icon);
        addItemType(3, R.layout.item_index_medicalinsurance);
        addItemType(4, R.layout.item_index_recommend_title);
        addItemType(5, R.layout.item_index_commission_goods);
        addItemType(6, R.layout.item_index_header_line);
        addItemType(7, R.layout.item_index_commission_goods);
        addItemType(8, R.layout.item_index_more_goods);
        addItemType(9, R.layout.item_index_activity_icon);
        addItemType(10, R.layout.item_index_brief_news);
        addItemType(11, R.layout.item_index_category_goods);
    }

    /**
     * get取出构造方法中的数据data作为item的数据
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MainPageModel item) {
        // Every registered type from 1 to 11 has a case. Types 5 and 7 both go to setGoodsData.
        switch (helper.getItemViewType()) {
            case 1:
                setBannerAndOrderData(helper, item);
                break;
            case 2:
                setTopActivityIconsData(helper, item);
                break;
            case 3://医保
                setMedicalInsuranceData(helper, item);
                break;
            case 4:
                setRecommendTitle(helper, item);
                break;
            case 5:
            case 7:
                setGoodsData(helper, item);
                break;
            case 6:
                setHeaderLineData(helper, item);
                break;
            case 8:
                // The "more goods" row only sets its label and registers that label for child
                // clicks, so the tap reaches whatever item-child click listener the adapter's
                // owner has set.
                AppCompatTextView tvMoreGoods = helper.getView(R.id.tv_more_goods);
                tvMoreGoods.setText(item.getMore_title());
                helper.addOnClickListener(R.id.tv_more_goods);
                break;
            case 9:
                setBottomActivityIconsData(helper, item);
                break;
            case 10:
                setBriefNews(helper, item);
                break;
            case 11:
                setBottomCategoryRecommendGoods(helper, item);
                break;
        }

    }

    /**
     * On every bind the ticker is restarted with this model's news list and its item listener is
     * replaced. The listener therefore always closes over the model currently bound to the holder.
     */
    private void setBriefNews(BaseViewHolder helper, MainPageModel item) {
        ((MarqueeView) helper.getView(R.id.tv_brief_news)).startWithList(item.getBrief_news());
        ((MarqueeView) helper.getView(R.id.tv_brief_news)).setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Each tap logs the entry's log title with the current user id from AppManager,
                // then records the title as the analytics source id before any navigation.
                UleMobileLog.onClick(mContext, "", "ustore_home_brief_news", item.getBrief_news().get(position).getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                UleAnalyticsManager.getsInstance().setSrcid(item.getBrief_news().get(position).getLog_title());
                String goodId = item.getBrief_news().get(position).getListingId();
                // An entry with a listing id goes to the goods callback. An entry without one, or
                // any entry when no callback was given, is opened by splitting its Android action
                // into a target class and data and launching that through Router.
                if (ValueUtils.isStrNotEmpty(goodId) && onBriefNewsClickListener != null) {
                    onBriefNewsClickListener.onBriefNewsGoodsClick(item.getBrief_news().get(position).getListingId());
                } else {
                    ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                    paramsModel = paramsModel.splitByAndThreeChar(item.getBrief_news().get(position).getAndroid_action());
                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                }
            }
        });
    }

    /**
     * The title row only changes its text on each bind.
     */
    private void setRecommendTitle(BaseViewHolder helper, MainPageModel item) {
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
    }

    /**
     * Builds the category section: an optional banner with its top corners rounded by 7dp, then
     * the goods laid out three to a row in freshly inflated cells.
     */
    private void setBottomCategoryRecommendGoods(BaseViewHolder helper, MainPageModel item) {
        // Without a banner model the image view is GONE and the goods start at the top. The
        // iv_banner child click is still registered at the end of the method.
        if (item.getFirstCategoryBanner() == null) {
            helper.getView(R.id.iv_banner).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_banner).setVisibility(View.VISIBLE);
            UleImageView ivBanner = helper.getView(R.id.iv_banner);
            ivBanner.load(item.getFirstCategoryBanner().getCustomImgUrl(), 0, new RoundedCornersTransformation(mDp2px7, 0, RoundedCornersTransformation.CornerType.TOP));
        }
        final LinearLayout ll_goods_content = helper.getView(R.id.ll_goods_content);
        if (ValueUtils.isListNotEmpty(item.getCategoryGoods())) {
            ll_goods_content.setVisibility(View.VISIBLE);
            // Removes the cells left from an earlier bind of this recycled holder before
            // rebuilding; without this, rows would pile up on every bind.
            ll_goods_content.removeAllViews();
            int listSize = item.getCategoryGoods().size();
            Logger.i("getCategoryGoods size:" + listSize);
            Logger.i("(int) Math.ceil(size * 1.0 / 3) size:" + (int) Math.ceil(listSize * 1.0 / 3));
            // The row count is the goods count divided by three, rounded up. For example, 7 goods
            // give ceil(7 / 3) = 3 rows, and the last row holds only goods[6] with slots two and
            // three hidden.
            for (int i = 0; i < (int) Math.ceil(listSize * 1.0 / 3); i++) {
                // Inflated with no parent, so the cell root's layout attributes from XML are not
                // applied. It takes the container's default layout params when it is added.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_index_category_good_cell, null);
                if (listSize > i * 3) {
                    // Slot one holds goods[i*3]. In the price text "¥" + amount, the size span
                    // covers [0, 1), only the currency sign. In the commission text "赚 ¥" + amount
                    // it covers [0, 3), the whole three-character prefix including the space.
                    IndexBottomGoodsModel.DataBean good1 = item.getCategoryGoods().get(i * 3);
                    UleImageView ivGoods1 = itemView.findViewById(R.id.iv_goods1);
                    // Loads the XL size variant of the image, shows image_place while loading, and
                    // rounds the top corners by 2.5dp.
                    ivGoods1.load(UleImageUtils.getImageUrlBySize(good1.getCustomImgUrl(), UleImageUtils.ImageSize.XL), R.drawable.image_place, new RoundedCornersTransformation(mDp2Px2_5, 0, RoundedCornersTransformation.CornerType.TOP));
                    ((TextView) itemView.findViewById(R.id.tv_goods_name1)).setText(good1.getTitle());
                    ((TextView) itemView.findViewById(R.id.tv_price1)).setText(getSpannableString("¥" + ValueUtils.saveAtMost2digits(good1.getSalePrice()), new AbsoluteSizeSpan(mSp2Px9), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
                    // Commission text is shown only when it parses to a positive number. Otherwise
                    // the view is emptied and made INVISIBLE rather than GONE, so it keeps its
                    // space in the cell.
                    float commision1 = ValueUtils.parseFloat(good1.getCommission());
                    if (commision1 > 0) {
                        itemView.findViewById(R.id.tv_commission1).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.tv_commission1)).setText(getSpannableString("赚 ¥" + ValueUtils.saveAtMost2digits(good1.getCommission()), new AbsoluteSizeSpan(mSp2Px10), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
                    } else {
                        ((TextView) itemView.findViewById(R.id.tv_commission1)).setText("");
                        itemView.findViewById(R.id.tv_commission1).setVisibility(View.INVISIBLE);
                    }
                    // The click area and the share icon pass the same good to the listener's click
                    // and share callbacks. Each lambda captures its own good, so every cell
                    // reports the good it shows.
                    itemView.findViewById(R.id.view_clickArea1).setOnClickListener(v -> {
                        Logger.i("view_clickArea1 " + good1.getListingId());
                        if (onCategoryGoodClickListener != null) {
                            onCategoryGoodClickListener.onCategoryGoodClick(good1);
                        }
                    });
                    itemView.findViewById(R.id.iv_share1).setOnClickListener(v -> {
                        if (onCategoryGoodClickListener != null) {
                            onCategoryGoodClickListener.onCategoryGoodShare(good1);
                        }
                    });
                } else {
                    itemView.findViewById(R.id.view_clickArea1).setOnClickListener(v -> {
                    });
                    itemView.findViewById(R.id.iv_share1).setOnClickListener(v -> {
                    });
                }
                // Slot two holds goods[i*3 + 1] and is filled only when the list reaches that
                // index. With 7 goods, row i = 2 would need index 7, which is out of range, so
                // this slot's group is hidden.
                if (listSize > i * 3 + 1) {
                    IndexBottomGoodsModel.DataBean good2 = item.getCategoryGoods().get(i * 3 + 1);
                    itemView.findViewById(R.id.group_goods_two).setVisibility(View.VISIBLE);
                    UleImageView ivGoods2 = itemView.findViewById(R.id.iv_goods2);
                    ivGoods2.load(UleImageUtils.getImageUrlBySize(good2.getCustomImgUrl(), UleImageUtils.ImageSize.XL), R.drawable.image_place, new RoundedCornersTransformation(mDp2Px2_5, 0, RoundedCornersTransformation.CornerType.TOP));
                    ((TextView) itemView.findViewById(R.id.tv_goods_name2)).setText(good2.getTitle());
                    ((TextView) itemView.findViewById(R.id.tv_price2)).setText(getSpannableString("¥" + ValueUtils.saveAtMost2digits(good2.getSalePrice()), new AbsoluteSizeSpan(mSp2Px9), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
                    float commision = ValueUtils.parseFloat(good2.getCommission());
                    if (commision > 0) {
                        itemView.findViewById(R.id.tv_commission2).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.tv_commission2)).setText(getSpannableString("赚 ¥" + ValueUtils.saveAtMost2digits(good2.getCommission()), new AbsoluteSizeSpan(mSp2Px10), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
                    } else {
                        ((TextView) itemView.findViewById(R.id.tv_commission2)).setText("");
                        itemView.findViewById(R.id.tv_commission2).setVisibility(View.INVISIBLE);
                    }
                    itemView.findViewById(R.id.view_clickArea2).setOnClickListener(v -> {
                        Logger.i("view_clickArea2 " + good2.getListingId());
                        if (onCategoryGoodClickListener != null) {
                            onCategoryGoodClickListener.onCategoryGoodClick(good2);
                        }
                    });
                    itemView.findViewById(R.id.iv_share2).setOnClickListener(v -> {
                        if (onCategoryGoodClickListener != null) {
                            onCategoryGoodClickListener.onCategoryGoodShare(good2);
                        }
                    });
                } else {
                    // INVISIBLE keeps the empty slot's space, so the goods in a short last row
                    // stay where they would sit in a full row.
                    itemView.findViewById(R.id.group_goods_two).setVisibility(View.INVISIBLE);
                    itemView.findViewById(R.id.view_clickArea2).setOnClickListener(v -> {
                    });
                    itemView.findViewById(R.id.iv_share2).setOnClickListener(v -> {
                    });
                }
                // Slot three holds goods[i*3 + 2]. With 8 goods, the last row (i = 2) has indexes
                // 6 and 7, so only this slot is hidden.
                if (listSize > i * 3 + 2) {
                    IndexBottomGoodsModel.DataBean good3 = item.getCategoryGoods().get(i * 3 + 2);
                    itemView.findViewById(R.id.group_goods_thress).setVisibility(View.VISIBLE);
                    UleImageView ivGoods3 = itemView.findViewById(R.id.iv_goods3);

                    ivGoods3.load(UleImageUtils.getImageUrlBySize(good3.getCustomImgUrl(), UleImageUtils.ImageSize.XL), R.drawable.image_place, new RoundedCornersTransformation(mDp2Px2_5, 0, RoundedCornersTransformation.CornerType.TOP));
                    ((TextView) itemView.findViewById(R.id.tv_goods_name3)).setText(good3.getTitle());
                    ((TextView) itemView.findViewById(R.id.tv_price3)).setText(getSpannableString("¥" + ValueUtils.saveAtMost2digits(good3.getSalePrice()), new AbsoluteSizeSpan(mSp2Px9), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
                    float commision = ValueUtils.parseFloat(good3.getCommission());
                    if (commision > 0) {
                        itemView.findViewById(R.id.tv_commission3).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.tv_commission3)).setText(getSpannableString("赚 ¥" + ValueUtils.saveAtMost2digits(good3.getCommission()), new AbsoluteSizeSpan(mSp2Px10), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
                    } else {
                        ((TextView) itemView.findViewById(R.id.tv_commission3)).setText("");
                        itemView.findViewById(R.id.tv_commission3).setVisibility(View.INVISIBLE);
                    }
                    itemView.findViewById(R.id.view_clickArea3).setOnClickListener(v -> {
                        Logger.i("view_clickArea3 " + good3.getListingId());
                        if (onCategoryGoodClickListener != null) {
                            onCategoryGoodClickListener.onCategoryGoodClick(good3);
                        }
                    });
                    itemView.findViewById(R.id.iv_share3).setOnClickListener(v -> {
                        if (onCategoryGoodClickListener != null) {
                            onCategoryGoodClickListener.onCategoryGoodShare(good3);
                        }
                    });
                } else {
                    itemView.findViewById(R.id.group_goods_thress).setVisibility(View.INVISIBLE);
                    itemView.findViewById(R.id.view_clickArea3).setOnClickListener(v -> {
                    });
                    itemView.findViewById(R.id.iv_share3).setOnClickListener(v -> {
                    });
                }

                // Cells are appended in loop order, so goods read left to right, then top to
                // bottom, in list order.
                ll_goods_content.addView(itemView);
            }
        } else {
            // A missing or empty goods list hides the whole goods area. The banner above is
            // handled separately.
            ll_goods_content.setVisibility(View.GONE);
        }
        // Registers the banner as a child-click target for the adapter's owner, even when the
        // banner is GONE.
        helper.addOnClickListener(R.id.iv_banner);

    }

    /**
     * Wraps the text with a single span over [start, end). Both indexes must lie within the text,
     * or setSpan throws.
     */
    private SpannableString getSpannableString(String data, Object what, int start, int end, int flags) {
        SpannableString spannableString = new SpannableString(data);
        spannableString.setSpan(what, start, end, flags);
        return spannableString;
    }

    /**
     * 加载特殊活动入口布局
     */
    private void setTopActivityIconsData(BaseViewHolder helper, MainPageModel item) {
        // The whole build is wrapped in one try block. Any exception, such as from get(0) on an
        // empty group list, is caught and printed, and the rows added before the failure stay in
        // the container.
        try {
            // Builds only when the model has at least one icon group. Otherwise the container is
            // left exactly as the previous bind of this holder left it.
            if (ValueUtils.isNotEmpty(item) && ValueUtils.isNotEmpty(item.getIconModels()) && item.getIconModels().size() > 0) {
                LinearLayout container = helper.getView(R.id.ll_activity_icons);
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                // Clears the rows from a previous bind. If the shared llTopIconsContainer was
                // placed in this holder before, this also detaches it.
                container.removeAllViews();
                SparseArray<List<MainPageModel.IconsModel>> iconModels = item.getIconModels();
                // Debug logging of the groups as JSON and of their count.
                Logger.d("iconModels=" + JSONUtil.createJsonString(iconModels));
                Logger.d("iconModels=" + iconModels.size());
                // Hides the shared top pager before walking the groups; only a group-8 list makes
                // it visible again in this bind.
                if (topGridViewPager != null) {
                    topGridViewPager.setVisibility(View.GONE);
                }
                // SparseArray keeps its keys sorted, so groups render in ascending key order. Each
                // group's kind is taken from the group id of its first entry.
                for (int i = 0; i < iconModels.size(); i++) {
                    List<MainPageModel.IconsModel> iconsModelList = iconModels.get(iconModels.keyAt(i));
                    final MainPageModel.IconsModel iconsModel = iconsModelList.get(0);
                    if (iconsModel.getGroupid() == ICON_MODEL_ONE) {
                        final int measuredHeight;
                        // The shared container and pager are inflated once, and later binds reuse
                        // the same views. Their layout params, background and grid data are reset
                        // below on every group-8 bind.
                        if (llTopIconsContainer == null || topGridViewPager == null) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            llTopIconsContainer = view.findViewById(R.id.ll_item_icons_container);
                            topGridViewPager = view.findViewById(R.id.gridViewPager);
                        }
                        topGridViewPager.setVisibility(View.VISIBLE);
                        // The height steps with the icon count: more than 10 icons give 185dp, 6
                        // to 10 give 175dp, and 5 or fewer give 95dp. For example, 7 icons use
                        // 175dp.
                        if (iconsModelList.size() > 10) {
                            measuredHeight = ViewUtils.dp2px(mContext, 185);
                        } else if (iconsModelList.size() > 5) {
                            measuredHeight = ViewUtils.dp2px(mContext, 175);
                        } else {
                            measuredHeight = ViewUtils.dp2px(mContext, 95);
                        }
                        // New params are set on every bind because the icon count, and so the
                        // height, can change between binds.
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
                        llTopIconsContainer.setLayoutParams(params1);
                        // With no background URL the container gets a solid colour. Otherwise
                        // Glide decodes the image at the container's width and height and sets it
                        // as the background when it is ready.
                        if (ValueUtils.isStrEmpty(iconsModelList.get(0).getBackground_url_new())) {
                            llTopIconsContainer.setBackgroundColor(0xFFF2F2F2);
                        } else {
                            GlideApp.with(mContext)
                                    .load(iconsModelList.get(0).getBackground_url_new())
                                    .override(mWidth, measuredHeight)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            // Sets the drawable on whatever view the shared field
                                            // holds when the load completes.
                                            llTopIconsContainer.setBackground(resource);
                                        }
                                    });
                        }
                        // Ten icons per page, laid out against the window width. The grid's click
                        // listener receives the tapped icon's model along with two positions.
                        topGridViewPager.setPageSize(10)
                                .setScreenWidth(mWidth)
                                .setGridItemClickListener((parentPosition, childPosition, iconsModel1) -> {
                                    // Drops a tap that UtilTools.isFastClick reports as coming too
                                    // soon after the previous one.
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext, "", "ustore_home_storey", iconsModel1.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    // Actions containing "TABSELECT" and not "HTTP", compared in
                                    // upper case, switch the home tab instead of navigating. For
                                    // example, "tabSelect::2" becomes "TABSELECT::2", splits on
                                    // "::" into ["TABSELECT", "2"], and posts tab 2 through
                                    // RxBusManager.
                                    if (iconsModel1.getAndroid_action().toUpperCase().contains("TABSELECT") && !iconsModel1.getAndroid_action().toUpperCase().contains("HTTP")) {
                                        String str = iconsModel1.getAndroid_action().toUpperCase();
                                        String[] arySrt = str.split("::");
                                        // An action with the marker but no "::" part falls through
                                        // to normal routing below.
                                        if (arySrt.length > 1) {
                                            RxBusManager.postIndexTabSelect(ValueUtils.parseInt(arySrt[1]));
                                            return;
                                        }
                                    }
                                    // Other actions set the analytics source id, are split into a
                                    // target class and data by ParseParamsModel, and are launched
                                    // through Router.
                                    UleAnalyticsManager.getsInstance().setSrcid(iconsModel1.getLog_title());
                                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext);
                                    parseParamsModel = parseParamsModel.splitByAndThreeChar(iconsModel1.getAndroid_action());
                                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                                })
                                .init(iconsModelList);
                        // The shared container may still sit in another holder's view tree. A view
                        // can have only one parent, and addView throws for a view that already has
                        // one, so it is detached first.
                        if (llTopIconsContainer.getParent() instanceof ViewGroup) {
                            ((ViewGroup) llTopIconsContainer.getParent()).removeView(llTopIconsContainer);
                        }
                        container.addView(llTopIconsContainer);
                    } else if (iconsModel.getGroupid() == ICON_MODEL_TWO) {
                        //顶部图片
                        for (final MainPageModel.IconsModel iconsModel1 : iconsModelList) {
                            // Each entry in this group gets its own freshly inflated image, added
                            // directly to the row container.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                            ConstraintLayout.LayoutParams params2;
                            if (ValueUtils.isStrNotEmpty(iconsModel1.getWh_rate())) {
                                // Height is the width divided by the entry's rate: 1080 px with
                                // rate "2.4" gives 450 px. Without a rate the fallback is width *
                                // 7 / 15, which is 504 px for 1080.
                                int height = (int) (mWidth / ValueUtils.parseFloat(iconsModel1.getWh_rate()));
                                params2 = new ConstraintLayout.LayoutParams(mWidth, height);
                            } else {
                                params2 = new ConstraintLayout.LayoutParams(mWidth, mWidth * 7 / 15);
                            }
                            UleImageView uleImage = view.findViewById(R.id.iv_icon_banner);
                            uleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            uleImage.setLayoutParams(params2);
                            uleImage.load(iconsModel1.getImgUrl());
                            // Each image's tap logs, records the source id and routes its own
                            // action. Unlike the grid, these images have no tab-switch case.
                            uleImage.setOnClickListener(v -> {
                                if (UtilTools.isFastClick()) {
                                    return;
                                }
                                UleMobileLog.onClick(mContext, "", "ustore_home_storey", iconsModel1.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                UleAnalyticsManager.getsInstance().setSrcid(iconsModel1.getLog_title());
                                ParseParamsModel modell = new ParseParamsModel(mContext);
                                modell = modell.splitByAndThreeChar(iconsModel1.getAndroid_action());
                                Router.newIntent(mContext).to(modell.getToClass()).data(modell.getData()).launch();
                            });
                            container.addView(view);
                        }
                    } else if (iconsModel.getGroupid() == ICON_MODEL_THREE) {
                        //最多展示2个图片
                        if (iconsModelList.size() > 1) {
                            // subList(0, 2) takes exactly the first two entries and ignores the
                            // rest.
                            List<MainPageModel.IconsModel> iconsModelList1 = iconsModelList.subList(0, 2);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llItemIconContainer = view.findViewById(R.id.ll_item_icons_container);
                            // Row height comes from the first entry's rate as width / (rate * 2);
                            // for example, 1080 / (1.5 * 2) = 360 px. Without a rate it is width *
                            // 7 / 30, which is 252 px for 1080.
                            if (ValueUtils.isStrNotEmpty(iconsModelList1.get(0).getWh_rate())) {
                                int measuredHeight1 = (int) (mWidth / (ValueUtils.parseFloat(iconsModelList1.get(0).getWh_rate()) * 2));
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight1);
                                llItemIconContainer.setLayoutParams(params1);
                            } else {
                                int measuredHeight1 = (int) (mWidth * 7f / 30);
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight1);
                                llItemIconContainer.setLayoutParams(params1);
                            }
                            //顶部图片
                            for (final MainPageModel.IconsModel iconsModel1 : iconsModelList1) {
                                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams params2;
                                if (ValueUtils.isStrNotEmpty(iconsModel1.getWh_rate())) {
                                    // Each cell is half the width. Its height uses the same
                                    // formula but with the cell's own rate, while the row height
                                    // used only the first entry's rate.
                                    int height = (int) (mWidth / (ValueUtils.parseFloat(iconsModel1.getWh_rate()) * 2));
                                    params2 = new ConstraintLayout.LayoutParams(mWidth / 2, height);
                                } else {
                                    // Integer arithmetic: 1080 * 7 / 30 = 252 px, and the half
                                    // width is 1080 / 2 = 540 px.
                                    params2 = new ConstraintLayout.LayoutParams(mWidth / 2, mWidth * 7 / 30);
                                }
                                UleImageView uleImage = itemView.findViewById(R.id.iv_icon_banner);
                                uleImage.setLayoutParams(params2);
                                uleImage.load(iconsModel1.getImgUrl());
                                uleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                uleImage.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext, "", "ustore_home_storey", iconsModel1.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(iconsModel1.getLog_title());
                                    ParseParamsModel modell = new ParseParamsModel(mContext);
                                    modell = modell.splitByAndThreeChar(iconsModel1.getAndroid_action());
                                    Router.newIntent(mContext).to(modell.getToClass()).data(modell.getData()).launch();
                                });
                                llItemIconContainer.addView(itemView);
                            }
                            // The finished two-cell row is appended below the rows of earlier
                            // groups.
                            container.addView(view);
                        }


                    } else if (iconsModel.getGroupid() == ICON_MODEL_FOUR) {
                        //最多展示3个图片
                        if (iconsModelList.size() > 2) {
                            // subList(0, 3) keeps the first three entries; any further entries are
                            // not shown.
                            List<MainPageModel.IconsModel> iconsModelList1 = iconsModelList.subList(0, 3);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llItemIconContainer = view.findViewById(R.id.ll_item_icons_container);
                            if (ValueUtils.isStrNotEmpty(iconsModelList1.get(0).getWh_rate())) {
                                // Row height is width / (rate * 3): 1080 px with rate "1" gives
                                // 360 px. Without a rate the fallback is width * 7 / 45, which is
                                // 168 px for 1080.
                                int measuredHeight1 = (int) (mWidth / (ValueUtils.parseFloat(iconsModelList1.get(0).getWh_rate()) * 3));
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight1);
                                llItemIconContainer.setLayoutParams(params1);
                            } else {
                                int measuredHeight1 = (int) (mWidth * 7f / 45);
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight1);
                                llItemIconContainer.setLayoutParams(params1);
                            }
                            //顶部图片
                            for (final MainPageModel.IconsModel iconsModel1 : iconsModelList1) {
                                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams params2;
                                if (ValueUtils.isStrNotEmpty(iconsModel1.getWh_rate())) {
                                    int height = (int) (mWidth / (ValueUtils.parseFloat(iconsModel1.getWh_rate()) * 3));
                                    // Each cell is a third of the width, and integer division
                                    // drops any remainder (1000 / 3 = 333 px). Its height comes
                                    // from the cell's own rate.
                                    params2 = new ConstraintLayout.LayoutParams(mWidth / 3, height);
                                } else {
                                    params2 = new ConstraintLayout.LayoutParams(mWidth / 3, mWidth * 7 / 45);
                                }
                                UleImageView uleImage = itemView.findViewById(R.id.iv_icon_banner);
                                uleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                uleImage.setLayoutParams(params2);
                                uleImage.load(iconsModel1.getImgUrl());
                                uleImage.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext, "", "ustore_home_storey", iconsModel1.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(iconsModel1.getLog_title());
                                    ParseParamsModel modell = new ParseParamsModel(mContext);
                                    modell = modell.splitByAndThreeChar(iconsModel1.getAndroid_action());
                                    Router.newIntent(mContext).to(modell.getToClass()).data(modell.getData()).launch();
                                });
                                llItemIconContainer.addView(itemView);
                            }
                            container.addView(view);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载底部分类入口布局
     */
    private void setBottomActivityIconsData(BaseViewHolder helper, MainPageModel item) {
        // Builds the bottom icons row the same way the top row is built, with these differences:
        // the bottom pair of shared views, no step that hides the pager first, a different
        // empty-background colour, and a grid fast-click check that passes 1000.
        try {
            if (ValueUtils.isNotEmpty(item) && ValueUtils.isNotEmpty(item.getIconModels()) && item.getIconModels().size() > 0) {
                LinearLayout container = helper.getView(R.id.ll_activity_icons);
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                container.removeAllViews();
                SparseArray<List<MainPageModel.IconsModel>> iconModels = item.getIconModels();
                Logger.d("iconModels=" + JSONUtil.createJsonString(iconModels));
                Logger.d("iconModels=" + iconModels.size());
                for (int i = 0; i < iconModels.size(); i++) {
                    List<MainPageModel.IconsModel> iconsModelList = iconModels.get(iconModels.keyAt(i));
                    final MainPageModel.IconsModel iconsModel = iconsModelList.get(0);
                    if (iconsModel.getGroupid() == ICON_MODEL_ONE) {
                        final int measuredHeight;
                        // The shared bottom container and pager are inflated on the first group-8
                        // bind and reused afterwards.
                        if (llBottomIconsContainer == null || bottomGridViewPager == null) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            llBottomIconsContainer = view.findViewById(R.id.ll_item_icons_container);
                            bottomGridViewPager = view.findViewById(R.id.gridViewPager);
                        }
                        // The bottom pager is made visible each time a group-8 list is bound.
                        bottomGridViewPager.setVisibility(View.VISIBLE);
                        // Uses the same height steps as the top grid: more than 10 icons give
                        // 185dp, 6 to 10 give 175dp, and up to 5 give 95dp.
                        if (iconsModelList.size() > 10) {
                            measuredHeight = ViewUtils.dp2px(mContext, 185);
                        } else if (iconsModelList.size() > 5) {
                            measuredHeight = ViewUtils.dp2px(mContext, 175);
                        } else {
                            measuredHeight = ViewUtils.dp2px(mContext, 95);
                        }
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
                        llBottomIconsContainer.setLayoutParams(params1);
                        if (ValueUtils.isStrEmpty(iconsModelList.get(0).getBackground_url_new())) {
                            // With no background URL a solid colour is used, and it differs from
                            // the top row's colour.
                            llBottomIconsContainer.setBackgroundColor(0xFFFFFFFF);
                        } else {
                            GlideApp.with(mContext)
                                    .load(iconsModelList.get(0).getBackground_url_new())
                                    .override(mWidth, measuredHeight)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            llBottomIconsContainer.setBackground(resource);
                                        }
                                    });
                        }
                        bottomGridViewPager.setPageSize(10)
                                .setScreenWidth(mWidth)
                                .setGridItemClickListener((parentPosition, childPosition, iconsModel1) -> {
                                    // Passes 1000 to the fast-click check, where the top grid uses
                                    // the no-argument form.
                                    if (UtilTools.isFastClick(1000)) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext, "", "ustore_home_storey", iconsModel1.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    // Uses the same tab-switch rule as the top grid:
                                    // "tabSelect::3" posts tab 3, and any other action is routed.
                                    if (iconsModel1.getAndroid_action().toUpperCase().contains("TABSELECT") && !iconsModel1.getAndroid_action().toUpperCase().contains("HTTP")) {
                                        String str = iconsModel1.getAndroid_action().toUpperCase();
                                        String[] arySrt = str.split("::");
                                        if (arySrt.length > 1) {
                                            RxBusManager.postIndexTabSelect(ValueUtils.parseInt(arySrt[1]));
                                            return;
                                        }
                                    }
                                    UleAnalyticsManager.getsInstance().setSrcid(iconsModel1.getLog_title());
                                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext);
                                    parseParamsModel = parseParamsModel.splitByAndThreeChar(iconsModel1.getAndroid_action());
                                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                                })
                                .init(iconsModelList);
                        container.addView(llBottomIconsContainer);
                    } else if (iconsModel.getGroupid() == ICON_MODEL_TWO) {
                        //顶部图片
                        for (MainPageModel.IconsModel iconsModel1 : iconsModelList) {
                            // One full-width image per entry, sized and routed exactly like the
                            // top row's group-9 images.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                            ConstraintLayout.LayoutParams params2;
                            if (ValueUtils.isStrNotEmpty(iconsModel1.getWh_rate())) {
                                // Width divided by rate: 1080 px with rate "3" gives 360 px. The
                                // fallback is width * 7 / 15.
                                int height = (int) (mWidth / ValueUtils.parseFloat(iconsModel1.getWh_rate()));
                                params2 = new ConstraintLayout.LayoutParams(mWidth, height);
                            } else {
                                params2 = new ConstraintLayout.LayoutParams(mWidth, mWidth * 7 / 15);
                            }
                            UleImageView uleImage = view.findViewById(R.id.iv_icon_banner);
                            uleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            uleImage.setLayoutParams(params2);
                            uleImage.load(iconsModel1.getImgUrl());
                            uleImage.setOnClickListener(v -> {
                                if (UtilTools.isFastClick()) {
                                    return;
                                }
                                UleMobileLog.onClick(mContext, "", "ustore_home_storey", iconsModel1.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                UleAnalyticsManager.getsInstance().setSrcid(iconsModel1.getLog_title());
                                ParseParamsModel modell = new ParseParamsModel(mContext);
                                modell = modell.splitByAndThreeChar(iconsModel1.getAndroid_action());
                                Router.newIntent(mContext).to(modell.getToClass()).data(modell.getData()).launch();
                            });
                            container.addView(view);
                        }
                    } else if (iconsModel.getGroupid() == ICON_MODEL_THREE) {
                        //最多展示2个图片
                        if (iconsModelList.size() > 1) {
                            // Only the first two entries are shown, half the width each, with the
                            // row height taken from the first entry's rate.
                            List<MainPageModel.IconsModel> iconsModelList1 = iconsModelList.subList(0, 2);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llItemIconContainer = view.findViewById(R.id.ll_item_icons_container);
                            if (ValueUtils.isStrNotEmpty(iconsModelList1.get(0).getWh_rate())) {
                                // width / (rate * 2): 1080 px with rate "2" gives 270 px. The
                                // fallback is width * 7 / 30.
                                int measuredHeight1 = (int) (mWidth / (ValueUtils.parseFloat(iconsModelList1.get(0).getWh_rate()) * 2));
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight1);
                                llItemIconContainer.setLayoutParams(params1);
                            } else {
                                int measuredHeight1 = (int) (mWidth * 7f / 30);
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight1);
                                llItemIconContainer.setLayoutParams(params1);
                            }
                            //顶部图片
                            for (final MainPageModel.IconsModel iconsModel1 : iconsModelList1) {
                                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams params2;
                                if (ValueUtils.isStrNotEmpty(iconsModel1.getWh_rate())) {
                                    int height = (int) (mWidth / (ValueUtils.parseFloat(iconsModel1.getWh_rate()) * 2));
                                    params2 = new ConstraintLayout.LayoutParams(mWidth / 2, height);
                                } else {
                                    params2 = new ConstraintLayout.LayoutParams(mWidth / 2, mWidth * 7 / 30);
                                }
                                UleImageView uleImage = itemView.findViewById(R.id.iv_icon_banner);
                                uleImage.setLayoutParams(params2);
                                uleImage.load(iconsModel1.getImgUrl());
                                uleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                uleImage.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext, "", "ustore_home_storey", iconsModel1.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(iconsModel1.getLog_title());
                                    ParseParamsModel modell = new ParseParamsModel(mContext);
                                    modell = modell.splitByAndThreeChar(iconsModel1.getAndroid_action());
                                    Router.newIntent(mContext).to(modell.getToClass()).data(modell.getData()).launch();
                                });
                                llItemIconContainer.addView(itemView);
                            }
                            container.addView(view);
                        }


                    } else if (iconsModel.getGroupid() == ICON_MODEL_FOUR) {
                        //最多展示3个图片
                        if (iconsModelList.size() > 2) {
                            // Only the first three entries are shown, a third of the width each,
                            // with the row height taken from the first entry's rate.
                            List<MainPageModel.IconsModel> iconsModelList1 = iconsModelList.subList(0, 3);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llItemIconContainer = view.findViewById(R.id.ll_item_icons_container);
                            if (ValueUtils.isStrNotEmpty(iconsModelList1.get(0).getWh_rate())) {
                                // width / (rate * 3): 1080 px with rate "1.2" gives 300 px. The
                                // fallback is width * 7 / 45.
                                int measuredHeight1 = (int) (mWidth / (ValueUtils.parseFloat(iconsModelList1.get(0).getWh_rate()) * 3));
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight1);
                                llItemIconContainer.setLayoutParams(params1);
                            } else {
                                int measuredHeight1 = (int) (mWidth * 7f / 45);
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight1);
                                llItemIconContainer.setLayoutParams(params1);
                            }
                            //顶部图片
                            for (final MainPageModel.IconsModel iconsModel1 : iconsModelList1) {
                                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams params2;
                                if (ValueUtils.isStrNotEmpty(iconsModel1.getWh_rate())) {
                                    int height = (int) (mWidth / (ValueUtils.parseFloat(iconsModel1.getWh_rate()) * 3));
                                    params2 = new ConstraintLayout.LayoutParams(mWidth / 3, height);
                                } else {
                                    params2 = new ConstraintLayout.LayoutParams(mWidth / 3, mWidth * 7 / 45);
                                }
                                UleImageView uleImage = itemView.findViewById(R.id.iv_icon_banner);
                                uleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                uleImage.setLayoutParams(params2);
                                uleImage.load(iconsModel1.getImgUrl());
                                uleImage.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext, "", "ustore_home_storey", iconsModel1.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(iconsModel1.getLog_title());
                                    ParseParamsModel modell = new ParseParamsModel(mContext);
                                    modell = modell.splitByAndThreeChar(iconsModel1.getAndroid_action());
                                    Router.newIntent(mContext).to(modell.getToClass()).data(modell.getData()).launch();
                                });
                                llItemIconContainer.addView(itemView);
                            }
                            container.addView(view);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // As in the top filler, a failure is printed, and the rows built before it remain.
            e.printStackTrace();
        }
    }

    /**
     * 加载今日上新item
     */
    private void setHeaderLineData(BaseViewHolder helper, MainPageModel item) {
        ((UleImageView) helper.getView(R.id.iv_good)).load(item.getCustomImgUrl(), R.drawable.image_place, new CornerTransform(mContext, 7.0f,
                false, true, false, true));
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getCustomTitle());
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getCustomDesc());
        // The whole today-news row is registered for child clicks, so taps reach the adapter's
        // item-child click listener. The image uses CornerTransform with a 7 radius and the same
        // four flags as the medical-insurance image.
        helper.addOnClickListener(R.id.rl_today_news);
    }

    /**
     * 加载医保布局数据item
     */
    private void setMedicalInsuranceData(BaseViewHolder helper, MainPageModel item) {
        // Loads only the first image in the list, and only when the list is non-empty. With no
        // images, no load is started.
        if (ValueUtils.isListNotEmpty(item.getImageList())) {
            ((UleImageView) helper.getView(R.id.iv_good)).load(item.getImageList().get(0), R.drawable.image_place, new CornerTransform(mContext, 7.0f,
                    false, true, false, true));
        }
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getCustomTitle());
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getCustomDesc());
        // A price containing "/" is coloured in two parts split at the first slash. For
        // "99/month", [0, 2) gets the first colour and [2, 8), including the slash, gets the
        // second.
        if (ValueUtils.isStrNotEmpty(item.getSalePrice()) && item.getSalePrice().contains("/")) {
            SpannableString spannableString = new SpannableString(item.getSalePrice());
            ForegroundColorSpan orange = new ForegroundColorSpan(Color.parseColor("#F3950F"));
            ForegroundColorSpan black = new ForegroundColorSpan(Color.parseColor("#333333"));
            spannableString.setSpan(orange, 0, item.getSalePrice().indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(black, item.getSalePrice().indexOf("/"), item.getSalePrice().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(R.id.tv_price)).setText(spannableString);
        } else {
            ((TextView) helper.getView(R.id.tv_price)).setText(item.getSalePrice());
        }
        ((TextView) helper.getView(R.id.tv_commission)).setText(item.getCommission());
        // The share icon, the commission text and the whole row are all child-click targets,
        // handled by the adapter's owner.
        helper.addOnClickListener(R.id.iv_share, R.id.tv_commission, R.id.rl_index_insurance);
    }

    /**
     * 加载banner and order数据item
     */
    private void setBannerAndOrderData(BaseViewHolder helper, final MainPageModel item) {
        // Fills the top row: the nearby-order ticker, the top banner carousel with its background,
        // the belt banner, and the location label. Each section is shown or hidden based on its
        // own data.
        int space_height = ViewUtils.dp2px(mContext, 48);
        if (mContext instanceof Activity) {
            space_height = ImmersionBar.getStatusBarHeight((Activity) mContext);
        }
        ViewGroup.LayoutParams spaceLayoutParams = helper.getView(R.id.space_header).getLayoutParams();
        spaceLayoutParams.height = 0;
        helper.getView(R.id.space_header).setLayoutParams(spaceLayoutParams);

        //无附近数据不显示
        if (ValueUtils.isListNotEmpty(item.getData())) {
            // When order data exists, an optional strip background is decoded at window width by
            // 30dp and set on the order frame once it loads.
            if (ValueUtils.isStrNotEmpty(item.getCurrentAreaOrderBackgroundUrl())) {
                GlideApp.with(mContext)
                        .load(item.getCurrentAreaOrderBackgroundUrl())
                        .override(mWidth, mDp2px30)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                helper.getView(R.id.fl_index_area_order).setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
            // Shows the order strip and restarts the ticker with this model's orders.
            helper.getView(R.id.cl_order).setVisibility(View.VISIBLE);
            ((MarqueeView) helper.getView(R.id.tv_order)).startWithList(item.getData());
            // Registered again on every bind, so the handler always closes over the current model
            // and holder.
            helper.getView(R.id.view_jump_vi).setOnClickListener(v -> {
                // Checks for an order listener first and does nothing at all without one.
                if (ValueUtils.isNotEmpty(mOnOrderItemClickListener)) {  //订单详情点击回调

                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Reads the ticker's current position at tap time, so the reported listing is
                    // the entry on screen. That position must lie within item.getData().
                    String listingId = item.getData().get(((MarqueeView) helper.getView(R.id.tv_order)).getPosition()).getListingId();
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("MsgScroll", listingId);
                    }
                    // Logs with the constructor's user id, so mUserInfo must be non-null here.
                    UleMobileLog.onClick(mContext, listingId, "首页动态推荐", "预览", mUserInfo.getUsrOnlyid());
                    mOnOrderItemClickListener.onOrderItemClick(listingId);
                }
            });
        } else {
            // Hides the whole order strip when there are no nearby orders.
            helper.getView(R.id.cl_order).setVisibility(View.GONE);
        }

        // The carousel appears only when there is at least one banner.
        if (ValueUtils.isListNotEmpty(item.getBanners())) {  //判断banner是否为空
            helper.getView(R.id.top_banner).setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.top_banner).getLayoutParams();
            float topWidth = 0;
            // A positive parsed rate is passed unchanged as dimensionRatio, which ConstraintLayout
            // reads as width over height, so "2.5" makes the banner 2.5 times as wide as it is
            // tall. Any other value falls back to "2.5", and topWidth carries the same number into
            // the image sizes below.
            topWidth = ValueUtils.parseFloat(item.getWh_rate());
            if (topWidth > 0) {
                layoutParams.dimensionRatio = item.getWh_rate();
                helper.getView(R.id.top_banner).setLayoutParams(layoutParams);
            } else {
                topWidth = 2.5f;
                layoutParams.dimensionRatio = "2.5";
                helper.getView(R.id.top_banner).setLayoutParams(layoutParams);
            }
            // The background image is decoded at banner height plus the banner's top margin. With
            // 1080 px and rate 2.5 that is 432 px plus the margin.
            if (bannerAndHeaderControl != null && ValueUtils.isStrNotEmpty(bannerAndHeaderControl.getBackground_url_new())) {
                GlideApp.with(mContext)
                        .load(bannerAndHeaderControl.getBackground_url_new())
                        .override(mWidth, (int) (mWidth / topWidth) + 0 + layoutParams.topMargin)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                helper.getView(R.id.view_background_banner).setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
            // Collects one URL per banner in list order, so carousel positions correspond to
            // item.getBanners() indexes.
            List<String> images = new ArrayList<>();
            // The image loader is given the window width minus 20dp and that width divided by the
            // ratio. For example, if 20dp is 60 px, a 1080 px window at 2.5 gives 1020 by 408 px.
            int bannerSize = item.getBanners().size();
            for (int i = 0; i < bannerSize; i++) {
                images.add(item.getBanners().get(i).getCustomImgUrl());
            }
            ((UleBanner) helper.getView(R.id.top_banner))
                    .setScaleType(2)
                    .setImages(images)  //填充图片资源
                    .setImageLoader(new IndexBannerImageLoader(mWidth - mDp2px20, (int) ((mWidth - mDp2px20) / topWidth)))  //加载图片
                    .setBannerStyle(1)  //显示圆点指示器
                    .setIndicatorGravity(7)   //式样,对齐方式
                    .setOnBannerClickListener(position -> {  //点击监听器
                        // The click position is treated as one-based and mapped to the list with
                        // position - 1. Any failure in parsing, logging or the callback is caught
                        // and printed.
                        try {
                            ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                            paramsModel = paramsModel.splitByAndThreeChar(item.getBanners().get(position - 1).getAndroid_action());
                            UleAnalyticsManager.getsInstance().setSrcid(item.getBanners().get(position - 1).getLog_title());
                            // The parsed action goes to the banner callback when one exists. The
                            // umeng event and the mobile log are sent either way.
                            if (ValueUtils.isNotEmpty(mOnBannerItemClickListener)) {
                                mOnBannerItemClickListener.onBannerItemClick(paramsModel);
                            }
                            MobclickAgent.onEvent(mContext, "homeBanner_click", item.getBanners().get(position - 1).getId());
                            UleMobileLog.onClick(mContext, "", "首页功能", item.getBanners().get(position - 1).getLog_title(), mUserInfo.getUsrOnlyid());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .start();
        } else {
            // The carousel is hidden when the banner list is missing or empty.
            helper.getView(R.id.top_banner).setVisibility(View.GONE);
        }
        //条带banner
        if (ValueUtils.isListNotEmpty(item.getBeltBanners())) {
            // Only the first belt banner is shown, as a full-width image.
            helper.getView(R.id.iv_belt_banner).setVisibility(View.VISIBLE);
            IndexTopBannerModel.DataBean dataBean = item.getBeltBanners().get(0);
            UleImageView iv_belt_banner = helper.getView(R.id.iv_belt_banner);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_belt_banner.getLayoutParams();
            if (ValueUtils.isStrNotEmpty(dataBean.getWh_rate())) {
                layoutParams.width = mWidth;
                // Height is width divided by the entry's rate: 1080 px with rate "3" gives 360 px.
                // Without a rate, width * 7 / 15 gives 504 px.
                layoutParams.height = (int) (layoutParams.width / ValueUtils.parseFloat(dataBean.getWh_rate()));
            } else {
                layoutParams.width = mWidth;
                layoutParams.height = layoutParams.width * 7 / 15;
            }

            iv_belt_banner.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_belt_banner.setLayoutParams(layoutParams);
            iv_belt_banner.load(dataBean.getImgUrl());

            // The tap only routes the banner's own action after the fast-click check; it writes no
            // click log.
            iv_belt_banner.setOnClickListener(v -> {
                if (UtilTools.isFastClick()) {
                    return;
                }
                ParseParamsModel modell = new ParseParamsModel(mContext);
                modell = modell.splitByAndThreeChar(dataBean.getAndroid_action());
                Router.newIntent(mContext).to(modell.getToClass()).data(modell.getData()).launch();
            });
        } else {
            helper.getView(R.id.iv_belt_banner).setVisibility(View.GONE);
        }

        // The location label prefers the user's organisation province, shortened by UtilTools, and
        // otherwise uses AppManager.province. With neither available, the label is not set in this
        // bind.
        if (ValueUtils.isNotEmpty(mUserInfo) && ValueUtils.isNotEmpty(mUserInfo.getOrgProvinceName())) {
            DrawableTextView tvLocation = helper.getView(R.id.tv_location);
            tvLocation.setText(UtilTools.getShortProvinceStr(mUserInfo.getOrgProvinceName()));
        } else {
            if (ValueUtils.isNotEmpty(AppManager.province)) {
                DrawableTextView tvLocation = helper.getView(R.id.tv_location);
                tvLocation.setText(UtilTools.getShortProvinceStr(AppManager.province));
            }
        }
    }

    /**
     * 加载商品数据item
     */
    @SuppressLint("SetTextI18n")
    private void setGoodsData(BaseViewHolder helper, MainPageModel item) {
        // Top margin is 10dp for items on the first line and 6dp for all others.
        int top = item.isFirstLine() ? mDp2px10 : mDp2px6;
        // Items flagged odd get half of 6dp on the left and 10dp on the right; the others get the
        // reverse. Two neighbouring cards therefore leave about 6dp between them, since halving
        // the pixel count rounds down.
        if (item.isOddItem()) {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).setMargins(mDp2px6 / 2, top, mDp2px10, 0);
        } else {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).setMargins(mDp2px10, top, mDp2px6 / 2, 0);
        }
        // Requests the XL size variant of the image. The CornerTransform flags here differ from
        // those used by the header rows.
        String imgUrl = UleImageUtils.getImageUrlBySize(item.getCustomImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) helper.getView(R.id.iv_goods)).load(imgUrl, R.drawable.image_place,
                new CornerTransform(mContext, 7.0f,
                        false, false, true, true));

        ((UleImageView) helper.getView(R.id.iv_mark)).load(item.getIconImage());
        ((TextView) helper.getView(R.id.tv_normal_price)).setText("¥" + (ValueUtils.isStrNotEmpty(item.getSalePrice()) ? ValueUtils.format2Percentile(item.getSalePrice()) : "0.00"));

        ((TextView) helper.getView(R.id.tv_normal_name)).setText("" + item.getCustomTitle());
        // The shown sales count is the sum of two parsed values: "120" and "35" give 155.
        int virtualSales = ValueUtils.parseInt(item.getSales_volume());
        int realSales = ValueUtils.parseInt(item.getTotalSold());
        int Sales = virtualSales + realSales;
        ((TextView) helper.getView(R.id.tv_normal_sales)).setText("" + Sales);

        // The share tag is visible only for shared items.
        if (item.isShared()) {
            helper.getView(R.id.tv_share_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_share_tag).setVisibility(View.GONE);
        }

        // Points listings replace the cash price and commission with the points title and price.
        // The title is GONE when it is empty or null.
        if (item.isJiFenListing()) {
            helper.getView(R.id.ll_commission).setVisibility(View.GONE);
            helper.getView(R.id.tv_normal_price).setVisibility(View.GONE);
            helper.getView(R.id.tv_integral_title).setVisibility(ValueUtils.isStrEmptyAndNull(item.getJiFenTitle()) ? View.GONE : View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_integral_title)).setText(item.getJiFenTitle());
            helper.getView(R.id.tv_integral_price).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_integral_price)).setText(item.getJiFenPrice());
        } else {
            // A formatted commission of "0.00" makes the block INVISIBLE so it keeps its space.
            // Otherwise PriceUtils builds the title from the "最高收益 ¥" text together with the
            // amount.
            String commission = ValueUtils.format2Percentile(item.getCommission());
            if ("0.00".equals(commission)) {
                helper.getView(R.id.ll_commission).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.ll_commission).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.tv_normal_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_integral_title).setVisibility(View.GONE);
            helper.getView(R.id.tv_integral_price).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_commission)).setText(PriceUtils.formatCommissionTitle("最高收益 ¥" + commission, commission));
        }
        // The whole card and its share icon are child-click targets handled by the adapter's
        // owner.
        helper.addOnClickListener(R.id.ll_high_commission_goods, R.id.iv_share);
    }

    /**
     * Called with the parsed action of the tapped top banner.
     */
    public interface OnBannerItemClickListener {
        void onBannerItemClick(ParseParamsModel parseParamsModel);
    }

    /**
     * Called with the listing id of the order-ticker entry on screen.
     */
    public interface OnOrderItemClickListener {
        void onOrderItemClick(String ListingId);
    }

    /**
     * Called only for news entries that carry a non-empty listing id.
     */
    public interface OnBriefNewsClickListener {
        void onBriefNewsGoodsClick(String listingId);
    }

    /**
     * Receives the tapped good from a category cell's click area or share icon.
     */
    public interface OnCategoryGoodClickListener {
        void onCategoryGoodClick(IndexBottomGoodsModel.DataBean dataBean);

        void onCategoryGoodShare(IndexBottomGoodsModel.DataBean dataBean);
    }

    /**
     * Stores the banner background configuration. Rows that are already bound keep their old
     * background until they are bound again.
     */
    public void setBannerAdnHeaderControl(IndexBottomBannerModel.IndexInfoBean bannerAdnHeaderControl) {
        bannerAndHeaderControl = bannerAdnHeaderControl;
    }

    /**
     * Returns the stored configuration, which is null until the setter has been called.
     */
    public IndexBottomBannerModel.IndexInfoBean getBannerAndHeaderControl() {
        return bannerAndHeaderControl;
    }
}
