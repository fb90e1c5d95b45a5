/*
 * Starts a RiseNumberTextView counting animation to the given number with a fixed 1000 ms
 * duration, passing the integer flag straight through.
 */
package com.selrevio.storecommunity.utils;

import com.selrevio.storecommunity.widget.risenumber.RiseNumberTextView;

public class RiseNumberUtils {

    public static void setRiseNumber(RiseNumberTextView riseNumberTextView, String number, boolean isInterer) {
        riseNumberTextView.withNumber(number, isInterer).setDuration(1000L).start();
    }

}
