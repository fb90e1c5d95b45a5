/*
 * Holds the Chinese page titles reported to analytics, one String constant per screen. Most share
 * their suffix with a CUR_ constant in ConstUleCur that gives the same screen's English code, so
 * adding a screen usually means adding to both classes. The constants are plain literals, and
 * nothing here checks that labels are unique.
 */
package com.selrevio.storecommunity.analytics;

/**
 * 页面中文名称标识
 */
public class ConstUleCti {

    /**
     * 主页
     */
    public static final String CTI_HOME = "首页";

    /** 问题反馈 */
    public static final String CTI_FEEDBACK = "问题反馈";

    /** 关于小店 */
    public static final String CTI_SETTINGABOUT = "关于小店";


    /**
     * 我的
     */
    public static final String CTI_MINE = "我的";

    /**
     * Label for embedded web pages; it is the same text as CUR_H5.
     */
    public static final String CTI_H5 = "H5";

    //首页底部我的小店入口
    /** 进入我的小店页面 */
    public static final String CTI_MYSTORE = "小店";

    /**
     * The label reads 'login/register' for the store entry screen.
     */
    public static final String CTI_STOREENTRY = "登录注册";

    /**
     * The label reads 'store settings'.
     */
    public static final String CTI_STOREMANAGEMENT = "小店设置";

    /**
     * Store detail page label.
     */
    public static final String CTI_STOREDETAIL = "店铺详情";

    /**
     * The label reads 'my goods' even though the constant is named COLLECTION; analytics sees only
     * the label text.
     */
    public static final String CTI_COLLECTION = "我的商品";

    /** 优惠券商品页面 */
    public static final String CTI_GOODSFORCOUPON = "优惠券商品";

    /** 爱心扶贫 */
    public static final String CTI_LOVEHELPGOODS = "爱心扶贫";

    /** 企业 */
    public static final String CTI_ENTERPRISE = "企业";

    /** 我的分类 */
    public static final String CTI_MYCLASSIFICATION = "我的分类";

    /** 我的分类商品列表 */
    public static final String CTI_MYCLASSIFICATIONGOODSLIST = "分类商品列表";

    /** 单个分类添加商品 */
    public static final String CTI_SINGLECLASSIFICATIONADDGOODS = "添加商品";

    /** 我的优惠券 */
    public static final String CTI_MYCOUPON = "优惠券列表";

    /** 收藏 */
    public static final String CTI_ULECOLLECTION = "邮乐网收藏商品";

    /** 登录 */
    public static final String CTI_Login = "登录";

    /** 注册 */
    public static final String CTI_REGISTER = "注册";

    /**
     * Registration form label, separate from CTI_REGISTER.
     */
    public static final String CTI_REGISTERSTORE = "注册填写";

    /****************************************************************************************/
    /** 个人设置页面 */
    public static final String CTI_PERSONSETTING = "设置";


    /**
     * Account deletion screen label.
     */
    public static final String CTI_CLOSEACCOUNT = "注销账号";


    /**
     * Label for the real-name verification screen; the verified state uses a different label.
     */
    public static final String CTI_REALNAME = "实名认证";

    /** 已实名认证 */
    public static final String CTI_REALNAME_OK = "已实名认证";

    /**
     * Same text as CTI_REALNAME_OK, so events tagged with either constant carry an identical label
     * and cannot be told apart by it.
     */
    public static final String CTI_REALNAMESUCCESS = "已实名认证";

    //支付密码管理
    public static final String CTI_PAYPWDMODIFYLIST = "支付密码管理";
    //登录密码修改
    public static final String CTI_LOGINPWDMODIFY = "登录密码修改";
    //支付密码修改
    public static final String CTI_PAYPWDMODIFY = "支付密码修改";

    //手势密码引导页
    public static final String CTI_GUIDEGESTUREPASSWORD = "手势密码引导";

    // 锁屏
    public static final String CTI_LOCKSETTING = "手势解锁";

    /**
     * Gesture verification label; creating a gesture password has its own label on the next line.
     */
    public static final String CTI_GESTUREVERIFY = "手势验证";
    public static final String CTI_CREATEGESTUREPASSWORD = "手势密码创建";

    /** 订单列表 */
    public static final String CTI_ORDERMENU = "我的订单";

    /**
     * 收益
     */
    public static final String CTI_RESIDUALINCOME = "收益";

    /**
     * Batch management screen label.
     */
    public static final String CTI_BATCHMANAGEMENT = "批量管理";

    /**
     * 提现
     */
    public static final String CTI_WITHDRAW = "提现";

    /** 资产 */
    public static final String CTI_MYWALLET = "资产";

