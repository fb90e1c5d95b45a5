/*
 * Connects GoodsSearchKeyWordActivity's fields and click handler to its views. The constructor
 * looks up the close icon, keyword field and search text by id, stores them on the target, and
 * routes clicks from both buttons to onViewClicked through debouncing listeners. unbind reverses
 * this and may run only once, because a second call finds target null and throws.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class GoodsSearchKeyWordActivity_ViewBinding implements Unbinder {
    private GoodsSearchKeyWordActivity target;

    private View ivCloseView;
    private View tvSearchView;

    @UiThread
    public GoodsSearchKeyWordActivity_ViewBinding(GoodsSearchKeyWordActivity target) {
        // Uses the window's decor view as the root, so all three ids must already be in the
        // inflated content when this runs; findRequiredView fails otherwise.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsSearchKeyWordActivity_ViewBinding(final GoodsSearchKeyWordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", UleImageView.class);
        // Keeps the raw view so that unbind can still detach its listener after the target's field
        // has been nulled.
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsSearchKeyWordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.etKeyword = null;
        target.tvSearch = null;

        // Listeners are removed so these views stop holding the anonymous listeners, which
        // reference the activity.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
