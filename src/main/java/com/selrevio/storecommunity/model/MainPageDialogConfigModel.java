/*
 * Holds a list of dialog configuration entries on top of BaseModel. Each entry is an
 * EventDialogConfigInfo with display, link, version-range, sharing and popup-type fields, all kept
 * as Strings. Beside these received fields, each entry carries three mutable display-tracking
 * values, hasShowed, hasLastShowed and hasShowedCount, which callers update through setters. The
 * accessors do no validation, so a null list, null fields and unknown type codes pass straight
 * through to the caller.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

public class MainPageDialogConfigModel extends BaseModel {
    /**
     * Null until setIndexInfo is called; the getter returns the stored reference itself, so
     * changing the returned list changes this model.
     */
    private List<EventDialogConfigInfo> indexInfo;

    public List<EventDialogConfigInfo> getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(List<EventDialogConfigInfo> indexInfo) {
        this.indexInfo = indexInfo;
    }

    /**
     * Declared static, so an entry can be serialized without an enclosing
     * MainPageDialogConfigModel instance. No serialVersionUID is declared, so the runtime derives
     * one from the class shape, and adding or removing a field can make previously serialized
     * entries fail to load.
     */
    public static class EventDialogConfigInfo implements Serializable {
        /**
         * button_type is a String, so checks against these codes must use equals, not ==; for
         * example, Button_Save.equals(info.getButton_type()) also handles a null button_type
         * without throwing.
         */
        public static final String Button_Open = "0";
        public static final String Button_Save = "1";

        private String button_img;//按钮图片
        private String button_text;//按钮文字
        private String activity_time;//活动时间
        private String activity_bg_image;//活动图片背景
        private String button_type;//按钮类型
        private String button_text_color;//按钮文字颜色


        private String link;//跳转链接
        private String log_title;//按钮点击事件统计
        private String listId;
        private String showProvince;//配置省份


        private String android_action;
        private String pop_type;//弹窗展示类型
        private String pop_type_param;//根据弹窗类型区别

        private String imgUrl;//地址
        /**
         * Version bounds are text; compared as Strings, "10.0" sorts before "9.0", so any range
         * check has to parse the parts numerically.
         */
        private String min_version;//支持最低版本
        private String max_version;//最高支持版本


        private String close_image;//关闭按钮

        private String activity_code;//活动类型
        private String additionalShareInfo;


        private String shareImage;
        private String shareUrl;
        private String shareCopywriting;//分享文案
        private String shareOptions;//分享平台

        /**
         * hasShowed and hasLastShowed start false and hasShowedCount starts at 0. Because they are
         * non-transient fields of a Serializable class, their current values are written along
         * with the configuration whenever an entry is serialized.
         */
        private boolean hasShowed = false;
        private boolean hasLastShowed = false;
        private int hasShowedCount;


        public int getHasShowedCount() {
            return hasShowedCount;
        }

        /**
         * The count is stored as given; nothing here increments it or keeps it non-negative, so a
         * caller counting displays must read it, add one and set it back.
         */
        public void setHasShowedCount(int hasShowedCount) {
            this.hasShowedCount = hasShowedCount;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public void setActivity_time(String activity_time) {
            this.activity_time = activity_time;
        }

        public String getActivity_bg_image() {
            return activity_bg_image;
        }

        public void setActivity_bg_image(String activity_bg_image) {
            this.activity_bg_image = activity_bg_image;
        }

        public String getButton_type() {
            return button_type;
        }

        public void setButton_type(String button_type) {
            this.button_type = button_type;
        }

        public String getButton_text_color() {
            return button_text_color;
        }

        public void setButton_text_color(String button_text_color) {
            this.button_text_color = button_text_color;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLog_title() {
            return log_title;
        }

        public void setLog_title(String log_title) {
            this.log_title = log_title;
        }

        public String getListId() {
            return listId;
        }

        public void setListId(String listId) {
            this.listId = listId;
        }

        public String getShowProvince() {
            return showProvince;
        }

        public void setShowProvince(String showProvince) {
            this.showProvince = showProvince;
        }

        public String getButton_img() {
            return button_img;
        }

        public void setButton_img(String button_img) {
            this.button_img = button_img;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }


        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        public String getPop_type() {
            return pop_type;
        }

        public void setPop_type(String pop_type) {
            this.pop_type = pop_type;
        }

        public String getPop_type_param() {
            return pop_type_param;
        }

        public void setPop_type_param(String pop_type_param) {
            this.pop_type_param = pop_type_param;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMin_version() {
            return min_version;
        }

        public void setMin_version(String min_version) {
            this.min_version = min_version;
        }

        public String getMax_version() {
            return max_version;
        }

        public void setMax_version(String max_version) {
            this.max_version = max_version;
        }

        public String getClose_image() {
            return close_image;
        }

        public void setClose_image(String close_image) {
            this.close_image = close_image;
        }

        public String getActivity_code() {
            return activity_code;
        }

        public void setActivity_code(String activity_code) {
            this.activity_code = activity_code;
        }

        public String getAdditionalShareInfo() {
            return additionalShareInfo;
        }

        public void setAdditionalShareInfo(String additionalShareInfo) {
            this.additionalShareInfo = additionalShareInfo;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareCopywriting() {
            return shareCopywriting;
        }

        public void setShareCopywriting(String shareCopywriting) {
            this.shareCopywriting = shareCopywriting;
        }

        public String getShareOptions() {
            return shareOptions;
        }

        public void setShareOptions(String shareOptions) {
            this.shareOptions = shareOptions;
        }

        /**
         * Setting hasShowed does not touch hasLastShowed or hasShowedCount; each tracking value is
         * updated on its own.
         */
        public void setHasShowed(boolean hasShowed) {
            this.hasShowed = hasShowed;
        }

        public boolean isHasShowed() {
            return hasShowed;
        }

        public boolean isHasLastShowed() {
            return hasLastShowed;
        }

        public void setHasLastShowed(boolean hasLastShowed) {
            this.hasLastShowed = hasLastShowed;
        }
    }
}
