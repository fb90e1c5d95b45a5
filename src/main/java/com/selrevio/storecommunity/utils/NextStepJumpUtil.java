/*
 * Routes the user to the screen named in a ParseParamsModel after a push notification or a login.
 * pushNotifyClick chooses between the login screen, MainActivity and an immediate jump. Where it
 * defers the jump, it attaches the model under the extra key "jump_next_step_key", which
 * getNextStepModel later reads back from the launched activity's intent. goAfterLogin and
 * goAfterLoginByGesturePwd both go through goNextAfterLogin. That method may first divert to the
 * gesture-password screen through the shared BaseActivity.isShowGestureUnlock flag; otherwise it
 * opens the target, launching SlideActivity with it when no live SlideActivity exists.
 */
package com.selrevio.storecommunity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.ui.pattern.UnlockGesturePasswordActivity;
import com.selrevio.storecommunity.utils.manager.AppManager;

/*
 * 跳转工具类
 * */
public class NextStepJumpUtil {

    /*
     * 推送消息跳转
     *
     * */
    public static void pushNotifyClick(Context context, ParseParamsModel parseParamsModel) {
        //1.根据类名判断是跳转页面还是首页
        ParseParamsModel nextStepModel = parseParamsModel;
        //2.判断应用是否启动
        if (nextStepModel.getToClass() != null) {
            // With a target class, a running app task and a logged-in user, the jump happens now.
            // A logged-out user goes to StoreEntryActivity instead, with the model attached under
            // the key that getNextStepModel reads.
            if (ActivityStackManager.hasStartCurrentTask()) {
                Logger.i("NextStepJumpUtil pushNotifyClick 应用已启动");
                //3.判断是否登陆
                if (AppManager.getAppManager().isLogin()) {
                    Logger.i("NextStepJumpUtil pushNotifyClick 已登录");
                    //进入下一页面
                    goNextAfterLogin(context, nextStepModel, false);
                } else {
                    Logger.i("NextStepJumpUtil pushNotifyClick 未登录");
                    //跳转至登录
                    Router.newIntent(context)
                            .to(StoreEntryActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putParcelable("jump_next_step_key", nextStepModel)
                            .anim(-1, -1).launch();
                }
            } else {
                Logger.i("NextStepJumpUtil pushNotifyClick 未启动");
                // When the app is not running, MainActivity is started with the model attached
                // rather than opening the target directly.
                Router.newIntent(context)
                        .to(MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putParcelable("jump_next_step_key", nextStepModel)
                        .anim(-1, -1).launch();
            }

        } else {
            // With no target class, MainActivity opens with no model attached, so nothing is left
            // pending for a later jump.
            Router.newIntent(context)
                    .to(MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .anim(-1, -1).launch();
        }

    }

    /*
     * 获取下一步跳转目标model
     *
     * */
    public static ParseParamsModel getNextStepModel(Activity acty) {
        // Returns null when the activity is null or finishing, has no intent or extras, lacks the
        // key, or reading the parcelable throws, so callers must handle null.
        ParseParamsModel parseParamsModel = null;
        try {
            if (acty != null && !acty.isFinishing() && acty.getIntent() != null) {
                Bundle bundle = acty.getIntent().getExtras();
                if (bundle != null) {
                    parseParamsModel = bundle.getParcelable("jump_next_step_key");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseParamsModel;
    }

    /**
     * 登录后跳转
     *
     * @param fromGestureUnlock 是否是手势密码解锁成功回调后跳转
     */
    private static void goNextAfterLogin(Context context, ParseParamsModel nextStepModel, boolean fromGestureUnlock) {
        Activity verifyActivity = ActivityStackManager.getInstance().getActivityByClass(UnlockGesturePasswordActivity.class);
        //1.判断是否需要显示手势验证功能
        Logger.i("NextStepJumpUtil goNextAfterLogin 是否是手势密码解锁成功：" + fromGestureUnlock);
        // If an UnlockGesturePasswordActivity is still alive and this call did not come from its
        // success path, the shared flag is set before needShowGestureUnlock runs, so the check
        // below sees it.
        if (!fromGestureUnlock && verifyActivity != null && !verifyActivity.isFinishing()) {
            Logger.i("NextStepJumpUtil goNextAfterLogin 非手势密码解锁触发，并且当前有手势密码登录界面未解锁，手势判断变量赋值true");
            BaseActivity.isShowGestureUnlock = true;
        }
        // A fromGestureUnlock value of true skips both gesture checks, so the unlock screen's own
        // success call goes straight to the target instead of calling showGestureUnlock again.
        if (!fromGestureUnlock && BaseActivity.needShowGestureUnlock()) {
            //2.显示手势密码验证页面
            Logger.i("NextStepJumpUtil goNextAfterLogin 需要显示手势密码");
            // The model is handed on and no target is opened on this branch.
            BaseActivity.showGestureUnlock(context, nextStepModel);
        } else {
            //3.跳转目标页面
            Activity slideActivity = ActivityStackManager.getInstance().getActivityByClass(SlideActivity.class);
            // The target opens alone when it is SlideActivity itself or a live SlideActivity
            // exists. Otherwise SlideActivity and the target are launched together. With no model
            // or no target class, only SlideActivity opens.
            if (nextStepModel != null && nextStepModel.getToClass() != null) {
                if (TextUtils.equals(SlideActivity.class.getName(), nextStepModel.getToClassName()) || (slideActivity != null && !slideActivity.isFinishing())) {
                    if (TextUtils.equals(SlideActivity.class.getName(), nextStepModel.getToClassName())) {
                        Logger.i("NextStepJumpUtil goNextAfterLogin 目标跳往首页");
                    } else if (slideActivity != null && !slideActivity.isFinishing()) {
                        Logger.i("NextStepJumpUtil goNextAfterLogin 已存在打开的首页acty");
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets a start succeed from a non-Activity context,
                    // such as the one pushNotifyClick may receive. FLAG_ACTIVITY_CLEAR_TOP drops
                    // activities above an existing instance of the target.
                    Router.newIntent(context)
                            .to(nextStepModel.getToClass())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .data(nextStepModel.getData())
                            .launch();
                } else {
                    Logger.i("NextStepJumpUtil goNextAfterLogin 目标跳往非首页");
                    // Example: for target class X with no live SlideActivity, two intents are
                    // built, SlideActivity first and X last, and both are passed to Router.launch
                    // in a single array.
                    Router firstRouter = Router.newIntent(context)
                            .to(SlideActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .anim(-1, -1);
                    Router nextRouter = Router.newIntent(context)
                            .to(nextStepModel.getToClass())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .data(nextStepModel.getData())
                            .anim(-1, -1);
                    Router.launch(context, new Intent[]{firstRouter.getIntent(), nextRouter.getIntent()});
                }
            } else {
                Logger.i("NextStepJumpUtil goNextAfterLogin 没有目标跳转页面,进入首页");
                Router.newIntent(context)
                        .to(SlideActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .launch();
            }
        }
    }

    /**
     * 手势密码解锁成功后跳转
     */
    public static void goAfterLoginByGesturePwd(Activity acty, ParseParamsModel nextStepModel) {
        Logger.i("NextStepJumpUtil goAfterLoginByGesturePwd 已登录");
        // Returns without navigating or finishing when the activity is null or already finishing.
        if (acty == null || acty.isFinishing()) {
            return;
        }
        // Passing true marks this as the gesture screen's success path, so goNextAfterLogin skips
        // the gesture checks.
        goNextAfterLogin(acty, nextStepModel, true);
        // The calling activity is finished only after it has been used as the context to launch
        // the next screen.
        acty.finish();
    }

    /**
     * 登录后跳转
     */
    public static void goAfterLogin(Activity acty, ParseParamsModel nextStepModel) {
        Logger.i("NextStepJumpUtil goAfterLogin 已登录");
        if (acty == null || acty.isFinishing()) {
            return;
        }
        goNextAfterLogin(acty, nextStepModel, false);
        acty.finish();
    }
}
