/*
 * Runs the store registration form, where the user enters a store name and a real name, accepts
 * the protocol and submits through the presenter. With the switch on, the user also picks an
 * owning company and then an organization, one level at a time. The public setRegisterLocation and
 * bindCompanyData methods take the loaded lists and open selection dialogs. The listeners of those
 * dialogs write the chosen ids into the four location fields and lastSelectedCompanyId, and fill
 * the display texts. setRegisterButton reads that shared state after each edit, toggle or
 * selection to recolour the submit button. Company id "1000" passes through an extra confirmation
 * dialog both when it is picked and again at submit.
 */
package com.selrevio.storecommunity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PRegisterStoreImpl;
import com.selrevio.storecommunity.utils.MaxTextLengthFilter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.HintDialog;
import com.selrevio.storecommunity.widget.SwitchButton;
import com.selrevio.storecommunity.widget.dialog.CompanySelectDialog;
import com.selrevio.storecommunity.widget.dialog.OrgSelectDialog;

public class RegisterStoreActivity extends BaseSwipeBackActivity<PRegisterStoreImpl> {
    @BindView(R.id.tv_store_commit)
    TextView tvStoreCommit;
    @BindView(R.id.tv_store_company)
    DrawableTextView tvStoreCompany;
    @BindView(R.id.tv_store_organization)
    DrawableTextView tvStoreOrganization;
    @BindView(R.id.tv_store_hint)
    TextView tvStoreHint;
    @BindView(R.id.et_store_name)
    AddClearButtonEditText etStoreName;
    @BindView(R.id.et_store_real_name)
    AddClearButtonEditText etStoreRealName;
    @BindView(R.id.sb_switch)
    SwitchButton sbSwitch;
    @BindView(R.id.tv_store_phone)
    TextView tvStorePhone;
    @BindView(R.id.tv_store_organization_tips)
    TextView tvStoreOrganizationTips;
    @BindView(R.id.cb_read_or_accept)
    CheckBox cbReadOrAccept;
    @BindView(R.id.tv_go_protocol)
    TextView tvGoProtocol;
    @BindView(R.id.ll_store_enterprise)
    LinearLayout llStoreEnterprise;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.ll_store_organization)
    LinearLayout llStoreOrganization;
    @BindView(R.id.tv_store_company_tips)
    TextView tvStoreCompanyTips;
    @BindView(R.id.tv_store_real_name_tips)
    TextView tvStoreRealNameTips;
    @BindView(R.id.ll_store_company)
    LinearLayout llStoreCompany;

    /**
     * Read once in initData from AppManager. It supplies the protocol URL for the agreement page
     * and the initial province id handed to the organization dialog.
     */
    private UserInfo userInfo;
    /**
     * Level labels sent with each organization request, indexed by the level being loaded: 0
     * province, 1 city, 2 county, 3 substation. onNextLevel indexes this array with chosenIndex,
     * so that index must stay between 0 and 3.
     */
    private String[] mLevelName = new String[]{"省", "市", "县", "支局"};
    /**
     * Code of the chosen company. It is set by the initial load or by a selection, and it is not
     * reset when the switch flips. setRegisterButton keeps the button grey while it is empty,
     * whatever the switch state.
     */
    private String lastSelectedCompanyId = "";
    // 主要参数,对应servr后台接收的参数,用以注册
    private String mProvinceLocationId = "";
    private String mCityLocationId = "";
    private String mCountyLocationId = "";
    private String mSubstationLocationId = "";
    /**
     * Names from the last confirmed organization choice, keyed by level 0 to 3. It stays null
     * until the first confirm, and each switch flip clears it in place without nulling it.
     */
    private SparseArray<String> mAllSelectedLocation;
    // 当前选择的公司
    private RegisterLocationModel.RegisterLocationInfo mRegisterLocationInfo;
    // 待确认的集团公司
    private RegisterLocationModel.RegisterLocationInfo mPendingLocationInfo;
    /**
     * Used only for the initial load in updateViews; every later organization request derives its
     * type from getChinaPostOrgType instead.
     */
    public String chinaPostOrgType = "1";

    @Override
    protected void updateViews(boolean isRefresh) {
        // isInit为true:只记录第一个机构的id和code,不弹出选择框
        getPresenter().getRegisterLocation(chinaPostOrgType, "100", "省", -1, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout rootViewContent) {
        // Because attachToRoot is true, inflate attaches the layout and returns rootViewContent
        // itself, not the inflated child.
        return LayoutInflater.from(this).inflate(R.layout.activity_register_store, rootViewContent, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle(R.string.register_store_info)
                .setNavigationWithClick(v -> onBackPressed());

        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            // The phone number arrives as the register_phone_no extra and is only displayed;
            // submit reads it back from tvStorePhone, so without the extra it sends whatever text
            // the layout holds.
            String phoneNo = intent.getStringExtra("register_phone_no");
            if (ValueUtils.isStrNotEmpty(phoneNo)) {
                tvStorePhone.setText(phoneNo);
            }
        }

        // Both directions reset the four location ids and both selection texts, so selections made
        // before a flip are discarded. lastSelectedCompanyId and mRegisterLocationInfo are kept.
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
                if (mAllSelectedLocation!=null){
                    // 重置指定区域选择信息
                    mAllSelectedLocation.clear();
                }
                setRegisterButton();
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                // INVISIBLE hides the company and organization block but keeps its layout space,
                // unlike GONE.
                llStoreEnterprise.setVisibility(View.INVISIBLE);
                sbSwitch.toggleSwitch(false);
                mCityLocationId = "";
                mCountyLocationId = "";
                mSubstationLocationId = "";
                mProvinceLocationId = "";
                tvStoreCompany.setText("");
                tvStoreOrganization.setText("");
                if (mAllSelectedLocation!=null){
                    // 重置指定区域选择信息
                    mAllSelectedLocation.clear();
                }
                setRegisterButton();
            }
        });

        // setFilters replaces any filters the field already had with this single
        // MaxTextLengthFilter built with 16.
        etStoreRealName.setFilters(new InputFilter[]{new MaxTextLengthFilter(16)});
        etStoreRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped as they are typed. For example, typing a space after "ab"
                // gives s = "ab " with the cursor at 3. The text is reset to "ab" and the cursor
                // goes to min(2, 2) = 2.
                if (s.toString().contains(" ")) {
                    int index = etStoreRealName.getSelectionStart();
                    // setText re-enters this watcher. The second pass finds no space, so it only
                    // refreshes the button.
                    etStoreRealName.setText(s.toString().replace(" ", ""));
                    // Steps the cursor back one for the removed space, never below 0, and clamps
                    // it to the new length so setSelection stays in range.
                    etStoreRealName.setSelection(Math.min(index > 1 ? index - 1 : 0, etStoreRealName.length()));
                }
                setRegisterButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etStoreName.setFilters(new InputFilter[]{new MaxTextLengthFilter(16)});
        // Same space stripping and cursor adjustment as the real-name watcher, so store names are
        // also sent without spaces.
        etStoreName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    int index = etStoreName.getSelectionStart();
                    etStoreName.setText(s.toString().replace(" ", ""));
                    etStoreName.setSelection(Math.min(index > 1 ? index - 1 : 0, etStoreName.length()));
                }
                setRegisterButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Ticking or unticking the agreement box recolours the submit button right away.
        cbReadOrAccept.setOnCheckedChangeListener((buttonView, isChecked) -> setRegisterButton());
    }

    @OnClick({R.id.ll_store_company, R.id.ll_store_organization, R.id.tv_go_protocol, R.id.tv_store_commit, R.id.tv_store_hint, 2131296833})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_store_company:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Starts loading the company list; bindCompanyData is the method here that turns a
                // loaded list into the company picker.
                getPresenter().getPostCompany();
                break;
            case R.id.ll_store_organization:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // 先选择公司
                if (ValueUtils.isStrEmpty(tvStoreCompany.getText().toString())) {
                    ToastUtil.showShort("请选择所属企业");
                    return;
                }
                // Starts at the top level, with index 0, the label mLevelName[0] and the company
                // code as parent. The org type follows that code: "100" sends "0", and any other
                // code sends "2".
                getPresenter().getRegisterLocation(getChinaPostOrgType(lastSelectedCompanyId),
                        lastSelectedCompanyId, mLevelName[0], 0, false);
                break;
            case R.id.tv_go_protocol:
                if (UtilTools.isFastClick()) {
                    return;
                }
                Router.newIntent(context)
                        .to(WithdrawAgreementActivity.class)
                        .putString("needTitle", "true")
                        .putString("load_url", ValueUtils.isStrNotEmptyAndNull(userInfo.getProtocolUrl()) ? userInfo.getProtocolUrl() : Config.getUserProtocol())
                        .putString("title", getResources().getString(R.string.protocol_name))
                        .launch();
                break;
            case R.id.tv_store_commit:
                // 注册
                if (UtilTools.isFastClick()) {
                    return;
                }

                // 门店名称不为空
                if (ValueUtils.isEmpty(etStoreName.getText()) || ValueUtils.isStrEmptyAndNull(etStoreName.getText().toString())) {
                    ToastUtil.showShort("请输入您的店铺名称");
                    return;
                }

                // 真实姓名不为空
                if (ValueUtils.isEmpty(etStoreRealName.getText()) || ValueUtils.isStrEmptyAndNull(etStoreRealName.getText().toString())) {
                    ToastUtil.showShort("请输入您的真实姓名");
                    return;
                }

                // 所属公司及机构不为空
                if (sbSwitch.isOpened()) {
                    if (ValueUtils.isEmpty(tvStoreCompany.getText()) || ValueUtils.isStrEmptyAndNull(tvStoreCompany.getText().toString())) {
                        ToastUtil.showShort("请选择您所在的企业");
                        return;
                    }
                    // The checks look only at the display texts, not at the stored location ids
                    // behind them.
                    if (ValueUtils.isEmpty(tvStoreOrganization.getText()) || ValueUtils.isStrEmptyAndNull(tvStoreOrganization.getText().toString())) {
                        ToastUtil.showShort("请选择您所在的机构");
                        return;
                    }
                }

                // 勾选同意协议
                if (!cbReadOrAccept.isChecked()) {
                    ToastUtil.showShort("请阅读并同意" + context.getResources().getString(R.string.protocol_name));
                    return;
                }

                // 以上判断完成后，开始请求注册接口

                // 当选择是集团用户时
                if (sbSwitch.isOpened() && "1000".equals(lastSelectedCompanyId))
                {
                    // Company "1000" needs a second confirmation, only while the switch is on.
                    showVerifyDialogAgain();
                } else {
                    // With the switch off, fixed values replace the selection: company "0",
                    // province "58093", and empty city, county and substation ids.
                    getPresenter().commitModify(tvStorePhone.getText().toString(),etStoreName.getText().toString(),
                            etStoreRealName.getText().toString(),sbSwitch.isOpened() ? lastSelectedCompanyId:"0",
                            sbSwitch.isOpened() ? mProvinceLocationId:"58093", sbSwitch.isOpened() ? mCityLocationId:"",
                            sbSwitch.isOpened() ? mCountyLocationId:"", sbSwitch.isOpened() ? mSubstationLocationId:"");
                }
                break;
            case R.id.tv_store_hint:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The popup is anchored to tvStoreHint and closes on a touch outside it.
                new HintDialog(context)
                        .setLayoutResourceId(R.layout.layout_hint_text)
                        .setBackgroundColor(context.getResources().getColor(R.color.f31389f7))
                        .setLocationByAttachedView(tvStoreHint)
                        .setGravity(Gravity.NO_GRAVITY)
                        .setAnimationAlphaShow(600, 0.0f, 1.0f)
                        .setAnimationAlphaDismiss(600, 1.0f, 0.0f)
                        .setTouchOutsideDismiss(true)
                        .setMatchParent(false)
                        .setMarginLeftAndRight(24, 24)
                        .setOutsideColor(context.getResources().getColor(R.color.transparent20))
                        .show();
                break;
        }
    }

    // 集团企业提交前再次确认
    private void showVerifyDialogAgain() {
        // Only reached from submit with the switch on and company "1000" chosen.
        final Dialog dialog = new Dialog(context, R.style.dialog_background_transparent_float_true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_menu_tips_max, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_message_title);
        tvTitle.setText("请确认您选择的企业信息");
        TextView tvContent = contentView.findViewById(R.id.tv_message);
        tvContent.setText("恒远用户确认后不可修改\n如需调整请联系该集团");
        dialog.setContentView(contentView);
        dialog.show();

        // The window is sized after show(), using the display size in pixels. For example, a
        // screen 1080 pixels wide gives lp.width = 1080, and the dialog is pinned to the bottom.
        Display display = context.getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        if (ValueUtils.isNotEmpty(dialogWindow)) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Point size = new Point();
            display.getSize(size);
            lp.width = size.x;
            lp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(lp);
        }
        contentView.findViewById(R.id.tv_confirm_bottom).setOnClickListener(v -> {
            // Sends the selection values directly, without the switch-off defaults, because this
            // dialog only opens with the switch on.
            getPresenter().commitModify(tvStorePhone.getText().toString(), etStoreName.getText().toString(),etStoreRealName.getText().toString(),
                    lastSelectedCompanyId, mProvinceLocationId, mCityLocationId, mCountyLocationId, mSubstationLocationId);
            if (dialog.isShowing()){dialog.dismiss();}
        });
        // Cancel only closes the dialog, so nothing is submitted and the form stays as filled.
        contentView.findViewById(R.id.tv_cancel_bottom).setOnClickListener(v -> {
            if (dialog.isShowing()){dialog.dismiss();}
        });
    }

    // 按所选公司取机构类型
    private String getChinaPostOrgType(String currentCompanyId) {
        // Only code "100" maps to "0". Every other code maps to "2", including an empty string or
        // null, because the literal is the receiver of equals.
        if ("100".equals(currentCompanyId)) {
            return "0";
        }
        return "2";
    }

    /**
     * 获取机构列表后的刷新
     */
    public void setRegisterLocation(RegisterLocationModel model, int level, boolean isInit) {
        // An initial load with an empty list does not take this branch. It falls to the else path
        // below and shows the no-more-data toast.
        if (isInit && ValueUtils.isListNotEmpty(model.getData())){
            // 如果是初始化状态，则默认取第一个机构
            mProvinceLocationId = model.getData().get(0).getId();
            lastSelectedCompanyId = model.getData().get(0).getCode();
        }else {
            // An empty list ends the drill-down. An open dialog is switched with
            // showOnlyCommitButton(true), and the button state is refreshed before returning.
            if (ValueUtils.isListEmpty(model.getData())){
                ToastUtil.showShort("没有更多数据了");
                if (ValueUtils.isNotEmpty(orgSelectDialog) && orgSelectDialog.isShowing()) {
                    orgSelectDialog.showOnlyCommitButton(true);
                }
                setRegisterButton();
                return;
            }

            // A new dialog is built when none exists or the last one has closed. Its header shows
            // mRegisterLocationInfo's name, or only the prefix when no company is stored.
            if (ValueUtils.isEmpty(orgSelectDialog) || !orgSelectDialog.isShowing()) {
                String superOrgName = "所在企业：" + (ValueUtils.isNotEmpty(mRegisterLocationInfo) ? mRegisterLocationInfo.getName() : "");
                orgSelectDialog = new OrgSelectDialog(this)
                        .setList(model.getData(), level)
                        .setSuperOrgName(superOrgName)
                        .setSelectedOrgType(lastSelectedCompanyId)
                        .setInitProvinceId(userInfo.getOrgProvince());
                orgSelectDialog.show();
            } else {
                // 选择框已显示时刷新下一级列表
                orgSelectDialog.refreshList(model.getData(), level);
            }

            // The listener is set again on every list load, whether the dialog is new or reused.
            orgSelectDialog.setOnOrgClickListener(new OrgSelectDialog.OnOrgClickListener() {
                @Override
                public void onConfirm(SparseArray<String> orgIds,SparseArray<String> parentOrgName) {
                    // Levels missing from orgIds become empty strings, so a shorter choice clears
                    // deeper ids left from an earlier one. For example, picking only a province
                    // and a city leaves the county and substation ids empty.
                    if (ValueUtils.isNotEmpty(orgIds)) {
                        if (ValueUtils.isStrNotEmpty(orgIds.get(0))){
                            mProvinceLocationId = orgIds.get(0);
                        }else {
                            mProvinceLocationId = "";
                        }

                        if (ValueUtils.isNotEmpty(orgIds.get(1))){
                            mCityLocationId = orgIds.get(1);
                        }else {
                            mCityLocationId = "";
                        }

                        if (ValueUtils.isNotEmpty(orgIds.get(2))){
                            mCountyLocationId = orgIds.get(2);
                        }else {
                            mCountyLocationId = "";
                        }

                        if (ValueUtils.isNotEmpty(orgIds.get(3))){
                            mSubstationLocationId = orgIds.get(3);
                        }else {
                            mSubstationLocationId = "";
                        }

                        // 赋值展示的信息
                        if (ValueUtils.isStrNotEmpty(parentOrgName.get(3))) {
                            // 优先采纳支局信息
                            tvStoreOrganization.setText(parentOrgName.get(3));
                        } else if (ValueUtils.isStrNotEmpty(parentOrgName.get(2))) {
                            tvStoreOrganization.setText(parentOrgName.get(2));
                        } else if (ValueUtils.isStrNotEmpty(parentOrgName.get(1))) {
                            tvStoreOrganization.setText(parentOrgName.get(1));
                        } else if (ValueUtils.isStrNotEmpty(parentOrgName.get(0))) {
                            tvStoreOrganization.setText(parentOrgName.get(0));
                        }
                        // Keeps the names map; the switch listener clears it on the next flip.
                        mAllSelectedLocation = parentOrgName;
                        if (orgSelectDialog.isShowing()) {
                            orgSelectDialog.dismiss();
                        }
                        setRegisterButton();
                    }
                }

                @Override
                public void onNextLevel(String provinceLocationId, int chosenIndex) {
                    // Loads the level below the chosen entry, passing chosenIndex as both the
                    // label index and the level. If that list reaches setRegisterLocation while
                    // the dialog is still open, refreshList shows it in place instead of opening a
                    // new dialog.
                    getPresenter().getRegisterLocation(
                            getChinaPostOrgType(lastSelectedCompanyId), provinceLocationId, mLevelName[chosenIndex], chosenIndex, false);
                }
            });
        }
    }

    /**
     * 绑定所属集团和企业
     */
    public void bindCompanyData(RegisterLocationModel model){
        // An empty list opens no dialog and leaves the current company unchanged.
        if (ValueUtils.isListNotEmpty(model.getData())) {
            new CompanySelectDialog(this)
                    .setList(model.getData())
                    .setOnConfirmClickListener(registerLocationInfo -> {
                        // 记录当前选择的公司（集团分类确认后再记录）
                        if ("1000".equals(registerLocationInfo.getId())) {
                            mPendingLocationInfo = registerLocationInfo;
                        } else {
                            mRegisterLocationInfo = registerLocationInfo;
                        }
                        // 当选择的跟之前选择的不同，则清空原来的选择数据
                        if (!"1000".equals(registerLocationInfo.getId()) && ValueUtils.isStrNotEmpty(registerLocationInfo.getId()) && !registerLocationInfo.getId().equals(lastSelectedCompanyId)){
                            mProvinceLocationId = "";
                            mCityLocationId = "";
                            mCountyLocationId = "";
                            mSubstationLocationId = "";
                            tvStoreOrganization.setText("");
                        }

                        // 当选择的是集团分类的时候
                        if ("1000".equals(registerLocationInfo.getId())) {
                            // The company text, lastSelectedCompanyId and mRegisterLocationInfo
                            // are only updated if the tips dialog is confirmed.
                            showSpecialCompanyTipsDialog(registerLocationInfo.getId(),registerLocationInfo.getName());
                        } else {
                            // A plain company pick takes effect at once; the organization text was
                            // already cleared above if the id changed.
                            lastSelectedCompanyId = registerLocationInfo.getId();
                            tvStoreCompany.setText(registerLocationInfo.getName());
                            setRegisterButton();
                        }
                    })
                    .show();
        }
    }

    private void showSpecialCompanyTipsDialog(final String companyId,final String companyName) {
        // On confirm, the pending company becomes the current one, and the location ids are
        // cleared when the company changed. The organization text is cleared on every confirm,
        // even when the same company is picked again. Cancel changes nothing except leaving
        // mPendingLocationInfo set.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_company_warn_tips, null);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            mRegisterLocationInfo = mPendingLocationInfo;
            if (!companyId.equals(lastSelectedCompanyId)) {
                mProvinceLocationId = "";
                mCityLocationId = "";
                mCountyLocationId = "";
                mSubstationLocationId = "";
            }
            lastSelectedCompanyId = companyId;
            tvStoreCompany.setText(companyName);
            tvStoreOrganization.setText("");
            setRegisterButton();
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            dialog.dismiss();
        });

        dialog.setContentView(contentView);
        // Neither back nor a touch outside closes this dialog, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        if (ValueUtils.isNotEmpty(dialogWindow)) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is stretched to full width with wrap-content height after show().
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 设置按钮状态
     */
    public void setRegisterButton() {
        // Switch on: red needs the company code, the province id, both names, the organization and
        // company texts, and the checkbox. Switch off drops the organization and company-text
        // requirements but still needs lastSelectedCompanyId.
        if (sbSwitch.isOpened()) {
            if (ValueUtils.isStrNotEmpty(lastSelectedCompanyId)
                    && ValueUtils.isStrNotEmpty(mProvinceLocationId)
                    && ValueUtils.isNotEmpty(etStoreRealName.getText()) && ValueUtils.isStrNotEmpty(etStoreRealName.getText().toString())
                    && ValueUtils.isNotEmpty(etStoreName.getText()) && ValueUtils.isStrNotEmpty(etStoreName.getText().toString())
                    && ValueUtils.isNotEmpty(tvStoreOrganization.getText()) && ValueUtils.isStrNotEmpty(tvStoreOrganization.getText().toString())
                    && ValueUtils.isNotEmpty(tvStoreCompany.getText()) && ValueUtils.isStrNotEmpty(tvStoreCompany.getText().toString())
                    && cbReadOrAccept.isChecked()) {
                tvStoreCommit.setBackgroundResource(R.drawable.bg_red_34_semicircle);
            } else {
                tvStoreCommit.setBackgroundResource(R.drawable.bg_gray_34_semicircle);
            }
        } else {
            if (ValueUtils.isNotEmpty(etStoreRealName.getText()) && ValueUtils.isStrNotEmpty(etStoreRealName.getText().toString())
                    && ValueUtils.isNotEmpty(etStoreName.getText()) && ValueUtils.isStrNotEmpty(etStoreName.getText().toString())
                    && ValueUtils.isStrNotEmpty(lastSelectedCompanyId)
                    && cbReadOrAccept.isChecked()) {
                tvStoreCommit.setBackgroundResource(R.drawable.bg_red_34_semicircle);
            } else {
                tvStoreCommit.setBackgroundResource(R.drawable.bg_gray_34_semicircle);
            }
        }
    }

    @Override
    public PRegisterStoreImpl newPresent() {
        return new PRegisterStoreImpl();
    }

    /**
     * Lets other code set the switch state directly through SwitchButton.toggleSwitch.
     */
    public void setRefreshSwitch(boolean isSetNew) {
        sbSwitch.toggleSwitch(isSetNew);
    }

    /**
     * Holder for an edit dialog's title, input and two buttons. Its constructor fills the fields
     * through ButterKnife, which uses the ViewBinding class for this holder.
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
     * The current organization picker. It stays null until the first non-initial list arrives, and
     * it is reused while it is showing.
     */
    private OrgSelectDialog orgSelectDialog;

    @Override
    public String logCti() {
        return "注册填写";
    }

    @Override
    public String logCur() {
        return "RegisterStore";
    }
}
