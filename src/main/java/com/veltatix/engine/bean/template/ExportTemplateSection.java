/*
 * Wraps an ExportTemplateClip as a section entry through the SectionEntity base class, adding a
 * mute flag and the section's index within its track, both set after construction.
 */
package com.veltatix.engine.bean.template;

import com.veltatix.third.adpater.entity.SectionEntity;

public class ExportTemplateSection extends SectionEntity<ExportTemplateClip> {
    //轨道内小节的下标
    private int trackSectionIndex;
    /**
     * False until setMute is called.
     */
    private boolean mute;

    public ExportTemplateSection(ExportTemplateClip info) {
        super(info);
    }

    public int getTrackSectionIndex() {
        return trackSectionIndex;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setTrackSectionIndex(int trackSectionIndex) {
        this.trackSectionIndex = trackSectionIndex;
    }
}
