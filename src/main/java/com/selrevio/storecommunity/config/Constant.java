/*
 * Gathers fixed strings and ints in nested holder classes, so that code elsewhere shares one
 * spelling for preference keys, intent keys, log and analytics labels, storage paths, notification
 * channel ids, and request and result codes. The outer class and every nested holder hold only
 * public static final fields, with no methods and no state that changes at run time. Several
 * values appear under two holders. JumpRequestCode and JumpResultCode also reuse the field name
 * MyClassificationCode with different numbers, so a reference must name its holder class to get
 * the intended value.
 */
package com.selrevio.storecommunity.config;

public class Constant {

    /** 用户信息 */
    public static final String USER_INFO = "ule_user_info";
    /**
     * Same text as Preference.USER_NAME, so a value written under one key is found under the
     * other.
     */
    public static final String USER_NAME = "user_name";
    /** 失败返回码 */
    public static final String RESULT_FAILURE = "0001";

    /**
     * Like RESULT_FAILURE, this is a four-character string, so callers compare it with equals;
     * parsing it to a number would turn "0001" into 1 and lose the leading zeros.
     */
    public static final String SUCCESS_CODE = "0000";

    /** cdn接口回传参数 */
    public static final String CDN_PARAM_IFNULL = "null";
    public static final String INDEX_CITYCODE = "";
    public static final String INDEX_ADDRESS = "";

    /** 动作日志 */
    public static final String SHARE_CLICK = "点击分享";

    /**
     * These action labels equal the ClickLogOperation fields of the same names, so either holder
     * yields the same logged text.
     */
    public static final String COLLECTION = "添加到小店";
    public static final String SHARE_WEIXIN = "分享微信";
    public static final String SHARE_SUCESS = "分享成功";
    public static final String CREATE_PIC = "图片推广";
    public static final String SCAN_PIC = "预览";
    /** 组织代码-省级 */
    public final static String ULE_ORG_PROVINCE = "58093";
    public final static String SHUAIKANG_ORG_PROVINCE = "1000";
    public static final String channel_ylxd = "600000";
    /** 设置支付密码的用户 */
    public static final String ISSETPAY = "IS_SET_PAY";

    /**
     * Kept as strings, so a response code must be compared with equals, because == on strings
     * compares references rather than contents.
     */
    public static final String ONEKEYLOGIN_NON_REGISTER = "70520";
    public static final String ONEKEYLOGIN_NON_ULE = "70407";

    //处理排序后的位置
    public static final String HANDLE_ORDER_POSITION = "handle_order_position";
    /**
     * These five hold the same strings as the fields of the same names in REDPACKET_LOG_PARAMS
     * below, so a logged value does not depend on which of the two is referenced.
     */
    public static final String REDPACKETSUNSTARTDIALOG = "RedPacketsUnStartDialog";
    public static final String REDPACKETSGOMAINVENUE = "RedPacketsGoMainVenue";
    public static final String REDPACKETSGOUSE = "RedPacketsGoUse";
    public static final String REDPACKETSNOTIFY = "RedPacketsNotify";
    public static final String REDPACKETSH5GAME = "RedPacketsH5Game";

    /**
     * This is a non-static inner class, but its fields are compile-time constants, which Java
     * permits there. They are read as Constant.REDPACKET_LOG_PARAMS.NAME without creating any
     * instance, and the same holds for the other non-static holders in this file.
     */
    public class REDPACKET_LOG_PARAMS {
        public static final String REDPACKETSRAIN = "RedPacketsRain";
        public static final String REDPACKETSJOIN = "RedPacketsJoin";
        public static final String REDPACKETSSTARTDIALOG = "RedPacketsStartDialog";
        public static final String REDPACKETSONEMORE = "RedPacketsOneMore";
        public static final String REDPACKETSUNSTARTDIALOG = "RedPacketsUnStartDialog";
        public static final String REDPACKETSSHARE = "RedPacketsShare";
        public static final String REDPACKETSGOMAINVENUE = "RedPacketsGoMainVenue";
        public static final String REDPACKETSGOUSE = "RedPacketsGoUse";
        public static final String REDPACKETSNOTIFY = "RedPacketsNotify";
        public static final String REDPACKETSH5GAME = "RedPacketsH5Game";
    }

