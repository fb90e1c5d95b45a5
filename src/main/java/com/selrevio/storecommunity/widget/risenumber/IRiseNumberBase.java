/*
 * Declares chained setters for a number (float, int or string) with a sign flag and a duration,
 * each returning RiseNumberTextView, plus start().
 */
package com.selrevio.storecommunity.widget.risenumber;

public interface IRiseNumberBase {

    RiseNumberTextView withNumber(float number, boolean sign);

    RiseNumberTextView withNumber(int number, boolean sign);

    RiseNumberTextView withNumber(String number, boolean sign);

    RiseNumberTextView setDuration(long base);

    void start();
}
