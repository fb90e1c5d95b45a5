/*
 * A single callback that reports a red-packet rain outcome with its success flag and the coupon
 * data.
 */
package com.selrevio.storecommunity.myinterface;

import android.app.Activity;

import com.selrevio.storecommunity.model.RedPacketsCoupon;

public interface RedPacketsRainResultListener {

    void onResult(Activity activity, boolean isSuccess, RedPacketsCoupon message);

}
