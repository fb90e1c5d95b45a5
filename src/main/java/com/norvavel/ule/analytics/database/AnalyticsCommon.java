/*
 * Holds one set of shared string attributes that Room stores as a row of
 * ule_analytics_common_table, and fills them from a WorkManager Data bundle. setData copies each
 * key that carries a non-empty string into the field of the same name and leaves the field
 * untouched otherwise, so repeated calls layer new values over old ones. Five values (sr, tz, t,
 * v, uv) are URL-encoded as UTF-8 on the way in, and the rest are stored as given. The getters and
 * setters are the accessors used to bind and read each column.
 */
package com.norvavel.ule.analytics.database;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.work.Data;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Entity(tableName = "ule_analytics_common_table")
public class AnalyticsCommon implements Serializable {

    /**
     * This key is assigned on insert. A value of 0 is bound through nullif(?, 0) as NULL, so
     * SQLite picks the next row id, while any non-zero value is inserted as given.
     */
    @PrimaryKey(autoGenerate = true)
    private int primary_id;

    private String ap;//应用标识
    private String mpb;//终端品牌
    private String mpm;//终端类型
    private String osv;//终端操作系统版本
    /**
     * This default is never replaced by setData, which reads no key for this field. Only setOst or
     * a row loaded from the table changes it, and a NULL column loads as null.
     */
    private String ost = "Android";//终端操作系统
    private String apn;//应用名称
    private String apv;//应用版本
    private String lon;//地理位置（经度）
    private String lat;//地理位置（纬度）
    private String sr;//屏幕尺寸
    private String tz;//时区
    @Ignore
    private String t;//打点时间
    /**
     * This default is kept unless setData finds a non-empty v key, whose URL-encoded value then
     * replaces it.
     */
    private String v = "1.0.0";//SDK版本编号
    private String uv;//用户ID
    private String uvo;//用户ID类型
    private String xd_s_code;//xD 网元
    private String xd_a_code;//xD 地区码
    private String xd_c_code;//xD 服务编码
    private String xd_p_code;//xD 产品编码
    private String xd_orgtype;//xD 终端机构类型
    private String xd_orgcode;//xD 终端机构码

    /**
     * Rows read from the table are built through this constructor. All fields start null except
     * ost and v, and primary_id starts at 0.
     */
    public AnalyticsCommon() {
    }

    /**
     * Same as calling setData on a fresh object, so keys absent from data leave the defaults in
     * place.
     */
    public AnalyticsCommon(Data data) {
        setData(data);
    }

    /**
     * Null data does nothing. A missing key makes getString return null, which TextUtils.isEmpty
     * treats like an empty string, so neither case can clear a field that already holds a value.
     */
    public void setData(Data data) {
        if (data != null) {
            ap = TextUtils.isEmpty(data.getString("ap")) ? ap : data.getString("ap");
            mpb = TextUtils.isEmpty(data.getString("mpb")) ? mpb : data.getString("mpb");
            mpm = TextUtils.isEmpty(data.getString("mpm")) ? mpm : data.getString("mpm");
            osv = TextUtils.isEmpty(data.getString("osv")) ? osv : data.getString("osv");
            apn = TextUtils.isEmpty(data.getString("apn")) ? apn : data.getString("apn");
            apv = TextUtils.isEmpty(data.getString("apv")) ? apv : data.getString("apv");
            lon = TextUtils.isEmpty(data.getString("lon")) ? lon : data.getString("lon");
            lat = TextUtils.isEmpty(data.getString("lat")) ? lat : data.getString("lat");
            try {
                // Every Java runtime must support UTF-8, so this catch is not expected to run. If
                // it did, the assignment would be skipped and sr would keep its earlier value.
                sr = TextUtils.isEmpty(data.getString("sr")) ? sr : URLEncoder.encode(data.getString("sr"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                //ignore
            }
            try {
                // URLEncoder turns characters other than letters, digits and .-*_ into %XX bytes
                // and spaces into +, so a tz of GMT+08:00 is stored as GMT%2B08%3A00.
                tz = TextUtils.isEmpty(data.getString("tz")) ? tz : URLEncoder.encode(data.getString("tz"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                //ignore
            }
            try {
                // This value is encoded like the others, but Room ignores t, so it never reaches
                // the table.
                t = TextUtils.isEmpty(data.getString("t")) ? t : URLEncoder.encode(data.getString("t"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                //ignore
            }
            try {
                v = TextUtils.isEmpty(data.getString("v")) ? v : URLEncoder.encode(data.getString("v"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                //ignore
            }
            try {
                uv = TextUtils.isEmpty(data.getString("uv")) ? uv : URLEncoder.encode(data.getString("uv"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                //ignore
            }
            // From here on the values are copied without encoding.
            uvo = TextUtils.isEmpty(data.getString("uvo")) ? uvo : data.getString("uvo");
            xd_s_code = TextUtils.isEmpty(data.getString("xd_s_code")) ? xd_s_code : data.getString("xd_s_code");
            xd_a_code = TextUtils.isEmpty(data.getString("xd_a_code")) ? xd_a_code : data.getString("xd_a_code");
            xd_c_code = TextUtils.isEmpty(data.getString("xd_c_code")) ? xd_c_code : data.getString("xd_c_code");
            xd_p_code = TextUtils.isEmpty(data.getString("xd_p_code")) ? xd_p_code : data.getString("xd_p_code");
            xd_orgtype = TextUtils.isEmpty(data.getString("xd_orgtype")) ? xd_orgtype : data.getString("xd_orgtype");
            xd_orgcode = TextUtils.isEmpty(data.getString("xd_orgcode")) ? xd_orgcode : data.getString("xd_orgcode");
        }
    }

    public int getPrimary_id() {
        return primary_id;
    }

    public void setPrimary_id(int primary_id) {
        this.primary_id = primary_id;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getMpb() {
        return mpb;
    }

    public void setMpb(String mpb) {
        this.mpb = mpb;
    }

    public String getMpm() {
        return mpm;
    }

    public void setMpm(String mpm) {
        this.mpm = mpm;
    }

    public String getOsv() {
        return osv;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public String getOst() {
        return ost;
    }

    public void setOst(String ost) {
        this.ost = ost;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getApv() {
        return apv;
    }

    public void setApv(String apv) {
        this.apv = apv;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    /**
     * Returns null on any object loaded by queryAnalyticsCommon, because t has no column.
     */
    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getUvo() {
        return uvo;
    }

    public void setUvo(String uvo) {
        this.uvo = uvo;
    }

    public String getXd_s_code() {
        return xd_s_code;
    }

    public void setXd_s_code(String xd_s_code) {
        this.xd_s_code = xd_s_code;
    }

    public String getXd_a_code() {
        return xd_a_code;
    }

    public void setXd_a_code(String xd_a_code) {
        this.xd_a_code = xd_a_code;
    }

    public String getXd_c_code() {
        return xd_c_code;
    }

    public void setXd_c_code(String xd_c_code) {
        this.xd_c_code = xd_c_code;
    }

    public String getXd_p_code() {
        return xd_p_code;
    }

    public void setXd_p_code(String xd_p_code) {
        this.xd_p_code = xd_p_code;
    }

    public String getXd_orgtype() {
        return xd_orgtype;
    }

    public void setXd_orgtype(String xd_orgtype) {
        this.xd_orgtype = xd_orgtype;
    }

    public String getXd_orgcode() {
        return xd_orgcode;
    }

    public void setXd_orgcode(String xd_orgcode) {
        this.xd_orgcode = xd_orgcode;
    }
}
