/*
 * Parcelable holder of four int flags, so the set can be passed between Android components inside
 * an Intent or Bundle.
 */
package com.selrevio.storecommunity.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WeightHotTopicList implements Parcelable {
    //是否称重
    public int is_freight;
    //是否预报重量
    public int is_area;
    //运单号+重量
    public int is_number;
    //预报退货
    public int is_preRefund;


    public WeightHotTopicList() {
    }

    public static final Parcelable.Creator<WeightHotTopicList> CREATOR = new Parcelable.Creator<WeightHotTopicList>() {
        @Override
        public WeightHotTopicList createFromParcel(Parcel source) {
            return new WeightHotTopicList(source);
        }

        @Override
        public WeightHotTopicList[] newArray(int size) {
            return new WeightHotTopicList[size];
        }
    };

    /**
     * Reads the ints in the order writeToParcel writes them, is_freight, is_area, is_number,
     * is_preRefund; reordering either side would swap values between fields.
     */
    protected WeightHotTopicList(Parcel in) {
        this.is_freight = in.readInt();
        this.is_area = in.readInt();
        this.is_number = in.readInt();
        this.is_preRefund = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_freight);
        dest.writeInt(this.is_area);
        dest.writeInt(this.is_number);
        dest.writeInt(this.is_preRefund);
    }
}
