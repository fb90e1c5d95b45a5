/*
 * Callbacks for the actions on a red-packet result: sharing the won prize list, going to use them,
 * or opening the main venue.
 */
package com.selrevio.storecommunity.myinterface;

import android.app.Activity;
import android.view.View;

import com.selrevio.storecommunity.model.RedPacketsCoupon;

import java.util.List;

public interface RedPacketsListener {
    void onShare(View v, Activity activity, List<RedPacketsCoupon.ContentBean.PrizeInfosBean> prizeInfos);

    void onGoUse(Activity activity);

    void onGoMainVenue(Activity activity);
}