    /**
     * The three ids are distinct (1, 2 and 4), so no two of them collide; a new entry should take
     * a value not already listed.
     */
    public static class ForeGroundServiceId {

        public static final int updateService = 1;
        public static final int downloadService = 2;
        public static final int voiceService = 4;
    }

    /**
     * Each field name equals its string value, so the name seen in code is the exact event text it
     * holds.
     */
    public static class UmengEvent {
        public static final String homeShare_click = "homeShare_click";
        public static final String homeYouliao_click = "homeYouliao_click";
        public static final String homeGood_click = "homeGood_click";
        public static final String homeBanner_click = "homeBanner_click";
        public static final String shareAll = "shareAll";
    }

    /**
     * 存储路径
     */
    public class BasePathUrl {
        /**
         * Every other path in this holder is built by appending to this root when the class is
         * initialised, so changing it moves all of them.
         */
        public static final String ULE_CACHE_ROOT_PATH = "/StoreCommunity"; //主目录
        /**
         * This resolves to "/StoreCommunity/download". Like the root, it has no trailing
         * separator, so joining a file name needs an added "/".
         */
        public static final String ULE_DOWNLOAD_PATH = ULE_CACHE_ROOT_PATH + "/download"; //下载更新信息
        public static final String ULE_CACHE_PATH = ULE_CACHE_ROOT_PATH + "/Cache"; //缓存目录
        /**
         * Unlike its siblings, this path ends with "/", so "/StoreCommunity/logs/" plus
         * "crash.txt" gives a full path without an extra separator.
         */
        public static final String ULE_CRASH_PATH = ULE_CACHE_ROOT_PATH + "/logs/";
        public static final String ULE_WEB_IMAGE_PATH = ULE_CACHE_ROOT_PATH + "/webImages";// 从H5上保存下来的图片存储路径
        /**
         * Differs from ULE_SHARE_PIC_PATH only by the trailing "s", which gives two separate
         * folders, "/StoreCommunity/sharePics" and "/StoreCommunity/sharePic".
         */
        public static final String ULE_SHARE_PICS_PATH = ULE_CACHE_ROOT_PATH+"/sharePics"; //存储H5图片路径
        public static final String ULE_SHARE_PIC_PATH = ULE_CACHE_ROOT_PATH+"/sharePic"; //下载H5上图片路径
    }


    /**
     * 通知栏channelID
     */
    public class NOTIFICATIONCHANNELS {
        /**
         * The two channel ids are distinct strings, while the name and description share the same
         * display text.
         */
        public final static String PRIMARY_CHANNEL_ID = "ylxd";
        public final static String TYPEONE_CHANNEL_ID = "ylxd_one";
        public final static String PRIMARY_CHANNEL_NAME = "邮乐优鲜";
        public final static String PRIMARY_CHANNEL_DESCRIPTION = "邮乐优鲜";
    }

    /**
     * Both strings are 16 characters long, which is the AES-128 key length and the 16-byte block
     * size that an AES IV must match.
     */
    public class Secure {
        /** AES加密秘钥 */
        public static final String SECRET_KEY = "YOUR_AES_KEY_16B";
        public static final String IV = "YOUR_AES_IV_16BY";
    }

    /**
     * Holds key names only; the type stored under each key is fixed by the code that writes and
     * reads it, and both sides must agree.
     */
    public static class Preference {

