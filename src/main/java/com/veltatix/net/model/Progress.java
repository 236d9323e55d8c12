package com.veltatix.net.model;

/**
 * State of a download.
 */
public class Progress {
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String filePath;
    /**
     * Share done, 0..1.
     */
    public float fraction;
    public int status;
    public Throwable exception;
}
