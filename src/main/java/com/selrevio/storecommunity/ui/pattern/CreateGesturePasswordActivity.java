/*
 * Runs a two-pass gesture enrolment on a LockPatternView: the first valid drawing is copied into
 * mChosenPattern and mirrored in nine preview dots, and the second must match it exactly. A
 * drawing that is too short or does not match shows a red shaking tip and is wiped from the view
 * 500 ms later. A match hands the pattern to LockPatternUtils, switches the unlock flag on and
 * closes the page, opening LockSettingActivity first if asked. The static jump2setting is read
 * once in initData, so callers must set it before starting the activity.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建手势密码：同一手势画两遍，一致后保存。
 * 第一遍画完后上方九个小圆点显示第一遍的手势；第二遍不一致则重新从第一遍开始。
 */
public class CreateGesturePasswordActivity extends BaseSwipeBackActivity {

    /**
     * 设置成功后是否打开手势密码设置页。LockSettingActivity 进入前把它置为 false：设置页还在
     * 栈里，设置成功直接返回即可；从引导页进入时为 true，设置成功后进入设置页。
     * 每次进入本页读取后恢复为 true，只对本次进入生效。
     */
    public static boolean jump2setting = true;

    /**
     * 手势至少连接的点数
     */
    private static final int MIN_PATTERN_SIZE = 4;

    /**
     * A selected preview dot is filled with the first colour; an unselected one is a ring in the
     * second colour.
     */
    private static final int COLOR_PREVIEW_SELECTED = 0xFF36A4F1;
    private static final int COLOR_PREVIEW_NORMAL = 0xFFCCCCCC;

    @BindView(R.id.view_preview_0)
    View viewPreview0;
    @BindView(R.id.view_preview_1)
    View viewPreview1;
    @BindView(R.id.view_preview_2)
    View viewPreview2;
    @BindView(R.id.view_preview_3)
    View viewPreview3;
    @BindView(R.id.view_preview_4)
    View viewPreview4;
    @BindView(R.id.view_preview_5)
    View viewPreview5;
    @BindView(R.id.view_preview_6)
    View viewPreview6;
    @BindView(R.id.view_preview_7)
    View viewPreview7;
    @BindView(R.id.view_preview_8)
    View viewPreview8;
    @BindView(R.id.l_gesture_password)
    LockPatternView lGesturePassword;
    @BindView(R.id.tv_gesture_password)
    TextView tvGesturePassword;

    /**
     * 第一遍画的手势，为 null 表示还在画第一遍
     */
    private List<LockPatternView.Cell> mChosenPattern;
    /**
     * Copy of jump2setting taken in initData and read when the pattern is saved.
     */
    private boolean mJump2Setting;
    /**
     * Loaded in initData before any error tip can appear; showTip plays it on every error.
     */
    private Animation mShakeAnim;

    @Override
    public String logCti() {
        return "创建手势密码";
    }

    @Override
    public String logCur() {
        return "CreateGesturePassword";
    }

