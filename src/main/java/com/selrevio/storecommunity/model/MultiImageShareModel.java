/*
 * Wraps a result holding a reported total and a list of entries, each pairing a listing id with an
 * array of image strings. totalFound is stored separately from resultList, so nothing here keeps
 * it equal to the list's size.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

public class MultiImageShareModel extends BaseModel {

    /**
     * A fixed serialVersionUID, also declared on the nested info class, keeps the serialized form
     * stable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private MultiImageShareInfo data;

    public MultiImageShareInfo getData() {
        return data;
    }

    public void setData(MultiImageShareInfo data) {
        this.data = data;
    }

    public static class MultiImageShareInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private int totalFound;
        private List<ImageShare> resultList;

        public List<ImageShare> getResultList() {
            return resultList;
        }

        public void setResultList(List<ImageShare> resultList) {
            this.resultList = resultList;
        }

        public int getTotalFound() {
            return totalFound;
        }

        public void setTotalFound(int totalFound) {
            this.totalFound = totalFound;
        }

        public static class ImageShare implements Serializable {

            private String listingId;
            private String[] imageList;

            public String getListingId() {
                return listingId;
            }

            public void setListingId(String listingId) {
                this.listingId = listingId;
            }

            /**
             * Returns the stored array itself, so writes into it change this object.
             */
            public String[] getImageList() {
                return imageList;
            }

            public void setImageList(String[] imageList) {
                this.imageList = imageList;
            }
        }
    }
}
