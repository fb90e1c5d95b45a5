package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * api.mall.example 的账号和会话：短信验证码、登录（密码、验证码、H5 口令、一键）、注册和门店登记、
 * 机构和企业、用户信息、推荐人、签协议、重置密码、注销，以及服务器时间。
 * 登录成功时响应头 X-Emp-Token 带新的会话 token，data 用登录 key/iv 加密（server.md §5.3）
 */
final class AccountEndpoints {

    static final String HOST = "api.mall.example";
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    /** 机构的级别，RegisterStoreActivity.mLevelName 的顺序 */
    private static final List<String> LEVELS = Arrays.asList("省", "市", "县", "支局");
    private static final List<String> CHINA_POST_ORG_TYPES = Arrays.asList("0", "1", "2");
    /** 不选企业时的全国机构（Constant.ULE_ORG_PROVINCE） */
    private static final String NATIONAL_ORG = "58093";
    /** 注销页的客服电话 */
    private static final String SERVICE_PHONE = "400-000-0000";

    private AccountEndpoints() {
    }

    static void register(Router router, State state) {
        router.before(req -> disabledSession(req, state));
        router.post(HOST, "/ylxduser/sms/V2/sendSmsCode.do", req -> smsCode(req, state, SmsCode.LOGIN));
        router.post(HOST, "/ylxduser/sms/V2/sendRegisterCode.do", req -> smsCode(req, state, SmsCode.REGISTER));
        router.post(HOST, "/ylxduser/sms/resetPwd.do", req -> smsCode(req, state, SmsCode.RESET_PASSWORD));
        router.post(HOST, "/ylxduser/user/v2/login.do", req -> login(req, state));
        router.post(HOST, "/ylxduser/user/V2/quickLogin.do", req -> loginByCode(req, state));
        router.post(HOST, "/ylxduser/user/quickLoginAuto", req -> loginByCopy(req, state));
        router.post(HOST, "/ylxduser/user/oneKeyLogin.do", AccountEndpoints::oneKeyLogin);
        router.post(HOST, "/ylxduser/user/checkRegister.do", req -> registerByCode(req, state));
        router.post(HOST, "/ylxduser/user/resetPwd.do", req -> resetPassword(req, state));
        router.post(HOST, "/yzgApiWAR/ylxd/chinaPostOrgUnit/findChinaPostOrgUnit.do", req -> orgUnits(req, state));
        router.post(HOST, "/yzgApiWAR/ylxd/chinaPostOrgUnit/getAllEnterpriseOrgunit.do", req -> enterprises(req, state));
        router.post(HOST, "/ylxduser/user/postMobileVps.do", req -> commitStoreInfo(req, state));
        router.post(HOST, "/ylxduser/user/getUserInfo.do", req -> userInfo(req, state));
        router.post(HOST, "/ylxduser/user/findUsrReferralByUsrId.do", req -> referral(req, state));
        router.post(HOST, "/ylxduser/user/contractSign.do", req -> signAgreement(req, state));
        router.post(HOST, "/yzgApiWAR/user/userLoggedOffDetail.do", req -> closeAccountDetail(req, state));
        router.post(HOST, "/ylxduser/user/userLoggedOff.do", req -> closeAccount(req, state));
        router.post(HOST, "/yzgApiWAR/ylxd/system/getSysTime.do", req -> LogEndpoints.sysTime(req, state));
    }

    /**
     * 过滤器：请求带着被禁用账号的会话 token 时，不管是哪个接口都回 0023
     */
    private static Response disabledSession(Request req, State state) {
        Account account = state.sessionAccount(req.header(Signature.TOKEN));
        return account != null && account.disabled() ? Response.result(Code.ACCOUNT_DISABLED) : null;
    }

