/*
 * Parcelable bundle of share data: one boolean and four strings for the title, media, text and
 * target URL, all set in the constructor. writeToParcel and CREATOR must keep the same field
 * order, because a Parcel stores values without field names.
 */
package com.elnoren.mobile.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

public class WXShareBean implements Parcelable {

    private boolean frients;
    private String titleText;
    private String withMedia;
    private String withText;
    private String withTargetUrl;

    public WXShareBean(boolean frients, String titleText, String withMedia, String withText, String withTargetUrl) {
        this.frients = frients;
        this.titleText = titleText;
        this.withMedia = withMedia;
        this.withText = withText;
        this.withTargetUrl = withTargetUrl;
    }

    public boolean isFrients() {
        return frients;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getWithMedia() {
        return withMedia;
    }

    public String getWithText() {
        return withText;
    }

    public String getWithTargetUrl() {
        return withTargetUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel gets the boolean as the int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(frients ? 1 : 0);
        dest.writeString(titleText);
        dest.writeString(withMedia);
        dest.writeString(withText);
        dest.writeString(withTargetUrl);
    }

    public static final Creator<WXShareBean> CREATOR = new Creator<WXShareBean>() {
        @Override
        public WXShareBean createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the four readString calls fill titleText,
            // withMedia, withText and withTargetUrl in the order they were written.
            return new WXShareBean(source.readInt() == 1, source.readString(), source.readString(), source.readString(),
                    source.readString());
        }

        @Override
        public WXShareBean[] newArray(int size) {
            // Needed by Parcelable for typed array creation; the slots start as null.
            return new WXShareBean[size];
        }
    };
}
