/*
 * Looks up the guide pager and the skip text in the fragment's root view, stores them on the
 * fragment, and forwards skip taps to its onSkipClicked; unbind undoes all of this and may run
 * only once.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

/**
 * Binds the guide pager and the skip button, and routes skip clicks to onSkipClicked.
 */
public class GuidePagerFragment_ViewBinding implements Unbinder {
  private GuidePagerFragment target;

  /**
   * Kept apart from tvSkip so unbind can still detach the click listener after the fragment's
   * field has been nulled.
   */
  private View viewSkipListenerView;

  @UiThread
  public GuidePagerFragment_ViewBinding(final GuidePagerFragment target, View source) {
    this.target = target;

    View view;
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onSkipClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    viewSkipListenerView = view;
    // A tap that arrives before the previous one has been handled is dropped, so quick repeated
    // taps do not call onSkipClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.tvSkip = null;

    // Removing the listener releases the anonymous listener, which holds a reference to the
    // fragment.
    viewSkipListenerView.setOnClickListener(null);
    viewSkipListenerView = null;
  }
}
