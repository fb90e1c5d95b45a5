/*
 * Serializable value holding the four texts an H5 page passes for a PK invite share: header and
 * footer copy, QR code content and a clipboard code phrase.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * H5 发起 PK 邀请好友时传入的分享内容。
 */
public class SharePkInvite implements Serializable {

    private String headerText; // 顶部文案
    private String qrCodeUrl; // 二维码内容
    private String footerText; // 底部文案
    private String kouling; // 口令，复制到剪贴板

    public String getHeaderText() {
        return headerText;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getKouling() {
        return kouling;
    }
}
