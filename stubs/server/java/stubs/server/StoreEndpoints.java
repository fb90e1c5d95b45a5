package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * api.mall.example 的小店：访客统计、分享店铺、邀请开店链接、店铺信息和 LOGO 上传、改店铺名和介绍、
 * 店主姓名和所属机构、分享记录、网点客户、邀请的店主和他们店里的成交；上传的图片由
 * ustatic.mallcdn.example 提供下载。都是会话请求（Session.check）
 */
final class StoreEndpoints {

    private static final String CDN = "ustatic.mallcdn.example";
    private static final String UPLOAD = "/yxdcdn/upload/";
    /** 店铺页、邀请注册页所在的 H5 站 */
    private static final String H5 = "https://m.mall.example/";
    /** 分享店铺时弹框里的选项：微信好友（卡片）、朋友圈、店铺海报、二维码 */
    private static final String STORE_SHARE_OPTIONS = "0##1##6##3";
    /** 不选企业时的全国机构 */
    private static final String NATIONAL_ORG = "58093";
    private static final List<String> LEVELS = List.of("省", "市", "县", "支局");
    private static final int MAX_STORE_NAME = 20;
    private static final int MAX_STORE_DESC = 100;
    private static final int MAX_IMAGE = 2 * 1024 * 1024;
    private static final Pattern REAL_NAME = Pattern.compile("[\\p{IsHan}A-Za-z·]{2,10}");

    private StoreEndpoints() {
    }

    static void register(Router router, State state) {
        String api = AccountEndpoints.HOST;
        router.post(api, "/ylxduser/user/shareInfo.do", req -> pvUv(req, state));
        router.post(api, "/ylxditem/item/getShareURL", req -> shareStore(req, state));
        router.post(api, "/ylxduser/user/getInvitationUrl.do", req -> invitationUrl(req, state));
        router.post(api, "/ylxditem/store/findStoreInfo.do", req -> storeInfo(req, state));
        router.post(api, "/ylxduser/user/uploadPic.do", req -> uploadPic(req, state));
        router.post(api, "/ylxduser/user/updateStore.do", req -> updateStore(req, state));
        router.post(api, "/ylxduser/user/updateUserTrueName.do", req -> updateRealName(req, state));
        router.post(api, "/ylxduser/user/editBeforeCheck2.do", req -> orgEditTips(req, state));
        router.post(api, "/ylxduser/user/updateUserOrgInfo.do", req -> updateOrg(req, state));
        router.post(api, "/ylxditem/item/queryShareRecord.do", req -> shareRecords(req, state));
        router.post(api, "/ylxduser/customer/searchCustomerV2.do", req -> customers(req, state));
        router.post(api, "/ylxduser/user/queryRecomendUserByUserId.do", req -> invitedList(req, state));
        router.post(api, "/ylxduser/user/queryRecomendUserDetailByUserId.do", req -> invitedDetail(req, state));
        router.prefix(CDN, "GET", UPLOAD, req -> image(req, state));
    }

    /**
     * 今天和昨天店铺的访问：sharePV 次数、shareUV 访客数（去重）、shareOQ 下单数
     */
    private static Response pvUv(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Account account = session.account();
        LocalDate today = StoreData.day(state.now());
        JsonObject data = new JsonObject();
        data.add("today", dayStats(state, account, today));
        data.add("yesterday", dayStats(state, account, today.minusDays(1)));
        return success(data);
    }

