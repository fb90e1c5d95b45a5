/*
 * Connects the settings-center fragment's view fields to views in an inflated layout, and releases
 * them again. The constructor runs on the UI thread and looks up each id in source. unbind clears
 * the fields and may be called only once.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.selrevio.storecommunity.R;

public class SettingsCenterFragment_ViewBinding implements Unbinder {
  private SettingsCenterFragment target;

  @UiThread
  public SettingsCenterFragment_ViewBinding(SettingsCenterFragment target, View source) {
    this.target = target;

    // Utils throws if an id is missing or the view has the wrong type, and names the quoted field
    // in the message. viewStatusBar is kept as a plain View, so its type is not checked.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.toolBarSettingCenter = Utils.findRequiredViewAsType(source, R.id.toolBar_setting_center, "field 'toolBarSettingCenter'", UleToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // instead of passing silently.
    SettingsCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from keeping references to views after unbind.
    target.rvCommonRecyclerView = null;
    target.smartRefreshLayout = null;
    target.loadMore = null;
    target.viewStatusBar = null;
    target.toolBarSettingCenter = null;
  }
}