    /** 收支明细 */
    public static final String CTI_PAYMENTSBALANCE = "收支明细";

    /** 邮乐卡列表 */
    public static final String CTI_ULECARD = "邮乐卡列表";

    /** 银行卡列表 */
    public static final String CTI_BANKCARD = "银行卡列表";

    /**
     * The label reads 'store owner info' for the store-change screen.
     */
    public static final String CTI_STORECHANGE = "店主信息";

    /**
     * Labels for the three store-editing screens: the name, the share description and the poster
     * theme.
     */
    public static final String CTI_STORECHANGENAME = "修改店铺名";
    public static final String CTI_STORECHANGESHARE = "店铺分享介绍";
    public static final String CTI_SHAREIMAGETEMPLATE = "更换海报分享主题";

    /**
     * Donation screen label; its area picker is labelled separately below.
     */
    public static final String CTI_DONATE = "捐赠";

    /** 选择地区 */
    public static final String CTI_DONATEAREAPICK = "选择地区";

    /**
     * 搜索商品结果
     */
    public static final String CTI_SEARCHRESULTLIST = "搜索结果";
    /** 图片裁剪 */
    public static final String CTI_IMAGECROP = "图片裁剪";
    /**
     * Image selection screen label, paired with the crop label above.
     */
    public static final String CTI_IMAGESELECTOR = "图片选择";
    /** 搜索页面 */
    public static final String CTI_SEARCHVIEW = "搜索";
    /** 绑定银行卡 */
    public static final String CTI_BANKCARDBIND = "绑定银行卡";

    /** 自提信息 */
    public static final String CTI_TAKESELF = "自提";

    /**
     * Scan-code screen label.
     */
    public static final String CTI_SCAN = "扫码";

    /** 交易中收益 */
    public static final String CTI_INCOMETRANSACTIONS = "交易中收益";

    /**
     * The label reads 'visitor count' even though the constant is named share records.
     */
    public static final String CTI_MYSHARERECORDS = "访客量";

    /** 自有商品货款 */
    public static final String CTI_SELFGOODSINCOME = "自有商品货款";

    /**
     * Withdrawal history label, separate from the withdraw screen and its result page.
     */
    public static final String CTI_PRESENTRECORD = "提现记录";
    /**
     * Label for store search results, separate from CTI_SEARCHRESULTLIST for goods.
     */
    public static final String CTI_STORESEARCHRESULTLIST = "店铺搜索结果";

    /**
     * The label reads 'sign agreement'.
     */
    public static final String CTI_WITHDRAWAGREEMENT = "签署协议";
    /**提现完成*/
    public static final String CTI_WITHDRAWRESULT = "提现完成";

    /**
     * Labels for the five message-category screens: activity, system, order, logistics and wallet.
     */
    public static final String CTI_ACTIVITYMESSAGE = "活动消息";
    public static final String CTI_NORMALMESSAGE = "系统消息";
    public static final String CTI_ORDERMESSAGE = "订单消息";
    public static final String CTI_EXPRESSMESSAGE = "物流消息";
    public static final String CTI_WALLETMESSAGE = "钱包消息";


    /**
     * Labels for the reward detail and reward list screens.
     */
    public static final String CTI_BOUNTYDETAIL = "奖励金明细";
    public static final String CTI_BOUNTYLIST = "奖励金列表";

    /**
     * Labels for order search, detail, comment and list; CTI_ORDERMENU above holds the separate
     * 'my orders' label.
     */
    public static final String CTI_ORDERSEARCH = "订单搜索";
    public static final String CTI_ORDERDETAIL = "订单详情";
    public static final String CTI_ORDERCOMMENT = "评论";
    public static final String CTI_ULEORDER = "订单列表";

    /**
     * The label reads 'launch ad' for the guide pager screen.
     */
    public static final String CTI_GUIDEPAGER = "启动广告";

    /**
     * 物流
     */
    public static final String CTI_EXPRESSMORE = "物流列表";
    /**
     * Label for a single shipment's detail, as opposed to the list in CTI_EXPRESSMORE.
     */
    public static final String CTI_EXPRESS = "物流详情";

    /**
     * The label reads 'customers' for the member listing.
     */
    public static final String CTI_MEMBERLISTING = "客户";

    /** 邀请人 */
    public static final String CTI_INVITEDPERSONLIST = "邀请人";

    /** 邀请人详情 */
    public static final String CTI_INVITEDPERSONDETAIL = "邀请人详情";

    /** 消息中心 */
    public static final String CTI_MESSAGECENTER = "消息中心";

    /** 消息详情 */
    public static final String CTI_MESSAGEDETAIL = "消息详情";
}
