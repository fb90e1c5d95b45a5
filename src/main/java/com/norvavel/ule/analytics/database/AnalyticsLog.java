/*
 * Holds one analytics event as a row of ule_analytics_log_table. A new instance is filled from a
 * WorkManager Data through the Data constructor. Room writes a row through the getters and
 * rebuilds stored rows with the no-arg constructor and the setters. Every event attribute,
 * including prices, amounts and result counts, is kept as a nullable String, so nothing is parsed
 * or checked here. Each column takes its name from its field, so renaming a field renames the
 * column.
 */
package com.norvavel.ule.analytics.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.work.Data;

import java.io.Serializable;

/**
 * Room entity for one analytics event (page view, click, share, search). The worker builds it from
 * the Data that UleAnalyticsManager.onLog enqueues; each key of that Data is the column of the same name.
 */
@Entity(tableName = "ule_analytics_log_table")
public class AnalyticsLog implements Serializable {

    /**
     * Zero means not yet stored, so SQLite assigns the next rowid on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int primary_id;
    /**
     * From here to s_rc each column is a String copied from the Data key of the same name. Adding
     * a column needs a field, a get and set pair, and a matching getString line in the Data
     * constructor.
     */
    private String pt;//页面类型
    private String pv;//页面访问标识
    private String utl;//页面链接
    private String utn;//页面标题
    private String cur;//当前页面
    private String cti;//当前页面标题
    private String rl;//来源链接
    private String rpv;//来源页面访问标识
    private String ref;//来源页面
    private String srcid;//广告来源标识
    /**
     * The event columns te, tec, tea, tel and tev are all text, even the value, so a numeric event
     * value arrives as a string such as "3" and not the number 3.
     */
    private String te;//事件类型
    private String tec;//事件类别
    private String tea;//事件动作
    private String tel;//事件标签
    private String tev;//事件值
    private String share_to;//分享渠道
    private String mer_id;//商家ID
    private String mer_name;//商家名称
    private String req_id;//请求ID
    private String store_id;//店铺ID
    private String store_name;//店铺名称
    private String cate_id;//类目ID
    private String cate_name;//类目名称
    private String brand_id;//品牌ID
    private String brand_name;//品牌名称
    private String list_id;//列表ID
    private String list_name;//列表名称
    private String item_id;//商品ID
    private String item_name;//商品名称
    private String item_on;//商品货号
    /**
     * Price and order amount are stored as text too, so any reader that does arithmetic on them
     * must parse them first.
     */
    private String item_price;//商品价格
    private String od_id;//订单ID
    private String od_status;//订单状态
    private String od_amount;//订单金额
    private String u_uid;//用户ID
    private String s_kw;//搜索关键词
    private String s_cid;//搜索类目ID
    private String s_cn;//搜索类目名称
    private String s_rs;//搜索结果数
    /**
     * The search result count in s_rs is also text, for example "25", and is never checked to be
     * numeric.
     */
    private String s_rc;//搜索结果类别
    /**
     * Failed uploads of this row; deleteIfFailTimesOver removes it past the limit.
     */
    private int fail_times;

    /**
     * Room can build rows read from the table with this constructor and then fill the private
     * fields through the setters below.
     */
    public AnalyticsLog() {
    }

    /**
     * A null Data leaves every field empty.
     */
    public AnalyticsLog(Data data) {
        // Only the forty event keys are copied. primary_id and fail_times stay 0, so an insert
        // generates the id and the row starts with no failed uploads.
        if (data != null) {
            // Data.getString returns null when the key is absent or holds a value that is not a
            // String. Such a column is stored as NULL, so a number put under "tev" is dropped, not
            // converted.
            pt = data.getString("pt");
            pv = data.getString("pv");
            utl = data.getString("utl");
            utn = data.getString("utn");
            cur = data.getString("cur");
            cti = data.getString("cti");
            rl = data.getString("rl");
            rpv = data.getString("rpv");
            ref = data.getString("ref");
            srcid = data.getString("srcid");
            te = data.getString("te");
            tec = data.getString("tec");
            tea = data.getString("tea");
            tel = data.getString("tel");
            tev = data.getString("tev");
            share_to = data.getString("share_to");
            mer_id = data.getString("mer_id");
            mer_name = data.getString("mer_name");
            req_id = data.getString("req_id");
            store_id = data.getString("store_id");
            store_name = data.getString("store_name");
            cate_id = data.getString("cate_id");
            cate_name = data.getString("cate_name");
            brand_id = data.getString("brand_id");
            brand_name = data.getString("brand_name");
            list_id = data.getString("list_id");
            list_name = data.getString("list_name");
            item_id = data.getString("item_id");
            item_name = data.getString("item_name");
            item_on = data.getString("item_on");
            item_price = data.getString("item_price");
            od_id = data.getString("od_id");
            od_status = data.getString("od_status");
            od_amount = data.getString("od_amount");
            u_uid = data.getString("u_uid");
            s_kw = data.getString("s_kw");
            s_cid = data.getString("s_cid");
            s_cn = data.getString("s_cn");
            s_rs = data.getString("s_rs");
            s_rc = data.getString("s_rc");
        }
    }

