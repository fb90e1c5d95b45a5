/*
 * Lists the share options, each tied to a string code from "0" to "7" that fromTypeValue maps back
 * to a constant. It also supplies each option's icon and label, and the MINIPROGRAM label can be
 * replaced at runtime through setWXMiniProgram_DialogName.
 */
package com.selrevio.storecommunity.utils.share;

import android.text.TextUtils;

import com.selrevio.storecommunity.R;

public enum ShareMedia {
    /**
     * Codes must stay unique, because fromTypeValue returns the first constant whose code matches.
     */
    WEIXIN("0"),
    WEIXIN_CIRCLE("1"),
    MULTI_MAP("2"),
    QR_CODE("3"),
    MINIPROGRAM("4"),
    LINK("5"), //复制链接
    STORE("6"), //店铺海报
    ACTIVITY("7"); //活动海报

    private String value;
    /**
     * Enum constants are single shared instances, so a name set here persists for the whole
     * process; only MINIPROGRAM's label reads it.
     */
    private String WXMiniProgram_DialogName;

    private ShareMedia(String value) {
        this.value = value;
    }

    /**
     * 通过typeValue 获取Type
     *
     * @param typeValue
     * @return
     */
    public static ShareMedia fromTypeValue(String typeValue) {

        // Returns null when no code matches, including for a null input; share() ignores a null
        // value.
        for (ShareMedia type : ShareMedia.values())
            if (type.getValue().equals(typeValue))
                return type;

        return null;
    }

    public String getValue() {
        return this.value;
    }

    public int getOptionImageResource() {
        // Every constant's code has its own branch, so no constant reaches the final fallback;
        // STORE and ACTIVITY share the poster icon.
        if (TextUtils.equals("0", value)) {
            return R.drawable.icon_share_wechat;
        } else if (TextUtils.equals("1", value)) {
            return R.drawable.icon_share_moments;
        } else if (TextUtils.equals("2", value)) {
            return R.drawable.icon_share_multi;
        } else if (TextUtils.equals("3", value)) {
            return R.drawable.icon_share_qr_code;
        } else if (TextUtils.equals("4", value)) {
            return R.drawable.icon_share_miniprogram;
        } else if (TextUtils.equals("5", value)) {
            return R.drawable.icon_share_link;
        } else if (TextUtils.equals("6", value)) {
            return R.drawable.icon_share_poster;
        } else if (TextUtils.equals("7", value)) {
            return R.drawable.icon_share_poster;
        } else {
            return R.drawable.icon_share_wechat;
        }
    }

    public String getOptionName() {
        // QR_CODE and ACTIVITY both show 海报分享, while MINIPROGRAM uses its configurable name.
        if (TextUtils.equals("0", value)) {
            return "微信好友";
        } else if (TextUtils.equals("1", value)) {
            return "朋友圈";
        } else if (TextUtils.equals("2", value)) {
            return "多图分享";
        } else if (TextUtils.equals("3", value)) {
            return "海报分享";
        } else if (TextUtils.equals("4", value)) {
            return getWXMiniProgramName();
        } else if (TextUtils.equals("5", value)) {
            return "复制链接";
        } else if (TextUtils.equals("6", value)) {
            return "店铺海报";
        } else if (TextUtils.equals("7", value)) {
            return "海报分享";
        } else {
            return "微信";
        }
    }

    public void setWXMiniProgram_DialogName(String WXMiniProgram_DialogName) {
        this.WXMiniProgram_DialogName = WXMiniProgram_DialogName;
    }

    private String getWXMiniProgramName() {
        // Falls back to 小程序 when no name has been set, or when it was set to an empty string.
        return TextUtils.isEmpty(WXMiniProgram_DialogName) ? "小程序" : WXMiniProgram_DialogName;
    }

}
