/*
 * Wraps a picture result as either an array of Uris or a single Uri; each constructor fills one of
 * them and leaves the other null. writeToParcel and the Parcel constructor must keep the same
 * order, the array first and then the single Uri.
 */
package com.selrevio.storecommunity.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class H5TakePicModel implements Parcelable{
    private Uri[] results;
    private Uri result;

    public H5TakePicModel(Uri[] results) {
        this.results = results;
    }

    public H5TakePicModel(Uri result) {
        this.result = result;
    }

    public Uri[] getResults() {
        return results;
    }

    public void setResults(Uri[] results) {
        this.results = results;
    }

    public Uri getResult() {
        return result;
    }

    public void setResult(Uri result) {
        this.result = result;
    }

    public static final Creator<H5TakePicModel> CREATOR = new Creator<H5TakePicModel>() {
        @Override
        public H5TakePicModel createFromParcel(Parcel in) {
            return new H5TakePicModel(in);
        }

        @Override
        public H5TakePicModel[] newArray(int size) {
            return new H5TakePicModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Both fields are written even when null; writeTypedArray and writeParcelable record a
        // null marker, so the reading side gets null back.
        parcel.writeTypedArray(results, i);
        parcel.writeParcelable(result, i);
    }
    protected H5TakePicModel(Parcel in) {
        // Reads in exactly the order writeToParcel wrote, so changing the order on one side only
        // would misread the parcel.
        results = in.createTypedArray(Uri.CREATOR);
        result = in.readParcelable(Uri.class.getClassLoader());
    }
}