        /**
         * Equal to the top-level USER_NAME, so the two constants address the same entry.
         */
        public static final String USER_NAME = "user_name";
        public static final String ISLOCK = "unlock";
        public static final String ORDER_MANAGE = "ORDER_MANAGE";
        /** SharedPreferences中缓存 */
        public static final String MYSTORE = "MYSTORE";
        public static final String MYWALLETACTIVITY = "MyWalletActivity";
        public static final String MYWALLETACTIVITYACTION = "MYWALLETACTIVITYACTION";
        public static final String SHARELIST = "SHARELIST";
        /**
         * This is not the same text as the top-level ISSETPAY ("IS_SET_PAY"), so the two cannot be
         * swapped as keys.
         */
        public static final String IS_SET_PAY = "isSetPay";
        /** 是否实名认证 */
        public static final String IS_REAL_NAME = "IsRealName";
        public static final String PREVIEW_URL = "isGetPreviewUrl";
        /** 首页弹框配置 */
        public static final String MAIN_PAGE_DIALOG_CONFIG = "dialog_show_config";
        public static final String DIALOG_SHOW_ID = "dialogShowId";
        public static final String DIALOG_SHOW_RECORD_TIME = "dialogShowRecordTime";
        public static final String DIALOG_SHOW_RECORD_MAP = "dialogShowRecordMap";
        public static final String GUIDE_SHOW_ID = "guideShowId";
        public static final String GUIDE_SHOW_RECORD_TIME = "guideShowRecordTime";
        public static final String GUIDE_SHOW_RECORD_MAP = "guideShowRecordMap";
        public static final String DISABLED_GOODS_COUNT = "disabledGoodsCount";
        public static final String DISABLED_GOODS_TIME = "disabledGoodsTime";
        public static final String HOME_HINT_CLOSE_TIME = "homeHintTodayCloseTime";
        /** 商品管理引导 */
        public static final String GOODS_GUIDE = "goods_guide";
        /** 搜索关键字 */
        public static final String SEARCH_ORDER_KEYWORDS = "orderKey";
        public static final String SEARCH_GOODS_KEYWORDS = "GoodsKey";
        /** 语音播放 */
        public static final String VOICE_TYPE = "VoiceType";
        /** 首页引导记录key */
        public static final String HEADLINE_GUIDE_RECORD = "headline_guide_record";
        /** 分享商品ID */
        public static final String SHARE_ID_LIST = "shareIdList";
        /** 分享日期 */
        public static final String SHARE_ID_DAY = "shareDay";
        /**
         * OLD_VERSION and CURRENT_VERSION are separate keys, so both values can be stored at once.
         */
        public static final String OLD_VERSION = "old_version";
        public static final String CURRENT_VERSION = "current_version";
        /** 首页缓存的数据 */
        public static final String INDEX_FIRST_DATA = "index_first_data";
        /** 首页是否有企业资质 */
        public static final String HAS_ENTERPRISE_DATA = "hasEnterpriseData";
        /** 判断是否有企业资质的上次调用接口时间 */
        public static final String JUDGE_HAS_ENTERPRISE_DATA_TIME = "hasEnterpriseDataTime";
        /** 首页底部导航栏资源 */
        public static final String HOME_BOTTOM_BAR_RESOURCES = "home_bottom_bar_resources";
        public static final String POSTSTORE_INDEX_TAB = "poststore_index_tab";
        /** 刷新首页配置数据 */
        public static final String REFRESH_INDEX_CONFIG = "refreshIndexInfoBeans";
        public static final String FRAGMENT_SWITCH_TAG = "fragment_switch_tag";
        public static final String COMMISSION_TITLE = "commission_title";
        public static final String DONATE_RULE = "donateRule";
        public static final String GESTURE_KEY = "gesture_key";
        public static final String SCAN_URL_HOST = "scanUrlHost";
        /**
         * HOME_WITHDRAWING and IS_HOME_WITHDRAWING are distinct keys, so reading one never sees a
         * value written under the other.
         */
        public static final String HOME_WITHDRAWING = "home_withdrawing";
        /** 首页是否带“提现中...” */
        public static final String IS_HOME_WITHDRAWING = "is_home_withdrawing";
        public static final String PREFERENCE_APK_FILENAME_KEY = "preference_apk_filename_key";
        /** 检查更新缓存时间 */
        public static final String CHECK_UPDATE_CATCHE_TIME_KEY = "check_update_catche_time_key";
        /** 经纬度 */
        public static final String PREFERENCE_KEY_LONGITUDE = "preference_key_longitude";
        public static final String PREFERENCE_KEY_LATITUDE = "preference_key_latitude";
        /** 日志缓存 */
        public static final String PREFERENCE_LOG_CACHE_PROVINCE = "preference_log_cache_province";
        public static final String PREFERENCE_LOG_CACHE_CITY = "preference_log_cache_city";
        public static final String PREFERENCE_LOG_CACHE_AREA = "preference_log_cache_area";
        public static final String PREFERENCE_LOG_CACHE_TOWN = "preference_log_cache_town";
        public static final String PREFERENCE_LOG_CACHE_USERID = "preference_log_cache_userid";
        public static final String PREFERENCE_SETTINGSCENTER_DATA = "preference_center_data";
        //分享二维码模版图片缓存
        public static final String PREFERENCE_SHAREQR_TEMPLATE = "preference_shareqr_template";
        // 邮乐易购cookie缓存
        public static final String PREFERENCE_MALL_COOKIE_KEY = "preference_mall_cookie_key";
        public static final String OPEN_TWICE_AT_LAST = "open_twice_at_last";
    }

