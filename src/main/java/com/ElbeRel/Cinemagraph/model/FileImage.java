/*
 * Model for one file-like item, tagged in fileType with one of the TYPE_ constants. Each
 * constructor fills only the fields its kind needs and ends in the eleven-argument one. That
 * constructor also fetches the shared Utils instance used by the formatting getters. Sizes, byte
 * counts and duration are stored raw and turned into display text only when read. Only some fields
 * are written to a Parcel.
 */
package com.ElbeRel.Cinemagraph.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.ElbeRel.Cinemagraph.utility.Utils;

public class FileImage implements Parcelable {
    public static final Creator<FileImage> CREATOR = new Creator<FileImage>() {
        @Override
        public FileImage createFromParcel(Parcel in) {
            return new FileImage(in);
        }

        @Override
        public FileImage[] newArray(int size) {
            return new FileImage[size];
        }
    };
    /**
     * Values for fileType; the constructors store whatever type they are given without checking
     * it.
     */
    public static final String TYPE_PHOTO = "TYPE_PHOTO";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_APP = "TYPE_APP";
    public static final String TYPE_MUSIC = "TYPE_MUSIC";
    public long id;
    public String name;
    public long createdDate;
    public String path;
    public String folderName;
    public long duration;
    public String artist;
    public String titleTrack;
    public String albumArt;
    public long size;
    public String fileType;
    public long totalFileBytes; // total file size in bytes
    public long transferedFileBytes; // bytes transferred so far
    public String fileNameToSave;
    public boolean isSelected;
    public Drawable appIcon;
    public int width;
    public int height;

    private Utils utils;

    /**
     * Every other constructor ends here, so utils is set for every instance built in code.
     */
    public FileImage(String fileType, long id, String name, long createdDate, String path, String folderName, long duration, long size, int width, int height, int count) {
        this.utils = Utils.getInstance();
        this.id = id;
        this.name = name;
        this.createdDate = createdDate;
        this.path = path;
        this.folderName = folderName;
        this.duration = duration;
        this.size = size;
        this.fileType = fileType;
        this.width = width;
        this.height = height;
    }

    /**
     * Width and height become 0 for items created without dimensions.
     */
    public FileImage(String fileType, long id, String name, long createdDate, String path, String folderName, long duration, long size, int count) {
        this(fileType, id, name, createdDate, path, folderName, duration, size, 0, 0, count);
    }

    /**
     * Passes a null folderName and a duration of 0 down the chain, then sets the track fields.
     */
    public FileImage(String fileType, long id, String name, long createdDate, String path, String titleTrack, String albumArt, String artist, long size) {
        this(fileType, id, name, createdDate, path, null, 0, size, 0);
        this.titleTrack = titleTrack;
        this.albumArt = albumArt;
        this.artist = artist;
    }

    public FileImage(String fileType, String name, Drawable appIcon, String path, long size) {
        this(fileType, 0, name, 0, path, null, 0, size, 0);
        this.appIcon = appIcon;
    }

    public FileImage(String fileType, String name, String path, long size) {
        this(fileType, 0, name, 0, path, null, 0, size, 0);
    }

    /**
     * Delegates to the track constructor with path and albumArt null and size 0, so getSize
     * reports zero while totalFileBytes holds the total and transferedFileBytes starts at 0.
     */
    public FileImage(String fileType, String name, long totalFileBytes, String fileNameToSave, String titleTrack, String artist) {
        this(fileType, 0, name, 0, null, titleTrack, null, artist, 0);
        this.totalFileBytes = totalFileBytes;
        this.fileNameToSave = fileNameToSave;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine fields in the order the Parcel constructor reads them. duration, artist,
     * titleTrack, albumArt, both byte counters, fileNameToSave, isSelected and appIcon are not
     * written, so they come back as defaults after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(createdDate);
        dest.writeString(path);
        dest.writeString(folderName);
        dest.writeLong(size);
        dest.writeString(fileType);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    private FileImage(Parcel in) {
        // utils is not parceled, so it is fetched again here; without it the formatting getters
        // would throw on a null reference.
        utils = Utils.getInstance();
        id = in.readLong();
        name = in.readString();
        createdDate = in.readLong();
        path = in.readString();
        folderName = in.readString();
        size = in.readLong();
        fileType = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public String getDuration() {
        return utils.convertMillisecondsToHours(duration);
    }

    public String getSize() {
        return convertData(size);
    }

    public String getTotalFileBytes() {
        return convertData(totalFileBytes);
    }

    public String getTransferedFileBytes() {
        return convertData(transferedFileBytes);
    }

    /**
     * Multiplies before dividing, in long arithmetic, so integer division keeps precision: 250 of
     * 1000 bytes gives 25000 / 1000 = 25. The result truncates, so 999 of 1000 gives 99. A zero
     * total returns 0 instead of dividing by zero.
     */
    public int getPercentage() {
        if (totalFileBytes == 0){
            return 0;
        }
        return (int)(transferedFileBytes * 100/totalFileBytes);
    }

    /**
     * All three size getters use this, so they share the same Utils formatting.
     */
    private String convertData(long size) {
        return utils.getHumanReadableSize(size);
    }
}
