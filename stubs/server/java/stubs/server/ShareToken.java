package stubs.server;

/**
 * 一条分享口令（贴在分享文案里的 "￥…￥"）：别人复制后 app 读剪贴板，交给 appact/watchword/analysis
 * 解析成 KouLingModel。type "1" 是商品（弹框显示商品名和价格），"2" 是直接跳转
 */
public final class ShareToken {

    private final String token;
    private final String sharer;
    private final String type;
    private final String sceneCode;
    private final String text;
    private final String androidAction;
    private final String buttonText;
    private final String listName;
    private final String price;

    ShareToken(String token, String sharer, String type, String sceneCode, String text, String androidAction,
               String buttonText, String listName, String price) {
        this.token = token;
        this.sharer = sharer;
        this.type = type;
        this.sceneCode = sceneCode;
        this.text = text;
        this.androidAction = androidAction;
        this.buttonText = buttonText;
        this.listName = listName;
        this.price = price;
    }

    public String token() {
        return token;
    }

    /** 分享人的 usrOnlyid */
    public String sharer() {
        return sharer;
    }

    public String type() {
        return type;
    }

    public String sceneCode() {
        return sceneCode;
    }

    public String text() {
        return text;
    }

    /** 按钮跳转，ParseParamsModel.splitByAndThreeChar 的格式 "类名&&&&key::value##key::value" */
    public String androidAction() {
        return androidAction;
    }

    public String buttonText() {
        return buttonText;
    }

    public String listName() {
        return listName;
    }

    public String price() {
        return price;
    }
}