    /**
     * Holds the same three labels as the top-level SHARE_WEIXIN, COLLECTION and SCAN_PIC.
     */
    public static class ClickLogOperation {

        public static final String SHARE_WEIXIN = "分享微信";
        public static final String COLLECTION = "添加到小店";
        public static final String SCAN_PIC = "预览";
    }

    /**
     * The code that stores a value and the code that reads it back must use the same constant,
     * because a key is matched by its exact text.
     */
    public static class Intents {

        public static final String INTENT_PUSH_BUNDLE = "bundle_push";

        public static final String INTENT_STRING_ORDER_FLAG = "yxdOrderFlag";

        public static final String INTENT_REDPACKETSRESULTACTIVITY_COUPON_KEY = "intent_redpacketsresultactivity_coupon_key";
        public static final String INTENT_REDPACKETSRESULTACTIVITY_RESULT_KEY = "intent_redpacketsresultactivity_result_key";

        public static final String INTENT_SCAN_HEADER_TITLE = "scan_header_title";

        /***
         * 是否是从提现按钮进入分享页
         */
        public static final String IS_FROM_WITHDRAW_BUTTON = "isFromWithdrawButton";

        /**
         * A static holder nested inside Intents, reached as
         * Constant.Intents.REDPACKET_KEY.PARAM_INTERVAL. The string for
         * PARAM_REDPACKET_RESULT_STATUS is "param_result_status", so its field name and stored key
         * differ.
         */
        public static class REDPACKET_KEY {

            public static final String PARAM_INTERVAL = "param_interval";
            public static final String PARAM_REDPACKET_COUPON = "param_redpacket_coupon";
            public static final String PARAM_FAIL_TEXT = "param_fail_text";
            public static final String PARAM_ACTIVITY_CODE = "param_activity_code";
            public static final String PARAM_FIELD_ID = "param_field_id";
            public static final String PARAM_REDPACKET_RESULT_STATUS = "param_result_status";
        }

        public static final String BOUNTY_INFO_KEY = "bounty_info_key";

        /***
         * 用于接收实名认证的model
         */
        public static final String REAL_NAME_MODEL_KEY = "real_name_model_key";

        public static final String ULE_CARD_BALANCE_KEY = "ule_card_balance_key";

        /***
         * 用于保存从我的我的主页传过来的数据
         */
        public static final String MY_CLASSIFICATION_DATA = "my_classification_data";
        public static final String MY_CLASSIFICATION_GOODS_LIST_DATA = "my_classification_goods_list_data";
        /**
         * 解除绑定后刷新我的页面
         */
        public static final String BINDING_CARD_COUNT = "bindingCardCount";

        /**
         * 开关切换 （用于判断显示首页还是展示缺省页）
         */
        public static final String FRAGMENT_SHOW_SWITCH = "fragmentShowSwitch";

        /**用于判断我的上面是否显示 我的上架余额*/
        public static final String MY_LISTING_BALANCE = "myListingBalance";

        /**用于转接包*/
        public static final String BATCH_ID_KEY = "batch_id_key";

        public static final String WORKING_PUSH_ARRIVED = "working_push_arrived";

    }

