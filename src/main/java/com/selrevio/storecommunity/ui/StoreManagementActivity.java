/*
 * Store settings screen that shows the store logo, name and share text. Users can open editors for
 * the name and the share text, or pick a new logo from the photo selector after a confirmation
 * dialog. initData fills the views from the cached UserInfo and the stored MYSTORE string, and
 * updateViews asks the presenter for store info; the public setStoreInfo and setUserImage update
 * the views from outside. onActivityResult encodes a single picked image as Base64 JPEG for
 * upload, and applies editor results according to their result code.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.StoreContentModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PStoreManagementImpl;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.CircularImageView;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.dialog.UleDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StoreManagementActivity extends BaseSwipeBackActivity<PStoreManagementImpl> {

    @BindView(R.id.iv_user_icon)
    CircularImageView ivUserIcon;
    @BindView(R.id.ll_user_photo_tip)
    LinearLayout llUserPhotoTip;
    @BindView(R.id.ll_store_name)
    LinearLayout llStoreName;
    @BindView(R.id.tv_store_name)
    DrawableTextView tvStoreName;
    @BindView(R.id.ll_share_tips)
    LinearLayout llShareTips;
    @BindView(R.id.tv_share_content)
    TextView tvShareContent;
    @BindView(R.id.tv_go_edit_share_store_tips)
    DrawableTextView tvGoEditShareStoreTips;
    @BindView(R.id.tv_user_photo_tip)
    DrawableTextView tvUserPhotoTip;
    private UserInfo userInfo;
    /**
     * Last list returned by the image picker. Because it is a field, it keeps its earlier value
     * when a later result carries no data.
     */
    private ArrayList<String> images;

    @Override
    protected void updateViews(boolean b) {
        // Each call asks the presenter for fresh store info.
        getPresenter().getStoreInfo();
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_store_management, linearLayout, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle bundle) {
        userInfo = AppManager.getAppManager().getUserInfo();
        // Read only once here. The click listener below captures this value, so a later change to
        // MYSTORE is not seen until initData runs again.
        String myStoreInfo = (String) AppManager.mAppSpUtils.get("MYSTORE", "");
        // The header view is inflated with no parent and added to the toolbar through
        // addRightView; RightViewHolder binds its text view.
        View headerRightView = LayoutInflater.from(this).inflate(R.layout.view_common_header_view_right_text, null);
        RightViewHolder rightViewHolder = new RightViewHolder(headerRightView);
        rightViewHolder.tvHeaderRight.setText("浏览小店");
        mToolBar.setCenterTitle(R.string.store_settings)
                .addRightView(headerRightView)
                .setNavigationWithClick(v-> onBackPressed());
        // The browse button is shown only when a stored MYSTORE string exists.
        if (ValueUtils.isStrEmptyAndNull(myStoreInfo)) {
            rightViewHolder.tvHeaderRight.setVisibility(View.GONE);
        } else {
            rightViewHolder.tvHeaderRight.setVisibility(View.VISIBLE);
        }
        rightViewHolder.tvHeaderRight.setOnClickListener(v -> {
            if (ValueUtils.isStrNotEmptyAndNull(myStoreInfo)) {
                // splitByAndThreeChar turns the stored string into the target class and the intent
                // data used for the launch.
                ParseParamsModel parseParamsModel = new ParseParamsModel(StoreManagementActivity.this).splitByAndThreeChar(myStoreInfo);
                Router.newIntent(context)
                        .to(parseParamsModel.getToClass())
                        .data(parseParamsModel.getData())
                        .launch();
            }
        });
        // The logo label says whether a logo URL exists; the icon itself is loaded only in the
        // first branch.
        if (ValueUtils.isStrNotEmpty(userInfo.getImageUrl())) {
            ivUserIcon.load(userInfo.getImageUrl());
            tvUserPhotoTip.setText("店铺LOGO");
        } else {
            tvUserPhotoTip.setText("未上传店铺LOGO");
        }
        // The name falls back in order: station name, then the user name with the suffix "的小店",
        // then a fixed placeholder. For example, an empty station name and the user name "abc"
        // give "abc的小店".
        if (ValueUtils.isStrNotEmpty(userInfo.getStationName())) {
            tvStoreName.setText(userInfo.getStationName());
        } else if (ValueUtils.isStrNotEmpty(userInfo.getUsrName())) {
            tvStoreName.setText(userInfo.getUsrName() +"的小店");
        } else {
            tvStoreName.setText("暂无店铺名称");
        }
    }

    @Override
    public PStoreManagementImpl newPresent() {
        return new PStoreManagementImpl();
    }

    @Override
    public String logCti() {
        return "小店设置";
    }

    @Override
    public String logCur() {
        return "StoreManagement";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Data, store and description must all be present before the description is shown. The logo is
     * reloaded only in that case; otherwise the default share text is shown and the icon keeps
     * whatever it had.
     */
    public void setStoreInfo(StoreContentModel storeContentModel) {
        if (ValueUtils.isNotEmpty(storeContentModel.getData()) &&
                ValueUtils.isNotEmpty(storeContentModel.getData().getStore()) &&
                ValueUtils.isStrNotEmpty(storeContentModel.getData().getStore().getStoreDescription())) {
            tvShareContent.setText(storeContentModel.getData().getStore().getStoreDescription());
            ivUserIcon.load(storeContentModel.getData().getStore().getStoreLogo());
        } else {
            tvShareContent.setText("有一家不错的店铺！分享给你们");
        }
    }

    /**
     * Holds the header's right-hand text view, bound with ButterKnife against the inflated header
     * view. It is static, so it holds no activity reference.
     */
    static class RightViewHolder {
        @BindView(R.id.tv_header_right)
        TextView tvHeaderRight;

        RightViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * The current name and share text are passed to the editors as starting values. Both editors
     * use request code 4102, so onActivityResult tells their results apart by result code.
     */
    @OnClick({R.id.ll_share_tips, R.id.ll_store_name, R.id.ll_user_photo_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share_tips:
                if (UtilTools.isFastClick()) {
                    return;
                }
                Router.newIntent(this)
                        .to(StoreChangeShareActivity.class)
                        .putString("storeName", tvStoreName.getText().toString())
                        .putString("shareStoreContext", tvShareContent.getText().toString())
                        .requestCode(4102)
                        .launch();
                break;
            case R.id.ll_store_name:
                if (UtilTools.isFastClick()) {
                    return;
                }
                Router.newIntent(this)
                        .to(StoreChangeNameActivity.class)
                        .putString("storeName", tvStoreName.getText().toString())
                        .requestCode(4102)
                        .launch();
                break;
            case R.id.ll_user_photo_tip:
                if (UtilTools.isFastClick()) {
                    return;
                }
                openCamera4UserImage();
                break;
            default:
                break;
        }
    }

    /**
     * Confirm opens ImageSelectorActivity and then dismisses the dialog; cancel only dismisses it.
     * The picked paths are read in onActivityResult from the extra "outputList".
     */
    private void openCamera4UserImage() {
        UleDialog uleDialog = new UleDialog(context);
        uleDialog.setGravity(Gravity.CENTER)
                .setStrTitle("店主您好")
                .setStrMessage("上传一张靓照作为头像吧")
                .setStrCancelBtn("不了")
                .setStrConfirmBtn("好呀")
                .setThirdContentShow(View.GONE)
                .setMargin(ViewUtils.dp2px(context, 20), 0, ViewUtils.dp2px(context, 20), 0)
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        //打开相册
                        ImageSelectorActivity.start(StoreManagementActivity.this,
                                1,
                                2,
                                true,
                                false,
                                true);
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
                })
                .show();
    }

    /**
     * Loads the given string into the icon and logs a ModifyIcon click only when an analytics
     * agent exists.
     */
    public void setUserImage(String img64) {
        ivUserIcon.load(img64);
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("ModifyIcon", "");
        }

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with exactly one image is processed; a larger selection is logged and
        // ignored.
        if (requestCode == 520) {
            if (resultCode == RESULT_OK) {
                if (ValueUtils.isNotEmpty(data)) {
                    images = (ArrayList<String>) data.getSerializableExtra("outputList");
                }
                Logger.d("StoreManagementActivity----->path=" + (ValueUtils.isListNotEmpty(images) ? images.get(0) : null));
                if (ValueUtils.isListNotEmpty(images) && images.size() == 1) {
                    // HH is the 24-hour hour, and the twelve s letters give the seconds
                    // zero-padded to 12 digits. At 14:05:07 the part after the day reads
                    // 1405000000000007.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssssssssssss");
                    Date curDate = new Date(System.currentTimeMillis());
                    String time = dateFormat.format(curDate);

                    try {
                        // The file is decoded at full size, re-encoded as JPEG at quality 80, then
                        // Base64-encoded. Base64 output is about 4/3 the byte count, so 300,000
                        // bytes become about 400,000 characters, and DEFAULT adds line breaks. If
                        // any step throws, including compress on a null bitmap, the exception is
                        // printed and neither the icon update nor the upload happens.
                        Bitmap bitmap = BitmapFactory.decodeFile(images.get(0));
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                        byte[] bytes = stream.toByteArray();
                        String file64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                        stream.close();
                        ivUserIcon.load(images.get(0));
                        //调用接口上传
                        getPresenter().uploadHeadPortrait(file64, time + ".jpg", userInfo.getOrgType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else if (requestCode == 4102) {
            Logger.e("requestCode=" + requestCode + "    resultCode=" + resultCode);
            // 8198 carries a new store name: an empty name shows the placeholder, and null data
            // changes nothing.
            if (resultCode == 8198) {
                if (ValueUtils.isNotEmpty(data)) {
                    String name = data.getStringExtra("storeName");
                    if (ValueUtils.isStrNotEmpty(name)) {
                        tvStoreName.setText(name);
                    } else {
                        tvStoreName.setText("暂无店铺名称");
                    }
                }
            } else if (resultCode == 8199) {
                Logger.e("2222222");
                    // 8199 carries share text: a non-empty value is shown, and an empty one hides
                    // the text view.
                    if (ValueUtils.isNotEmpty(data)) {
                        String shareContext = data.getStringExtra("shareStoreContext");
                        if (ValueUtils.isStrNotEmpty(shareContext)) {
                            tvShareContent.setText(shareContext);
                            tvShareContent.setVisibility(View.VISIBLE);
                        } else {
                            tvShareContent.setVisibility(View.GONE);
                        }
                    }
            }
        }

    }
}
