/*
 * Mirrors a nested payload: data holds a result list of TestoperatorBean items. Each item is a
 * listing with an image URL, a price range, a sold count, an id, a name, a commission and a group
 * flag. All of these are public string fields read directly, with no accessors.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

public class HomeDataModel extends BaseModel {
    public DataBean data;
    public static class DataBean  implements Serializable{

        public List<TestoperatorBean> result;

        public static class TestoperatorBean  implements Serializable{
            public String imgUrl;
            public String maxPrice;
            public String totalSold;
            public String listingId;
            public String minPrice;
            public String listingName;
            public String commission;
            public String groupFlag;
        }
    }
}