    /**
     * Request codes run from 0x00001001 to 0x0000100D (4097 to 4109), plus 0x00001101 (4353) for
     * the js callback. All are distinct, and all are below 0x10000, so they fit in 16 bits.
     */
    public class JumpRequestCode {

        /** 单个分类添加商品 */
        public static final int SingleClassificationAddGoodsCode = 0x00001001;
        /** 收款请求码 */
        public static final int CollectionRequestCode = 0x00001002;
        /** 订单搜索 */
        public static final int OrderSearchRequestCode = 0x00001003;
        /** 调用js回传 */
        public static final int REQUEST_BACK_CALL_JS_CODE = 0x00001101;
        /** 订单详情 */
        public static final int OrderDetailRequestCode = 0x00001004;

        /**
         * 0x00001005 is 4101; the values in this block count up by one from 0x1001.
         */
        public static final int BIND_BANK_CARD_REQUEST_CODE = 0x00001005;
        public static final int STORE_MANAGEMENT_CODE = 0x00001006;
        /** 切换小店 */
        public static final int STORE_CHANGE_CODE = 0x00001007;
        /** 准备实名认证 */
        public static final int REAL_NAME_CODE = 0x00001008;
        /**
         * The codes from 0x0000100A to 0x0000100D that follow use the hex digits A to D, which are
         * 4106 to 4109 in decimal.
         */
        public static final int My_Wallet_CODE = 0x00001009;
        /** 扫一扫 */
        public static final int SCAN_CODE = 0x0000100A;
        /** 赠送 */
        public static final int DONATE_CODE = 0x0000100B;
        /** 点击立即支付 */
        public static final int JUMP_PAY_CODE = 0x0000100C;
        /** 添加到商品分类下的code */
        public static final int MyClassificationCode = 0x0000100D;
    }

    /***
     * 用于接收jsbridge回传的页面操作码
     * 页面操作码以 0x0000 开头
     */
    public class JumpResultCode {
        /**
         *单个分类下得添加商品回调码值 (第一次添加成功后添加到商品分类的回调)
         */
        public static final int AddGoodsToSingleClassification = 0x00002001;
        /***
         * 我的分类回调码值 （编辑单个分类回调的结果）
         */
        public static final int MyClassificationCode = 0x00002002;
        /** 批量管理 */
        public static final int BatchManagementCode = 0x00002003;
        /**
         * Result codes fill 0x2001 to 0x200C (8193 to 8204), a range apart from the 0x1xxx request
         * codes, so no result value equals a request value. MyClassificationCode here is
         * 0x00002002, not the 0x0000100D of JumpRequestCode.
         */
        public static final int UleCollectionCode = 0x00002004;
        /** 我的订单搜索 */
        public static final int OrderSearchCode = 0x00002005;
        /** 服务管理选择商户名 */
        public static final int ShareStoreNameCode = 0X00002006;
        /** 编辑小店选择店铺 */
        public static final int ShareStoreContextCode = 0X00002007;
        /** 我的绑定银行卡选择银行卡 */
        public static final int BindBankCardSelectedCode = 0X00002009;
        /** 我的绑定的银行卡添加银行卡页面返回 */
        public static final int BindBankCardOkCode = 0X00002008;
        /** 添加商品到商品分类联动返回 */
        public static final int MyClassificationGoodsListCode = 0x0000200C;
        /**
         * An upper-case 0X prefix means the same as 0x in Java. From 0x2008 onward the values are
         * not listed in numeric order, so check the whole block before picking a new value.
         */
        public static final int OrderDetailCode = 0X0000200B;
        /** 我的业务 */
        public static final int MyBusinessCode = 0x0000200A;
    }

    /**
     * 事件标签
     */
    public class EVENTTAG {
        /**
         * The three tags are distinct strings, so a listener that matches by equality responds
         * only to the exact text.
         */
        public static final String EVENT_TAG_MAIN_GO_ACTION = "event_tag_main_go_action";     //Main界面跑动作
        public static final String EVENT_TAG_MAIN_GO_HOME = "event_tag_main_go_home";       //Main界面跑首页
        public static final String EVENT_TAG_MAIN_BEFORE_GO_HOME = "event_tag_main_before_go_home";   //Main界面跑首页之前
    }
}
