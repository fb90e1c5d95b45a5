/*
 * Shows an app-update prompt as a transparent, centred dialog-style screen driven by a
 * PUpdateDialogImpl presenter. initData asks the presenter to parse the update data. The public
 * methods noNeedUpdate, needUpdate, updateFailure and updateProgress then close the screen or
 * switch it between the offer, failure and progress states. Clicks on the three buttons all reach
 * onViewClick, which uses the presenter to download, install or exit. When the presenter reports a
 * forced update, the Later and background options are hidden and Back is passed to the presenter
 * instead of closing the screen.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.presents.PUpdateDialogImpl;
import com.selrevio.storecommunity.utils.UtilTools;

public class UpdateDialogActivity extends BaseActivity<PUpdateDialogImpl> {

    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;
    @BindView(R.id.tv_update_later)
    TextView tvUpdateLater;
    @BindView(R.id.tv_update_now)
    TextView tvUpdateNow;
    @BindView(R.id.pb_update)
    ProgressBar pbUpdate;
    @BindView(R.id.tv_progress_update)
    TextView tvProgressUpdate;
    @BindView(R.id.tv_update_background)
    TextView tvUpdateBackground;

    /**
     * A constraint Group, so one visibility call shows or hides every view it references as one
     * unit.
     */
    @BindView(R.id.group_progress)
    Group groupProgress;

    @Override
    public boolean needTitle() {
        // No toolbar, because the inflated layout itself is the whole dialog.
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Parsing runs before the movement method is set. The movement method lets long update
        // notes scroll inside the text view instead of being cut off.
        getPresenter().parseUpdateData();
        tvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Closes the screen without showing any prompt.
     */
    public void noNeedUpdate() {
        this.finish();
    }

    public void needUpdate(String sizeMB, String updateContent) {
        // For example, a size text of "12MB" and notes "Bug fixes" show as two lines. Top-left
        // gravity makes long notes start at the top, unlike the centred failure message.
        tvUpdateContent.setText((sizeMB) + "\n" + updateContent);
        tvUpdateContent.setGravity(Gravity.TOP | Gravity.LEFT);
        // In a forced update only Update now stays, so the user cannot defer.
        tvUpdateLater.setVisibility(getPresenter().isForceUpateState() ? View.GONE : View.VISIBLE);
        tvUpdateNow.setVisibility(View.VISIBLE);
        groupProgress.setVisibility(View.GONE);
        tvUpdateBackground.setVisibility(View.GONE);
    }

    /**
     * Failure state: the action buttons and progress are hidden. The background view becomes the
     * only button, relabelled, and its click falls to the default branch, which exits.
     */
    public void updateFailure() {
        tvUpdateContent.setText(R.string.update_failure);
        tvUpdateContent.setGravity(Gravity.CENTER);
        tvUpdateLater.setVisibility(View.GONE);
        tvUpdateNow.setVisibility(View.GONE);
        groupProgress.setVisibility(View.GONE);
        tvUpdateBackground.setVisibility(View.VISIBLE);
        tvUpdateBackground.setText(R.string.update_next_time);
    }

    @SuppressLint("SetTextI18n")
    public void updateProgress(int progress) {
        // Both the bar and the label take the raw value, so 42 shows as "42%". The label assumes a
        // percentage.
        pbUpdate.setProgress(progress);
        tvProgressUpdate.setText(progress + "%");
    }


    @Override
    protected void initImmersionBar() {
        // Transparent status bar so nothing separate is drawn above the dialog content.
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        // Transparent background and centring make the inflated card sit in the middle with no
        // backing colour.
        linearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        linearLayout.setGravity(Gravity.CENTER);
        // With attachToRoot true, inflate returns linearLayout itself, not the inflated child.
        return LayoutInflater.from(this).inflate(R.layout.activity_update_dialog, linearLayout, true);
    }


    @OnClick({R.id.tv_update_later, R.id.tv_update_now, R.id.tv_update_background})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update_later:
                // Each branch checks for a fast repeat click before acting, so a quick double tap
                // does not start work twice.
                if (UtilTools.isFastClick()) return;
                //稍后更新
                if (!getPresenter().hasNewInstallApk()) {
                    // Called only when no downloaded package is already present. It passes false
                    // here, while the Update now branch passes true. The screen exits either way.
                    getPresenter().startUpdateLoad(false);
                }
                getPresenter().exit();
                break;
            case R.id.tv_update_now:
                if (UtilTools.isFastClick()) return;
                // In the browser route the screen stays as it is. Otherwise an already downloaded
                // package is installed directly and the screen exits without downloading again.
                if (getPresenter().isDownFromBrowser()) {
                    getPresenter().startUpdateLoad(true);
                } else {
                    if (getPresenter().hasNewInstallApk()) {
                        getPresenter().goInstallApk();
                        getPresenter().exit();
                        return;
                    }
                    // Switches to the progress state. The background button appears only for a
                    // non-forced update, and its click reaches the default branch and exits.
                    tvUpdateNow.setVisibility(View.GONE);
                    tvUpdateLater.setVisibility(View.GONE);
                    groupProgress.setVisibility(View.VISIBLE);
                    tvUpdateBackground.setVisibility(getPresenter().isForceUpateState() ? View.GONE : View.VISIBLE);
                    tvUpdateBackground.setText(R.string.update_background_label);
                    getPresenter().startUpdateLoad(true);
                }
                break;
            // The only other bound id is tv_update_background, so this branch is its handler.
            default:
                if (UtilTools.isFastClick()) return;
                getPresenter().exit();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // During a forced update Back does not close the screen; the presenter decides what
        // happens.
        if (getPresenter().isForceUpateState()) {
            getPresenter().onBackKeyDown();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public PUpdateDialogImpl newPresent() {
        // Factory the base class uses to obtain the presenter returned by getPresenter.
        return new PUpdateDialogImpl();
    }
}
