/*
 * Holds a total string and a list of home-page module entries. Each IndexInfoBean carries the
 * module's link, version range, badge, province, priority and layout settings as raw strings.
 * Because IndexInfoBean implements MultiItemEntity, a multi-item adapter can choose each entry's
 * layout from getItemType. getItemType parses groupid into an int that is meant to match one of
 * the STYLE_ constants.
 */
package com.selrevio.storecommunity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.ule.basenet.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

public class HomeStoreModel extends BaseModel{
    /**
     * STYLE_ONE to STYLE_SIX are the layout codes 1 to 6 that getItemType produces when groupid
     * parses to one of those numbers; a groupid that parses to anything else matches none of them.
     */
    public static final int STYLE_ONE =1;//单行一个;
    public static final int STYLE_TWO =2;//双列两个;
    public static final int STYLE_THREE =3;//三列三个;
    public static final int STYLE_FOUR =4;//一行两个(左边小一半 右边大一半);
    public static final int STYLE_FIVE =5;//一行两个(左边大一半 右边小一半)
    public static final int STYLE_SIX =6;//消息列表 只保留图标文字

    /**
     * total is kept as received; nothing here checks it against the size of indexInfo.
     */
    private String total;
    private List<IndexInfoBean> indexInfo;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(List<IndexInfoBean> indexInfo) {
        this.indexInfo = indexInfo;
    }

    /**
     * Describes one module entry. The notes above describe showbadge, devicetype, showProvince and
     * sectionId as comma-separated; they are stored as single unsplit strings, and nothing in this
     * class splits or checks them.
     */
    public static class IndexInfoBean extends CommonItemInfo implements Serializable, MultiItemEntity {

        /**
         * id :
         * statistics_flag : 2
         * link : app://share.internal/productlist?listingid=10008&moduleid=99&modulename=馒头&customizable=0
         * api:接口名
         * key:对应UserInfoKeyValue的key值
         * maxversion : 100005
         * minversion : 1
         * title : 馒头
         * android_action : 我是android的action
         * ios_action : 我是ios的action
         * logtitle : 类别
         * devicetype:设备类型，多个用,分割，目前不为空时只有big字段，对应ule版本type
         * showProvince:这个参数是判断是否在对应省份显示首页模块，如果属性缺失或者是null或者是空字符串都显示首页模块；
         * （首页模块）属性不为空时候只有当前城市是在属性当前城市是在这个中，才显示该模块，否则不显示该模块；
         * 多个跟栏目的province字段一样
         * sub_title : vip
         * newfunction:是否是新功能；1：是  0或者其他：否
         * showbadge:多个对应值是“,”分隔的；当有badge传进来；要显示badge小红点的时候，且当前位置在数组内，就显示小红点
         * badge(0：不显示小红点，1：显示小红点)
         * groupid:1,2,3,4,5 目前是最多支持6种布局,当前值与stroekey 一一对应,stroekey是icon(图形),priority(优先级),title(标题),logtitle(类别标题)
         * sectionId:多个sectionid对应模块所在分栏的key多个用,分隔(不需要使用该字段，只是代表栏目属性)
         * priority: 	模块优先级 5，4，3，2，1优先级依次降低
         * needrefresh:0 不需要刷新，1需要刷新
         */

        private String id;
        private String statistics_flag;
        private String link;
        private String api;
        private String key;
        private String maxversion;
        private String minversion;
        private String sub_title;
        private String groupid;
        private String showbadge;
        private String needrefresh;
        private String newfunction;
        private String devicetype;
        private String showProvince;
        private String sectionId;
        /**
         * priority is stored as text, so sorting on it directly compares characters: "10" sorts
         * before "5" unless the values are parsed first.
         */
        private String priority;
        /**
         * groupsort is an int, unlike the string groupid, so it reads 0 until it is set.
         */
        private int groupsort;
        private String imgurl2;//如果是推荐商品时,则这个返回为推荐商品编号;
        private String itemCount;
        /**
         * A primitive boolean, so it reads false until setRealName is called.
         */
        private boolean isRealName;//是否需要检测姓名
        /**
         * Starts false and changes only through setAddBottom.
         */
        private boolean addBottom = false;//是否需要添加分页广告(这个条目不作为数据来源参数获取)
        public String getMaxversion() {
            return maxversion;
        }

        public void setMaxversion(String maxversion) {
            this.maxversion = maxversion;
        }

        public String getStatistics_flag() {
            return statistics_flag;
        }

        public void setStatistics_flag(String statistics_flag) {
            this.statistics_flag = statistics_flag;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getMinversion() {
            return minversion;
        }

        public void setMinversion(String minversion) {
            this.minversion = minversion;
        }

        public String getDevicetype() {
            return devicetype;
        }

        public void setDevicetype(String devicetype) {
            this.devicetype = devicetype;
        }

        public String getShowProvince() {
            return showProvince;
        }

        public void setShowProvince(String showProvince) {
            this.showProvince = showProvince;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getNeedrefresh() {
            return needrefresh;
        }

        public void setNeedrefresh(String needrefresh) {
            this.needrefresh = needrefresh;
        }

        public String getNewfunction() {
            return newfunction;
        }

        public void setNewfunction(String newfunction) {
            this.newfunction = newfunction;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getShowbadge() {
            return showbadge;
        }

        public void setShowbadge(String showbadge) {
            this.showbadge = showbadge;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public int getGroupsort() {
            return groupsort;
        }

        public void setGroupsort(int groupsort) {
            this.groupsort = groupsort;
        }

        public String getImgurl2() {
            return imgurl2;
        }

        public void setImgurl2(String imgurl2) {
            this.imgurl2 = imgurl2;
        }

        public String getItemCount() {
            return itemCount;
        }

        public void setItemCount(String itemCount) {
            this.itemCount = itemCount;
        }

        /**
         * With the getter isRealName and the setter setRealName, bean-style tools see a boolean
         * property named realName, not isRealName.
         */
        public boolean isRealName() {
            return isRealName;
        }

        public void setRealName(boolean realName) {
            isRealName = realName;
        }

        public boolean isAddBottom() {
            return addBottom;
        }

        public void setAddBottom(boolean addBottom) {
            this.addBottom = addBottom;
        }

        /**
         * Parses groupid on every call, so the type follows any later setGroupid. For example,
         * groupid "3" yields 3, which matches STYLE_THREE. What a missing or non-numeric groupid
         * yields depends on ValueUtils.parseInt.
         */
        @Override
        public int getItemType() {
            return ValueUtils.parseInt(groupid);
        }
    }
}
