/*
 * Parcelable holder of a list of splash image strings and an expire long, written and read in the
 * same order: the list first, then the long.
 */
package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SplashAdvertisement implements Parcelable {

    private List<String> imgs;
    private long expire;

    public List<String> getImgs() {
        return imgs;
    }

    public long getExpire() {
        return expire;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null imgs is written as a null-list marker, and reading it back gives an empty list,
        // not null.
        dest.writeStringList(imgs);
        dest.writeLong(expire);
    }

    /**
     * createFromParcel must read in writeToParcel's order. A new list is allocated because
     * readStringList fills an existing list.
     */
    public static final Creator<SplashAdvertisement> CREATOR = new Creator<SplashAdvertisement>() {
        @Override
        public SplashAdvertisement createFromParcel(Parcel source) {
            SplashAdvertisement ad = new SplashAdvertisement();
            ad.imgs = new ArrayList<String>();
            source.readStringList(ad.imgs);
            ad.expire = source.readLong();
            return ad;
        }

        @Override
        public SplashAdvertisement[] newArray(int size) {
            return new SplashAdvertisement[size];
        }
    };
}
