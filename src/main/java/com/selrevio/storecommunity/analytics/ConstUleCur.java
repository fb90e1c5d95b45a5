/*
 * Holds the English page codes reported to analytics as the current page, one String constant per
 * screen, plus two forms of a 'refid' parameter name. Most screens also have a Chinese label in
 * ConstUleCti under the same suffix. Several values differ from their constant names, so callers
 * must use the constant instead of rebuilding a code from its name. CUR_REALNAME_OK and
 * CUR_REALNAMESUCCESS both hold 'RealNameSuccess', so the two cannot be told apart in reports.
 */
package com.selrevio.storecommunity.analytics;

/**
 * 当前页面名称
 */
public class ConstUleCur {
    /**
     * Plain key name 'refid'; REF_H5_KEY is the same key in URL query form.
     */
    public static final String REF_KEY = "refid";
    /**
     * Query fragment with a leading ampersand, so the URL it is appended to must already contain a
     * '?', and the value goes directly after the '='.
     */
    public static final String REF_H5_KEY = "&refid=";
    /**
     * Code for the Mine page, labelled by CTI_MINE.
     */
    public static final String CUR_MINE = "Mine";

    /**
     * 搜索商品结果
     */
    public static final String CUR_SEARCHRESULTLIST = "SearchResultList";


    /** 图片裁剪 */
    public static final String CUR_IMAGECROP = "ImageCrop";
    /**
     * Image selector page code, next to the crop page above.
     */
    public static final String CUR_IMAGESELECTOR = "ImageSelector";

    /** 问题反馈 */
    public static final String CUR_FEEDBACK = "Feedback";

    /** 关于我的小店 */
    public static final String CUR_SETTINGABOUT = "SettingAbout";


    /** 邀请人 */
    public static final String CUR_INVITEDPERSONLIST = "InvitedPersonList";

    /**
     * Same 'H5' text as CTI_H5.
     */
    public static final String CUR_H5 = "H5";


    //首页底部我的小店入口
    /** 进入我的小店页面 */
    public static final String CUR_MYSTORE = "MyStore";

    /**
     * Store entry page code; its Chinese label reads 'login/register'.
     */
    public static final String CUR_STOREENTRY = "StoreEntry";

    /**
     * Store settings page code.
     */
    public static final String CUR_STOREMANAGEMENT = "StoreManagement";

    /**
     * Store detail page code.
     */
    public static final String CUR_STOREDETAIL = "StoreDetail";


    //注册
    public static final String CUR_REGISTER="Register";
    /**
     * Registration form page code, separate from CUR_REGISTER.
     */
    public static final String CUR_REGISTERSTORE="RegisterStore";

    /**
     * The mixed-case name CUR_Login matches CTI_Login in ConstUleCti.
     */
    public static final String CUR_Login = "Login";
    /**
     * 首页
     */
    public static final String CUR_HOME = "Home";


    /** 我的商品 */
    public static final String CUR_COLLECTION = "Collection";

    /** 进入优惠券商品页面 */
    public static final String CUR_GOODSFORCOUPON = "GoodsForCoupon";

    /** 我的优惠券 */
    public static final String CUR_MYCOUPON = "MyCoupon";

    /** 企业 */
    public static final String CUR_ENTERPRISE = "Enterprise";

    // 锁屏
    public static final String CUR_LOCKSETTING = "LockSetting";

    /**
     * Gesture verification page code; creation has its own code below.
     */
    public static final String CUR_GESTUREVERIFY = "GestureVerify";

    //手势密码引导页
    public static final String CUR_GUIDEGESTUREPASSWORD = "GuideGesturePassword";

    /**
     * Gesture password creation page code.
     */
    public static final String CUR_CREATEGESTUREPASSWORD = "CreateGesturePassword";

    //支付密码修改
    public static final String CUR_PAYPWDMODIFY = "PayPwdModify";
    //登录密码修改
    public static final String CUR_LOGINPWDMODIFY = "LoginPwdModify";
    //支付密码管理
    public static final String CUR_PAYPWDMODIFYLIST = "PayPwdModifyList";

    /** 个人设置页面 */
    public static final String CUR_PERSONSETTING = "PersonSetting";

    /**
     * Account deletion page code.
     */
    public static final String CUR_CLOSEACCOUNT = "CloseAccount";

    /** 奖励金 */
    public static final String CUR_BOUNTYLIST = "BountyList";
    /** 奖励金明细 */
    public static final String CUR_BOUNTYDETAIL = "BountyDetail";



    /** 实名认证 */
    public static final String CUR_REALNAME = "RealName";

    /** 已实名认证 */
    public static final String CUR_REALNAME_OK = "RealNameSuccess";

    /**
     * Code for the page whose Chinese label reads 'visitor count'.
     */
    public static final String CUR_MYSHARERECORDS = "MyShareRecords";

    /**
     * 我的分类商品列表
     */
    public static final String CUR_MYCLASSIFICATIONGOODSLIST = "MyClassificationGoodsList";