    /**
     * With attachToRoot true, inflate returns contentLayout itself rather than the root view of
     * the inflated layout.
     */
    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_create_gesture_password, contentLayout, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.title_pattern_setting)
                .setNavigationWithClick(v -> onBackPressed());
        // Copied into the instance field before the reset, because the static is shared and would
        // be true again by the time the pattern is saved.
        mJump2Setting = jump2setting;
        jump2setting = true;
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        showTip(getString(R.string.please_draw_gesture_password), false);
        // All nine preview dots start as hollow rings.
        updatePreview(null);
        lGesturePassword.setOnPatternListener(mChooseNewLockPatternListener);
    }

    private final LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // 新的一笔开始时取消上一次错误后的延时清空，避免画到一半被清掉
            lGesturePassword.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternCleared() {
            lGesturePassword.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }
            if (mChosenPattern == null) {
                // 第一遍
                if (pattern.size() < MIN_PATTERN_SIZE) {
                    lGesturePassword.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    showTip("至少连接" + MIN_PATTERN_SIZE + "个点，请重新绘制", true);
                } else {
                    // Copied so that later changes to the list passed to the listener cannot alter
                    // the stored first pass.
                    mChosenPattern = new ArrayList<>(pattern);
                    updatePreview(mChosenPattern);
                    showTip("请再次绘制手势密码", false);
                }
                // Posted for both outcomes of the first pass, so the view is blanked 500 ms later
                // either way unless a new stroke starts first.
                lGesturePassword.postDelayed(mClearPatternRunnable, 500);
            } else {
                // 第二遍：Cell 只有 9 个实例，List.equals 逐个比较即可
                if (mChosenPattern.equals(pattern)) {
                    // On a match the drawing stays on screen in the correct colour; no clear is
                    // posted, and saveGesturePassword finishes the page.
                    lGesturePassword.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    saveGesturePassword(pattern);
                } else {
                    lGesturePassword.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    showTip("与上次绘制不一致，请重新设置", true);
                    // This returns to the first pass, so the user must draw both passes again, not
                    // just the second.
                    mChosenPattern = null;
                    updatePreview(null);
                    lGesturePassword.postDelayed(mClearPatternRunnable, 500);
                }
            }
        }
    };

    /**
     * clearPattern also returns the view to Correct mode, which removes the red from a rejected
     * drawing.
     */
    private final Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            lGesturePassword.clearPattern();
        }
    };

    /**
     * 保存手势并打开手势解锁开关("unlock" + 手机号 为 "0")，个人设置页据此进入手势设置页
     */
    private void saveGesturePassword(List<LockPatternView.Cell> pattern) {
        AppManager.getAppManager().getLockPatternUtils().saveLockPattern(pattern);
        AppManager.mAppSpUtils.put("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "0");
        ToastUtil.showShort("手势密码设置成功");
        // When true, the settings page is started before this page closes.
        if (mJump2Setting) {
            Router.newIntent(this).to(LockSettingActivity.class).launch();
        }
        finish();
    }

    private void showTip(String tip, boolean isError) {
        // The colour is set on every call, so the red of an earlier error tip does not carry over
        // to a normal tip.
        tvGesturePassword.setText(tip);
        if (isError) {
            tvGesturePassword.setTextColor(Color.RED);
            tvGesturePassword.startAnimation(mShakeAnim);
        } else {
            tvGesturePassword.setTextColor(getResources().getColor(R.color.ff333333));
        }
    }

    /**
     * 九个小圆点按 row * 3 + column 对应，pattern 为 null 时全部显示为未选中
     */
    private void updatePreview(List<LockPatternView.Cell> pattern) {
        View[] previews = {viewPreview0, viewPreview1, viewPreview2, viewPreview3, viewPreview4,
                viewPreview5, viewPreview6, viewPreview7, viewPreview8};
        // Example: (0,0),(1,1),(2,2) sets indices 0, 4 and 8, so those three dots are filled and
        // the other six stay rings.
        boolean[] selected = new boolean[9];
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                selected[cell.getRow() * 3 + cell.getColumn()] = true;
            }
        }
        for (int i = 0; i < previews.length; i++) {
            // Each dot gets a new drawable on every call, so a dot that goes back to unselected
            // loses its earlier fill.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            if (selected[i]) {
                drawable.setColor(COLOR_PREVIEW_SELECTED);
            } else {
                drawable.setColor(Color.TRANSPARENT);
                // The ring is 1 dp wide, converted to pixels for the current screen.
                drawable.setStroke(ViewUtils.dp2px(this, 1), COLOR_PREVIEW_NORMAL);
            }
            previews[i].setBackground(drawable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a delayed clear that is still pending after a rejected drawing, so it does not
        // run after the activity is destroyed.
        if (lGesturePassword != null) {
            lGesturePassword.removeCallbacks(mClearPatternRunnable);
        }
    }
}