    /**
     * 发短信验证码：mobile = AES(手机号)，key = getKey(token, ts)，签 MOBILE。
     * 登录和重置密码要已注册且未注销的手机号，注册要没注册过的
     */
    private static Response smsCode(Request req, State state, String purpose) {
        String phone = Signature.decrypt(req.param("mobile"), Signature.sessionKey(req), Signature.sessionIv(req));
        if (phone == null) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (!Signature.checkFresh(req, Collections.singletonMap("MOBILE", phone))) {
            return Response.result(Code.BAD_SIGNATURE);
        }
        if (!MOBILE.matcher(phone).matches()) {
            return Response.result(Code.BAD_MOBILE);
        }
        Account account = state.account(phone);
        if (SmsCode.REGISTER.equals(purpose)) {
            if (account != null) {
                return Response.result(Code.PHONE_TAKEN);
            }
        } else if (account == null) {
            return Response.result(Code.UNKNOWN_PHONE);
        } else if (account.closed()) {
            return Response.result(Code.ACCOUNT_CLOSED);
        }
        state.sendSmsCode(phone, purpose);
        return Response.result(Code.SMS_SENT);
    }

    /**
     * 密码登录：p = AES_login({loginName, password, remark, channel})，签 LOGINNAME、PASSWORD（明文）
     */
    private static Response login(Request req, State state) {
        JsonObject p = loginParams(req);
        String loginName = field(p, "loginName");
        String password = field(p, "password");
        if (isEmpty(loginName) || isEmpty(password)) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (!Signature.checkLogin(req, signed("LOGINNAME", loginName, "PASSWORD", password))) {
            return Response.result(Code.BAD_SIGNATURE);
        }
        Account account = state.account(loginName);
        Code refused = refuseLogin(account);
        if (refused != null) {
            return Response.result(refused);
        }
        if (!password.equals(account.password())) {
            return Response.result(Code.WRONG_PASSWORD);
        }
        return loggedIn(req, state, account);
    }

    /**
     * 验证码登录：p = AES_login({mobile, validateCode, marketID, appKey, ..., registerFlag:"0"})，
     * 签 MOBILE、VALIDATECODE
     */
    private static Response loginByCode(Request req, State state) {
        JsonObject p = loginParams(req);
        String mobile = field(p, "mobile");
        String validateCode = field(p, "validateCode");
        if (isEmpty(mobile) || isEmpty(validateCode)) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (!Signature.checkLogin(req, signed("MOBILE", mobile, "VALIDATECODE", validateCode))) {
            return Response.result(Code.BAD_SIGNATURE);
        }
        Account account = state.account(mobile);
        Code refused = refuseLogin(account);
        if (refused != null) {
            return Response.result(refused);
        }
        Code checked = state.useSmsCode(mobile, SmsCode.LOGIN, validateCode);
        if (checked != Code.SUCCESS) {
            return Response.result(checked);
        }
        return loggedIn(req, state, account);
    }

    /**
     * H5 口令登录：p = AES_login({..., quickRegisterAuto})，签 QUICK_REGISTER_AUTO；口令用一次作废
     */
    private static Response loginByCopy(Request req, State state) {
        JsonObject p = loginParams(req);
        String token = field(p, "quickRegisterAuto");
        if (isEmpty(token)) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (!Signature.checkLogin(req, signed("QUICK_REGISTER_AUTO", token))) {
            return Response.result(Code.BAD_SIGNATURE);
        }
        Account account = state.accountByCopyToken(token);
        if (account == null) {
            return Response.result(Code.UNKNOWN_COPY_TOKEN);
        }
        Code refused = refuseLogin(account);
        if (refused != null) {
            return Response.result(refused);
        }
        if (!account.useCopyToken(token)) {
            return Response.result(Code.UNKNOWN_COPY_TOKEN);
        }
        return loggedIn(req, state, account);
    }

    /**
     * 一键登录：p = AES_login({onekeyToken, remark, channel})，签 ONEKEYTOKEN。
     * 没有运营商一键登录服务，token 换不出手机号：验签通过后回"未注册"（app 提示暂停注册）
     */
    private static Response oneKeyLogin(Request req) {
        JsonObject p = loginParams(req);
        String onekeyToken = field(p, "onekeyToken");
        if (isEmpty(onekeyToken)) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (!Signature.checkLogin(req, signed("ONEKEYTOKEN", onekeyToken))) {
            return Response.result(Code.BAD_SIGNATURE);
        }
        return Response.result(Code.ONEKEY_NOT_REGISTERED);
    }

