/*
 * Shows and edits a store owner's profile: logo, store name, share text, real name, and the
 * company and organisation the store belongs to. initData fills the views from the cached
 * UserInfo, and updateViews asks the presenter for tips that initUserTips uses to decide which
 * rows can be edited. User actions call presenter methods such as getRegisterLocation,
 * getPostCompany, commitModify, commitStoreInfo, commitRealName and uploadHeadPortrait. Public
 * methods such as setRegisterLocation, bindCompanyData, setUserOrg and the dismiss/refresh methods
 * put their results back into the views and the cached user info. The company id, the four
 * location ids and mSuperOrgName are shared state: the switch, the company dialogs and the
 * organisation picker write them, and the commit paths read them.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.model.StoreChangeUserModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PStoreChangeImpl;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.SwitchButton;
import com.selrevio.storecommunity.widget.dialog.CompanySelectDialog;
import com.selrevio.storecommunity.widget.dialog.OrgSelectDialog;
import com.selrevio.storecommunity.widget.dialog.UleDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreChangeActivity extends BaseSwipeBackActivity<PStoreChangeImpl> {

    @BindView(R.id.iv_logo_arrow)
    UleImageView ivLogoArrow;
    @BindView(R.id.iv_store_logo)
    UleImageView ivStoreLogo;
    @BindView(R.id.rl_store_logo)
    RelativeLayout rlStoreLogo;
    @BindView(R.id.tv_store_phone)
    TextView tvStorePhone;
    @BindView(R.id.tv_store_name)
    DrawableTextView tvStoreName;
    @BindView(R.id.rl_store_share)
    RelativeLayout rlStoreShare;
    @BindView(R.id.tv_store_share)
    TextView tvStoreShare;
    @BindView(R.id.ll_store_company)
    LinearLayout llStoreCompany;
    @BindView(R.id.tv_store_company)
    DrawableTextView tvStoreCompany;
    @BindView(R.id.ll_store_organization)
    LinearLayout llStoreOrganization;
    @BindView(R.id.sb_switch)
    SwitchButton sbSwitch;
    @BindView(R.id.ll_store_name)
    LinearLayout llStoreName;
    @BindView(R.id.tv_store_organization)
    DrawableTextView tvStoreOrganization;
    @BindView(R.id.tv_store_commit)
    TextView tvStoreCommit;
    @BindView(R.id.ll_store_enterprise)
    LinearLayout llStoreEnterprise;
    @BindView(R.id.tv_store_company_tips)
    TextView tvStoreCompanyTips;
    @BindView(R.id.tv_store_organization_tips)
    TextView tvStoreOrganizationTips;
    @BindView(R.id.tv_store_share_tips)
    TextView tvStoreShareTips;
    @BindView(R.id.tv_store_real_name)
    DrawableTextView tvStoreRealName;
    @BindView(R.id.ll_store_real_name)
    LinearLayout llStoreRealName;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.fl_team_tips)
    FrameLayout flTeamTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_team_jump)
    TextView tvTeamJump;
    @BindView(R.id.tv_store_real_name_tips)
    TextView tvStoreRealNameTips;
    @BindView(R.id.tv_special_staff_tips)
    TextView tvSpecialStaffTips;

    /**
     * Organisation picker kept across setRegisterLocation calls. While it is showing, each new
     * level refreshes it in place instead of building another; changeUserInfoOk nulls it.
     */
    private OrgSelectDialog orgSelectDialog;
    /**
     * Chosen ids for province, city, county and substation, matching indexes 0 to 3 of the
     * picker's selection; an empty string means not chosen. The switch and a company change clear
     * all four, and the commit paths send them.
     */
    private String mProvinceLocationId = "";
    private String mCityLocationId = "";
    private String mCountyLocationId = "";
    private String mSubstationLocationId = "";
    /**
     * Level labels sent to the presenter with each location request, indexed by level. Their count
     * of four also limits how deep onNextLevel goes.
     */
    private String[] mLevelName = new String[]{"省", "市", "县", "支局"};
    /**
     * The user's previous deepest organisation id, set in initData only when the enterprise flag
     * is not "0". It is used to detect a selection that changes nothing.
     */
    private String lastCode;

    /**
     * Dialog types for showEditDialog. Each one picks the input height, the line mode, the title
     * and which presenter call confirm makes.
     */
    private static final int TYPE_EDIT_STORE_NAME = 0;
    private static final int TYPE_EDIT_SHARE_CONTENT = 1;
    private static final int TYPE_EDIT_USER_NAME = 2;

    /**
     * Location names chosen by an identified user ("1"). They are kept for the commit button,
     * because that path does not commit right after the pick.
     */
    private SparseArray<String> allIdentifiedLocation;
    private UserInfo userInfo;
    private Dialog mEditDialog;
    /**
     * Company id to commit. It starts as the user's org type, becomes "0" when the switch is
     * confirmed off, and takes any newly chosen company id.
     */
    private String mCompanyId;
    /**
     * Currently selected company/org type. Picks are compared with it to decide whether the
     * location ids must be cleared, and it serves as the parent id at level 0.
     */
    private String lastSelectedOrgType;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Later edits change this same object and save it back through AppManager.setUserInfo.
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle(R.string.store_info)
                .setNavigationWithClick(view -> onBackPressed());

        tvStorePhone.setText(userInfo.getMobileNumber());
        tvStoreName.setText(userInfo.getStationName());
        tvStoreShare.setText(userInfo.getStoreDesc());
        lastSelectedOrgType = userInfo.getOrgType();
        ivStoreLogo.load(userInfo.getImageUrl());
        tvStoreRealName.setText(userInfo.getUsrName());
        // For org type "1000" the company row loses its arrow and stops reacting to clicks, so the
        // company cannot be changed here.
        if ("1000".equals(userInfo.getOrgType())) {
            tvStoreCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            llStoreCompany.setClickable(false);
        }
        mCompanyId = userInfo.getOrgType();

        // With flag "0" the switch is off and the company/organisation section is hidden.
        // Otherwise the section is filled and lastCode is taken, so the picker can detect an
        // unchanged selection.
        if ("0".equals(userInfo.getEnterpriseOrgFlag())) {
            sbSwitch.setOpened(false);
            llStoreEnterprise.setVisibility(View.GONE);
        } else {
            llStoreEnterprise.setVisibility(View.VISIBLE);
            sbSwitch.setOpened(true);
            if (ValueUtils.isStrEmpty(userInfo.getEnterpriseName())) {
                tvStoreCompany.setText(R.string.china_post);
            } else {
                tvStoreCompany.setText(userInfo.getEnterpriseName());
            }
            // The organisation label uses the deepest non-empty name: stationInfo3, then area,
            // city, province. mSuperOrgName gets the same text for the picker; if all four are
            // empty, both stay unset.
            if (ValueUtils.isStrNotEmpty(userInfo.getStationInfo3())) {
                tvStoreOrganization.setText(userInfo.getStationInfo3());
                mSuperOrgName = "所属企业：" + userInfo.getStationInfo3();
            } else {
                if (ValueUtils.isStrNotEmpty(userInfo.getOrgAreaName())) {
                    tvStoreOrganization.setText(userInfo.getOrgAreaName());
                    mSuperOrgName = "所属企业：" + userInfo.getOrgAreaName();
                } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgCityName())) {
                    tvStoreOrganization.setText(userInfo.getOrgCityName());
                    mSuperOrgName = "所属企业：" + userInfo.getOrgCityName();
                } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgProvinceName())) {
                    tvStoreOrganization.setText(userInfo.getOrgProvinceName());
                    mSuperOrgName = "所属企业：" + userInfo.getOrgProvinceName();
                }
            }
            lastCode = userInfo.getLastOrgId();
        }

        initClick();
    }

    private void initClick() {
        // Turning the switch on starts the selection over: all four ids and both labels are
        // emptied, so commit needs a new company and organisation. Turning it off is not applied
        // here; the confirmation dialog decides.
        sbSwitch.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                sbSwitch.toggleSwitch(true);
                llStoreEnterprise.setVisibility(View.VISIBLE);
                mCityLocationId = "";
                mCountyLocationId = "";
                mSubstationLocationId = "";
                mProvinceLocationId = "";
                tvStoreCompany.setText("");
                tvStoreOrganization.setText("");
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                showNoOrgDialog();
            }
        });
    }

    /**
     * Created once and then reused; its content view and listeners are replaced each time it is
     * shown.
     */
    private Dialog switchCloseDialog;

    /**
     * 关闭归属企业
     */
    private void showNoOrgDialog() {
        if (ValueUtils.isEmpty(switchCloseDialog)) {
            switchCloseDialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        }
        // A fresh layout and holder are made on each call, so the listeners below are bound to the
        // views now on screen.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_store_edit, null);
        EditDialogViewHolder holder = new EditDialogViewHolder(contentView);
        // The input box is reused as a read-only message area: 60dp tall, multi-line, disabled and
        // without a background.
        ViewGroup.LayoutParams layoutParams = holder.etInput.getLayoutParams();
        layoutParams.height = ViewUtils.dp2px(context, 60);
        holder.etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        holder.etInput.setEnabled(false);
        holder.etInput.setBackgroundResource(0);
        holder.tvTitle.setText("关闭企业信息");
        holder.etInput.setText("关闭后您将没有挂靠机构，确认关闭？");
        holder.tvConfirm.setText("确认关闭");
        holder.tvConfirm.setOnClickListener(v -> {
            // For org province "58093" the switch is just turned off locally, with no request.
            // Otherwise the company id becomes "0" and the presenter commits province "58093" with
            // empty lower levels and no names.
            if ("58093".equals(userInfo.getOrgProvince())) {
                switchCloseDialog.dismiss();
                sbSwitch.setOpened(false);
                llStoreEnterprise.setVisibility(View.GONE);
            } else {
                mCompanyId = "0";

                switchCloseDialog.dismiss();
                getPresenter().commitModify(userInfo.getStationName(), userInfo.getUsrName(), mCompanyId, "58093", "", "", "", null);
            }

        });

        // Cancel, and a cancel of the dialog itself, turn the switch back on, because switching
        // off was never confirmed.
        holder.tvCancel.setOnClickListener(v -> {
            sbSwitch.toggleSwitch(true);
            switchCloseDialog.dismiss();
        });
        switchCloseDialog.setOnCancelListener(dialog -> sbSwitch.toggleSwitch(true));
        switchCloseDialog.setContentView(contentView);
        switchCloseDialog.setCanceledOnTouchOutside(false);
        switchCloseDialog.setCancelable(false);
        switchCloseDialog.show();

        Window dialogWindow = switchCloseDialog.getWindow();
        if (ValueUtils.isNotEmpty(dialogWindow)) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Each refresh asks for the tips that initUserTips applies, passing the user's identified
        // flag.
        getPresenter().queryStoreChangeUserTips(userInfo.getIdentified());
    }

    @Override
    public View getContentLayoutById(LinearLayout content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_store_change, content, true);
    }

    @Override
    public PStoreChangeImpl newPresent() {
        return new PStoreChangeImpl();
    }

    //企业机构信息
    private String mSuperOrgName;

    /**
     * 归属机构
     */
    public void setRegisterLocation(RegisterLocationModel model, int level) {


        // Empty level data ends the drill-down. A toast is shown and, if the picker is open, only
        // its commit button is left, so the current choice can still be confirmed.
        if (ValueUtils.isListEmpty(model.getData())) {
            ToastUtil.showShort("没有更多数据了");
            if (ValueUtils.isNotEmpty(orgSelectDialog)
                    && orgSelectDialog.isShowing()) {
                orgSelectDialog.showOnlyCommitButton(true);
            }
            return;
        }
        // Identified users ("1") are limited to their own province. A one-item list holding it is
        // built and the level is lowered by one, so a request made with level 1 opens the picker
        // at level 0 showing that province.
        boolean isSpecial = "1".equals(userInfo.getIdentified());

        // A new picker is built only when none is showing. mSuperOrgName is filled only if empty:
        // org type "1000" and level 0 each get a fixed line, and otherwise the deepest non-empty
        // organisation name from user info is used.
        if (ValueUtils.isEmpty(orgSelectDialog) || !orgSelectDialog.isShowing()) {
            if (ValueUtils.isStrEmpty(mSuperOrgName)) {
                if ("1000".equals(lastSelectedOrgType)) {
                    mSuperOrgName = "所在企业：示例科技有限公司";
                } else {
                    if (level == 0) {
                        mSuperOrgName = "所在企业：中国邮政集团公司";
                    }
                }
                if (ValueUtils.isStrEmpty(mSuperOrgName)) {
                    if (ValueUtils.isStrNotEmpty(userInfo.getStationInfo3())) {
                        mSuperOrgName = "所在机构：" + userInfo.getStationInfo3();
                    } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgAreaName())) {
                        mSuperOrgName = "所在机构：" + userInfo.getOrgAreaName();
                    } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgCityName())) {
                        mSuperOrgName = "所在机构：" + userInfo.getOrgCityName();
                    } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgProvinceName())) {
                        mSuperOrgName = "所在机构：" + userInfo.getOrgProvinceName();
                    }
                }
            }
            List<RegisterLocationModel.RegisterLocationInfo> locationInfos = null;
            if (isSpecial) {
                locationInfos = new ArrayList<>();
                RegisterLocationModel.RegisterLocationInfo locationInfo = new RegisterLocationModel.RegisterLocationInfo();
                locationInfo.setId(userInfo.getOrgProvince());
                locationInfo.setName(userInfo.getOrgProvinceName());
                locationInfos.add(locationInfo);
            }
            orgSelectDialog = new OrgSelectDialog(StoreChangeActivity.this)
                    .setList(isSpecial ? locationInfos : model.getData(), isSpecial ? level - 1 : level)
                    .setSuperOrgName(mSuperOrgName)
                    .setSelectOrgDialogTips(selectOrgDialogTips)
                    .setSelectedOrgType(lastSelectedOrgType)
                    .setInitProvinceId(userInfo.getOrgProvince());
            orgSelectDialog.show();
        } else {
            // While the picker is open, a response for the next level is pushed into it rather
            // than opening a second picker.
            orgSelectDialog.refreshList(model.getData(), level);
        }


        // The listener is set again on every call, so its callbacks read the fields as they are
        // now.
        orgSelectDialog.setOnOrgClickListener(new OrgSelectDialog.OnOrgClickListener() {
            @Override
            public void onConfirm(SparseArray<String> selectLocationIds, SparseArray<String> selectLocationNames) {
                // Ids at indexes 0 to 3 are copied into the four level fields; a missing index
                // becomes an empty string.
                if (ValueUtils.isNotEmpty(selectLocationIds)) {
                    if (ValueUtils.isStrNotEmpty(selectLocationIds.get(0))) {
                        mProvinceLocationId = selectLocationIds.get(0);
                    } else {
                        mProvinceLocationId = "";
                    }

                    if (ValueUtils.isNotEmpty(selectLocationIds.get(1))) {
                        mCityLocationId = selectLocationIds.get(1);
                    } else {
                        mCityLocationId = "";
                    }

                    if (ValueUtils.isNotEmpty(selectLocationIds.get(2))) {
                        mCountyLocationId = selectLocationIds.get(2);
                    } else {
                        mCountyLocationId = "";
                    }

                    if (ValueUtils.isNotEmpty(selectLocationIds.get(3))) {
                        mSubstationLocationId = selectLocationIds.get(3);
                    } else {
                        mSubstationLocationId = "";
                    }

                    // The deepest non-empty selected id is compared with lastCode; if they match,
                    // the organisation is unchanged, so a toast is shown and nothing is sent.
                    // Example: lastCode "X" with ids P, C, X and no substation id. The substation
                    // id is empty and the county id equals "X", so the method returns.
                    if (ValueUtils.isStrNotEmpty(lastCode)) {
                        if (TextUtils.equals(lastCode, mSubstationLocationId)) {
                            ToastUtil.showShort("您没有修改所属机构");
                            return;
                        } else if (ValueUtils.isStrEmpty(mSubstationLocationId)) {
                            if (lastCode.equals(mCountyLocationId)) {
                                ToastUtil.showShort("您没有修改所属机构");
                                return;
                            } else if (ValueUtils.isStrEmpty(mCountyLocationId)) {
                                if (lastCode.equals(mCityLocationId)) {
                                    ToastUtil.showShort("您没有修改所属机构");
                                    return;
                                } else if (ValueUtils.isStrEmpty(mCityLocationId)) {
                                    if (lastCode.equals(mProvinceLocationId)) {
                                        ToastUtil.showShort("您没有修改所属机构");
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // Identified users only store the names and close the picker; the label shows
                    // the deepest chosen name, and the commit button later sends the ids together
                    // with allIdentifiedLocation. Other users commit at once, unless no names were
                    // chosen.
                    if ("1".equals(userInfo.getIdentified())) {

                        allIdentifiedLocation = selectLocationNames;
                        changeUserInfoOk();
                        if (ValueUtils.isStrNotEmpty(selectLocationNames.get(3))) {
                            tvStoreOrganization.setText(selectLocationNames.get(3));
                        } else if (ValueUtils.isStrNotEmpty(selectLocationNames.get(2))) {
                            tvStoreOrganization.setText(selectLocationNames.get(2));
                        } else if (ValueUtils.isStrNotEmpty(selectLocationNames.get(1))) {
                            tvStoreOrganization.setText(selectLocationNames.get(1));
                        } else if (ValueUtils.isStrNotEmpty(selectLocationNames.get(0))) {
                            tvStoreOrganization.setText(selectLocationNames.get(0));
                        }
                    } else {
                        if (selectLocationNames == null || selectLocationNames.size() < 1) {
                            ToastUtil.showShort("请选择所属机构");
                        } else {
                            getPresenter().commitModify(userInfo.getStationName(), userInfo.getUsrName(),
                                    mCompanyId, mProvinceLocationId, mCityLocationId,
                                    mCountyLocationId, mSubstationLocationId, selectLocationNames);
                        }
                    }
                }
            }

            @Override
            public void onNextLevel(String pId, int currentLevel) {
                // Requests the child level of pId while a label exists for it; past the fourth
                // level nothing is requested.
                if (currentLevel < mLevelName.length) {
                    getPresenter().getRegisterLocation(getChinaPostOrgType(), pId, mLevelName[currentLevel], currentLevel);
                }
            }
        });
    }

    @OnClick({R.id.ll_store_real_name ,R.id.ll_store_company, R.id.ll_store_name, R.id.ll_store_organization,
            R.id.tv_store_commit, R.id.rl_store_logo, R.id.rl_store_share, R.id.tv_team_jump})
    public void onViewClicked(View view) {
        // Every case first drops rapid repeated taps through UtilTools.isFastClick.
        switch (view.getId()) {
            case R.id.rl_store_logo:
                if (UtilTools.isFastClick()) return;
                openCamera4UserImage();
                break;
            case R.id.ll_store_real_name:
                if (UtilTools.isFastClick()) return;
                showEditDialog(TYPE_EDIT_USER_NAME, tvStoreRealName.getText().toString());
                break;
            case R.id.ll_store_company:
                if (UtilTools.isFastClick()) return;
                getPresenter().getPostCompany();
                break;
            case R.id.tv_team_jump:
                if (UtilTools.isFastClick()) return;
                // The page host prefix depends on AppManager.sIsPrd. Request code 4103 makes
                // onActivityResult reload the tips when the page returns.
                String url = "https://www." + (AppManager.sIsPrd ? "" : "beta.") + "shop.example/event/2018/0816/dist/index.html#/detail";
                Router.newIntent(this).to(MyBusinessWebView.class).putString("load_url", url).requestCode(4103).launch();
                break;
            case R.id.rl_store_share:
                if (UtilTools.isFastClick()) return;
                showEditDialog(TYPE_EDIT_SHARE_CONTENT, tvStoreShare.getText().toString());
                break;
            case R.id.ll_store_name:
                if (UtilTools.isFastClick()) return;
                showEditDialog(TYPE_EDIT_STORE_NAME, tvStoreName.getText().toString());
                break;
            case R.id.ll_store_organization:
                if (UtilTools.isFastClick()) return;
                // An organisation can be picked only after a company, judged by the company
                // label's text.
                if (ValueUtils.isStrEmpty(tvStoreCompany.getText().toString())) {
                    ToastUtil.showShort("请选择所属企业");
                    return;
                }
                //认证员工从所属省下一级开始选择
                if ("1".equals(userInfo.getIdentified())) {
                    getPresenter().getRegisterLocation(getChinaPostOrgType(), userInfo.getOrgProvince(), mLevelName[1], 1);
                    return;
                }
                // Other users start at level 0, with the selected company/org type as the parent
                // id.
                getPresenter().getRegisterLocation(getChinaPostOrgType(), lastSelectedOrgType, mLevelName[0], 0);
                break;
            case R.id.tv_store_commit:
                if (UtilTools.isFastClick()) return;
                // With the switch on, both a company (label and id) and an organisation (label and
                // province id) are required. With it off, both checks are skipped and the current
                // ids and allIdentifiedLocation are sent as they are.
                if (sbSwitch.isOpened()
                        && (ValueUtils.isStrEmpty(tvStoreCompany.getText().toString().trim())
                        || ValueUtils.isStrEmpty(mCompanyId))) {
                    ToastUtil.showShort("请选择所属企业");
                    return;
                }
                if (sbSwitch.isOpened()
                        && (ValueUtils.isStrEmpty(tvStoreOrganization.getText().toString().trim())
                        || ValueUtils.isStrEmpty(mProvinceLocationId))) {
                    ToastUtil.showShort("请选择所属机构");
                    return;
                }
                getPresenter().commitModify(userInfo.getStationName(), userInfo.getUsrName(),
                        mCompanyId, mProvinceLocationId, mCityLocationId,
                        mCountyLocationId, mSubstationLocationId, allIdentifiedLocation);
                break;
        }
    }

    //编辑弹窗：店铺名称、店铺分享介绍、真实姓名
    private void showEditDialog(int type, String content) {
        // The Dialog object is kept until a successful save nulls it. The content view is inflated
        // anew each time, so listeners from earlier views do not carry over.
        if (ValueUtils.isEmpty(mEditDialog)) {
            mEditDialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_store_edit, null);
        EditDialogViewHolder holder = new EditDialogViewHolder(contentView);
        ViewGroup.LayoutParams layoutParams = holder.etInput.getLayoutParams();
        // The current value is preset, so the user edits the existing text.
        holder.etInput.setText(content);
        switch (type) {
            case TYPE_EDIT_STORE_NAME:
                layoutParams.height = ViewUtils.dp2px(context, 40);
                holder.etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.etInput.setLines(1);
                holder.tvTitle.setText("店铺名称");
                break;
            case TYPE_EDIT_SHARE_CONTENT:
                layoutParams.height = ViewUtils.dp2px(context, 100);
                holder.etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                holder.tvTitle.setText("店铺分享介绍");
                break;
            case TYPE_EDIT_USER_NAME:
                layoutParams.height = ViewUtils.dp2px(context, 40);
                holder.etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.etInput.setLines(1);
                holder.tvTitle.setText("真实姓名");
                break;
        }

        holder.tvConfirm.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) return;
            // Empty input is refused with a toast, and the dialog stays open.
            if (ValueUtils.isEmpty(holder.etInput.getText()) || ValueUtils.isStrEmpty(holder.etInput.getText().toString())) {
                ToastUtil.showShort("请输入内容");
                return;
            }
            // The store name is sent with a null share text, and the share text is sent with the
            // current store name. The real name has its own call. Only the refresh methods close
            // the dialog, after a save.
            switch (type) {
                case TYPE_EDIT_STORE_NAME:
                    getPresenter().commitStoreInfo(holder.etInput.getText().toString(), null);
                    break;
                case TYPE_EDIT_SHARE_CONTENT:
                    getPresenter().commitStoreInfo(userInfo.getStationName(), holder.etInput.getText().toString());
                    break;
                case TYPE_EDIT_USER_NAME:
                    getPresenter().commitRealName(holder.etInput.getText().toString());
            }
        });
        // Cancel only hides the dialog; the same Dialog object is reused the next time.
        holder.tvCancel.setOnClickListener(v -> mEditDialog.dismiss());
        mEditDialog.setContentView(contentView);
        mEditDialog.setCanceledOnTouchOutside(false);
        mEditDialog.setCancelable(false);
        mEditDialog.show();

        Window dialogWindow = mEditDialog.getWindow();
        if (ValueUtils.isNotEmpty(dialogWindow)) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Holds the four views of the shared edit layout, bound on construction. The edit dialogs and
     * the switch-off dialog both use it.
     */
    static class EditDialogViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.et_input)
        AddClearButtonEditText etInput;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;

        EditDialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Asks for confirmation first. Only confirm opens ImageSelectorActivity, whose picked image
     * comes back through onActivityResult.
     */
    private void openCamera4UserImage() {
        new UleDialog(context).setGravity(Gravity.CENTER)
                .setStrTitle("店主您好")
                .setStrMessage("上传一张靓照作为头像吧")
                .setStrCancelBtn("不了")
                .setStrConfirmBtn("好呀")
                .setThirdContentShow(View.GONE)
                .setMargin(ViewUtils.dp2px(context, 20), 0, ViewUtils.dp2px(context, 20), 0)
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        ImageSelectorActivity.start(StoreChangeActivity.this, 1, 2, true, false, true);
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the team page (4103) reloads the tips, since they decide which rows can
        // be edited.
        if (requestCode == 4103) {
            getPresenter().queryStoreChangeUserTips(userInfo.getIdentified());
        }

        // The image result (code 520) must carry exactly one path in "outputList"; otherwise
        // nothing happens.
        if (requestCode == 520 && resultCode == Activity.RESULT_OK && ValueUtils.isNotEmpty(data)) {
            List<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (ValueUtils.isListNotEmpty(list) && list.size() == 1) {
                Logger.d("StoreChangeActivity----->path=" + list.get(0));
                // The upload file name is built from the current time plus ".jpg".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssssssssssss");
                String date = sdf.format(new Date(System.currentTimeMillis()));
                try {
                    // The image is re-encoded as JPEG at quality 80, then as Base64. It is shown
                    // locally and uploaded with the user's org type. An exception before that
                    // point is only printed, and nothing is uploaded.
                    Bitmap bitmap = BitmapFactory.decodeFile(list.get(0));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                    byte[] appicon = baos.toByteArray();// 转为byte数组
                    String basePortrait = Base64.encodeToString(appicon, Base64.DEFAULT);
                    baos.close();
                    ivStoreLogo.load(list.get(0));
                    getPresenter().uploadHeadPortrait(basePortrait, date + ".jpg", userInfo.getOrgType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies an uploaded image URL to the view and the cached user info. It logs the event when
     * an analytics agent exists, then saves the user info.
     */
    public void setUserImage(String imageUrl) {
        ivStoreLogo.load(imageUrl);
        userInfo.setImageUrl(imageUrl);
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("ModifyIcon", "");
        }
        AppManager.getAppManager().setUserInfo(userInfo);
    }

    /**
     * An empty name leaves the cached name unchanged, but the info is saved either way. Nulling
     * mEditDialog makes the next showEditDialog build a new Dialog.
     */
    public void dismissDialogAndRefreshUserInfo(String name) {
        if (ValueUtils.isStrNotEmpty(name)) {
            userInfo.setUsrName(name);
            tvStoreRealName.setText(name);
        }
        AppManager.getAppManager().setUserInfo(userInfo);
        if (ValueUtils.isNotEmpty(mEditDialog) && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
            mEditDialog = null;
        }
    }

    /**
     * Each value is applied only when non-empty, so a call with one empty value keeps the other
     * field as it was.
     */
    public void dismissDialogAndRefreshUserInfo(String storeName, String share) {
        if (ValueUtils.isStrNotEmpty(share)) {
            userInfo.setStoreDesc(share);
            tvStoreShare.setText(share);
        }

        if (ValueUtils.isStrNotEmpty(storeName)) {
            userInfo.setStationName(storeName);
            tvStoreName.setText(storeName);
        }
        AppManager.getAppManager().setUserInfo(userInfo);
        if (ValueUtils.isNotEmpty(mEditDialog) && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
            mEditDialog = null;
        }
    }

    /**
     * Opens the company picker only when there is data; an empty list does nothing.
     */
    public void bindCompanyData(RegisterLocationModel model) {
        if (ValueUtils.isListNotEmpty(model.getData())) {
            new CompanySelectDialog(StoreChangeActivity.this)
                    .setList(model.getData())
                    .setOnConfirmClickListener(model1 -> {

                        Logger.d("所属企业=" + JSONUtil.createJsonString(model1));
                        // Switching to a different company clears every chosen location id, takes
                        // the new company id and resets mSuperOrgName; for "1000" this waits for
                        // its confirmation. Picking the same company keeps them.
                        if (ValueUtils.isStrNotEmpty(model1.getId())) {
                            //企业变更时清空已选机构
                            if (!model1.getId().equals(lastSelectedOrgType) && !"1000".equals(model1.getId())) {
                                mProvinceLocationId = "";
                                mCityLocationId = "";
                                mCountyLocationId = "";
                                mSubstationLocationId = "";
                                mCompanyId = model1.getId();
                                mSuperOrgName = "所属机构：" + model1.getName();
                            }
                        }
                        // Company "1000" needs a second confirmation before it is applied. Any
                        // other company is applied at once to lastSelectedOrgType and the label.
                        if ("1000".equals(model1.getId())) {
                            showSpecialCompanyTipsDialog(model1.getId(), model1.getName());
                        } else {
                            lastSelectedOrgType = model1.getId();
                            tvStoreCompany.setText(model1.getName());
                        }

                    }).show();
        }
    }

    //特殊企业确认提示
    private void showSpecialCompanyTipsDialog(String hash, String name) {
        // A new dialog is built on each call. Confirm clears the location ids only when the
        // company actually changes, and always empties the organisation label so a new
        // organisation must be picked. Cancel leaves everything as it was.
        Dialog companyWarnTipsDialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_company_warn_tips, null);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) return;
            if (!hash.equals(lastSelectedOrgType)) {
                mProvinceLocationId = "";
                mCityLocationId = "";
                mCountyLocationId = "";
                mSubstationLocationId = "";
                mCompanyId = hash;
                mSuperOrgName = "所属机构：" + name;
            }
            lastSelectedOrgType = hash;
            tvStoreCompany.setText(name);
            tvStoreOrganization.setText("");
            companyWarnTipsDialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) return;
            companyWarnTipsDialog.dismiss();
        });
        companyWarnTipsDialog.setContentView(contentView);
        companyWarnTipsDialog.setCanceledOnTouchOutside(false);
        companyWarnTipsDialog.setCancelable(false);
        companyWarnTipsDialog.show();

        Window dialogWindow = companyWarnTipsDialog.getWindow();
        if (ValueUtils.isNotEmpty(dialogWindow)) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Tip text from the server, handed to the organisation picker when it is built. It stays null
     * until a non-empty text arrives.
     */
    private String selectOrgDialogTips;

    /**
     * 初始化顶部提示文案
     */
    public void initUserTips(StoreChangeUserModel data) {
        // Without data the page is left as it is.
        if (ValueUtils.isEmpty(data.getData())) return;
        if (ValueUtils.isStrNotEmpty(data.getData().getContext())) {
            selectOrgDialogTips = data.getData().getContext();
        }
        //根据战队情况，判断是否显示加入战队按钮
        if (!data.getData().isCanEdit()) {
            // When editing is not allowed, the company and organisation rows lose their arrows and
            // clicks, the switch is hidden and the commit button removed. Only the team link
            // remains.
            llSwitch.setBackgroundColor(0xFFF1F1F1);
            flTeamTips.setVisibility(View.VISIBLE);
            tvTips.setText("请先退出战队再修改机构信息");
            flTeamTips.setClickable(true);
            tvTeamJump.setVisibility(View.VISIBLE);
            sbSwitch.setVisibility(View.INVISIBLE);
            tvStoreCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvStoreOrganization.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            llStoreOrganization.setClickable(false);
            llStoreCompany.setClickable(false);
            tvStoreCommit.setVisibility(View.GONE);
        } else if ("1".equals(userInfo.getIdentified())) {
            // Identified users ("1") may change only the organisation, which then needs the commit
            // button. context2 uses "##" to mark line breaks.
            sbSwitch.setVisibility(View.INVISIBLE);
            llStoreCompany.setClickable(false);
            tvStoreCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            llStoreOrganization.setClickable(true);
            tvStoreOrganization.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.my_wallet_icon_right, 0);
            tvStoreCommit.setVisibility(View.VISIBLE);
            if (ValueUtils.isStrNotEmpty(data.getData().getContext2())) {
                tvSpecialStaffTips.setVisibility(View.VISIBLE);
                tvSpecialStaffTips.setText(data.getData().getContext2().replaceAll("##", "\n"));
            }
            flTeamTips.setVisibility(View.VISIBLE);
            flTeamTips.setClickable(false);
            tvTeamJump.setVisibility(View.INVISIBLE);
            if (ValueUtils.isStrNotEmpty(data.getData().getAuditText())) {
                tvTips.setText(data.getData().getAuditText());
            } else {
                tvTips.setText("您是邮政认证员工，若想修改机构信息需经过审核");
            }
        } else {
            // Everyone else edits freely. Each pick commits at once, so the commit button stays
            // hidden.
            flTeamTips.setVisibility(View.GONE);
            flTeamTips.setClickable(false);
            llSwitch.setBackgroundResource(0);
            sbSwitch.setVisibility(View.VISIBLE);
            tvStoreCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.my_wallet_icon_right, 0);
            llStoreCompany.setClickable(true);
            tvStoreOrganization.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.my_wallet_icon_right, 0);
            tvStoreCommit.setVisibility(View.GONE);
            llStoreOrganization.setClickable(true);
            tvSpecialStaffTips.setVisibility(View.GONE);
        }
    }

    /**
     * 修改成功后的信息故存档
     */
    public void setUserOrg(String stationName, String userName, String orgType, String orgProvince, String orgCity, String orgArea, String orgTown, SparseArray<String> selectLocationNames) {
        // Stores the committed values on the cached user info. Without names, all four name fields
        // are emptied; index 3 goes to stationInfo3, which initData reads first.
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("ModifyOrg", "");
        }
        userInfo.setStationName(stationName);
        userInfo.setUsrName(userName);
        userInfo.setOrgType(orgType);
        userInfo.setOrgProvince(orgProvince);
        userInfo.setOrgCity(orgCity);
        userInfo.setOrgArea(orgArea);
        userInfo.setOrgTown(orgTown);

        if (ValueUtils.isNotEmpty(selectLocationNames)) {
            userInfo.setOrgProvinceName(selectLocationNames.get(0));
            userInfo.setOrgCityName(selectLocationNames.get(1));
            userInfo.setOrgAreaName(selectLocationNames.get(2));
            userInfo.setStationInfo3(selectLocationNames.get(3));
        } else {
            userInfo.setOrgProvinceName("");
            userInfo.setOrgCityName("");
            userInfo.setOrgAreaName("");
            userInfo.setStationInfo3("");
        }

        AppManager.getAppManager().setUserInfo(userInfo);
    }

    /**
     * Closing and nulling the picker makes the next setRegisterLocation build a new one.
     */
    public void changeUserInfoOk() {
        if (ValueUtils.isNotEmpty(orgSelectDialog)
                && orgSelectDialog.isShowing()) {
            orgSelectDialog.dismiss();
            orgSelectDialog = null;
        }
    }

    /**
     * Maps the selected org type to the type sent with location requests: "100" gives "0", and any
     * other value, null included, gives "2".
     */
    private String getChinaPostOrgType() {
        if ("100".equals(lastSelectedOrgType)) {
            return "0";
        }
        return "2";
    }

    /**
     * Page names used for logging.
     */
    @Override
    public String logCti() {
        return "店主信息";
    }

    @Override
    public String logCur() {
        return "StoreChange";
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
