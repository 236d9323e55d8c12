package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsARSceneManipulate, the face-detection side of the "AR Scene"
 * capture effect: it keeps the detection mode that is set (no face is detected).
 */
public class NvsARSceneManipulate {
    NvsARSceneManipulate() {
    }

    public void setDetectionMode(int mode) {
    }
}
