/*
 * Gson and Parcelable model for one app entry, holding a serial number, name, package name and
 * thumbnail URL. PhotoService returns these as a list and TaskService sends one as a request body.
 * Instances can also pass between Android components inside a Parcel, so writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.ElbeRel.Cinemagraph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppResponse implements Parcelable {

    @SerializedName("serialNo")
    private int serialNo;

    @SerializedName("appName")
    private String appName;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("thumbUrl")
    private String thumbUrl;


    public AppResponse(int serialNo, String appName, String packageName, String thumbUrl) {
        this.serialNo = serialNo;
        this.appName = appName;
        this.packageName = packageName;
        this.thumbUrl = thumbUrl;
    }

    /**
     * Leaves packageName and thumbUrl null; writeString accepts null, so such an instance can
     * still be parceled.
     */
    public AppResponse(int serialNo, String appName) {
        this.serialNo = serialNo;
        this.appName = appName;
    }

    /**
     * Reads one int and then three strings in exactly the order writeToParcel writes them;
     * changing one side alone shifts every field after it.
     */
    protected AppResponse(Parcel in) {
        this.serialNo = in.readInt();
        this.appName = in.readString();
        this.packageName = in.readString();
        this.thumbUrl = in.readString();
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.serialNo);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeString(this.thumbUrl);
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<AppResponse> CREATOR = new Creator<AppResponse>() {
        @Override
        public AppResponse createFromParcel(Parcel source) {
            return new AppResponse(source);
        }

        @Override
        public AppResponse[] newArray(int size) {
            return new AppResponse[size];
        }
    };


}
