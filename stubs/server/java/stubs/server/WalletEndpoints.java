/*
 * Registers the wallet POST routes on the shared Router under the account host, and answers each
 * one with JSON built from the caller's wallet in State. Every handler first runs Session.check
 * and returns its error if the check fails; encrypted fields are decrypted with the session key
 * and IV through Signature. Real-name verification, card binding and pay-password changes each
 * take two calls: the first sends an SMS code through State, and the second consumes it with
 * useSmsCode before changing the wallet. Withdrawals and donations lock the wallet object while
 * they check and update balances. Wallet-specific refusals send a returnCode and returnMessage
 * pair from Refusal.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

/**
 * api.mall.example 的钱包：首页金额、收益和交易中佣金、实名认证、银行卡的绑定和解绑、提现和提现记录、
 * 收支明细、捐赠、邮乐卡、邮金币、奖励金，以及支付密码的查询、修改和找回。
 * 都是会话请求（Session.check）；加密的字段用会话 key/iv（server.md §5.2）。
 * 实名、绑卡和支付密码的短信验证码走 State 的短信网关
 */
final class WalletEndpoints {

    private static final String HOST = AccountEndpoints.HOST;
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern CARD_NO = Pattern.compile("\\d{16,19}");
    private static final Pattern PAY_PASSWORD = Pattern.compile("[0-9A-Za-z]{6,20}");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    private static final String POST_BANK = "中国邮政储蓄银行";

    /** 钱包接口的拒绝：returnCode 和 app 提示的 returnMessage */
    private enum Refusal {
        NOT_VERIFIED("0221", "请先完成实名认证"),
        NAME_MISMATCH("0222", "姓名与注册时的姓名不一致"),
        BAD_ID_CARD("0223", "身份证号不正确"),
        BAD_CARD_NO("0224", "银行卡号不正确"),
        CARD_BOUND("0225", "该银行卡已绑定"),
        NO_SUCH_CARD("0226", "银行卡不存在或已解绑"),
        BAD_AMOUNT("0227", "金额必须大于0"),
        OVER_BALANCE("0228", "可用收益不足"),
        NO_DONATION("0229", "当前账号暂不支持捐赠"),
        WRONG_PAY_PASSWORD("0230", "原支付密码错误"),
        BAD_PAY_PASSWORD("0231", "支付密码须为6-20位数字或字母"),
        NO_PAY_PASSWORD("0232", "尚未设置支付密码"),
        ALREADY_VERIFIED("0233", "您已完成实名认证"),
        /** 提现的卡不是本人绑定的卡：app 弹框让用户换卡 */
        WRONG_CARD("A3006", "请选择本人名下已绑定的邮储银行卡");

        final String code;
        final String message;

