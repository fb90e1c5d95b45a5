/*
 * Carries two strings, an android_action and a tag, as one serializable object; the constructor
 * sets both, and the setters can replace either one afterwards.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class MainJumpEvent implements Serializable {
    private String android_action;
    private String tag;

    public MainJumpEvent(String android_action, String tag) {
        this.android_action=android_action;
        this.tag=tag;
    }

    public String getAndroid_action() {
        return android_action;
    }

    public void setAndroid_action(String android_action) {
        this.android_action = android_action;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
