/* Stand-in for the carrier one-key login SDK (a vendor AAR, not served): only the members this app calls. */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
