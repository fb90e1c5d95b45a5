/*
 * An activity whose overrides give no layout (id 0 and a null content view), no presenter and no
 * title bar, and whose initData and updateViews do nothing.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selrevio.storecommunity.base.BaseActivity;

public class NetWorkErrActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getContentLayoutById(LinearLayout param) {
        return null;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle mBundle) {

    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public Object newPresent() {
        return null;
    }

}
