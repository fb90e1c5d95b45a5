/*
 * Holds a list of nearby orders. Each order exposes its text and image through the IMarqueeItem
 * methods, so the orders can be handed to code that takes that interface. The data list stays null
 * until it is set.
 */
package com.selrevio.storecommunity.model;

import com.selrevio.storecommunity.widget.slide_textview.IMarqueeItem;

import java.io.Serializable;
import java.util.List;

public class CurrentAreaOrderModel extends BaseModel{

    private List<NearByOrder> data;

    public List<NearByOrder> getData() {
        return data;
    }

    public void setData(List<NearByOrder> data) {
        this.data = data;
    }

    /**
     * Fields start as empty strings, so marqueeMessage and imageUrl return "" rather than null
     * unless a setter was given null.
     */
    public static class NearByOrder implements Serializable, IMarqueeItem{

        private String context = "";
        private String listingId = "";
        private String defImgUrl = "";

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getListingId() {
            return listingId;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }

        public String getDefImgUrl() {
            return defImgUrl;
        }

        public void setDefImgUrl(String defImgUrl) {
            this.defImgUrl = defImgUrl;
        }

        @Override
        public CharSequence marqueeMessage() {
            return context;
        }

        @Override
        public String imageUrl() {
            return defImgUrl;
        }
    }
}