        Refusal(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private WalletEndpoints() {
    }

    static void register(Router router, State state) {
        router.post(HOST, "/yzgApiWAR/ylxd/wallet/getWalletIndex2.do", req -> walletInfo(req, state));
        router.post(HOST, "/yzgApiWAR/wallet/getCommissionIndex.do", req -> income(req, state));
        router.post(HOST, "/yzgApiWAR/wallet/getCanCarryAmount.do", req -> income(req, state));
        router.post(HOST, "/yzgApiWAR/wallet/findTradingCommission.do", req -> tradingCommission(req, state));
        router.post(HOST, "/yzgApiWAR/wallet/queryRealnameCertificationInfo.do", req -> realNameInfo(req, state));
        router.post(HOST, "/yzgApiWAR/wallet/sendRandomCode.do", req -> realName(req, state, false));
        router.post(HOST, "/yzgApiWAR/wallet/openRealnameCertification.do", req -> realName(req, state, true));
        router.post(HOST, "/yzgApiWAR/wallet/listBindingCard.do", req -> cards(req, state));
        router.post(HOST, "/yzgApiWAR/ylxd/wallet/closeQuickPay.do", req -> unbindCard(req, state));
        router.post(HOST, "/yzgApiWAR/wallet/sendCodeSMS.do", req -> bindCard(req, state, false));
        router.post(HOST, "/yzgApiWAR/wallet/signSubmit.do", req -> bindCard(req, state, true));
        router.post(HOST, "/yzgApiWAR/wallet/accountWithdrawApply.do", req -> withdraw(req, state));
        router.post(HOST, "/yzgApiWAR/wallet/getWithdrawSummary.do", req -> withdrawals(req, state));
        router.post(HOST, "/yzgApiWAR/wallet/queryAccountTransDetail.do", req -> statement(req, state));
        router.post(HOST, "/yzgApiWAR/ylxd/wallet/commissionDonation.do", req -> donate(req, state));
        router.post(HOST, "/yzgApiWAR/wallet/getUleCardList.do", req -> uleCards(req, state));
        router.post(HOST, "/yzgApiWAR/award/getVillageGoldCount.do", req -> coins(req, state));
        router.post(HOST, "/yzgApiWAR/ylxd/wallet/queryRewardTotal.do", req -> rewardTotal(req, state));
        router.post(HOST, "/yzgApiWAR/ylxd/wallet/queryRewardDetailList.do", req -> rewards(req, state));
        router.post(HOST, "/ylxduser/user/isSetPaySecurity.do", req -> payPasswordStatus(req, state));
        router.post(HOST, "/ylxduser/user/sendMobileCode.do", req -> modifyPayPasswordCode(req, state));
        router.post(HOST, "/ylxduser/user/changeAccPwd.do", req -> modifyPayPassword(req, state));
        router.post(HOST, "/ylxduser/user/sendValifyCodeForResetPWD.do", req -> resetPayPasswordCode(req, state));
        router.post(HOST, "/ylxduser/user/changeFindpwdByMobile.do", req -> resetPayPassword(req, state));
    }

    /**
     * 钱包首页的金额 data{commissionBalance, myListingBalance, uleCardBalance, redPackageBalance,
     * redPackageBalance919（奖励金）, bindingCardCount, useableCouponCount, donateFlag, donateRule}
     */
    private static Response walletInfo(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Wallets.Wallet wallet = wallet(state, session);
        JsonObject data = new JsonObject();
        data.addProperty("commissionBalance", wallet.balance(Wallets.COMMISSION).toPlainString());
        data.addProperty("myListingBalance", wallet.balance(Wallets.SELF_GOODS).toPlainString());
        data.addProperty("uleCardBalance", wallet.uleCardBalance().toPlainString());
        data.addProperty("redPackageBalance", wallet.redPackageBalance().toPlainString());
        data.addProperty("redPackageBalance919", wallet.rewardBalance().toPlainString());
        data.addProperty("bindingCardCount", String.valueOf(wallet.cards().size()));
        // 可用优惠券数：Campaigns 里这个用户状态为可用的券
        data.addProperty("useableCouponCount", String.valueOf(state.campaigns().coupons(session.account().usrOnlyid(), "1").size()));
        data.addProperty("donateFlag", session.account().userField("donateFlag"));
        data.addProperty("donateRule", wallet.donateRule());
        return data(data);
    }

    /**
     * 收益 data{balance（accTypeId 为 A010 时是自有商品货款，否则是分享收益）, unIssueCms（交易中的佣金）,
     * donateFlag, donateRule}
     */
    private static Response income(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Wallets.Wallet wallet = wallet(state, session);
        JsonObject data = new JsonObject();
        data.addProperty("balance", wallet.balance(accType(req)).toPlainString());
        data.addProperty("unIssueCms", wallet.unIssuedCommission().toPlainString());
        data.addProperty("donateFlag", session.account().userField("donateFlag"));
        data.addProperty("donateRule", wallet.donateRule());
        return data(data);
    }

    /**
     * 交易中的佣金：按下单日期 beginTime..endTime（含）筛选、分页，
     * data{incomeTransactionswenanHint, virutalTransactionswenanHint, multipleComissionHint,
     * result{unIssueCms, Total, orderDetail[]}}
     */
    private static Response tradingCommission(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Page page = Page.of(req);
        if (page == null || !dateRangeOk(req)) {
            return Response.result(Code.MISSING_PARAM);
        }
        Wallets.Wallet wallet = wallet(state, session);
        JsonArray matched = new JsonArray();
        for (JsonObject order : wallet.commissions()) {
            if (inRange(order.get("orderCreateTime").getAsString(), req)) {
                matched.add(order);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("unIssueCms", wallet.unIssuedCommission().toPlainString());
        result.addProperty("Total", matched.size());
        result.add("orderDetail", page.of(matched));
        JsonObject data = new JsonObject();
        data.addProperty("incomeTransactionswenanHint", "订单确认收货且过了售后期后，佣金转入可提现收益");
        data.addProperty("virutalTransactionswenanHint", "虚拟商品在订单完成后次日转入可提现收益");
        data.addProperty("multipleComissionHint", "活动期间的多倍佣金随订单一起发放");
        data.add("result", result);
        return data(data);
    }

    /**
     * 实名信息 data{certificationInfo{usrName, idcardNo, cardNo（脱敏）, mobileNumber, createTime}}；
     * 未实名时 data 里没有 certificationInfo
     */
    private static Response realNameInfo(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonObject realName = wallet(state, session).realName();
        JsonObject data = new JsonObject();
        if (realName != null) {
            JsonObject info = new JsonObject();
            info.addProperty("usrName", realName.get("usrName").getAsString());
            info.addProperty("idcardNo", mask(realName.get("idcardNo").getAsString(), 4, 4));
            info.addProperty("cardNo", mask(realName.get("cardNo").getAsString(), 4, 4));
            info.addProperty("mobileNumber", mask(realName.get("mobileNumber").getAsString(), 3, 4));
            info.addProperty("createTime", realName.get("createTime").getAsString());
            data.add("certificationInfo", info);
        }
        return data(data);
    }

    /**
     * 实名认证：userName、idcardNo、mobileNumber、cardNo 都用会话 key 加密；type "0" 为新卡（cardNo 是卡号），
     * "1" 为已绑定的卡（cardNo 是卡标识 cardNoCipher）。姓名要和注册时的一样，身份证号按校验位检查。
     * 发验证码时（verify 为 false）把验证码发到 mobileNumber；认证时核对 accountValidatecode，
     * 记下实名信息，新卡同时绑定
     */
    private static Response realName(Request req, State state, boolean verify) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Account account = session.account();
        Wallets.Wallet wallet = wallet(state, session);
        byte[] key = Signature.sessionKey(req);
        byte[] iv = Signature.sessionIv(req);
        String userName = Signature.decrypt(req.param("userName"), key, iv);
        String idcardNo = Signature.decrypt(req.param("idcardNo"), key, iv);
        String mobile = Signature.decrypt(req.param("mobileNumber"), key, iv);
        String cardNo = Signature.decrypt(req.param("cardNo"), key, iv);
        String type = req.param("type");
        if (isEmpty(userName) || isEmpty(idcardNo) || isEmpty(mobile) || isEmpty(cardNo)
                || !("0".equals(type) || "1".equals(type))) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (wallet.realName() != null) {
            return refuse(Refusal.ALREADY_VERIFIED);
        }
        if (!userName.trim().equals(account.userField("usrName"))) {
            return refuse(Refusal.NAME_MISMATCH);
        }
        idcardNo = idcardNo.trim().toUpperCase();
        if (!idCardOk(idcardNo)) {
            return refuse(Refusal.BAD_ID_CARD);
        }
        if (!MOBILE.matcher(mobile).matches()) {
            return Response.result(Code.BAD_MOBILE);
        }
        boolean newCard = "0".equals(type);
        if (!newCard) {
            JsonObject card = wallet.card(cardNo);
            if (card == null) {
                return refuse(Refusal.NO_SUCH_CARD);
            }
            cardNo = card.get("cardNo").getAsString();
        } else if (!CARD_NO.matcher(cardNo.replace(" ", "")).matches()) {
            return refuse(Refusal.BAD_CARD_NO);
        }
        cardNo = cardNo.replace(" ", "");
        if (!verify) {
            state.sendSmsCode(mobile, SmsCode.REAL_NAME);
            return Response.result(Code.SMS_SENT);
        }
        Code checked = state.useSmsCode(mobile, SmsCode.REAL_NAME, req.param("accountValidatecode"));
        if (checked != Code.SUCCESS) {
            return Response.result(checked);
        }
        synchronized (wallet) {
            wallet.setRealName(userName.trim(), idcardNo, cardNo, mobile);
            if (newCard && !wallet.hasCard(cardNo)) {
                wallet.bindCard(cardNo, userName.trim(), idcardNo, mobile);
            }
        }
        return Response.result(Code.SUCCESS);
    }

    /**
     * 绑定的银行卡 data{bankCardList[]{cardNo, usrName, certNo, mobileNumber（脱敏）, cardType, cardNoCipher}}
     */
    private static Response cards(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonArray list = new JsonArray();
        for (JsonObject card : wallet(state, session).cards()) {
            list.add(shownCard(card));
        }
        JsonObject data = new JsonObject();
        data.add("bankCardList", list);
        return data(data);
    }

    private static JsonObject shownCard(JsonObject card) {
        JsonObject shown = new JsonObject();
        shown.addProperty("cardNo", mask(card.get("cardNo").getAsString(), 4, 4));
        shown.addProperty("usrName", card.get("usrName").getAsString());
        shown.addProperty("certNo", mask(card.get("certNo").getAsString(), 4, 4));
        shown.addProperty("mobileNumber", mask(card.get("mobileNumber").getAsString(), 3, 4));
        shown.addProperty("cardType", card.get("cardType").getAsString());
        shown.addProperty("cardNoCipher", card.get("cardNoCipher").getAsString());
        return shown;
    }

    /**
     * 解绑：cardNo 是卡标识 cardNoCipher
     */
    private static Response unbindCard(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        if (isEmpty(req.param("cardNo"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        return wallet(state, session).unbindCard(req.param("cardNo")) ? Response.result(Code.SUCCESS)
                : refuse(Refusal.NO_SUCH_CARD);
    }

    /**
     * 绑卡两步：先发验证码到预留手机号 account_mobile（verify 为 false），再带 account_validatecode 绑定。
     * 持卡人要和注册时的姓名一样，卡号 16–19 位数字，身份证号按校验位检查，同一张卡不能绑两次
     */
    private static Response bindCard(Request req, State state, boolean verify) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String name = req.param("account_name");
        String cardNo = req.param("account_number");
        String idNumber = req.param("account_idNumber");
        String mobile = req.param("account_mobile");
        if (isEmpty(name) || isEmpty(cardNo) || isEmpty(idNumber) || isEmpty(mobile)) {
            return Response.result(Code.MISSING_PARAM);
        }
        cardNo = cardNo.replace(" ", "");
        idNumber = idNumber.trim().toUpperCase();
        Wallets.Wallet wallet = wallet(state, session);
        if (!name.trim().equals(session.account().userField("usrName"))) {
            return refuse(Refusal.NAME_MISMATCH);
        }
        if (!CARD_NO.matcher(cardNo).matches()) {
            return refuse(Refusal.BAD_CARD_NO);
        }
        if (!idCardOk(idNumber)) {
            return refuse(Refusal.BAD_ID_CARD);
        }
        if (!MOBILE.matcher(mobile).matches()) {
            return Response.result(Code.BAD_MOBILE);
        }
        if (wallet.hasCard(cardNo)) {
            return refuse(Refusal.CARD_BOUND);
        }
        if (!verify) {
            state.sendSmsCode(mobile, SmsCode.BIND_CARD);
            return Response.result(Code.SMS_SENT);
        }
        Code checked = state.useSmsCode(mobile, SmsCode.BIND_CARD, req.param("account_validatecode"));
        if (checked != Code.SUCCESS) {
            return Response.result(checked);
        }
        wallet.bindCard(cardNo, name.trim(), idNumber, mobile);
        return Response.result(Code.SUCCESS);
    }

    /**
     * 提现：phone = AES(本人手机号)，accTypeId A002/A010，bankCode 是卡标识，transMoney 金额。
     * 要已实名、卡是自己绑定的（否则 A3006）、0 &lt; 金额 ≤ 该账户余额；成功后余额减少，记录审核中。
     * 回答 data{presentRecordHint}
     */
    private static Response withdraw(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Account account = session.account();
        String phone = Signature.decrypt(req.param("phone"), Signature.sessionKey(req), Signature.sessionIv(req));
        String accTypeId = req.param("accTypeId");
        BigDecimal money = amount(req.param("transMoney"));
        if (!account.phone().equals(phone) || isEmpty(req.param("bankCode")) || money == null
                || !(Wallets.COMMISSION.equals(accTypeId) || Wallets.SELF_GOODS.equals(accTypeId))) {
            return Response.result(Code.MISSING_PARAM);
        }
        Wallets.Wallet wallet = wallet(state, session);
        synchronized (wallet) {
            if (wallet.realName() == null) {
                return refuse(Refusal.NOT_VERIFIED);
            }
            JsonObject card = wallet.card(req.param("bankCode"));
            if (card == null) {
                JsonObject json = refusal(Refusal.WRONG_CARD);
                json.add("data", new JsonObject());
                return Response.json(json);
            }
            if (money.signum() <= 0) {
                return refuse(Refusal.BAD_AMOUNT);
            }
            if (money.compareTo(wallet.balance(accTypeId)) > 0) {
                return refuse(Refusal.OVER_BALANCE);
            }
            wallet.withdraw(accTypeId, money, card.get("cardNo").getAsString());
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("returnMessage", "提现申请已提交");
        JsonObject data = new JsonObject();
        data.addProperty("presentRecordHint", withdrawHint());
        json.add("data", data);
        return Response.json(json);
    }

    private static String withdrawHint() {
        return "提现申请提交后1-3个工作日到账##到账前可在提现记录中查看进度";
    }

    /**
     * 提现记录：accTypeId 为 A010 时是自有商品货款的，否则是分享收益的；分页，新的在前。
     * data{list[], totalCount, auditingAmount（审核中合计）, approvalAmount（已到账合计）, presentRecordHint}
     */
    private static Response withdrawals(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Page page = Page.of(req);
        if (page == null) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<JsonObject> records = wallet(state, session).withdrawals(accType(req));
        BigDecimal auditing = BigDecimal.ZERO.setScale(2);
        BigDecimal approved = BigDecimal.ZERO.setScale(2);
        JsonArray all = new JsonArray();
        for (JsonObject record : records) {
            BigDecimal money = Wallets.money(record.get("orderMoney").getAsString()).abs();
            if ("1".equals(record.get("status").getAsString())) {
                approved = approved.add(money);
            } else {
                auditing = auditing.add(money);
            }
            all.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("list", page.of(all));
        data.addProperty("totalCount", all.size());
        data.addProperty("auditingAmount", auditing.toPlainString());
        data.addProperty("approvalAmount", approved.toPlainString());
        data.addProperty("presentRecordHint", withdrawHint());
        return data(data);
    }

    /**
     * 收支明细：transFlag D 收入、E 支出、空为全部；accTypeId 为 A010 时是自有商品货款的；
     * 按日期 beginTime..endTime（含）筛选，分页，新的在前。data{AccountTransList[], count}
     */
    private static Response statement(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Page page = Page.of(req);
        String transFlag = req.param("transFlag") == null ? "" : req.param("transFlag");
        if (page == null || !dateRangeOk(req)
                || !(transFlag.isEmpty() || Wallets.INCOME.equals(transFlag) || Wallets.EXPENSE.equals(transFlag))) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonArray matched = new JsonArray();
        for (JsonObject item : wallet(state, session).transactions(accType(req))) {
            if ((transFlag.isEmpty() || transFlag.equals(item.get("transFlag").getAsString()))
                    && inRange(item.get("transTime").getAsString(), req)) {
                matched.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("AccountTransList", page.of(matched));
        data.addProperty("count", matched.size());
        return data(data);
    }

    /**
     * 捐赠：transMoney、orgProvince（机构 id）、orgProvinceName。用户要能捐赠（donateFlag "2"），
     * 机构要存在，0 &lt; 金额 ≤ 分享收益余额；成功后余额减少
     */
    private static Response donate(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        BigDecimal money = amount(req.param("transMoney"));
        String orgId = req.param("orgProvince");
        if (money == null || isEmpty(orgId)) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (!"2".equals(session.account().userField("donateFlag"))) {
            return refuse(Refusal.NO_DONATION);
        }
        JsonObject area = state.orgUnit(orgId);
        if (area == null) {
            return Response.result(Code.NO_SUCH_ORG);
        }
        if (money.signum() <= 0) {
            return refuse(Refusal.BAD_AMOUNT);
        }
        Wallets.Wallet wallet = wallet(state, session);
        synchronized (wallet) {
            if (money.compareTo(wallet.balance(Wallets.COMMISSION)) > 0) {
                return refuse(Refusal.OVER_BALANCE);
            }
            wallet.donate(money, area.get("name").getAsString());
        }
        return Response.result(Code.SUCCESS);
    }

    /**
     * 邮乐卡 data{uleCardList[]{cardNo, parValue, balance}}
     */
    private static Response uleCards(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonArray list = new JsonArray();
        for (JsonObject card : wallet(state, session).uleCards()) {
            list.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("uleCardList", list);
        return data(data);
    }

    /**
     * 邮金币 data{goldNum（最近一次发放）, pointTotal（合计）, rewardTime}；villageNo 是 app 加密的村站编号，必填
     */
    private static Response coins(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        if (isEmpty(req.param("villageNo"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        return data(wallet(state, session).coins());
    }

    /**
     * 奖励金合计 data{rewardTotal, balance, delayBalance, tip}
     */
    private static Response rewardTotal(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Wallets.Wallet wallet = wallet(state, session);
        JsonObject data = new JsonObject();
        data.addProperty("rewardTotal", wallet.rewardTotal().toPlainString());
        data.addProperty("balance", wallet.rewardBalance().toPlainString());
        data.addProperty("delayBalance", wallet.rewardDelayed().toPlainString());
        data.addProperty("tip", "奖励金在活动结束后7天内入账");
        return data(data);
    }

    /**
     * 奖励金明细：transFlag D 收入、E 支出、空为全部，分页，新的在前。data{AccountTransList[], count}
     */
    private static Response rewards(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Page page = Page.of(req);
        String transFlag = req.param("transFlag") == null ? "" : req.param("transFlag");
        if (page == null) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonArray matched = new JsonArray();
        for (JsonObject reward : wallet(state, session).rewards()) {
            if (transFlag.isEmpty() || transFlag.equals(reward.get("transFlag").getAsString())) {
                matched.add(reward);
            }
        }
        JsonObject data = new JsonObject();
        data.add("AccountTransList", page.of(matched));
        data.addProperty("count", matched.size());
        return data(data);
    }

    /**
     * 是否设置了支付密码 data{status}："1" 已设置，"0" 没有
     */
    private static Response payPasswordStatus(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", wallet(state, session).payPassword() == null ? "0" : "1");
        return data(data);
    }

    /**
     * 修改支付密码的验证码：mobile = AES(本人手机号)
     */
    private static Response modifyPayPasswordCode(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String phone = Signature.decrypt(req.param("mobile"), Signature.sessionKey(req), Signature.sessionIv(req));
        if (!session.account().phone().equals(phone)) {
            return Response.result(Code.MISSING_PARAM);
        }
        state.sendSmsCode(phone, SmsCode.PAY_PASSWORD);
        return Response.result(Code.SMS_SENT);
    }

    /**
     * 修改支付密码：p = AES({randomCode, oldpwd, newpwd})，原密码要对，新密码 6–20 位数字或字母
     */
    private static Response modifyPayPassword(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonObject p = encryptedJson(req);
        String code = field(p, "randomCode");
        String oldPassword = field(p, "oldpwd");
        String newPassword = field(p, "newpwd");
        if (isEmpty(code) || isEmpty(oldPassword) || isEmpty(newPassword)) {
            return Response.result(Code.MISSING_PARAM);
        }
        Wallets.Wallet wallet = wallet(state, session);
        if (wallet.payPassword() == null) {
            return refuse(Refusal.NO_PAY_PASSWORD);
        }
        if (!oldPassword.equals(wallet.payPassword())) {
            return refuse(Refusal.WRONG_PAY_PASSWORD);
        }
        if (!PAY_PASSWORD.matcher(newPassword).matches()) {
            return refuse(Refusal.BAD_PAY_PASSWORD);
        }
        Code checked = state.useSmsCode(session.account().phone(), SmsCode.PAY_PASSWORD, code);
        if (checked != Code.SUCCESS) {
            return Response.result(checked);
        }
        wallet.setPayPassword(newPassword);
        return success("支付密码修改成功");
    }

    /**
     * 找回支付密码的验证码：发到本人手机号
     */
    private static Response resetPayPasswordCode(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        state.sendSmsCode(session.account().phone(), SmsCode.RESET_PAY_PASSWORD);
        return Response.result(Code.SMS_SENT);
    }

    /**
     * 重置支付密码：p = AES({randomCode, newpwd})
     */
    private static Response resetPayPassword(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonObject p = encryptedJson(req);
        String code = field(p, "randomCode");
        String newPassword = field(p, "newpwd");
        if (isEmpty(code) || isEmpty(newPassword)) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (!PAY_PASSWORD.matcher(newPassword).matches()) {
            return refuse(Refusal.BAD_PAY_PASSWORD);
        }
        Code checked = state.useSmsCode(session.account().phone(), SmsCode.RESET_PAY_PASSWORD, code);
        if (checked != Code.SUCCESS) {
            return Response.result(checked);
        }
        wallet(state, session).setPayPassword(newPassword);
        return success("支付密码重置成功");
    }

    private static Wallets.Wallet wallet(State state, Session session) {
        return state.wallets().wallet(session.account().usrOnlyid());
    }

    /** accTypeId 为 A010 时是自有商品货款账户，其余（不带或 A002）是分享收益账户 */
    private static String accType(Request req) {
        return Wallets.SELF_GOODS.equals(req.param("accTypeId")) ? Wallets.SELF_GOODS : Wallets.COMMISSION;
    }

    /** 金额（最多两位小数），不是数字时为 null */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal value = new BigDecimal(text.trim());
            return value.scale() > 2 ? null : Wallets.money(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 身份证号（GB 11643）：18 位，前 17 位数字，最后一位是加权和模 11 对应的校验码
     */
    static boolean idCardOk(String id) {
        if (id.length() != 18 || !id.substring(0, 17).matches("\\d{17}")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** 保留前 head 位和后 tail 位，中间换成 * */
    private static String mask(String text, int head, int tail) {
        if (text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }

    private static boolean dateRangeOk(Request req) {
        String begin = req.param("beginTime");
        String end = req.param("endTime");
        return (isEmpty(begin) || DATE.matcher(begin).matches()) && (isEmpty(end) || DATE.matcher(end).matches());
    }

    /** 时间 "yyyy-MM-dd HH:mm:ss" 的日期在 beginTime..endTime 内（没给的一端不限） */
    private static boolean inRange(String time, Request req) {
        String day = time.substring(0, 10);
        String begin = req.param("beginTime");
        String end = req.param("endTime");
        return (isEmpty(begin) || day.compareTo(begin) >= 0) && (isEmpty(end) || day.compareTo(end) <= 0);
    }

    /** 用会话 key/iv 加密的 p 参数解开后的 JSON，不对时为 null */
    private static JsonObject encryptedJson(Request req) {
        String text = Signature.decrypt(req.param("p"), Signature.sessionKey(req), Signature.sessionIv(req));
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

    private static String field(JsonObject json, String name) {
        return json == null || !json.has(name) || !json.get(name).isJsonPrimitive() ? "" : json.get(name).getAsString();
    }

    private static Response data(JsonObject data) {
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    private static Response success(String message) {
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("returnMessage", message);
        return Response.json(json);
    }

    private static JsonObject refusal(Refusal refusal) {
        JsonObject json = new JsonObject();
        json.addProperty("returnCode", refusal.code);
        json.addProperty("returnMessage", refusal.message);
        return json;
    }

    private static Response refuse(Refusal refusal) {
        return Response.json(refusal(refusal));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** 分页参数 pageIndex（从 1 起）、pageSize */
    private static final class Page {
        private final int index;
        private final int size;

        private Page(int index, int size) {
            this.index = index;
            this.size = size;
        }

        /** 请求里的分页，缺少或不是正整数时为 null */
        static Page of(Request req) {
            try {
                int index = Integer.parseInt(req.param("pageIndex"));
                int size = Integer.parseInt(req.param("pageSize"));
                return index > 0 && size > 0 ? new Page(index, size) : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        JsonArray of(JsonArray all) {
            JsonArray page = new JsonArray();
            long from = (long) (index - 1) * size;
            for (long i = from; i < all.size() && i < from + size; i++) {
                page.add(all.get((int) i));
            }
            return page;
        }
    }
}
