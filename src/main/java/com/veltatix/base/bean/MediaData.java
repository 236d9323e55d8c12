/*
 * Parcelable holder of one media file's fields, so it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must keep the same order (path, display name, type,
 * duration), because a Parcel is read back in the order it was written.
 */
package com.veltatix.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media file of the device: path, shown name, type (1 = video, 2 = picture) and duration in ms.
 */
public class MediaData implements Parcelable {
    private String path;
    private String displayName;
    private int type;
    private long duration;

    public MediaData() {
    }

    protected MediaData(Parcel in) {
        path = in.readString();
        displayName = in.readString();
        type = in.readInt();
        duration = in.readLong();
    }

    /**
     * Android finds this static field by name to rebuild objects from a parcel; newArray sizes
     * arrays for parcelled lists.
     */
    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeInt(type);
        dest.writeLong(duration);
    }
}
