/*
 * Wraps a single String, android_action, in a nested Serializable item returned by getData(). Both
 * data and the action stay null until they are set.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class QrScanViewModel extends BaseModel {


    /**
     * Until setData runs this is null, so getData().getAndroid_action() throws a
     * NullPointerException.
     */
    private QrScanViewItem data;

    public QrScanViewItem getData() {
        return data;
    }

    public void setData(QrScanViewItem data) {
        this.data = data;
    }

    public static class QrScanViewItem implements Serializable{
        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        private String android_action;
    }
}