    /** 单个分类添加商品 */
    public static final String CUR_SINGLECLASSIFICATIONADDGOODS = "SingleClassificationAddGoods";

    /**
     * 邮乐网收藏商品
     */
    public static final String CUR_ULECOLLECTION = "UleCollection";

    /** 我的分类 */
    public static final String CUR_MYCLASSIFICATION = "MyClassification";

    /**
     * 爱心扶贫
     */
    public static final String CUR_LOVEHELPGOODS = "LoveHelpGoods";

    /**
     * Page code for payments on self-owned goods.
     */
    public static final String CUR_SELFGOODSINCOME = "SelfGoodsIncome";

    /** 选择地区 */
    public static final String CUR_DONATEAREAPICK = "DonateAreaPick";

    /**
     * 捐赠
     */
    public static final String CUR_DONATE = "Donate";

    /**
     * 签署协议
     */
    public static final String CUR_WITHDRAWAGREEMENT = "SignAgreement";


    /**
     * 提现
     */
    public static final String CUR_WITHDRAW = "Withdraw";


    /**
     * 提现记录
     */
    public static final String CUR_PRESENTRECORD = "PresentRecord";


    /**
     * 收益
     */
    public static final String CUR_RESIDUALINCOME = "ResidualIncome";

    /** 交易中收益 */
    public static final String CUR_INCOMETRANSACTIONS = "IncomeTransactions";



    /**
     * 我的钱包
     */
    public static final String CUR_MYWALLET = "MyWallet";

    /**活动消息*/
    public static final String CUR_ACTIVITYMESSAGE = "ActivityMessage";
    /**普通消息*/
    public static final String CUR_NORMALMESSAGE = "NormalMessage";
    /**交易消息*/
    public static final String CUR_ORDERMESSAGE = "OrderMessage";
    /**物流消息*/
    public static final String CUR_EXPRESSMESSAGE = "ExpressMessage";
    /**商户钱包消息*/
    public static final String CUR_WALLETMESSAGE = "WalletMessage";


    /**
     * Codes for the order search, detail, comment and list pages.
     */
    public static final String CUR_ORDERSEARCH = "OrderSearch";
    public static final String CUR_ORDERDETAIL = "OrderDetail";
    public static final String CUR_ORDERCOMMENT = "OrderComment";
    public static final String CUR_ULEORDER = "UleOrder";
    /**
     * 物流
     */
    public static final String CUR_EXPRESSMORE = "ExpressMore";
    /**
     * Code for a single shipment's detail, as opposed to the list in CUR_EXPRESSMORE.
     */
    public static final String CUR_EXPRESS = "Express";
    /**
     * Launch ad pager code; ConstUleTel has a GuidePager element ID with the same text.
     */
    public static final String CUR_GUIDEPAGER = "GuidePager";

    /** 收支明细 */
    public static final String CUR_PAYMENTSBALANCE = "PaymentsBalance";

    /** 邮乐卡列表 */
    public static final String CUR_ULECARD = "UleCard";
    /**
     * Codes for the bank card list and bank card binding pages.
     */
    public static final String CUR_BANKCARD = "BankCard";
    public static final String CUR_BANKCARDBIND = "BankCardBind";


    /** 修改店铺名 */
    public static final String CUR_STORECHANGENAME = "StoreNameEdit";
    /**
     * The value 'StoreDesEdit' does not follow the constant name; it is the code for the store
     * share-description editor.
     */
    public static final String CUR_STORECHANGESHARE = "StoreDesEdit";
    /**
     * The value 'ShareTemplate' is the code for the poster theme page.
     */
    public static final String CUR_SHAREIMAGETEMPLATE = "ShareTemplate";
    /**
     * Store owner info page code.
     */
    public static final String CUR_STORECHANGE = "StoreChange";
    /** 批量管理 */
    public static final String CUR_BATCHMANAGEMENT = "BatchManagement";
    /** 订单菜单项 */
    public static final String CUR_ORDERMENU = "OrderMenu";


    /** 自提信息 */
    public static final String CUR_TAKESELF = "TakeSelf";

    /**
     * Scan page code.
     */
    public static final String CUR_SCAN = "Scan";

    /**
     * 店铺搜索结果
     */
    public static final String CUR_STORESEARCHRESULTLIST = "StoreSearchResultList";
    /**邀请人详情*/
    public static final String CUR_INVITEDPERSONDETAIL = "InvitedPersonDetail";
    /**
     * Customer list page code; its Chinese label reads 'customers'.
     */
    public static final String CUR_MEMBERLISTING = "MemberListing";

    /** 搜索页面 */
    public static final String CUR_SEARCHVIEW = "SearchView";


    /**
     * 实名认证成功
     */
    public static final String CUR_REALNAMESUCCESS = "RealNameSuccess";

    /**
     * Codes for the message center and message detail pages.
     */
    public static final String CUR_MESSAGECENTER = "MessageCenter";
    public static final String CUR_MESSAGEDETAIL = "MessageDetail";
}
