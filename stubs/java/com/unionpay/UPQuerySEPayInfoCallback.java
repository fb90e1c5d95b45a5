/* Stand-in for the UnionPay payment SDK (a vendor jar, not served): only the members this app calls. */
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {

    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
