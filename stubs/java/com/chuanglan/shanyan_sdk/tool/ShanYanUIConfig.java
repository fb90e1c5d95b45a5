/* Stand-in for the carrier one-key login SDK (a vendor AAR, not served): the auth page's look, kept
 * as set; the service itself is not rebuilt here. */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.HashMap;
import java.util.Map;

public class ShanYanUIConfig {

    /**
     * The builder writes these settings, but nothing reads them back in this stub, so they change
     * nothing on screen; the SDK lays out its login page from them.
     */
    private final Map<String, Object> values;

    private ShanYanUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setNavColor(int value) {
            return put("NavColor", value);
        }

        public Builder setNavTextColor(int value) {
            return put("NavTextColor", value);
        }

        public Builder setNavTextSize(int value) {
            return put("NavTextSize", value);
        }

        public Builder setNavReturnBtnWidth(int value) {
            return put("NavReturnBtnWidth", value);
        }

        public Builder setNavReturnBtnHeight(int value) {
            return put("NavReturnBtnHeight", value);
        }

        public Builder setNavReturnBtnOffsetX(int value) {
            return put("NavReturnBtnOffsetX", value);
        }

        public Builder setLogoWidth(int value) {
            return put("LogoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("LogoHeight", value);
        }

        public Builder setLogoOffsetY(int value) {
            return put("LogoOffsetY", value);
        }

        public Builder setNumberColor(int value) {
            return put("NumberColor", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("NumFieldOffsetY", value);
        }

        public Builder setNumFieldWidth(int value) {
            return put("NumFieldWidth", value);
        }

        public Builder setNumberSize(int value) {
            return put("NumberSize", value);
        }

        public Builder setLogBtnTextColor(int value) {
            return put("LogBtnTextColor", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("LogBtnOffsetY", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return put("LogBtnTextSize", value);
        }

        public Builder setLogBtnHeight(int value) {
            return put("LogBtnHeight", value);
        }

        public Builder setLogBtnWidth(int value) {
            return put("LogBtnWidth", value);
        }

        public Builder setPrivacyOffsetBottomY(int value) {
            return put("PrivacyOffsetBottomY", value);
        }

        public Builder setSloganTextColor(int value) {
            return put("SloganTextColor", value);
        }

        public Builder setSloganOffsetY(int value) {
            return put("SloganOffsetY", value);
        }

        public Builder setNavReturnImgPath(Drawable value) {
            return put("NavReturnImgPath", value);
        }

        public Builder setLogoImgPath(Drawable value) {
            return put("LogoImgPath", value);
        }

        public Builder setLogBtnImgPath(Drawable value) {
            return put("LogBtnImgPath", value);
        }

        public Builder setUncheckedImgPath(Drawable value) {
            return put("UncheckedImgPath", value);
        }

        public Builder setCheckedImgPath(Drawable value) {
            return put("CheckedImgPath", value);
        }

        public Builder setNavText(String value) {
            return put("NavText", value);
        }

        public Builder setLogBtnText(String value) {
            return put("LogBtnText", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("LogoHidden", value);
        }

        public Builder setSloganHidden(boolean value) {
            return put("SloganHidden", value);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("AppPrivacyOne", new String[]{name, url});
        }

        public Builder setPrivacyText(String one, String two, String three, String four, String five) {
            return put("PrivacyText", new String[]{one, two, three, four, five});
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("AppPrivacyColor", new int[]{baseColor, linkColor});
        }

        public Builder addCustomView(View view, boolean finishOnClick, boolean type, ShanYanCustomInterface listener) {
            // This stub keeps only the last view passed here and ignores finishOnClick, type and
            // the listener, so the listener is never called; the SDK adds each custom view to its
            // login page and calls the listener on click.
            return put("CustomView", view);
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(new HashMap<>(values));
        }
    }
}
