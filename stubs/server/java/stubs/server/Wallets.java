package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 每个用户的钱包（seed.json 的 wallets，按 usrOnlyid）：收支流水（分享收益账户 A002 和自有商品货款账户 A010）、
 * 交易中的佣金、提现记录、奖励金、邮乐卡、邮金币、实名信息、绑定的银行卡和支付密码。
 * 余额不单独存：是该账户流水的收入减支出，提现和捐赠各记一笔支出，所以余额、明细和记录总是一致的。
 * 种子里的时间写成 daysAgo（几天前）加 time，启动时按服务器时钟换成日期。
 */
public final class Wallets {

    /** 分享收益（佣金）账户 */
    public static final String COMMISSION = "A002";
    /** 自有商品货款账户 */
    public static final String SELF_GOODS = "A010";
    /** 收入、支出 */
    public static final String INCOME = "D";
    public static final String EXPENSE = "E";

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    /** 流水号、订单号、卡的密文号 */
    private final AtomicLong ids = new AtomicLong(880000000000L);
    private final State state;

    Wallets(JsonArray seed, State state) {
        this.state = state;
        long now = state.now();
        for (JsonElement e : seed) {
            JsonObject w = e.getAsJsonObject();
            Wallet wallet = new Wallet();
            wallet.redPackageBalance = money(text(w, "redPackageBalance", "0"));
            wallet.donateRule = text(w, "donateRule", "");
            wallet.payPassword = w.has("payPassword") ? w.get("payPassword").getAsString() : null;
            if (w.has("realName")) {
                wallet.realName = w.getAsJsonObject("realName").deepCopy();
                wallet.realName.addProperty("createTime", time(now - DAY * intOf(wallet.realName, "daysAgo"), "09:30:00"));
                wallet.realName.remove("daysAgo");
            }
            for (JsonElement c : array(w, "cards")) {
                JsonObject card = c.getAsJsonObject();
                wallet.cards.add(newCard(text(card, "cardNo", ""), text(card, "usrName", ""),
                        text(card, "certNo", ""), text(card, "mobileNumber", "")));
            }
            for (JsonElement t : array(w, "transactions")) {
                JsonObject seedItem = t.getAsJsonObject();
                JsonObject item = transaction(text(seedItem, "accTypeId", COMMISSION), text(seedItem, "transFlag", INCOME),
                        money(text(seedItem, "transMoney", "0")), text(seedItem, "transTypeId", "T101"),
                        text(seedItem, "statusText", ""), text(seedItem, "remark", ""),
                        time(now - DAY * intOf(seedItem, "daysAgo"), text(seedItem, "time", "10:00:00")));
                wallet.transactions.add(item);
            }
            for (JsonElement c : array(w, "commissions")) {
                JsonObject order = c.getAsJsonObject().deepCopy();
                String created = time(now - DAY * intOf(order, "daysAgo"), text(order, "time", "10:00:00"));
                order.remove("daysAgo");
                order.remove("time");
                order.addProperty("orderCreateTime", created);
                order.addProperty("payTime", created);
                wallet.commissions.add(order);
            }
            for (JsonElement r : array(w, "withdrawals")) {
                JsonObject seedItem = r.getAsJsonObject();
                JsonObject record = withdrawal(text(seedItem, "accTypeId", COMMISSION), money(text(seedItem, "orderMoney", "0")),
                        text(seedItem, "bankCode", ""), time(now - DAY * intOf(seedItem, "daysAgo"), "11:00:00"),
                        "1".equals(text(seedItem, "status", "0")));
                wallet.withdrawals.add(record);
            }
            for (JsonElement r : array(w, "rewards")) {
                JsonObject reward = r.getAsJsonObject().deepCopy();
                reward.addProperty("transId", String.valueOf(ids.incrementAndGet()));
                reward.addProperty("transTime", time(now - DAY * intOf(reward, "daysAgo"), "08:00:00"));
                reward.remove("daysAgo");
                reward.addProperty("transMoney", money(text(reward, "transMoney", "0")).toPlainString());
                wallet.rewards.add(reward);
            }
            for (JsonElement c : array(w, "uleCards")) {
                wallet.uleCards.add(c.getAsJsonObject().deepCopy());
            }
            if (w.has("coins")) {
                JsonObject coins = w.getAsJsonObject("coins");
                wallet.coins.addProperty("goldNum", text(coins, "goldNum", "0"));
                wallet.coins.addProperty("pointTotal", text(coins, "pointTotal", "0"));
                wallet.coins.addProperty("rewardTime", coins.has("daysAgo")
                        ? time(now - DAY * intOf(coins, "daysAgo"), "00:00:00") : "");
            }
            wallets.put(w.get("usrOnlyid").getAsString(), wallet);
        }
    }

    /** 某用户的钱包；没有种子数据的用户（如新注册的）是一个空钱包 */
    public Wallet wallet(String usrOnlyid) {
        return wallets.computeIfAbsent(usrOnlyid, id -> new Wallet());
    }

