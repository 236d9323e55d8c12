package com.veltatix.net.model;

/**
 * State of a download.
 */
public class Progress {
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    /**
     * Share done, 0..1.
     */
    public float fraction;
    /**
     * Bytes in all, -1 while unknown.
     */
    public long totalSize = -1;
    public long currentSize;
    public int status;
    public Throwable exception;
}
