/*
 * Describes one audio span to be transcribed: file path, in and out points, playback speed, and
 * trim in and out, built from a timeline video or audio clip. The setters return this so create
 * can chain them.
 */
package com.veltatix.speaker.bean;

import com.veltatix.engine.bean.MeicamAudioClip;
import com.veltatix.engine.bean.MeicamVideoClip;

public class VoiceParam {

    private String path;
    private long inP;
    private long outP;
    /**
     * Defaults to 1.0, which audio clips keep because their create never sets it.
     */
    private double speed = 1.0;

    private long trInP;
    private long trOutP;

    /**
     * For video, outP is the clip's out point multiplied by speed and truncated; out point 1000 at
     * speed 1.5 gives 1500.
     */
    public static VoiceParam create(MeicamVideoClip clip) {
        double speed = clip.getSpeed();
        long duration = (long) (clip.getOutPoint() * speed);
        return new VoiceParam().setPath(clip.getFilePath())
                .setInP(clip.getInPoint())
                .setOutP(duration)
                .setSpeed(clip.getSpeed())
                .setTrInP(clip.getTrimIn())
                .setTrOutP(clip.getTrimOut());
    }

    /**
     * For audio, outP is the clip's out point unscaled.
     */
    public static VoiceParam create(MeicamAudioClip clip) {
        return new VoiceParam().setPath(clip.getFilePath())
                .setInP(clip.getInPoint())
                .setOutP(clip.getOutPoint())
                .setTrInP(clip.getTrimIn())
                .setTrOutP(clip.getTrimOut());
    }

    public long getInP() {
        return inP;
    }

    public long getOutP() {
        return outP;
    }

    public String getPath() {
        return path;
    }

    public double getSpeed() {
        return speed;
    }

    public long getTrInP() {
        return trInP;
    }

    public long getTrOutP() {
        return trOutP;
    }

    public VoiceParam setInP(long inP) {
        this.inP = inP;
        return this;
    }

    public VoiceParam setOutP(long outP) {
        this.outP = outP;
        return this;
    }

    public VoiceParam setPath(String path) {
        this.path = path;
        return this;
    }

    public VoiceParam setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public VoiceParam setTrInP(long trInP) {
        this.trInP = trInP;
        return this;
    }

    public VoiceParam setTrOutP(long trOutP) {
        this.trOutP = trOutP;
        return this;
    }

    @Override
    public String toString() {
        // Speed is not part of this text.
        return "VoiceParam(" +
                "path=" + path + ',' +
                "inP=" + inP + ',' +
                "outP=" + outP + ',' +
                "trInP=" + trInP + ',' +
                "trOutP=" + trOutP + ')';
    }
}
