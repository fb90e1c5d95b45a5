package stubs.server;

/**
 * 服务器回的 returnCode / returnMessage，全部在这里。成功都是 "0000"，
 * app 会把其中一些成功的 returnMessage 直接提示出来，所以分开写
 */
public enum Code {
    SUCCESS("0000", "成功"),
    SMS_SENT("0000", "验证码已发送，请注意查收"),
    PASSWORD_RESET("0000", "密码修改成功，请重新登录"),
    ACCOUNT_CLOSED_DONE("0000", "您的账号已注销，感谢您的使用"),
    MISSING_PARAM("0002", "参数错误"),
    BAD_APPKEY("0004", "appkey错误"),
    BAD_SIGNATURE("0005", "签名错误"),
    /** X-Emp-Token 不是登录得到的会话（未登录、已重置密码或已注销） */
    SESSION_INVALID("0006", "登录已失效，请重新登录"),
    /** 账号被后台禁用：带它会话的任何请求都回这个，app 收到后退出登录 */
    ACCOUNT_DISABLED("0023", "账号已被禁用，请联系客服"),
    BAD_MOBILE("0101", "手机号格式不正确"),
    NO_SMS_CODE("0102", "请先获取验证码"),
    WRONG_SMS_CODE("0103", "验证码错误"),
    SMS_CODE_EXPIRED("0104", "验证码已过期，请重新获取"),
    UNKNOWN_PHONE("0111", "该手机号未注册"),
    PHONE_TAKEN("0112", "该手机号已注册，请直接登录"),
    WRONG_PASSWORD("0113", "密码错误"),
    ACCOUNT_CLOSED("0114", "该账号已注销"),
    UNKNOWN_COPY_TOKEN("0115", "登录口令无效或已使用"),
    CLOSE_REFUSED("0116", "账号已被锁定，暂不能注销"),
    UNKNOWN_SHARE_TOKEN("0121", "口令不存在或已失效"),
    NO_SUCH_ORG("0131", "所选企业或机构不存在"),
    /** 订单（OrderEndpoints）：不是自己的或已删除的订单、状态已不允许的操作，和成功时 app 提示出来的话 */
    NO_SUCH_ORDER("0301", "订单不存在"),
    ORDER_STATE_CHANGED("0302", "订单状态已变化，请刷新后再试"),
    ALREADY_REMINDED("0303", "已提醒过卖家发货，请耐心等待"),
    REMINDER_SENT("0000", "已提醒卖家尽快发货"),
    ALREADY_COMMENTED("0304", "该商品已评价过"),
    COMMENT_DONE("0000", "评价成功，感谢您的分享"),
    BAD_IMAGE("0305", "图片格式不正确"),
    IMAGE_TOO_LARGE("0306", "图片大小请控制在2M以内"),
    NO_EXPRESS("0307", "暂无物流信息"),
    LIVE_CHAT_OFFLINE("0308", "商家客服暂时不在线"),
    NO_SUCH_MERCHANT("0309", "商家不存在"),
    NO_FOUR_S_SHOP("0310", "暂无4S店信息"),
    NO_RATING("0311", "请为商品、服务和物流打分"),
    /** 一键登录：本 app 没有运营商一键登录服务，任何 token 都认不出，按未注册回答 */
    ONEKEY_NOT_REGISTERED("70520", "该手机号未注册"),
    /** 商品和我的商品（GoodsEndpoints） */
    ADDED_TO_STORE("0000", "已加入小店"),
    GOODS_DELETED("0000", "删除成功"),
    GOODS_PINNED("0000", "置顶成功"),
    REMOVED_FROM_CATEGORY("0000", "已移出分类"),
    CATEGORY_SAVED("0000", "保存成功"),
    CATEGORY_CREATED("0000", "创建成功"),
    CATEGORY_DELETED("0000", "删除成功"),
    NO_SUCH_LISTING("0201", "商品不存在或已下架"),
    ALREADY_IN_STORE("0202", "该商品已在您的小店中"),
    CATEGORY_NAME_EMPTY("0211", "分类名称不能为空"),
    CATEGORY_NAME_TOO_LONG("0212", "分类名称不能超过10个字"),
    CATEGORY_EXISTS("0213", "已有同名的分类"),
    NO_SUCH_CATEGORY("0214", "分类不存在");

    public final String code;
    public final String message;

    Code(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