    /**
     * Returns 0 for an instance that has not been read back from the table. Room's insert does not
     * write the generated id back into the object passed to it.
     */
    public int getPrimary_id() {
        return primary_id;
    }

    public void setPrimary_id(int primary_id) {
        this.primary_id = primary_id;
    }

    /**
     * These accessors carry no logic, so a null column stays null in both directions between the
     * object and the table.
     */
    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getUtl() {
        return utl;
    }

    public void setUtl(String utl) {
        this.utl = utl;
    }

    public String getUtn() {
        return utn;
    }

    public void setUtn(String utn) {
        this.utn = utn;
    }

    public String getCur() {
        return cur;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public String getCti() {
        return cti;
    }

    public void setCti(String cti) {
        this.cti = cti;
    }

    public String getRl() {
        return rl;
    }

    public void setRl(String rl) {
        this.rl = rl;
    }

    public String getRpv() {
        return rpv;
    }

    public void setRpv(String rpv) {
        this.rpv = rpv;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getSrcid() {
        return srcid;
    }

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public String getTe() {
        return te;
    }

    public void setTe(String te) {
        this.te = te;
    }

    public String getTec() {
        return tec;
    }

    public void setTec(String tec) {
        this.tec = tec;
    }

    public String getTea() {
        return tea;
    }

    public void setTea(String tea) {
        this.tea = tea;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTev() {
        return tev;
    }

    public void setTev(String tev) {
        this.tev = tev;
    }

    public String getShare_to() {
        return share_to;
    }

    public void setShare_to(String share_to) {
        this.share_to = share_to;
    }

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }

    public String getMer_name() {
        return mer_name;
    }

    public void setMer_name(String mer_name) {
        this.mer_name = mer_name;
    }

    public String getReq_id() {
        return req_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_on() {
        return item_on;
    }

    public void setItem_on(String item_on) {
        this.item_on = item_on;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getOd_id() {
        return od_id;
    }

    public void setOd_id(String od_id) {
        this.od_id = od_id;
    }

    public String getOd_status() {
        return od_status;
    }

    public void setOd_status(String od_status) {
        this.od_status = od_status;
    }

    public String getOd_amount() {
        return od_amount;
    }

    public void setOd_amount(String od_amount) {
        this.od_amount = od_amount;
    }

    public String getU_uid() {
        return u_uid;
    }

    public void setU_uid(String u_uid) {
        this.u_uid = u_uid;
    }

    public String getS_kw() {
        return s_kw;
    }

    public void setS_kw(String s_kw) {
        this.s_kw = s_kw;
    }

    public String getS_cid() {
        return s_cid;
    }

    public void setS_cid(String s_cid) {
        this.s_cid = s_cid;
    }

    public String getS_cn() {
        return s_cn;
    }

    public void setS_cn(String s_cn) {
        this.s_cn = s_cn;
    }

    public String getS_rs() {
        return s_rs;
    }

    public void setS_rs(String s_rs) {
        this.s_rs = s_rs;
    }

    public String getS_rc() {
        return s_rc;
    }

    public void setS_rc(String s_rc) {
        this.s_rc = s_rc;
    }

    /**
     * A row built from Data reports 0 here until a stored count is loaded by Room.
     */
    public int getFail_times() {
        return fail_times;
    }

    /**
     * Changing the count alters only this instance; the table keeps the old value until the row is
     * written back through Room.
     */
    public void setFail_times(int fail_times) {
        this.fail_times = fail_times;
    }
}
