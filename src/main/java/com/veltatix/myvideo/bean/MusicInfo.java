/*
 * Describes a track for music picking and editing. The constructor starts the trimmed part as the
 * whole track, and the trim setters narrow it. setFilePath lets a server path be replaced once a
 * local copy exists. The nested SampleMusicInfo carries only file, title and trim bounds, and is
 * both Parcelable and Serializable, so it can travel in an Intent or Bundle either way.
 */
package com.veltatix.myvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A music track: its file (a local path, or a path on the app's server until it is downloaded),
 * title, artist, length and the trimmed part [trimIn, trimOut), all times in microseconds.
 */
public class MusicInfo implements Serializable {
    private String filePath;
    private String title;
    private String artist;
    private long duration;
    /**
     * Start of the kept part; it defaults to 0, the beginning of the track.
     */
    private long trimIn;
    private long trimOut;

    public MusicInfo(String filePath, String title, String artist, long duration) {
        this.filePath = filePath;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        // The whole track is kept at first: a 30,000,000 µs track starts as [0, 30,000,000). No
        // setter checks that trimIn stays below trimOut or within duration.
        this.trimOut = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    /**
     * The music handed with recorded clips to the capture preview: file, title and trimmed part.
     */
    public static class SampleMusicInfo implements Parcelable, Serializable {
        public String filePath;
        public String title;
        public long trimIn;
        public long trimOut;

        public SampleMusicInfo() {
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them; changing one order
         * without the other mixes up the values.
         */
        protected SampleMusicInfo(Parcel in) {
            filePath = in.readString();
            title = in.readString();
            trimIn = in.readLong();
            trimOut = in.readLong();
        }

        /**
         * Parcelable requires this to rebuild single instances and arrays from a Parcel.
         */
        public static final Creator<SampleMusicInfo> CREATOR = new Creator<SampleMusicInfo>() {
            @Override
            public SampleMusicInfo createFromParcel(Parcel in) {
                return new SampleMusicInfo(in);
            }

            @Override
            public SampleMusicInfo[] newArray(int size) {
                return new SampleMusicInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(filePath);
            dest.writeString(title);
            dest.writeLong(trimIn);
            dest.writeLong(trimOut);
        }
    }
}
