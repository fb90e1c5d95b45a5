/*
 * Holds a featured list: a total count as text plus entries whose fields, including five attribute
 * slots, are all strings.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexFeaturedGetModel extends BaseModel {
    /**
     * Fields start as an empty string or an empty list, so reads see no null unless null is
     * assigned.
     */
    public String total = "";
    public List<IndexInfoBean> indexInfo = new ArrayList<>();

    public static class IndexInfoBean implements Serializable {
        public String id = "";
        public String sectionId = "";
        public String priority = "";
        public String title = "";
        public String key = "";
        public String attribute1 = "";
        public String attribute2 = "";
        public String attribute3 = "";
        public String attribute4 = "";
        public String attribute5 = "";
    }
}
