/*
 * Base class with empty callbacks, so a host overrides only the ones it needs; index tells which
 * slider sent the event.
 */
package com.veltatix.myvideo.interfaces;

/**
 * Events of a bottom panel: its slider and its closing (confirmed or not). A host overrides those it
 * needs.
 */
public abstract class BottomEventListener {
    public void onProgressChanged(int progress, boolean fromUser, int index) {
    }

    public void onStartTrackingTouch(int index) {
    }

    public void onStopTrackingTouch(int index) {
    }

    public void onDismiss(boolean confirm) {
    }
}