    private static JsonObject dayStats(State state, Account account, LocalDate day) {
        List<JsonObject> visits = state.storeData().visits(account.usrOnlyid(), day);
        Set<String> visitors = new HashSet<>();
        int orders = 0;
        for (JsonObject visit : visits) {
            visitors.add(visit.get("visitor").getAsString());
            orders += visit.has("orders") ? visit.get("orders").getAsInt() : 0;
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("shareDay", day.toString());
        stats.addProperty("shareYear", String.valueOf(day.getYear()));
        stats.addProperty("shareMonth", String.valueOf(day.getMonthValue()));
        stats.addProperty("storeName", account.userField("stationName"));
        stats.addProperty("sharePV", String.valueOf(visits.size()));
        stats.addProperty("shareUV", String.valueOf(visitors.size()));
        stats.addProperty("shareOQ", String.valueOf(orders));
        return stats;
    }

    /**
     * 分享店铺（shareType、shareLink = 店铺页）：记一条分享记录，回分享链接、店名、介绍、LOGO 和弹框选项
     */
    private static Response shareStore(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String shareType = req.param("shareType");
        String shareLink = req.param("shareLink");
        if (isEmpty(shareType) || isEmpty(shareLink) || !shareLink.startsWith("http")) {
            return Response.result(Code.MISSING_PARAM);
        }
        Account account = session.account();
        int shareId = state.newShareId();
        String station = account.userField("stationName");
        state.storeData().addShareRecord(account.usrOnlyid(), "", station, shareType, state.now());
        JsonObject data = new JsonObject();
        data.addProperty("shareId", shareId);
        data.addProperty("shareUrl3", shareLink + "?storeId=" + account.usrOnlyid() + "&shareId=" + shareId);
        // 没有短链接：分享出去的是店铺页本身
        data.addProperty("shareUrl4", "");
        data.addProperty("imageUrl", account.userField("imageUrl"));
        data.addProperty("stationName", station);
        data.addProperty("usrName", account.userField("usrName"));
        data.addProperty("storeNameDescribe", account.userField("storeDesc"));
        data.addProperty("shareOptions", STORE_SHARE_OPTIONS);
        return success(data);
    }

    /**
     * 邀请好友开店的注册链接，带上邀请人
     */
    private static Response invitationUrl(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String clientType = req.param("clientType");
        if (isEmpty(clientType)) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("data", H5 + "invite/register.html?inviter=" + session.account().usrOnlyid()
                + "&clientType=" + clientType);
        return Response.json(json);
    }

    /**
     * 店铺信息 data{store{storeName, storeDescription, storePreviewUrl, storeLogo}, user{...}}
     */
    private static Response storeInfo(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Account account = session.account();
        JsonObject store = new JsonObject();
        store.addProperty("storeName", account.userField("stationName"));
        store.addProperty("storeDescription", account.userField("storeDesc"));
        store.addProperty("storePreviewUrl", H5 + "store/index.html?storeId=" + account.usrOnlyid());
        store.addProperty("storeLogo", account.userField("imageUrl"));
        JsonObject user = new JsonObject();
        user.addProperty("userOnlyId", account.usrOnlyid());
        user.addProperty("userName", account.userField("usrName"));
        user.addProperty("stationName", account.userField("stationName"));
        user.addProperty("orgProvince", account.userField("orgProvince"));
        user.addProperty("orgCode", account.userField("orgCode"));
        user.addProperty("orgArea", account.userField("orgArea"));
        user.addProperty("websiteCode", account.userField("orgCode"));
        user.addProperty("userIcon", account.userField("imageUrl"));
        user.addProperty("websiteType", account.userField("websiteType"));
        JsonObject data = new JsonObject();
        data.add("store", store);
        data.add("user", user);
        return success(data);
    }

    /**
     * 上传店铺 LOGO：imageBase64（JPEG 或 PNG，不超过 2M）、imageName，签 IMAGENAME。
     * 存到 CDN，店主的 imageUrl 改成它，回 data{imageUrl}
     */
    private static Response uploadPic(Request req, State state) {
        String imageName = req.param("imageName");
        Session session = Session.check(req, state, Collections.singletonMap("IMAGENAME", imageName));
        if (session.failed()) {
            return session.error();
        }
        if (isEmpty(imageName) || !imageName.matches("[\\w.-]+") || isEmpty(req.param("imageBase64"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(req.param("imageBase64"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (!isImage(bytes)) {
            return result("0141", "图片格式不正确，请上传 JPG 或 PNG 图片");
        }
        if (bytes.length > MAX_IMAGE) {
            return result("0142", "图片不能超过2M");
        }
        Account account = session.account();
        String path = UPLOAD + account.usrOnlyid() + "/" + imageName;
        state.storeData().putImage(path, bytes);
        String url = "https://" + CDN + path;
        account.setUserField("imageUrl", url);
        JsonObject data = new JsonObject();
        data.addProperty("imageUrl", url);
        JsonObject json = resultJson("0000", "上传成功");
        json.add("data", data);
        return Response.json(json);
    }

    private static boolean isImage(byte[] b) {
        boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        return jpeg || png;
    }

    /** 上传的图片，没有时 404 */
    private static Response image(Request req, State state) {
        byte[] bytes = state.storeData().image(req.path());
        if (bytes == null) {
            return Response.status(404, "no image " + req.path());
        }
        return Response.bytes(200, (bytes[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg", bytes);
    }

    /**
     * 改店铺名（storeNameOther）和分享介绍（storeNameDescribe，可没有）：名字不能空、不超过 20 个字，
     * 介绍不超过 100 个字
     */
    private static Response updateStore(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String name = req.param("storeNameOther") == null ? "" : req.param("storeNameOther").trim();
        String desc = req.param("storeNameDescribe");
        if (isEmpty(req.param("orgType"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (name.isEmpty()) {
            return result("0143", "请输入店铺名称");
        }
        if (name.codePointCount(0, name.length()) > MAX_STORE_NAME) {
            return result("0144", "店铺名称不能超过" + MAX_STORE_NAME + "个字");
        }
        if (desc != null && desc.codePointCount(0, desc.length()) > MAX_STORE_DESC) {
            return result("0145", "店铺介绍不能超过" + MAX_STORE_DESC + "个字");
        }
        Account account = session.account();
        account.setUserField("stationName", name);
        if (desc != null) {
            account.setUserField("storeDesc", desc);
        }
        synchronized (state) {
            state.putStore(account.usrOnlyid(), name);
            if (desc != null) {
                state.store(account.usrOnlyid()).addProperty("storeDescription", desc);
            }
        }
        return result("0000", "修改成功");
    }

    /**
     * 改真实姓名：2 到 10 个汉字或字母
     */
    private static Response updateRealName(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String name = req.param("userName") == null ? "" : req.param("userName").trim();
        if (!REAL_NAME.matcher(name).matches()) {
            return result("0146", "请输入正确的真实姓名");
        }
        session.account().setUserField("usrName", name);
        return result("0000", "修改成功");
    }

    /**
     * 改机构前的提示：加入了战队（zgdStatus 为 "1"）时不能改；认证员工（identified "1"）改机构要审核
     */
    private static Response orgEditTips(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Account account = session.account();
        boolean identified = "1".equals(account.userField("identified"));
        JsonObject data = new JsonObject();
        data.addProperty("canEdit", !"1".equals(account.userField("zgdStatus")));
        data.addProperty("context", "请选择您所在的服务网点，订单按所选网点统计");
        data.addProperty("context2", identified ? "认证员工只能在本省内修改机构##修改提交后由所在省审核" : "");
        data.addProperty("auditText", identified ? "您是邮政认证员工，修改机构信息需经过审核" : "");
        return success(data);
    }

    /**
     * 改所属企业和机构：orgType（企业 id，"0" 为不选企业，这时省只能是全国机构）、orgProvince、orgCity、
     * orgArea、orgTown 逐级相连；可带 stationName、usrName。记下企业名、各级名字和最低一级的机构号
     */
    private static Response updateOrg(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String orgType = req.param("orgType");
        String[] ids = {req.param("orgProvince"), req.param("orgCity"), req.param("orgArea"), req.param("orgTown")};
        if (isEmpty(orgType) || isEmpty(ids[0])) {
            return Response.result(Code.MISSING_PARAM);
        }
        Account account = session.account();
        if ("1".equals(account.userField("zgdStatus"))) {
            return result("0147", "请先退出战队再修改机构信息");
        }
        boolean none = "0".equals(orgType);
        JsonObject enterprise = none ? null : state.enterprise(orgType);
        if (!none && enterprise == null) {
            return Response.result(Code.NO_SUCH_ORG);
        }
        JsonObject[] units = new JsonObject[ids.length];
        String parent = orgType;
        for (int i = 0; i < ids.length && !isEmpty(ids[i]); i++) {
            JsonObject unit = state.orgUnit(ids[i]);
            boolean linked = unit != null && unit.get("level").getAsString().equals(LEVELS.get(i))
                    && (i == 0 && none ? NATIONAL_ORG.equals(ids[i])
                    : unit.getAsJsonArray("parentIds").contains(new JsonPrimitive(parent)));
            if (!linked) {
                return Response.result(Code.NO_SUCH_ORG);
            }
            units[i] = unit;
            parent = ids[i];
        }
        JsonObject lowest = units[0];
        for (JsonObject unit : units) {
            lowest = unit == null ? lowest : unit;
        }
        synchronized (account) {
            String station = req.param("stationName");
            if (!isEmpty(station)) {
                account.setUserField("stationName", station.trim());
            }
            if (!isEmpty(req.param("usrName"))) {
                account.setUserField("usrName", req.param("usrName").trim());
            }
            account.setUserField("orgType", orgType);
            account.setUserField("enterpriseOrgFlag", none ? "0" : "1");
            account.setUserField("enterpriseName", none ? "" : enterprise.get("name").getAsString());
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
        }
        return result("0000", "修改成功");
    }

    /**
     * 分享记录，新的在前：startIndex（从 0 起）、pageSize，keyword 按商品编号或商品名筛选。
     * data{result[]{listingId, listingName, shareType}, totalRecords}
     */
    private static Response shareRecords(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        int start = number(req.param("startIndex"), -1);
        int size = number(req.param("pageSize"), 0);
        if (start < 0 || size <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject record : state.storeData().shareRecords(session.account().usrOnlyid())) {
            if (keyword.isEmpty() || text(record, "listingId").contains(keyword)
                    || text(record, "listingName").contains(keyword)) {
                matched.add(record);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = start; i < matched.size() && i < start + size; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("listingId", text(matched.get(i), "listingId"));
            row.addProperty("listingName", text(matched.get(i), "listingName"));
            row.addProperty("shareType", text(matched.get(i), "shareType"));
            result.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.addProperty("totalRecords", matched.size());
        return success(data);
    }

    /**
     * 网点的客户：villageNo 要是店主自己的网点；searchType "1" 全部、"2" 扫码购客户；customerName 按姓名
     * 或手机号筛选（签 CUSTOMERNAME）；cpage、perpage 分页，按拼音首字母排序。
     * data{retLst[], totalRecord, cpage, totalPage}
     */
    private static Response customers(Request req, State state) {
        String name = req.param("customerName") == null ? "" : req.param("customerName");
        Session session = Session.check(req, state, Collections.singletonMap("CUSTOMERNAME", name));
        if (session.failed()) {
            return session.error();
        }
        String villageNo = req.param("villageNo");
        String searchType = req.param("searchType");
        int page = number(req.param("cpage"), 0);
        int perPage = number(req.param("perpage"), 0);
        if (page <= 0 || perPage <= 0 || !("1".equals(searchType) || "2".equals(searchType))
                || isEmpty(villageNo) || !villageNo.equals(session.account().userField("orgCode"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        String keyword = name.trim();
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject customer : state.storeData().customers(villageNo)) {
            boolean scanBuy = customer.has("scanBuy") && customer.get("scanBuy").getAsBoolean();
            if (("2".equals(searchType) && !scanBuy) || !(keyword.isEmpty()
                    || text(customer, "customerName").contains(keyword) || text(customer, "mobile").contains(keyword))) {
                continue;
            }
            matched.add(customer);
        }
        matched.sort((a, b) -> (text(a, "sortLetters") + text(a, "customerName"))
                .compareTo(text(b, "sortLetters") + text(b, "customerName")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < matched.size() && i < page * perPage; i++) {
            JsonObject member = matched.get(i).deepCopy();
            member.remove("villageNo");
            member.remove("scanBuy");
            list.add(member);
        }
        JsonObject data = new JsonObject();
        data.addProperty("cpage", page);
        data.addProperty("totalRecord", matched.size());
        data.addProperty("totalPage", (matched.size() + perPage - 1) / perPage);
        data.add("retLst", list);
        data.addProperty("keyWords", keyword);
        return success(data);
    }

    /**
     * 我邀请开店的人（推荐人是我的账号）：pageIndex、pageSize 分页。
     * data{totalRecords, result[]{usrOnlyid, storeName, storeLogo, mobile, provinceName, orderCount, lastShareTime}}
     */
    private static Response invitedList(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        int page = number(req.param("pageIndex"), 0);
        int size = number(req.param("pageSize"), 0);
        if (page <= 0 || size <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<Account> invited = invited(state, session.account());
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < invited.size() && i < page * size; i++) {
            Account person = invited.get(i);
            List<JsonObject> shares = state.storeData().shareRecords(person.usrOnlyid());
            JsonObject row = new JsonObject();
            row.addProperty("usrOnlyid", person.usrOnlyid());
            row.addProperty("storeName", person.userField("stationName"));
            row.addProperty("storeLogo", person.userField("imageUrl"));
            row.addProperty("mobile", person.phone());
            row.addProperty("provinceName", person.userField("orgProvinceName"));
            row.addProperty("orderCount", String.valueOf(orderCount(state, person)));
            row.addProperty("lastShareTime", shares.isEmpty() ? ""
                    : StoreData.day(shares.get(0).get("time").getAsLong()).toString());
            result.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalRecords", String.valueOf(invited.size()));
        data.add("result", result);
        return success(data);
    }

    /**
     * 我邀请的一位店主（ownerId）：店名、LOGO、姓名、访客数、成交订单数和佣金合计、在我邀请的人里按订单数的排名，
     * 以及在他店里成交的商品。不是我邀请的人时拒绝
     */
    private static Response invitedDetail(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String ownerId = req.param("ownerId");
        if (isEmpty(ownerId)) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<Account> invited = invited(state, session.account());
        Account person = state.accountByUsrOnlyid(ownerId);
        if (person == null || !invited.contains(person)) {
            return result("0148", "只能查看您邀请的店主");
        }
        int orders = orderCount(state, person);
        int top = 1;
        for (Account other : invited) {
            top += orderCount(state, other) > orders ? 1 : 0;
        }
        Set<String> visitors = new HashSet<>();
        for (JsonObject visit : state.storeData().visits(person.usrOnlyid())) {
            visitors.add(visit.get("visitor").getAsString());
        }
        double commission = 0;
        List<JsonObject> goods = state.storeData().storeOrders(person.usrOnlyid());
        for (JsonObject order : goods) {
            commission += Double.parseDouble(text(order, "prdCommission"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("storeName", person.userField("stationName"));
        data.addProperty("storeLogo", person.userField("imageUrl"));
        data.addProperty("usrTrueName", person.userField("usrName"));
        data.addProperty("uv", String.valueOf(visitors.size()));
        data.addProperty("orderCount", String.valueOf(orders));
        data.addProperty("prdCommissionCount", String.format(Locale.ROOT, "%.2f", commission));
        data.addProperty("top", String.valueOf(top));
        JsonArray detail = StoreData.array(goods);
        for (int i = 0; i < detail.size(); i++) {
            detail.get(i).getAsJsonObject().remove("owner");
        }
        data.add("storeDetail", detail);
        return success(data);
    }

    /** 推荐人是这个账号的账号，按 usrOnlyid */
    private static List<Account> invited(State state, Account referrer) {
        List<Account> result = new ArrayList<>();
        for (Account account : state.accounts().values()) {
            if (referrer.usrOnlyid().equals(account.referrer())) {
                result.add(account);
            }
        }
        result.sort((a, b) -> a.usrOnlyid().compareTo(b.usrOnlyid()));
        return result;
    }

    /** 店里成交的订单数（每单按购买数量算一单） */
    private static int orderCount(State state, Account owner) {
        return state.storeData().storeOrders(owner.usrOnlyid()).size();
    }

    private static Response success(JsonObject data) {
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /** 带本接口自己的提示文字的回答（Code 里只放各处共用的） */
    private static Response result(String code, String message) {
        return Response.json(resultJson(code, message));
    }

    private static JsonObject resultJson(String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("returnCode", code);
        json.addProperty("returnMessage", message);
        return json;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    /** 非负整数，不是时为 fallback */
    private static int number(String s, int fallback) {
        try {
            int n = Integer.parseInt(s);
            return n < 0 ? fallback : n;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
