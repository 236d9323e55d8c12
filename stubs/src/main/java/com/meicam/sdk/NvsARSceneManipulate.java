/*
 * setDetectionMode drops the mode, where the SDK applies it.
 */
package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsARSceneManipulate, the face-detection side of the "AR Scene"
 * capture effect: no face is detected, whatever the detection mode.
 */
public class NvsARSceneManipulate {
    NvsARSceneManipulate() {
    }

    public void setDetectionMode(int mode) {
    }
}
