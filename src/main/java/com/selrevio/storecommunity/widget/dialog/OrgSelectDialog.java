/*
 * Lets the user pick an organization level by level, from province through city and county to
 * substation (levels 0 to 3), in a bottom dialog. setList and the other setters must be called
 * before show, because initView reads them in onCreate. When the next-level button is pressed, the
 * dialog passes the chosen id and the next level to its OnOrgClickListener, and refreshList then
 * installs the child list at that level. Lists, chosen names, ids and list positions are kept in
 * SparseArrays keyed by level. Going up drops the current level's choice and restores the parent
 * list, and confirming hands the id and name arrays to the listener.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.ui.adapter.OrgListAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class OrgSelectDialog extends Dialog implements AdapterView.OnItemClickListener {


    @BindView(R.id.iv_close)
    UleImageView ivClose;
    @BindView(R.id.tv_org_title)
    TextView tvOrgTitle;
    @BindView(R.id.tv_org_title_tips)
    TextView tvOrgTitleTips;
    @BindView(R.id.tv_last_selected)
    TextView tvLastSelected;
    @BindView(R.id.lv_organization)
    ListView lvOrganization;
    @BindView(R.id.tv_go_supper)
    TextView tvGoSupper;
    @BindView(R.id.tv_commit_all)
    TextView tvCommitAll;
    @BindView(R.id.tv_go_sub)
    TextView tvGoSub;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Must be an Activity, because changeWindow casts it to get the navigation bar height.
     */
    private Context mContext;
    /**
     * 存放当前等级的列表
     */
    private List<RegisterLocationModel.RegisterLocationInfo> mCurrentList = new ArrayList<>();
    /**
     * Created in initView when the first list is non-empty, otherwise in the first refreshList. It
     * always wraps mCurrentList, which is cleared and refilled rather than replaced, so
     * notifyDataSetChanged is enough to show new data.
     */
    private OrgListAdapter mCurrentAdapter;

    /**
     * The level constants are also the keys of every per-level SparseArray.
     */
    public static final int PROVINCE = 0;
    public static final int CITY = 1;
    public static final int COUNTY = 2;
    public static final int SUBSTATION = 3;

    /**
     * 当前的机构级别
     */
    private int mLevel = -1;
    /**
     * 第一个触发的级别
     */
    private int mFirstLevel = -1;
    /**
     * 所有网点信息
     */
    private SparseArray<List<RegisterLocationModel.RegisterLocationInfo>> mAllLocation = new SparseArray<>(4);
    /**
     * 机构名称
     */
    private SparseArray<String> mAllSelectedLocation = new SparseArray<>(4);
    /**
     * 机构id
     */
    private SparseArray<String> mAllSelectedId = new SparseArray<>(4);
    /**
     * position
     */
    private SparseIntArray mAllSelectedPosition = new SparseIntArray(4);
    /**
     * 上级机构
     */
    private String mSuperOrgName;
    /**
     * Read once at construction. initView calls getIdentified on it, so it must be non-null by
     * then.
     */
    private UserInfo userInfo;

    /**
     * 选择机构弹窗提示语
     */
    private String mSelectOrgDialogTips;
    /**
     * 当前选择的机构类型
     */
    private String mLastSelectedOrgType;

    public OrgSelectDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;
        userInfo = AppManager.getAppManager().getUserInfo();
    }

    private OnOrgClickListener mOnOrgClickListener;

    public void setOnOrgClickListener(OnOrgClickListener onOrgClickListener) {
        mOnOrgClickListener = onOrgClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_org_select);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets both the current level and the first level to level, and caches the list under that
     * key. mFirstLevel later changes how the next-level check counts choices.
     */
    public OrgSelectDialog setList(List<RegisterLocationModel.RegisterLocationInfo> list, @OrgLevel int level) {
        mCurrentList.clear();
        mCurrentList.addAll(list);
        mLevel = level;
        mFirstLevel = level;
        mAllLocation.put(level, list);
        return this;
    }

    public OrgSelectDialog setSuperOrgName(String superOrgName) {
        mSuperOrgName = superOrgName;
        return this;
    }

    public OrgSelectDialog setSelectOrgDialogTips(String selectOrgDialogTips) {
        mSelectOrgDialogTips = selectOrgDialogTips;
        return this;
    }

    public OrgSelectDialog setSelectedOrgType(String lastSelectedOrgType) {
        mLastSelectedOrgType = lastSelectedOrgType;
        return this;
    }

    /**
     * Stores an id under key 0 with no name or position. onItemClick compares against it, and
     * mAllSelectedId is handed to onConfirm.
     */
    public OrgSelectDialog setInitProvinceId(String provinceId) {
        mAllSelectedId.put(0, provinceId);
        return this;
    }

    /**
     * Caches the list under level and makes that level current. The go-up button appears once any
     * name has been chosen and the level is above 0. The existing adapter is reused when there is
     * one.
     */
    public OrgSelectDialog refreshList(List<RegisterLocationModel.RegisterLocationInfo> list, @OrgLevel int level) {
        // 新数据加入缓存
        mAllLocation.put(level, list);
        // 新等级记录起来
        mLevel = level;
        if (mAllSelectedLocation.size() > 0) {
            if (mLevel > 0) {
                tvGoSupper.setVisibility(View.VISIBLE);
            }
        }
        // 更新当前数据源
        mCurrentList.clear();
        mCurrentList.addAll(list);
        if (ValueUtils.isEmpty(mCurrentAdapter)) {
            mCurrentAdapter = new OrgListAdapter(mContext, mCurrentList);
            lvOrganization.setAdapter(mCurrentAdapter);
            // clearChoices keeps the previous level's checked row from carrying over to the new
            // list.
            lvOrganization.clearChoices();
            lvOrganization.setOnItemClickListener(this);
        } else {
            lvOrganization.clearChoices();
            mCurrentAdapter.notifyDataSetChanged();
        }
        // At SUBSTATION there is no further level, so only the grey single commit button is shown
        // until a choice is made.
        if (level == SUBSTATION) {
            showOnlyCommitButton(false);
        }
        return this;
    }

    private void initView() {
        // An empty first list leaves the adapter to be created by refreshList.
        if (ValueUtils.isListNotEmpty(mCurrentList)) {
            mCurrentAdapter = new OrgListAdapter(mContext, mCurrentList);
            lvOrganization.setAdapter(mCurrentAdapter);
            lvOrganization.setOnItemClickListener(this);
        }
        if (ValueUtils.isStrNotEmpty(mSuperOrgName)) {
            tvLastSelected.setText(mSuperOrgName);
        }
        // The tips replace the title tips only when the user's identified flag is "1".
        if (ValueUtils.isStrNotEmpty(mSelectOrgDialogTips)
                && "1".equals(userInfo.getIdentified())) {
            tvOrgTitleTips.setText(mSelectOrgDialogTips);
        }
        changeWindow();
    }

    @OnClick({R.id.iv_close, R.id.tv_go_supper, R.id.tv_go_sub, R.id.tv_commit, R.id.tv_commit_all})
    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (UtilTools.isFastClick()) {
                    return;
                }
                dismiss();
                break;
            case R.id.tv_go_supper:
                // 返回
                if (UtilTools.isFastClick()) {
                    return;
                }
                /**
                 * 跳到上级选项
                 * 清除当前选项信息
                 * 更新上级列表到列表中去，然后刷新列表
                 * 获取之前选择的位置，重新刷新到界面中
                 * 重置level
                 */
                // 清理信息
                mAllSelectedLocation.delete(mLevel);
                mAllSelectedPosition.delete(mLevel);
                mAllSelectedId.delete(mLevel);
                // Example: at level 2 with choices at levels 0, 1 and 2, the entries under key 2
                // are removed and mLevel becomes 1. The city list is then restored, and its saved
                // position is re-checked and scrolled to.
                mLevel --;
                // 更新新列表
                mCurrentList.clear();
                mCurrentList.addAll(mAllLocation.get(mLevel));
                // 刷新列表、新的等级需要手动设置已选项
                lvOrganization.clearChoices();
                mCurrentAdapter.notifyDataSetChanged();
                // 标记选中项
                lvOrganization.setItemChecked(mAllSelectedPosition.get(mLevel), true);
                // SparseIntArray.get returns 0 for a missing key, so with no saved position the
                // first row is used.
                lvOrganization.smoothScrollToPosition(mAllSelectedPosition.get(mLevel));

                // After the deletion, a size of 1 means only the top choice remains. The go-up
                // button is hidden, and the label shows a fixed enterprise name for org type
                // "1000", else mSuperOrgName, else another fixed enterprise label. Otherwise the
                // label shows the name chosen one level up.
                if (mAllSelectedLocation.size() == 1) {
                    tvGoSupper.setVisibility(View.GONE);
                    // 回到最上一级，按机构类型显示所在企业
                    if ("1000".equals(mLastSelectedOrgType)) {
                        tvLastSelected.setText("所在企业：示例公司");
                    } else if (ValueUtils.isStrNotEmpty(mSuperOrgName)) {
                        tvLastSelected.setText(mSuperOrgName);
                    } else {
                        tvLastSelected.setText("所在企业：中国邮政集团公司");
                    }
                } else {
                    tvLastSelected.setText("上级机构：" + mAllSelectedLocation.get(mLevel - 1));
                }
                // Going up leaves any substation state, so the next-level and commit buttons
                // return.
                showTwoButton();
                break;
            case R.id.tv_go_sub:
                // 下级
                if (UtilTools.isFastClick()) {
                    return;
                }
                /**
                 * 如果有选择，就跳转到下级
                 */
                if (mFirstLevel == 0) {
                    // 如果是第一请求，判断总长度
                    if (mAllSelectedLocation.size() <= mLevel) {
                        // A choice is required at the current level before going down. Starting
                        // from level 0 and now at level 1, two names are needed (size 2 > 1). When
                        // the first level was 1, a single name at level 1 passes, because 1 + 1 >
                        // 1.
                        ToastUtil.showShort("请选择当前级别机构");
                        return;
                    }
                } else {
                    // 如果不是第一次，判断总长度+1
                    if (mAllSelectedLocation.size() + 1 <= mLevel) {
                        ToastUtil.showShort("请选择当前级别机构");
                        return;
                    }
                }
                tvLastSelected.setText("上级机构：" + mAllSelectedLocation.get(mLevel));
                if (ValueUtils.isNotEmpty(mOnOrgClickListener)) {
                    // Sends the id chosen at this level and the next level number. mLevel changes
                    // only when refreshList is later called.
                    mOnOrgClickListener.onNextLevel(mAllSelectedId.get(mLevel), mLevel + 1);
                }
                break;
            case R.id.tv_commit_all:
            // Both confirm buttons hand over the dialog's own SparseArrays, keyed by level, so
            // later changes in the dialog are visible through them.
            case R.id.tv_commit:
                if (UtilTools.isFastClick()) {
                    return;
                }
                if (ValueUtils.isNotEmpty(mOnOrgClickListener)) {
                    mOnOrgClickListener.onConfirm(mAllSelectedId, mAllSelectedLocation);
                }
                break;
            default:
        }
    }

    public interface OnOrgClickListener {
        void onNextLevel(String id, @OrgLevel int level);

        /**
         * @param confirmedOrgId   提交的id集合
         * @param confirmedOrgName 提交的名字集合
         */
        void onConfirm(SparseArray<String> confirmedOrgId, SparseArray<String> confirmedOrgName);
    }

    /**
     * 修改尺寸
     */
    private void changeWindow() {
        Window window = getWindow();
        if (ValueUtils.isEmpty(window)) {
            return;
        }
        // Anchors the window at the bottom with the display width. The height is 335dp plus the
        // navigation bar height; for example, at density 2.75 that is 921 px, plus a 132 px bar.
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        Point point = new Point();
        d.getSize(point);
        p.width = point.x;
        p.height = ViewUtils.dp2px(mContext, 335.0F) +
                ImmersionBar.getNavigationBarHeight((Activity) mContext);
        window.setAttributes(p);
        // 设置Window出现和消失的动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (UtilTools.isFastClick()) {
            return;
        }
        // position indexes mCurrentList, which is the adapter's data.
        RegisterLocationModel.RegisterLocationInfo info = mCurrentList.get(position);
        /**
         * 选中的机构与此层级已记录的id不同时，显示两个按钮
         */
        if (!info.getId().equals(mAllSelectedId.get(mLevel))) {
            showTwoButton();
        }
        /**
         * 记录此层级的选择
         */
        mAllSelectedLocation.put(mLevel, info.getName());
        // Four names means a choice exists at every level, so the commit button switches to its
        // red confirm state.
        if (mAllSelectedLocation.size() == 4) {
            showOnlyCommitButton(true);
        }
        mAllSelectedPosition.put(mLevel, position);
        mAllSelectedId.put(mLevel, info.getId());

    }

    /**
     * Hides the commit and next-level buttons and shows the single button. true gives the red
     * confirm state; false gives the grey prompt asking for a choice.
     */
    public void showOnlyCommitButton(boolean isLegal) {
        tvCommitAll.setVisibility(View.VISIBLE);
        tvCommit.setVisibility(View.GONE);
        tvGoSub.setVisibility(View.GONE);
        if (isLegal) {
            tvCommitAll.setBackgroundResource(R.drawable.shape_red_gradual_change);
            tvCommitAll.setText("确认修改");
        } else {
            tvCommitAll.setBackgroundResource(R.drawable.bg_gray_radius_20);
            tvCommitAll.setText("选中一机构并确认修改");
        }
    }

    private void showTwoButton() {
        tvCommitAll.setVisibility(View.GONE);
        tvCommit.setVisibility(View.VISIBLE);
        tvGoSub.setVisibility(View.VISIBLE);
    }

    @IntDef({PROVINCE, CITY, COUNTY, SUBSTATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrgLevel {
    }
}