    /**
     * 验证码注册：p 和验证码登录一样（registerFlag:"1"），手机号不能已有账号；成功即登录
     */
    private static Response registerByCode(Request req, State state) {
        JsonObject p = loginParams(req);
        String mobile = field(p, "mobile");
        String validateCode = field(p, "validateCode");
        if (isEmpty(mobile) || isEmpty(validateCode)) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (!Signature.checkLogin(req, signed("MOBILE", mobile, "VALIDATECODE", validateCode))) {
            return Response.result(Code.BAD_SIGNATURE);
        }
        if (!MOBILE.matcher(mobile).matches()) {
            return Response.result(Code.BAD_MOBILE);
        }
        if (state.account(mobile) != null) {
            return Response.result(Code.PHONE_TAKEN);
        }
        Code checked = state.useSmsCode(mobile, SmsCode.REGISTER, validateCode);
        if (checked != Code.SUCCESS) {
            return Response.result(checked);
        }
        Account account = state.register(mobile);
        if (account == null) {
            return Response.result(Code.PHONE_TAKEN);
        }
        return loggedIn(req, state, account);
    }

    /**
     * 重置登录密码：临时 token，只签时间戳和 token；p = AES({mobile, validateCode, newPwd})，
     * key = getKey(token, ts)。改完后账号原有的会话都失效
     */
    private static Response resetPassword(Request req, State state) {
        if (!Signature.checkFresh(req, null)) {
            return Response.result(Code.BAD_SIGNATURE);
        }
        JsonObject p = parseObject(Signature.decrypt(req.param("p"), Signature.sessionKey(req), Signature.sessionIv(req)));
        String mobile = field(p, "mobile");
        String validateCode = field(p, "validateCode");
        String newPwd = field(p, "newPwd");
        if (isEmpty(mobile) || isEmpty(validateCode) || isEmpty(newPwd)) {
            return Response.result(Code.MISSING_PARAM);
        }
        Account account = state.account(mobile);
        if (account == null) {
            return Response.result(Code.UNKNOWN_PHONE);
        }
        if (account.closed()) {
            return Response.result(Code.ACCOUNT_CLOSED);
        }
        Code checked = state.useSmsCode(mobile, SmsCode.RESET_PASSWORD, validateCode);
        if (checked != Code.SUCCESS) {
            return Response.result(checked);
        }
        account.setPassword(newPwd);
        state.endSessions(account);
        return Response.result(Code.PASSWORD_RESET);
    }

