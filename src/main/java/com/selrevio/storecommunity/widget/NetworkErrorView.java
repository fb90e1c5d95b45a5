/*
 * Shows a network-error layout, and a click on its tv_set_net view opens the system settings
 * screen.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrevio.storecommunity.R;

/**
 * <p>描述：加载网络错误view</p>
 */
public class NetworkErrorView extends FrameLayout implements View.OnClickListener {

    private TextView tv_set_net;


    public NetworkErrorView(Context context) {
        super(context);
        initView(context);

    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public NetworkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    protected void initView(Context context) {
        // Every constructor calls this. inflate attaches the layout to this frame, and the layout
        // must contain tv_set_net, or the listener call below fails.
        inflate(context, R.layout.wgt_neterror_layout, this);
        tv_set_net = (TextView) findViewById(R.id.tv_set_net);
        tv_set_net.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == tv_set_net) {
            goNetworkSetting();
        }
    }

    private void goNetworkSetting() {
        Intent intent = new Intent("android.settings.SETTINGS");
        // NEW_TASK is needed because getContext() may not be an Activity, and a non-Activity
        // context can only start an activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
