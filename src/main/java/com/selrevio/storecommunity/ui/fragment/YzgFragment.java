/*
 * A `WebViewFragment` variant that can be built from an encoded string, and whose title bar may
 * carry a switch button. `newInstance(String)` turns "key::value" pairs separated by "##" into
 * string arguments, then uses the bundle factory. `setTitle` sets only the centered title; if the
 * arguments hold a true `fragmentShowSwitch` boolean, it also adds the switch. Tapping the switch
 * saves "0" under a per-user preference key and posts a fragment-switch event on the app bus.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.manager.AppManager;

public class YzgFragment extends WebViewFragment {

    public static YzgFragment newInstance(String url) {
        Bundle bundle = getBundleFromUrl(url);
        return newInstance(bundle);
    }

    public static YzgFragment newInstance(Bundle bundle) {
        YzgFragment fragment = new YzgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 分解url地址
     * @param url
     * @return
     */
    private static Bundle getBundleFromUrl(String url){
        // An empty or null url gives an empty bundle. For example, "a::1##b::2##c" gives a="1" and
        // b="2", and "c" is skipped because it has no "::". For "d::x::y", only "x" is kept as d's
        // value.
        Bundle bundle = new Bundle();
        if(ValueUtils.isStrNotEmptyAndNull(url)){
            String[] array = url.split("##");
            for (String param : array){
                String[] vaules = param.split("::");
                if(vaules.length > 1){
                    bundle.putString(vaules[0], vaules[1]);
                }
            }
        }
        return bundle;
    }

    @Override
    public void setTitle(String title) {
        mToolBar.setCenterTitle(title);
        final Bundle bundle = getArguments();
        // The bundle from `getBundleFromUrl` holds only strings, and `getBoolean` returns the
        // default for a non-boolean value. So the switch appears only when a caller-built bundle
        // put a real boolean true.
        boolean fragmentShowSwitch = bundle != null && bundle.getBoolean("fragmentShowSwitch", false);
        if (fragmentShowSwitch) {
            View rightView = LayoutInflater.from(mContext).inflate(R.layout.view_header_switch_right, null);
            ImageView ivSwitch = rightView.findViewById(R.id.iv_switch);
            ivSwitch.setImageResource(R.drawable.icon_yzg_switch);
            mToolBar.addRightView(rightView);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key includes the user id, so each user keeps their own switch state.
                    AppManager.mAppSpUtils.put("fragment_switch_tag"
                            + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "0");
                    RxBusManager.postFragmentSwitch();
                }
            });
        }
    }
}
