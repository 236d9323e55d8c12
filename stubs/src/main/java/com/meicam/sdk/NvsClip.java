package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsClip: a media file's range [trimIn, trimOut) placed on its
 * track at [inPoint, outPoint). Trimming moves its sibling clips when asked to, as the SDK does.
 */
public class NvsClip extends NvsObject {
    private final String filePath;
    NvsTrack track;
    long inPoint;
    long outPoint;
    long trimIn;
    long trimOut;

    NvsClip(String filePath, long inPoint, long trimIn, long trimOut) {
        this.filePath = filePath;
        this.inPoint = inPoint;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
        this.outPoint = inPoint + trimOut - trimIn;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getIndex() {
        return track == null ? -1 : track.clips.indexOf(this);
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    /**
     * With affectSibling the clip keeps its in point and the later clips follow its new out point;
     * without, its out point stays and its in point moves (never before the previous clip's end).
     */
    public long changeTrimInPoint(long newTrimIn, boolean affectSibling) {
        newTrimIn = Math.max(0, Math.min(newTrimIn, trimOut - 1));
        long delta = newTrimIn - trimIn;
        if (affectSibling) {
            trimIn = newTrimIn;
            outPoint -= delta;
            track.shiftAfter(this, -delta);
        } else {
            delta = Math.max(delta, track.startLimit(this) - inPoint);
            trimIn += delta;
            inPoint += delta;
        }
        return trimIn;
    }

    /**
     * With affectSibling the later clips follow the new out point; without, the out point can't
     * pass the next clip's in point.
     */
    public long changeTrimOutPoint(long newTrimOut, boolean affectSibling) {
        long delta = Math.max(newTrimOut, trimIn + 1) - trimOut;
        if (affectSibling) {
            track.shiftAfter(this, delta);
        } else {
            delta = Math.min(delta, track.endLimit(this) - outPoint);
        }
        trimOut += delta;
        outPoint += delta;
        return trimOut;
    }
}
