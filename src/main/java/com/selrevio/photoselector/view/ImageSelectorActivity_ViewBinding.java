/*
 * Binds ImageSelectorActivity's views by ID from a root view into the activity's fields. Clicks on
 * three of those views (done, folder layout and preview) go to the activity's onViewClicked
 * through debouncing listeners. The constructor does all the binding, and unbind clears the fields
 * and listeners again. unbind may run only once per binding, and a second call throws. The three
 * clickable views are kept in fields of their own so that unbind can detach their listeners.
 */
package com.selrevio.photoselector.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.photoselector.R;

public class ImageSelectorActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private ImageSelectorActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View tvDoneOkView;
    private View llFolderLayoutView;
    private View tvPreviewView;

    @UiThread
    public ImageSelectorActivity_ViewBinding(ImageSelectorActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set,
        // or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageSelectorActivity_ViewBinding(final ImageSelectorActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method and goes into the error raised
        // when the view is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_done_ok, "field 'tvDoneOk' and method 'onViewClicked'");
        target.tvDoneOk = Utils.castView(view, R.id.tv_done_ok, "field 'tvDoneOk'", TextView.class);
        tvDoneOkView = view;
        // The debouncing listener suppresses repeated clicks in quick succession before forwarding
        // the clicked view, so onViewClicked must tell the three sources apart by view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views with no click handler are found and cast in one step and are not kept by this
        // binding.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'rvImageList'", RecyclerView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tvFolderName'", TextView.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_folder_layout, "field 'llFolderLayout' and method 'onViewClicked'");
        target.llFolderLayout = Utils.castView(view, R.id.ll_folder_layout, "field 'llFolderLayout'", LinearLayout.class);
        llFolderLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
        target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
        tvPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageSelectorActivity target = this.target;
        // Calling unbind a second time fails here instead of touching fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDoneOk = null;
        target.toolbar = null;
        target.rvImageList = null;
        target.tvTime = null;
        target.tvFolderName = null;
        target.flContent = null;
        target.llFolderLayout = null;
        target.tvPreview = null;

        // The anonymous listeners capture target, so removing them stops these views from keeping
        // the activity reachable.
        tvDoneOkView.setOnClickListener(null);
        tvDoneOkView = null;
        llFolderLayoutView.setOnClickListener(null);
        llFolderLayoutView = null;
        tvPreviewView.setOnClickListener(null);
        tvPreviewView = null;
    }
}
