/*
 * Parcelable record of one image, with a numeric id, a path, a last-modified time and a public
 * selection flag. Unlike FileImage, this class carries the selection flag through the Parcel,
 * stored as a single byte.
 */
package com.ElbeRel.Cinemagraph.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {
    private int imgId;
    private String imgPath;
    private long lastModified;
    public boolean isSelected;

    /**
     * The argument order is id, then time, then path, which differs from the field order.
     */
    public Gallery(int imgId, long lastModified, String imgPath) {
        this.imgId = imgId;
        this.imgPath = imgPath;
        this.lastModified = lastModified;
    }


    /**
     * Reads in the same order writeToParcel writes; any nonzero byte counts as selected.
     */
    protected Gallery(Parcel in) {
        this.imgId = in.readInt();
        this.imgPath = in.readString();
        this.lastModified = in.readLong();
        this.isSelected = in.readByte() != 0;
    }

    public int getImgId() {
        return imgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.imgId);
        dest.writeString(this.imgPath);
        dest.writeLong(this.lastModified);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel source) {
            return new Gallery(source);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };
}