    /** 金额：两位小数 */
    static BigDecimal money(String text) {
        return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    /** 服务器时钟上的 "yyyy-MM-dd HH:mm:ss" */
    String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(state.now()));
    }

    private static String time(long day, String hms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(day)) + " " + hms;
    }

    private JsonObject transaction(String accTypeId, String transFlag, BigDecimal money, String transTypeId,
                                   String statusText, String remark, String transTime) {
        JsonObject item = new JsonObject();
        item.addProperty("transId", String.valueOf(ids.incrementAndGet()));
        item.addProperty("accTypeId", accTypeId);
        item.addProperty("transFlag", transFlag);
        item.addProperty("transMoney", money.toPlainString());
        item.addProperty("transTypeId", transTypeId);
        item.addProperty("transTypeName", statusText);
        item.addProperty("statusText", statusText);
        item.addProperty("remark", remark);
        item.addProperty("transTime", transTime);
        item.addProperty("timeType", INCOME.equals(transFlag) ? "入账时间" : "交易时间");
        item.addProperty("iconUrl", "");
        return item;
    }

    private JsonObject withdrawal(String accTypeId, BigDecimal money, String cardTail, String applyTime, boolean paid) {
        JsonObject record = new JsonObject();
        record.addProperty("orderId", String.valueOf(ids.incrementAndGet()));
        record.addProperty("accTypeId", accTypeId);
        record.addProperty("orderType", "T102");
        record.addProperty("orderMoney", money.negate().toPlainString());
        record.addProperty("applyTime", applyTime);
        record.addProperty("bankOrgan", "中国邮政储蓄银行");
        record.addProperty("bankCode", cardTail);
        record.addProperty("channel", "APP");
        record.addProperty("status", paid ? "1" : "0");
        record.addProperty("statusText", paid ? "已到账" : "审核中");
        record.addProperty("colorText", paid ? "36A4F1" : "FF9900");
        record.addProperty("timeText", paid ? "已于申请后1个工作日到账" : "预计1-3个工作日到账");
        return record;
    }

    private JsonObject newCard(String cardNo, String usrName, String certNo, String mobileNumber) {
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", cardNo);
        card.addProperty("usrName", usrName);
        card.addProperty("certNo", certNo);
        card.addProperty("mobileNumber", mobileNumber);
        card.addProperty("cardType", "D");
        card.addProperty("cardNoCipher", "C" + ids.incrementAndGet() + State.randomToken(8, true));
        return card;
    }

    private static JsonArray array(JsonObject json, String name) {
        return json.has(name) ? json.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject json, String name, String fallback) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : fallback;
    }

    private static int intOf(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsInt() : 0;
    }

    /**
     * 一个用户的钱包。读取方法给测试和接口用（返回副本），改动方法由 WalletEndpoints 在检查之后调用
     */
    public final class Wallet {

        private final List<JsonObject> transactions = new ArrayList<>();
        private final List<JsonObject> commissions = new ArrayList<>();
        private final List<JsonObject> withdrawals = new ArrayList<>();
        private final List<JsonObject> rewards = new ArrayList<>();
        private final List<JsonObject> cards = new ArrayList<>();
        private final List<JsonObject> uleCards = new ArrayList<>();
        private final JsonObject coins = new JsonObject();
        private BigDecimal redPackageBalance = BigDecimal.ZERO.setScale(2);
        private String donateRule = "";
        private JsonObject realName;
        private String payPassword;

        private Wallet() {
            coins.addProperty("goldNum", "0");
            coins.addProperty("pointTotal", "0");
            coins.addProperty("rewardTime", "");
        }

        /** 账户余额：该账户流水的收入减支出 */
        public synchronized BigDecimal balance(String accTypeId) {
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (JsonObject item : transactions) {
                if (item.get("accTypeId").getAsString().equals(accTypeId)) {
                    BigDecimal money = money(item.get("transMoney").getAsString());
                    sum = INCOME.equals(item.get("transFlag").getAsString()) ? sum.add(money) : sum.subtract(money);
                }
            }
            return sum;
        }

        /** 交易中（未发放）的佣金合计 */
        public synchronized BigDecimal unIssuedCommission() {
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (JsonObject order : commissions) {
                sum = sum.add(money(order.get("paymentCommission").getAsString()));
            }
            return sum;
        }

        /** 交易中的佣金订单，新的在前 */
        synchronized List<JsonObject> commissions() {
            return newestFirst(commissions, "orderCreateTime");
        }

        /** 某账户的流水，新的在前 */
        public synchronized List<JsonObject> transactions(String accTypeId) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject item : transactions) {
                if (item.get("accTypeId").getAsString().equals(accTypeId)) {
                    list.add(item);
                }
            }
            return newestFirst(list, "transTime");
        }

        /** 某账户的提现记录，新的在前 */
        public synchronized List<JsonObject> withdrawals(String accTypeId) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject record : withdrawals) {
                if (record.get("accTypeId").getAsString().equals(accTypeId)) {
                    list.add(record);
                }
            }
            return newestFirst(list, "applyTime");
        }

        /** 奖励金明细，新的在前 */
        synchronized List<JsonObject> rewards() {
            return newestFirst(rewards, "transTime");
        }

        /** 奖励金：已入账的收入减支出 */
        public synchronized BigDecimal rewardBalance() {
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (JsonObject reward : rewards) {
                BigDecimal money = money(reward.get("transMoney").getAsString());
                if (EXPENSE.equals(reward.get("transFlag").getAsString())) {
                    sum = sum.subtract(money);
                } else if (reward.get("settled").getAsBoolean()) {
                    sum = sum.add(money);
                }
            }
            return sum;
        }

        /** 奖励金：待入账的收入 */
        synchronized BigDecimal rewardDelayed() {
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (JsonObject reward : rewards) {
                if (INCOME.equals(reward.get("transFlag").getAsString()) && !reward.get("settled").getAsBoolean()) {
                    sum = sum.add(money(reward.get("transMoney").getAsString()));
                }
            }
            return sum;
        }

        /** 奖励金：累计收入 */
        synchronized BigDecimal rewardTotal() {
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (JsonObject reward : rewards) {
                if (INCOME.equals(reward.get("transFlag").getAsString())) {
                    sum = sum.add(money(reward.get("transMoney").getAsString()));
                }
            }
            return sum;
        }

        /** 绑定的银行卡（明文卡号，cardNoCipher 是给 app 的卡标识） */
        public synchronized List<JsonObject> cards() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject card : cards) {
                list.add(card.deepCopy());
            }
            return list;
        }

        /** 按 app 送回的卡标识找绑定的卡，没有时为 null */
        synchronized JsonObject card(String cipher) {
            for (JsonObject card : cards) {
                if (card.get("cardNoCipher").getAsString().equals(cipher)) {
                    return card.deepCopy();
                }
            }
            return null;
        }

        synchronized boolean hasCard(String cardNo) {
            for (JsonObject card : cards) {
                if (card.get("cardNo").getAsString().equals(cardNo)) {
                    return true;
                }
            }
            return false;
        }

        synchronized void bindCard(String cardNo, String usrName, String certNo, String mobileNumber) {
            cards.add(newCard(cardNo, usrName, certNo, mobileNumber));
        }

        synchronized boolean unbindCard(String cipher) {
            return cards.removeIf(card -> card.get("cardNoCipher").getAsString().equals(cipher));
        }

        public synchronized List<JsonObject> uleCards() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject card : uleCards) {
                list.add(card.deepCopy());
            }
            return list;
        }

        synchronized BigDecimal uleCardBalance() {
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (JsonObject card : uleCards) {
                sum = sum.add(money(card.get("balance").getAsString()));
            }
            return sum;
        }

        synchronized JsonObject coins() {
            return coins.deepCopy();
        }

        synchronized BigDecimal redPackageBalance() {
            return redPackageBalance;
        }

        synchronized String donateRule() {
            return donateRule;
        }

        /** 实名信息 {usrName, idcardNo, cardNo, mobileNumber, createTime}，未实名时为 null */
        public synchronized JsonObject realName() {
            return realName == null ? null : realName.deepCopy();
        }

        synchronized void setRealName(String usrName, String idcardNo, String cardNo, String mobileNumber) {
            realName = new JsonObject();
            realName.addProperty("usrName", usrName);
            realName.addProperty("idcardNo", idcardNo);
            realName.addProperty("cardNo", cardNo);
            realName.addProperty("mobileNumber", mobileNumber);
            realName.addProperty("createTime", now());
        }

        /** 支付密码，没设置时为 null */
        public synchronized String payPassword() {
            return payPassword;
        }

        synchronized void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        /**
         * 提现：该账户记一笔支出，加一条审核中的提现记录
         */
        synchronized void withdraw(String accTypeId, BigDecimal money, String cardNo) {
            String applyTime = now();
            transactions.add(transaction(accTypeId, EXPENSE, money, "T102", "提现", "提现至邮储银行卡尾号"
                    + tail(cardNo), applyTime));
            withdrawals.add(withdrawal(accTypeId, money, tail(cardNo), applyTime, false));
        }

        /**
         * 捐赠：分享收益账户记一笔支出
         */
        synchronized void donate(BigDecimal money, String areaName) {
            transactions.add(transaction(COMMISSION, EXPENSE, money, "T105", "捐赠", "捐赠给" + areaName, now()));
        }
    }

    /** 卡号的后四位 */
    static String tail(String cardNo) {
        return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
    }

    /** 按时间字段倒序（"yyyy-MM-dd HH:mm:ss" 按字符串排即可），同一时间后加的在前 */
    private static List<JsonObject> newestFirst(List<JsonObject> items, String timeField) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            list.add(item.deepCopy());
        }
        Collections.reverse(list);
        list.sort((a, b) -> b.get(timeField).getAsString().compareTo(a.get(timeField).getAsString()));
        return list;
    }
}
