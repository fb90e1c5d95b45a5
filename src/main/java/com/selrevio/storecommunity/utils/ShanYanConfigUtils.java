/*
 * Builds the UI configuration for the one-key login screen of the shanyan SDK driven by
 * OneKeyLoginManager. It loads the drawables and wraps the logo bitmap in a RoundedBitmapDrawable.
 * It inflates a custom layout placed with a top margin and wires that layout's other-login button
 * to the caller's listener, then closes the SDK's auth activity. Everything is passed to a single
 * ShanYanUIConfig.Builder chain. A new config and view are built on every call, so the listener is
 * bound only to the config returned.
 */
package com.selrevio.storecommunity.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.config.Config;

public class ShanYanConfigUtils {
    /**
     * Callback for switching to another way of logging in.
     */
    public interface ShanYanLinstener {
        void goOtherLogin();
    }

    public static ShanYanUIConfig getCJSConfig(Context context, final ShanYanLinstener linstener) {
        // Decoded from resources each call; the rounded wrapper uses the resources to get density
        // right.
        Bitmap photoBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        RoundedBitmapDrawable roundLog = RoundedBitmapDrawableFactory.create(context.getResources(), photoBmp);
        Drawable drawableClose = context.getResources().getDrawable(R.drawable.close_black);
        Drawable drawableLogin = context.getResources().getDrawable(R.drawable.batton_disable);
        Drawable drawableUnCheck = context.getResources().getDrawable(R.drawable.login_icon_unselected);
        Drawable drawableCheck = context.getResources().getDrawable(R.drawable.login_icon_selected);
        //获取自定义布局
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so its root layout params come only from the ones set below.
        @SuppressLint("InflateParams") RelativeLayout relativeCenter = (RelativeLayout) layoutInflater.inflate(R.layout.shanyan_center_view_layout, null);
        //自定义的relativelayout的布局参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置上边距
        layoutParams.setMargins(0, ViewUtils.dp2px(context, 310), 0, 0);
        //记得这里用addRule去设置布局，而不是setGravity
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        //设置该relativelaout的宽、高，以及布局都完事了。
        relativeCenter.setLayoutParams(layoutParams);
        //通过relativeCenter找到自定义布局里的其他登录方式按钮
        TextView mTvOtherLogin = relativeCenter.findViewById(R.id.tv_other_login);
        // The listener runs first and the SDK auth activity is then closed, whether or not a
        // listener was given.
        mTvOtherLogin.setOnClickListener(v -> {
            if (linstener != null) {
                linstener.goOtherLogin();
            }
            OneKeyLoginManager.getInstance().finishAuthActivity();
        });

        // Values are handed to the SDK as they are: the number field sits at offset 160, the
        // slogan at 245 and the login button at 255, while the custom view carries its own 310 dp
        // top margin. The login button's text is empty and its colour fully transparent, so only
        // drawableLogin shows on it. The privacy line links one agreement from Config and puts the
        // app name from resources into its last fragment. The slogan is hidden, although its
        // colour and offset are still set.
        return new ShanYanUIConfig.Builder()
                //导航栏UI配置
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("登录/注册")
                .setNavTextColor(0xff222222)
                .setNavTextSize(16)
                .setNavReturnImgPath(drawableClose)
                .setNavReturnBtnWidth(25)
                .setNavReturnBtnHeight(25)
                .setNavReturnBtnOffsetX(15)
                //logo配置
                .setLogoImgPath(roundLog)
                .setLogoWidth(78)
                .setLogoHeight(78)
                .setLogoOffsetY(60)
                .setLogoHidden(false)
                //手机号码配置
                .setNumberColor(0xff222222)
                .setNumFieldOffsetY(160)
                .setNumFieldWidth(120)
                .setNumberSize(18)
                //登录按钮配置
                .setLogBtnText("")
                .setLogBtnTextColor(0x00ffffff)
                .setLogBtnImgPath(drawableLogin)
                .setLogBtnOffsetY(255)
                .setLogBtnTextSize(18)
                .setLogBtnHeight(45)
                .setLogBtnWidth(345)
                /*隐私栏配置*/
                .setAppPrivacyOne("服务协议与隐私政策", Config.getUserProtocol())
                .setPrivacyText("同意", "、", "、", "和", "并授权" + context.getString(R.string.app_name) + "获得本机号码")
                .setAppPrivacyColor(0xff000000, 0xff0085d0)
                .setPrivacyOffsetBottomY(30)
                /*checkbox配置*/
                .setUncheckedImgPath(drawableUnCheck)
                .setCheckedImgPath(drawableCheck)
                /*slogan及自定义布局*/
                .setSloganTextColor(0xff999999)
                .setSloganOffsetY(245)
                .setSloganHidden(true)
                .addCustomView(relativeCenter, false, false, null)
                .build();

    }
}
