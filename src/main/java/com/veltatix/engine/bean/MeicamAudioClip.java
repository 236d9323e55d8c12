/*
 * Wraps an engine audio clip and reads its range and trims live from the engine object.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsAudioClip;

/**
 * A clip of an audio track, with the text drawn on it in the track view.
 */
public class MeicamAudioClip extends ClipInfo<NvsAudioClip> {
    /**
     * Text for the track view only; it is not passed to the engine.
     */
    private String drawText;

    MeicamAudioClip(NvsAudioClip clip) {
        super(clip);
    }

    @Override
    public long getInPoint() {
        // Read live from the engine, so values given to setInPoint are not returned here.
        return getObject().getInPoint();
    }

    @Override
    public long getOutPoint() {
        return getObject().getOutPoint();
    }

    public String getFilePath() {
        return getObject().getFilePath();
    }

    public long getTrimIn() {
        return getObject().getTrimIn();
    }

    public long getTrimOut() {
        return getObject().getTrimOut();
    }

    public void setDrawText(String drawText) {
        this.drawText = drawText;
    }
}
