package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

/**
 * des 新增滤镜和调节
 */
public class AddFilterAndAdjustCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    public AddFilterAndAdjustCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public UndoParam getUndoParam() {
        return undoParam;
    }

    public void setUndoParam(UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    @Override
    public void doIt() {
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        TimelineVideoFxTrackCommand.addFilterAndAdjustClip(track, redoParam.filterAndAdjustClip, false);
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        TimelineVideoFxTrackCommand.removeFilterAndAdjustClip(track, undoParam.clip, undoParam.needSaveOperate);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public static class RedoParam implements Serializable {
        private MeicamTimelineVideoFilterAndAdjustClip filterAndAdjustClip;

        public RedoParam(MeicamTimelineVideoFilterAndAdjustClip filterAndAdjustClip) {
            this.filterAndAdjustClip = filterAndAdjustClip;
        }

        public MeicamTimelineVideoFilterAndAdjustClip getFilterAndAdjustClip() {
            return filterAndAdjustClip;
        }

        public void setFilterAndAdjustClip(MeicamTimelineVideoFilterAndAdjustClip filterAndAdjustClip) {
            this.filterAndAdjustClip = filterAndAdjustClip;
        }

        public void setParam(MeicamTimelineVideoFilterAndAdjustClip filterAndAdjustClip) {
            this.filterAndAdjustClip = filterAndAdjustClip;
        }
    }

    public static class UndoParam implements Serializable {
        private MeicamTimelineVideoFilterAndAdjustClip clip;
        private boolean[] needSaveOperate;

        public UndoParam(MeicamTimelineVideoFilterAndAdjustClip clip, boolean... needSaveOperate) {
            this.clip = clip;
            this.needSaveOperate = needSaveOperate;
        }

        public MeicamTimelineVideoFilterAndAdjustClip getClip() {
            return clip;
        }

        public void setClip(MeicamTimelineVideoFilterAndAdjustClip clip) {
            this.clip = clip;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(MeicamTimelineVideoFilterAndAdjustClip clip, boolean... needSaveOperate) {
            this.clip = clip;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
