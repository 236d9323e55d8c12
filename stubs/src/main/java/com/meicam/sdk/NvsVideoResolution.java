package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsVideoResolution: the size of a timeline's pictures.
 */
public class NvsVideoResolution {
    public int imageWidth;
    public int imageHeight;
    public NvsRational imagePAR;
}
