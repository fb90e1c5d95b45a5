/*
 * Read-only holder for the red-packet activity config: an on/off flag plus a list of theme
 * entries. Every field is a string with a getter only, so code that needs interval or limit as
 * numbers has to parse them itself.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 红包雨活动主题配置。
 */
public class NineOneNineTheme extends BaseModel {

    private String flag; // "1" 活动开启
    /**
     * Stays null until something fills it, so check it before iterating.
     */
    private List<ThemesBean> themes;

    public String getFlag() {
        return flag;
    }

    public List<ThemesBean> getThemes() {
        return themes;
    }

    public static class ThemesBean implements Serializable {

        private String type; // "1" 分享得红包，"4" 首页红包雨
        private String theme; // 主题编码
        private String interval; // 抽奖间隔
        private String failText; // 没抽中时的文案
        private String limit; // 每天分享抽奖次数上限

        public String getType() {
            return type;
        }

        public String getTheme() {
            return theme;
        }

        public String getInterval() {
            return interval;
        }

        public String getFailText() {
            return failText;
        }

        public String getLimit() {
            return limit;
        }
    }
}