    /**
     * 机构树的一级：parentId 下 levelName（省/市/县/支局）的机构 data[]{id, name, code, firstLetter}；
     * 省的上级是企业 id
     */
    private static Response orgUnits(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String parentId = req.param("parentId");
        String levelName = req.param("levelName");
        if (isEmpty(parentId) || !LEVELS.contains(levelName)
                || !CHINA_POST_ORG_TYPES.contains(req.param("chinaPostOrgType"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonArray data = new JsonArray();
        for (JsonObject unit : state.orgUnits(parentId, levelName)) {
            data.add(locationInfo(unit));
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /**
     * 所有企业 data[]{id, name, code, firstLetter}
     */
    private static Response enterprises(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonArray data = new JsonArray();
        for (JsonObject enterprise : state.enterprises()) {
            JsonObject info = locationInfo(enterprise);
            info.addProperty("code", enterprise.get("id").getAsString());
            data.add(info);
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    private static JsonObject locationInfo(JsonObject unit) {
        JsonObject info = new JsonObject();
        for (String name : new String[]{"id", "name", "code", "firstLetter"}) {
            if (unit.has(name)) {
                info.add(name, unit.get(name));
            }
        }
        return info;
    }

    /**
     * 门店登记：postMobileVpsInfo = 明文 JSON {orgType（企业 id，"0" 为不选企业）, storeName, usrName,
     * mobile, orgProvince, orgCity, orgArea, orgTown, hardInfo, ...}。机构要在所选企业下逐级相连；
     * 记下店铺名、姓名、机构，并算作已同意协议。回答 data = AES(用户信息)，key = getKey(token, ts)
     */
    private static Response commitStoreInfo(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Account account = session.account();
        JsonObject info = req.jsonParam("postMobileVpsInfo");
        String storeName = field(info, "storeName").trim();
        String usrName = field(info, "usrName").trim();
        String orgType = field(info, "orgType");
        String mobile = field(info, "mobile");
        if (storeName.isEmpty() || usrName.isEmpty() || isEmpty(orgType) || isEmpty(field(info, "orgProvince"))
                || (!isEmpty(mobile) && !mobile.equals(account.phone()))) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonObject enterprise = "0".equals(orgType) ? null : state.enterprise(orgType);
        if (!"0".equals(orgType) && enterprise == null) {
            return Response.result(Code.NO_SUCH_ORG);
        }
        // 省、市、县、支局逐级：每级要挂在上一级下面（省挂在企业下，不选企业时只能是全国机构）
        String[] ids = {field(info, "orgProvince"), field(info, "orgCity"), field(info, "orgArea"), field(info, "orgTown")};
        JsonObject[] units = new JsonObject[ids.length];
        String parent = orgType;
        for (int i = 0; i < ids.length; i++) {
            if (isEmpty(ids[i])) {
                break;
            }
            JsonObject unit = state.orgUnit(ids[i]);
            boolean linked = unit != null && unit.get("level").getAsString().equals(LEVELS.get(i))
                    && (i == 0 && "0".equals(orgType) ? NATIONAL_ORG.equals(ids[i])
                    : unit.getAsJsonArray("parentIds").contains(new JsonPrimitive(parent)));
            if (!linked) {
                return Response.result(Code.NO_SUCH_ORG);
            }
            units[i] = unit;
            parent = ids[i];
        }
        JsonObject lowest = units[0];
        for (JsonObject unit : units) {
            if (unit != null) {
                lowest = unit;
            }
        }
        synchronized (account) {
            account.setUserField("usrName", usrName);
            account.setUserField("stationName", storeName);
            account.setUserField("orgType", orgType);
            account.setUserField("enterpriseName", enterprise == null ? "" : enterprise.get("name").getAsString());
            String[] idFields = {"orgProvince", "orgCity", "orgArea", "orgTown"};
            String[] nameFields = {"orgProvinceName", "orgCityName", "orgAreaName", null};
            for (int i = 0; i < units.length; i++) {
                account.setUserField(idFields[i], units[i] == null ? "" : ids[i]);
                if (nameFields[i] != null) {
                    account.setUserField(nameFields[i], units[i] == null ? "" : units[i].get("name").getAsString());
                }
            }
            account.setUserField("orgCode", lowest.get("code").getAsString());
            account.setUserField("lastOrgId", lowest.get("id").getAsString());
            account.setUserField("lastOrgName", lowest.get("name").getAsString());
            account.setUserField("isUserProtocol", "1");
        }
        state.putStore(account.usrOnlyid(), storeName);
        return encryptedUser(req, account);
    }

    /**
     * 用户信息：data = AES(用户信息 JSON)，key = getKey(会话 token, 请求的 X-Emp-Timestamp)，iv = getIv(token)
     */
    private static Response userInfo(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        return encryptedUser(req, session.account());
    }

    private static Response encryptedUser(Request req, Account account) {
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("data", Signature.encrypt(account.userJson(), Signature.sessionKey(req), Signature.sessionIv(req)));
        return Response.json(json);
    }

    /**
     * 推荐人：data{usrOnlyid, recommendUsrOnlyid, recommendProvinceId, recommendProvinceName}，
     * 没有推荐人时后三项为空
     */
    private static Response referral(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Account account = session.account();
        Account referrer = account.referrer() == null ? null : state.accountByUsrOnlyid(account.referrer());
        JsonObject data = new JsonObject();
        data.addProperty("usrOnlyid", account.usrOnlyid());
        data.addProperty("recommendUsrOnlyid", referrer == null ? "" : referrer.usrOnlyid());
        data.addProperty("recommendProvinceId", referrer == null ? "" : referrer.userField("orgProvince"));
        data.addProperty("recommendProvinceName", referrer == null ? "" : referrer.userField("orgProvinceName"));
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /**
     * 签用户协议（hardInfo = IMEI##品牌）：isUserProtocol 置 "1"
     */
    private static Response signAgreement(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        if (isEmpty(req.param("hardInfo"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        session.account().setUserField("isUserProtocol", "1");
        return Response.result(Code.SUCCESS);
    }

    /**
     * 注销页的内容 data{top{imageUrl, title}, middle{title, content}, bottom{title, content}, tip, failMsg}；
     * content 和 tip 用 "##" 分行，tip 最后两段是求助文字和客服电话；不能注销时 failMsg 是原因
     */
    private static Response closeAccountDetail(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Account account = session.account();
        String phone = account.phone();
        String masked = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        JsonObject top = new JsonObject();
        top.addProperty("imageUrl", "");
        top.addProperty("title", "将要注销的账号：" + masked);
        JsonObject middle = new JsonObject();
        middle.addProperty("title", "注销后以下内容将无法找回");
        middle.addProperty("content", "店铺：" + account.userField("stationName") + "##店铺里的商品和分享记录"
                + "##未提现的收益");
        JsonObject bottom = new JsonObject();
        bottom.addProperty("title", "注销须知");
        bottom.addProperty("content", "注销后该手机号不能再登录##注销申请提交后立即生效");
        JsonObject data = new JsonObject();
        data.add("top", top);
        data.add("middle", middle);
        data.add("bottom", bottom);
        data.addProperty("tip", "请确认账号内没有未完成的订单##如有疑问，请联系客服##" + SERVICE_PHONE);
        Code refused = refuseClose(account);
        data.addProperty("failMsg", refused == null ? "" : refused.message);
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /**
     * 注销账号：之后不能再登录，会话全部失效
     */
    private static Response closeAccount(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Account account = session.account();
        Code refused = refuseClose(account);
        if (refused != null) {
            return Response.result(refused);
        }
        account.close();
        state.endSessions(account);
        return Response.result(Code.ACCOUNT_CLOSED_DONE);
    }

    /** 不能注销的原因，能注销时为 null：被锁定的账号不能注销 */
    private static Code refuseClose(Account account) {
        return "1".equals(account.userField("lockFlag")) ? Code.CLOSE_REFUSED : null;
    }

    /** 不能登录的原因，能登录时为 null */
    private static Code refuseLogin(Account account) {
        if (account == null) {
            return Code.UNKNOWN_PHONE;
        }
        if (account.closed()) {
            return Code.ACCOUNT_CLOSED;
        }
        if (account.disabled()) {
            return Code.ACCOUNT_DISABLED;
        }
        return null;
    }

    /**
     * 登录成功：新会话放进响应头 X-Emp-Token，data = AES_login(用户信息 JSON)
     */
    private static Response loggedIn(Request req, State state, Account account) {
        String token = state.newSession(account);
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("data", Signature.encrypt(account.userJson(), Signature.loginKey(req), Signature.loginIv(req)));
        return Response.json(json).header(Signature.TOKEN, token);
    }

    /** 登录类请求的 p：用登录 key/iv 解密后的 JSON 对象，不对时为 null */
    private static JsonObject loginParams(Request req) {
        return parseObject(Signature.decrypt(req.param("p"), Signature.loginKey(req), Signature.loginIv(req)));
    }

    private static JsonObject parseObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** JSON 里的字符串字段，没有时为 "" */
    private static String field(JsonObject json, String name) {
        if (json == null || !json.has(name) || !json.get(name).isJsonPrimitive()) {
            return "";
        }
        return json.get(name).getAsString();
    }

    /** 签名表里的额外参数：键、值交替 */
    private static Map<String, String> signed(String... keysAndValues) {
        Map<String, String> extras = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            extras.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
