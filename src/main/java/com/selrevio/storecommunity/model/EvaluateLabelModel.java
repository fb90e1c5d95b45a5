/*
 * Holds a list of evaluation label entries. Each entry has label text, default text, min and max
 * version strings and a device type, all stored and returned as given. Unlike the other BaseModel
 * subclasses in these files, this one keeps its list in indexInfo rather than data.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateLabelModel extends BaseModel {
    /**
     * Starts as an empty list so a response without labels can be iterated. setIndexInfo may still
     * replace it with null, and nothing here compares the version strings.
     */
    private List<EvaluateLabelsItem> indexInfo = new ArrayList<>();

    public List<EvaluateLabelsItem> getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(List<EvaluateLabelsItem> indexInfo) {
        this.indexInfo = indexInfo;
    }

    public static class EvaluateLabelsItem implements Serializable {
        private String label_text;
        private String default_text;
        private String maxversion;
        private String minversion;
        private String devicetype;

        public String getDefault_text() {
            return default_text;
        }

        public void setDefault_text(String default_text) {
            this.default_text = default_text;
        }

        public String getLabel_text() {
            return label_text;
        }

        public void setLabel_text(String label_text) {
            this.label_text = label_text;
        }

        public String getMaxversion() {
            return maxversion;
        }

        public void setMaxversion(String maxversion) {
            this.maxversion = maxversion;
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
    }


}
