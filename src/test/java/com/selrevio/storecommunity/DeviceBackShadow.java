package com.selrevio.storecommunity;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The back key as a device handles it: Activity.onBackPressed ends in the screen's own finish(),
 * which screens override to set the result their caller reads. Robolectric's ShadowActivity calls
 * its own finish instead, so that override never runs.
 */
@Implements(Activity.class)
public class DeviceBackShadow extends ShadowActivity {

    @Implementation
    @Override
    protected void onBackPressed() {
        realActivity.finish();
    }
}
