/*
 * Shows the gesture password introduction screen with a title bar and back navigation. Its one
 * button first clears any stored gesture lock, then opens the pattern creation screen. This screen
 * stays open underneath.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

public class GuideGesturePasswordActivity extends BaseSwipeBackActivity {

    @Override
    public String logCti() {
        return "手势密码引导";
    }

    @Override
    public String logCur() {
        return "GuideGesturePassword";
    }

    @Override
    public View getContentLayoutById(LinearLayout topLL) {
        // Because attachToRoot is true, the guide layout is added into topLL and topLL is
        // returned.
        return LayoutInflater.from(this).inflate(R.layout.activity_gesturepassword_guide, topLL, true);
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
                .setNavigationWithClick(v->onBackPressed());
    }

    @OnClick(R.id.btn_gesture_password_guide)
    public void onViewClicked() {
        // Repeated quick taps are dropped, so a burst of taps clears the lock and opens the
        // creation screen only once.
        if (UtilTools.isFastClick())
            return;
        // The old lock is cleared before the creation screen starts, so the new pattern is not
        // checked against an earlier one.
        AppManager.getAppManager().getLockPatternUtils().clearLock();
        Router.newIntent(this).to(CreateGesturePasswordActivity.class).launch();
    }
}
