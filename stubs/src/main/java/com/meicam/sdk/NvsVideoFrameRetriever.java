package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsVideoFrameRetriever, which takes frames out of a video file
 * (no frame is decoded here).
 */
public class NvsVideoFrameRetriever {
    NvsVideoFrameRetriever(String filePath) {
    }
}
