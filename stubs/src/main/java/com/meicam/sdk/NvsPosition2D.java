package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsPosition2D: a point with public x and y.
 */
public class NvsPosition2D {
    public float x;
    public float y;

    public NvsPosition2D(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
