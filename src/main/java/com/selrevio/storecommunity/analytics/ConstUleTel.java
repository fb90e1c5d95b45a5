/*
 * Holds the element IDs reported to analytics when a control is tapped, grouped into one nested
 * class per page or popup. Only the enclosing class tells the IDs apart, because the same string
 * can appear in more than one class; for example, both store pages use 'ModifyIcon'. A report
 * therefore needs the page code alongside the element ID to identify a control.
 */
package com.selrevio.storecommunity.analytics;

/**
 * 自定义元素ID
 *
 * 按页面分组，内嵌类名以Tel开头，类中为该页面各按钮的元素ID
 */

public class ConstUleTel {

    //首页
    public static final class Tel_Home_Page {
        //点击首页tab
        public static final String TEL_INDEXTAB = "IndexTab";
        //点击扫码按钮
        public static final String TEL_INDEXSCAN = "IndexScan";
        //点击首页页面列表
        public static final String TEL_INDEXLISTING= "IndexListing";
        //点击首页消息滚动控件
        public static final String TEL_MSGSCROLL = "MsgScroll";

        /**
         * Element ID for the dialog on the home page.
         */
        public static final String TEL_INDEXDIALOG = "IndexDialog";
    }

    //搜索页面
    public static final class Tel_SearchView_Page {
        //点击普通搜索按钮（包含历史搜索）
        public static final String TEL_NORMALSEARCH = "NormalSearch";
        //点击结果搜索
        public static final String TEL_RESULTSEARCH = "ResultSearch";
    }

    //我的小店
    public static final class Tel_MyStore_Page {
        //点击小店功能
        public static final String TEL_STOREFUNCTION = "StoreFunction";
        //点击分享按钮
        public static final String TEL_STORESHARE = "StoreShare";
    }

    //企业内购
    public static final class Tel_Enterprise_Page {
        //点击顶部banner
        public static final String TEL_ENTERPRISEBANNER = "EnterpriseBanner";
    }

    //店主信息
    public static final class Tel_StoreChange_Page {
        //修改海报图
        public static final String TEL_MODIFYICON = "ModifyIcon";
        //修改机构证
        public static final String TEL_MODIFYORG = "ModifyOrg";
    }

    //小店设置
    public static final class Tel_StoreManagement_Page {
        //修改海报图
        public static final String TEL_MODIFYICON = "ModifyIcon";
    }

    //订单
    public static final class Tel_Order_Page {
        //点击去逛逛按钮
        public static final String TEL_TOBUY = "ToBuy";
        //点击确认收货按钮
        public static final String TEL_CONFIRMORDER = "ConfirmOrder";
        //点击提醒发货按钮
        public static final String TEL_REMINDSHIP = "RemindShip";
    }

    //个人信息设置
    public static final class Tel_PersonSetting_Page {
        //推送通知开关
        public static final String TEL_CLOSEPUSH = "ClosePush";
        //清理缓存
        public static final String TEL_CLEANCACHE = "CleanCache";
        //声音通知
        public static final String TEL_VOICECLOSE="VoiceClose";
    }

    //我的优惠券
    public static final class Tel_MyCoupon_Page {
        //点击立即使用按钮
        public static final String TEL_USECOUPON = "UseCoupon";
    }

    //分享弹层
    public static final class Tel_Share {
        //点击微信好友
        public static final String TEL_SHARE_WX = "WX";
        //点击微信朋友圈
        public static final String TEL_SHARE_WXF = "WXF";
        //点击二维码分享
        public static final String TEL_SHARE_QR = "QR";
        //点击URL链接
        public static final String TEL_SHARE_URL = "URL";

        //(新)分享金融信息
        public static final String TEL_SHARE_PIC = "PIC";
        //(新)分享海报
        public static final String TEL_SHARE_POSTER = "POSTER";
        //(新)分享小程序
        public static final String TEL_SHARE_MINIPROGRAM = "MiniProgram";
        //(新)分享营销活动位海报（活动分享）
        public static final String TEL_SHARE_ACTIVITY_POSTER = "ACTIVITY_POSTER";



    }

    /**
     * Element IDs for saving a poster and copying a token, kept apart from the main share popup
     * IDs above.
     */
    public static final class Tel_SharePK {
        public static final String TEL_SAVEPOSTER = "SavePoster";
        public static final String TEL_COPYTOKEN = "CopyToken";
    }

    //提现完成
    public static final class Tel_WithdrawResult {
        /**
         * The only ID for the withdrawal completion page.
         */
        public static final String TEL_WITHDRAWRESULT = "WithdrawResult";
    }


    //push
    public static final class Tel_Push_Page {
        /**
         * Element ID 'Push' for push entries; it is a different string from the source ID
         * AppYlxd_Push in ConstUleSrcid.
         */
        public static final String TEL_PUSH = "Push";
    }
    // 搜索
    public static final class Tel_StoreSearchResultList_Page {
        /**
         * ID for running a store search from its results page.
         */
        public static final String TEL_STORESEARCH = "StoreSearch";
    }


    //广告
    public static final class Tel_GuidePager_Page {
        /**
         * 'GuidePager' equals CUR_GUIDEPAGER in ConstUleCur, so the launch ad's page code and
         * element ID carry the same text.
         */
        public static final String TEL_GUIDEPAGER = "GuidePager";

    }
}
