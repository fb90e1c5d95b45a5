/*
 * Binds MessageDetail's three text views for time, title and content by id, and clears them on
 * unbind. When only the activity is given, lookups start from its decor view. A lookup throws when
 * an id is missing or is not a TextView, and a second unbind throws because the first clears the
 * target.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class MessageDetail_ViewBinding implements Unbinder {
    private MessageDetail target;

    @UiThread
    public MessageDetail_ViewBinding(MessageDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetail_ViewBinding(MessageDetail target, View source) {
        this.target = target;

        target.txtMsgDetailTime = Utils.findRequiredViewAsType(source, R.id.txt_msg_detail_time, "field 'txtMsgDetailTime'", TextView.class);
        target.tvMsgDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail_title, "field 'tvMsgDetailTitle'", TextView.class);
        target.tvMsgDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail_content, "field 'tvMsgDetailContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtMsgDetailTime = null;
        target.tvMsgDetailTitle = null;
        target.tvMsgDetailContent = null;
    }
}
