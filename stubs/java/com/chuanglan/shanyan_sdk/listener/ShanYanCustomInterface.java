/* Stand-in for the carrier one-key login SDK (a vendor AAR, not served): only the members this app calls. */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
