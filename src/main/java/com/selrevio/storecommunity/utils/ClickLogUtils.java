/*
 * Records a share click in two analytics channels: a Umeng event through uMengShareClick with
 * readable labels, and a UleMobileLog click whose event name is a page-type prefix plus the list
 * id. getShareTo turns the share medium into either a display label or an English code, and
 * getShareFrom maps the shareFrom code to a page label. shareClickLog fills in empty fields before
 * either channel reads them.
 */
package com.selrevio.storecommunity.utils;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ClickLogUtils {



    /**
     * 记录分享点击日志
     *
     * @param info      ShareInfo.getShareFrom：0-商品vi页  1-团购页面  2-店铺  其他-商品条目
     */
    public static void shareClickLog(Context context, ShareInfo info, ShareMedia shareMedia) {
        if (ValueUtils.isEmpty(info)) {
            return;
        }
        if (ValueUtils.isEmpty(context)) {
            return;
        }
        // Setting these to "" keeps both string switches from failing on null; an empty shareFrom
        // falls to the default case, so it is logged as "nativeItem_" and labelled as a product
        // item.
        if (ValueUtils.isStrEmpty(info.getShareFrom())) {
            info.setShareFrom("");
        }
        if (ValueUtils.isStrEmpty(info.getCurrentPageTitle())) {
            info.setCurrentPageTitle("");
        }

        // Umeng receives readable labels (showName true), while UleMobileLog below receives
        // English codes (showName false).
        uMengShareClick(context,info,shareMedia);

        // Example: shareFrom "1" with list id 88 and WEIXIN gives the event name "groupBuying_88"
        // and the target "shareToWechat"; each case also logs the same fields joined by "###".
        switch (info.getShareFrom()) {
            case "0":
                UleMobileLog.onClick(context, "vi_" + info.getListId(), info.getCurrentPageTitle(), getShareTo(shareMedia, false), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                Logger.e("vi_" + info.getListId() + "###" + info.getCurrentPageTitle() + "###" + getShareTo(shareMedia, false) + "###" + AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                break;
            case "1":
                UleMobileLog.onClick(context, "groupBuying_" + info.getListId(), info.getCurrentPageTitle(), getShareTo(shareMedia, false), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                Logger.e("groupBuying_" + info.getListId() + "###" + info.getCurrentPageTitle() + "###" + getShareTo(shareMedia, false) + "###" + AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                break;
            case "2":
                UleMobileLog.onClick(context, "store_" + info.getListId(), info.getCurrentPageTitle(), getShareTo(shareMedia, false), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                Logger.e("store_" + info.getListId() + "###" + info.getCurrentPageTitle() + "###" + getShareTo(shareMedia, false) + "###" + AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                break;
            default:
                UleMobileLog.onClick(context, "nativeItem_" + info.getListId(), info.getCurrentPageTitle(), getShareTo(shareMedia, false), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                Logger.e("nativeItem_" + info.getListId() + "###" + info.getCurrentPageTitle() + "###" + getShareTo(shareMedia, false) + "###" + AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                break;
        }
    }

    /**
     * When this is called directly, info and its shareFrom must be non-null, since a switch on a
     * null String throws; shareClickLog guarantees this by filling in empty values first.
     */
    public static void uMengShareClick(Context context, ShareInfo info, ShareMedia shareMedia) {
        Map<String, String> map = new HashMap<>();
        map.put("listId", info.getListId());
        map.put("pageName", info.getCurrentPageTitle());
        map.put("shareFrom",getShareFrom(info.getShareFrom()));
        map.put("shareMode",getShareTo(shareMedia,true));
        MobclickAgent.onEvent(context, "shareAll", map);
    }


    /**
     * showName true returns a display label for Umeng, and false returns an English code for
     * UleMobileLog; a null medium or any other enum value gives "".
     */
    private static String getShareTo(ShareMedia shareMedia, boolean showName) {
        String target = "";
        if (shareMedia == null) {
            return target;
        }
        switch (shareMedia) {
            case WEIXIN://分享微信
                target = showName ? "分享微信" : "shareToWechat";
                break;
            case WEIXIN_CIRCLE://分享朋友圈
                target = showName ? "分享朋友圈" : "shareToMoments";
                break;
            case MULTI_MAP://分享多图
                target = showName ? "分享多图" : "shareMultiImage";
                break;
            case QR_CODE://分享二维码
                target = showName ? "分享二维码" : "shareQrCode";
                break;
            case MINIPROGRAM://分享小程序
                target = showName ? "分享小程序" : "shareMiniProgram";
                break;
            case LINK://复制链接
                target = showName ? "复制链接" : "shareLink";
                break;
            default:
                break;
        }
        return target;
    }


    /**
     * Unknown codes, including "", map to the product-item label, matching the default case in
     * shareClickLog.
     */
    private static String getShareFrom(String shareFrom) {
        String from = "";
        switch (shareFrom){
            case "0"://商品vi页
                from = "商品vi页";
                break;
            case "2"://店铺
                from = "店铺";
                break;
            case "1"://团购页面
                from = "团购页面";
                break;
            default://商品条目
                from = "商品条目";
                break;
        }
        return from;
    }

}
