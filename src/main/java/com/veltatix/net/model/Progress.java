package com.veltatix.net.model;

/**
 * State of a download.
 */
public class Progress {
    public String filePath;
    /**
     * Share done, 0..1.
     */
    public float fraction;
}
