/*
 * Stores a project's cover settings (caption clips keyed by string, a file path, a cover point, a
 * transform and a new-timeline flag) and turns them into JSON and back through one shared Gson
 * instance. clone deep-copies the caption clips. The inner CoverHandler keeps the cover captions
 * on several timelines the same. Each timeline must first be bound, which records it and one of
 * its sticker/caption tracks. The add methods then create one caption on every bound timeline, and
 * all of them share a fresh random UUID attachment. The sync methods find the copies by that
 * attachment and copy edits from the clip on the current timeline onto them.
 */
package com.veltatix.engine.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.util.gson.GsonContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MeicamCoverData implements Serializable, Cloneable {
    /**
     * LinkedHashMap keeps entries in insertion order, and clone builds its copy as a LinkedHashMap
     * too, so copies keep the same order.
     */
    private Map<String, ClipInfo<?>> captionClipMap = new LinkedHashMap<>();
    private String filePath;
    private long coverPoint;
    private boolean isNewTimeline;
    private TransformData mTransformData;

    public boolean isNewTimeline() {
        return isNewTimeline;
    }

    public void setNewTimeline(boolean newTimeline) {
        isNewTimeline = newTimeline;
    }

    public TransformData getTransformData() {
        return mTransformData;
    }

    public void setTransformData(TransformData transformData) {
        mTransformData = transformData;
    }

    public long getCoverPoint() {
        return coverPoint;
    }

    public void setCoverPoint(long coverPoint) {
        this.coverPoint = coverPoint;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the live map, not a copy, so changes made through it change this object.
     */
    public Map<String, ClipInfo<?>> getCaptionClipMap() {
        return captionClipMap;
    }

    public void setCaptionClipMap(Map<String, ClipInfo<?>> captionClipMap) {
        this.captionClipMap = captionClipMap;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String toJson() {
        return GsonContext.getInstance().toJson(this);
    }

    /**
     * Reverses toJson with the same shared Gson instance, so the fields Gson writes out are the
     * ones a round trip restores.
     */
    public static MeicamCoverData fromJson(String json) {
        return GsonContext.getInstance().fromJson(json, MeicamCoverData.class);
    }

    /**
     * 根据封面的key来判断是否是封面所创建的
     *
     * @param coverKey 封面key
     * @param clipInfo 时间线Clip
     * @return 是否是封面创建的
     */
    private boolean isCoverCaption(String coverKey, ClipInfo<?> clipInfo) {
        // A null clip never counts as a cover caption.
        if (clipInfo == null) {
            return false;
        }
        Object attachment = clipInfo.getAttachment("attachment_key_is_cover_caption");
        // Callers only pass a key they have checked to be a String, so a clip with no attachment
        // compares unequal. An attachment of another type would fail the cast.
        return TextUtils.equals(coverKey, (String) attachment);
    }

    @Override
    public MeicamCoverData clone() {
        try {
            // super.clone copies fields shallowly: filePath, coverPoint and the flag are copied,
            // and the copy shares the same TransformData object with this one.
            MeicamCoverData coverData = (MeicamCoverData) super.clone();
            Set<Map.Entry<String, ClipInfo<?>>> entrySet = captionClipMap.entrySet();
            Map<String, ClipInfo<?>> clipInfoMap = new LinkedHashMap<>();
            // The copy gets its own empty map before it is filled, so it never shares the caption
            // map with the original.
            coverData.setCaptionClipMap(clipInfoMap);
            if (!entrySet.isEmpty()) {
                for (Map.Entry<String, ClipInfo<?>> entry : entrySet) {
                    ClipInfo<?> value = entry.getValue();
                    // Entries with a null clip are dropped from the copy, not copied as null.
                    if (value != null) {
                        clipInfoMap.put(entry.getKey(), (ClipInfo<?>) value.clone());
                    }
                }
            }
            return coverData;
        } catch (Exception e) {
            // Any exception while copying gives back a brand-new empty instance, so in that case
            // none of this object's data is carried over.
            return new MeicamCoverData();
        }
    }

    /**
     * Holds translation, scale and rotation values along with a region rectangle and a rect size
     * and ratio.
     */
    public static class TransformData implements Serializable {
        private float transX;
        private float transY;
        private float scale;
        private float rotation;
        /**
         * Default is left -1, top 1, right 1, bottom -1, so top is numerically above bottom and
         * RectF.height() gives -1 - 1 = -2.
         */
        private RectF region = new RectF(-1, 1, 1, -1);
        private float[] rectSize = new float[]{1f, 1f};
        private float rectRatio = 1f;

        /**
         * The constructor leaves region and rectRatio at their defaults. It stores the given
         * rectSize array by reference, so later changes the caller makes to that array show up
         * here.
         */
        public TransformData(float transX, float transY, float scale, float rotation, float[] rectSize) {
            this.transX = transX;
            this.transY = transY;
            this.scale = scale;
            this.rotation = rotation;
            this.rectSize = rectSize;
        }

        public float getRectRatio() {
            return rectRatio;
        }

        /**
         * Returns the stored array itself, so writing into it changes this object.
         */
        public float[] getRectSize() {
            return rectSize;
        }

        public RectF getRegion() {
            return region;
        }

        public float getRotation() {
            return rotation;
        }

        public float getScale() {
            return scale;
        }

        public float getTransX() {
            return transX;
        }

        public float getTransY() {
            return transY;
        }

        public void setRectRatio(float rectRatio) {
            this.rectRatio = rectRatio;
        }

        public void setRectSize(float[] rectSize) {
            this.rectSize = rectSize;
        }

        public void setRegion(RectF region) {
            this.region = region;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setTransX(float transX) {
            this.transX = transX;
        }

        public void setTransY(float transY) {
            this.transY = transY;
        }
    }

    /**
     * Each call builds a new handler with no bound timelines, so a caller must keep and reuse the
     * instance it binds timelines to.
     */
    public CoverHandler getCoverHandler(){
        return new CoverHandler();
    }

    public class CoverHandler {
        /**
         * Maps a timeline's project id to the track found for it at bind time. Every sync method
         * looks up tracks here.
         */
        private final Map<String, MeicamStickerCaptionTrack> captionTrackMap = new HashMap<>();
        /**
         * The bound timelines in bind order. bindTimeline skips a timeline that equals one already
         * in the list.
         */
        private final List<MeicamTimeline> bindTimelineList = new ArrayList<>();
        private final EditorEngine mEditorEngine = EditorEngine.getInstance();

        /**
         * Adds a normal or modular caption to every bound timeline and returns the one on the
         * engine's current timeline, or null if the current timeline is not bound. A missing track
         * or a failed add returns null at once, and captions already added to earlier timelines
         * stay in place.
         */
        public MeicamCaptionClip addCaption(String content, String captionStyle, boolean isNormal) {
            MeicamCaptionClip curClip = null;
            // One UUID is shared by every copy made in this call. That shared value is how
            // changeParam, translateCaption and the other sync methods find the copies later.
            String customData = UUID.randomUUID().toString();
            for (MeicamTimeline timeline : bindTimelineList) {
                MeicamStickerCaptionTrack track = captionTrackMap.get(timeline.getProjectId());
                if(track == null){
                    return null;
                }
                // Each caption covers its own timeline from 0 to that timeline's duration; for
                // example, timelines of 5 s and 8 s get captions 5 s and 8 s long.
                long duration = timeline.getDuration();
                MeicamCaptionClip caption;
                if (isNormal) {
                    caption = track.addNormalCaption(content, 0, duration);
                } else {
                    caption = track.addModularCaption(content, 0, duration);
                }
                if(caption == null){
                    return null;
                }
                // A null or empty style id leaves the caption's default style unchanged.
                if (!TextUtils.isEmpty(captionStyle)) {
                    caption.setStyleId(captionStyle);
                }
                caption.setAttachment("attachment_key_is_cover_caption", customData);
                if (mEditorEngine.getCurrentTimeline().equals(timeline)){
                    curClip = caption;
                }
            }
            return curClip;
        }

        /**
         * Works like addCaption but adds compound captions from the given path. It returns the
         * clip on the current timeline, or null under the same conditions.
         */
        public MeicamCompoundCaptionClip addCompoundCaption(String path){
            MeicamCompoundCaptionClip curClip = null;
            String customData = UUID.randomUUID().toString();
            for (MeicamTimeline timeline : bindTimelineList) {
                MeicamStickerCaptionTrack track = captionTrackMap.get(timeline.getProjectId());
                if(track == null){
                    return null;
                }
                long duration = timeline.getDuration();
                MeicamCompoundCaptionClip compoundCaptionClip = track.addCompoundCaption(0, duration, path);
                if(compoundCaptionClip == null){
                    return null;
                }
                compoundCaptionClip.setAttachment("attachment_key_is_cover_caption", customData);
                if (mEditorEngine.getCurrentTimeline().equals(timeline)){
                    curClip = compoundCaptionClip;
                }
            }
            return curClip;
        }

        /**
         * Must be called for each timeline before the add or sync methods can reach it. A null
         * timeline is logged and ignored. Binding a timeline again does not add it to the list
         * twice, but it does reload its cover data and replace its track entry.
         */
        public void bindTimeline(MeicamTimeline meicamTimeline, Map<String, ClipInfo<?>> captionClipMap) {
            if(meicamTimeline == null){
                LogUtils.e("Timeline is null !");
                return;
            }
            String projectId = meicamTimeline.getProjectId();
            if(!bindTimelineList.contains(meicamTimeline)){
                bindTimelineList.add(meicamTimeline);
            }
            // Cover data is loaded before the track lookup, so the track recorded is the one at
            // the last index after loading.
            meicamTimeline.loadCoverData(captionClipMap);
            captionTrackMap.put(projectId, meicamTimeline.findStickCaptionTrack(meicamTimeline.getStickerCaptionTrackCount() - 1));
        }

        /**
         * Copies the edited clip's parameters onto the clips that share its attachment on every
         * other bound timeline.
         */
        public void changeParam(ClipInfo<?> clipInfo) {
            if(clipInfo == null){
                return;
            }
            String currentId = mEditorEngine.getCurrentTimeline().getProjectId();
            Object attachment = clipInfo.getAttachment("attachment_key_is_cover_caption");
            // Only clips carrying a String attachment, such as those made by the add methods, can
            // be synced.
            if(!(attachment instanceof String)){
                LogUtils.e("Please set the String type attachment!");
                return;
            }
            for (MeicamTimeline timeline : bindTimelineList) {
                // The current timeline is skipped because it holds the source clip itself.
                if (TextUtils.equals(currentId, timeline.getProjectId())) {
                    continue;
                }
                String copyId = timeline.getProjectId();
                MeicamStickerCaptionTrack copyTrack = captionTrackMap.get(copyId);
                if (copyTrack == null) {
                    // A bound timeline with no recorded track ends the whole method, so timelines
                    // after it in the list are not synced.
                    return;
                }
                int clipCount = copyTrack.getClipCount();
                for (int i = 0; i < clipCount; i++) {
                    ClipInfo<?> clip = copyTrack.getCaptionStickerClip(i);
                    if (isCoverCaption((String) attachment, clip)) {
                        if (clip instanceof MeicamCaptionClip) {
                            MeicamCaptionClip normalCaption = (MeicamCaptionClip) clip;
                            // The source is cast to the same type as the match; copies made by one
                            // add call share both the UUID and the clip type.
                            normalCaption.syncParam((MeicamCaptionClip) clipInfo);
                        } else if (clip instanceof MeicamCompoundCaptionClip) {
                            MeicamCompoundCaptionClip compoundCaption = (MeicamCompoundCaptionClip) clip;
                            compoundCaption.syncParam((MeicamCompoundCaptionClip) clipInfo);
                        }
                    }
                }
            }
        }

        /**
         * Removes every clip sharing this clip's attachment from all bound timelines, including
         * the current one, then seeks each timeline to its current position.
         */
        public void deleteCaptionSicker(ClipInfo<?> clipInfo) {
            if(clipInfo == null){
                LogUtils.e("clipInfo is null");
                return;
            }
            Object attachment = clipInfo.getAttachment("attachment_key_is_cover_caption");
            if(!(attachment instanceof String)){
                LogUtils.e("Please set the String type attachment!");
                return;
            }
            for (MeicamTimeline timeline : bindTimelineList) {
                String copyId = timeline.getProjectId();
                MeicamStickerCaptionTrack copyTrack = captionTrackMap.get(copyId);
                if (copyTrack == null) {
                    // A missing track ends the method, so later timelines keep their copies and
                    // are not re-seeked.
                    return;
                }
                // Walks from the last index down so that a removal only shifts clips already
                // visited. For example, with clips 0 to 3, removing 2 moves 3 to index 2, and 3
                // has already been checked.
                int clipCount = copyTrack.getClipCount() - 1;
                for (int i = clipCount; i >= 0; i--) {
                    ClipInfo<?> clip = copyTrack.getCaptionStickerClip(i);
                    if (isCoverCaption((String) attachment, clip)) {
                        copyTrack.removeStickerCaptionClip(clip);
                    }
                }
                timeline.seekTimeline(NvsStreamingContext.getInstance(), timeline.getCurrentPosition(), 2);
            }
        }

        /**
         * Copies scale and rotation to the matching clips on the other bound timelines. Normal
         * captions get the absolute values. Compound captions are scaled by a ratio and rotated by
         * a difference around the source's anchor.
         */
        public void rotationAndScaleCaption(ClipInfo<?> clipInfo) {
            if(clipInfo == null){
                return;
            }
            String currentId = mEditorEngine.getCurrentTimeline().getProjectId();
            Object attachment = clipInfo.getAttachment("attachment_key_is_cover_caption");
            if(!(attachment instanceof String)){
                LogUtils.e("Please set the String type attachment!");
                return;
            }
            float scaleX = 0;
            float scaleY = 0;
            float rotation = 0;
            PointF anchor = null;
            // If the source is neither caption type, the values stay at 0 and the anchor stays
            // null.
            if (clipInfo instanceof MeicamCaptionClip) {
                MeicamCaptionClip clip = (MeicamCaptionClip) clipInfo;
                scaleX = clip.getScaleX();
                scaleY = clip.getScaleY();
                rotation = clip.getRotation();
            } else if (clipInfo instanceof MeicamCompoundCaptionClip) {
                MeicamCompoundCaptionClip clip = (MeicamCompoundCaptionClip) clipInfo;
                scaleX = clip.getScaleX();
                scaleY = clip.getScaleY();
                rotation = clip.getRotation();
                anchor = clip.getAssetAnchor();
            }
            for (MeicamTimeline timeline : bindTimelineList) {
                if (TextUtils.equals(currentId, timeline.getProjectId())) {
                    continue;
                }
                String copyId = timeline.getProjectId();
                MeicamStickerCaptionTrack copyTrack = captionTrackMap.get(copyId);
                if (copyTrack == null) {
                    return;
                }
                int clipCount = copyTrack.getClipCount();
                for (int i = 0; i < clipCount; i++) {
                    NvsObject object = copyTrack.getCaptionStickerClip(i);
                    // Matches the attachment directly instead of through isCoverCaption; the
                    // comparison gives the same result.
                    if (TextUtils.equals((String) attachment, (String) object.getAttachment("attachment_key_is_cover_caption"))) {
                        if (object instanceof MeicamCaptionClip) {
                            MeicamCaptionClip copyClip = (MeicamCaptionClip) object;
                            copyClip.setScaleX(scaleX);
                            copyClip.setScaleY(scaleY);
                            copyClip.setRotation(rotation);
                        } else if (object instanceof MeicamCompoundCaptionClip) {
                            MeicamCompoundCaptionClip copyClip = (MeicamCompoundCaptionClip) object;
                            float oldScaleX = copyClip.getScaleX();
                            float oldRotation = copyClip.getRotation();
                            // Only the X scale sets the ratio. For example, a source scaleX of 2
                            // and a copy scaleX of 1.5 give a factor of 2 / 1.5 ≈ 1.333.
                            copyClip.scaleCaption(scaleX / oldScaleX, anchor);
                            // Rotates by the difference, not to an absolute angle. For example, a
                            // source at 30 and a copy at 10 rotate the copy by 20.
                            copyClip.rotateCaption(rotation - oldRotation, anchor);
                        }
                    }
                }
            }
        }

        public void setTextAlignment(ClipInfo<?> clipInfo) {
            if(clipInfo == null){
                return;
            }
            String currentId = mEditorEngine.getCurrentTimeline().getProjectId();
            Object attachment = clipInfo.getAttachment("attachment_key_is_cover_caption");
            if(!(attachment instanceof String)){
                LogUtils.e("Please set the String type attachment!");
                return;
            }
            // Alignment only applies to normal captions; a compound-caption source returns with
            // nothing changed.
            if (!(clipInfo instanceof MeicamCaptionClip)) {
                return;
            }
            MeicamCaptionClip clip = (MeicamCaptionClip) clipInfo;
            int mTextAlignment = clip.getTextAlignment();
            for (MeicamTimeline timeline : bindTimelineList) {
                if (TextUtils.equals(currentId, timeline.getProjectId())) {
                    continue;
                }
                String copyId = timeline.getProjectId();
                MeicamStickerCaptionTrack copyTrack = captionTrackMap.get(copyId);
                if (copyTrack == null) {
                    return;
                }
                int clipCount = copyTrack.getClipCount();
                for (int i = 0; i < clipCount; i++) {
                    NvsObject object = copyTrack.getCaptionStickerClip(i);
                    if (TextUtils.equals((String) attachment, (String) object.getAttachment("attachment_key_is_cover_caption"))) {
                        if (object instanceof MeicamCaptionClip) {
                            MeicamCaptionClip copyClip = (MeicamCaptionClip) object;
                            copyClip.setTextAlignment(mTextAlignment);
                        }
                    }
                }
            }
        }

        /**
         * Copies the source's absolute translation to the matching clips on every other bound
         * timeline.
         */
        public void translateCaption(ClipInfo<?> clipInfo) {
            if(clipInfo == null){
                return;
            }
            String currentId = mEditorEngine.getCurrentTimeline().getProjectId();
            Object attachment = clipInfo.getAttachment("attachment_key_is_cover_caption");
            if(!(attachment instanceof String)){
                LogUtils.e("Please set the String type attachment!");
                return;
            }
            float transX = 0;
            float transY = 0;
            if (clipInfo instanceof MeicamCaptionClip) {
                MeicamCaptionClip clip = (MeicamCaptionClip) clipInfo;
                transX = clip.getTranslationX();
                transY = clip.getTranslationY();
            } else if (clipInfo instanceof MeicamCompoundCaptionClip) {
                MeicamCompoundCaptionClip clip = (MeicamCompoundCaptionClip) clipInfo;
                transX = clip.getTranslationX();
                transY = clip.getTranslationY();
            }
            for (MeicamTimeline timeline : bindTimelineList) {
                if (TextUtils.equals(currentId, timeline.getProjectId())) {
                    continue;
                }
                String copyId = timeline.getProjectId();
                MeicamStickerCaptionTrack copyTrack = captionTrackMap.get(copyId);
                if (copyTrack == null) {
                    return;
                }
                int clipCount = copyTrack.getClipCount();
                for (int i = 0; i < clipCount; i++) {
                    ClipInfo<?> clip = copyTrack.getCaptionStickerClip(i);
                    if (isCoverCaption((String) attachment, clip)) {
                        if (clip instanceof MeicamCaptionClip) {
                            MeicamCaptionClip copyClip = (MeicamCaptionClip) clip;
                            copyClip.setTranslationX(transX);
                            copyClip.setTranslationY(transY);
                        } else if (clip instanceof MeicamCompoundCaptionClip) {
                            MeicamCompoundCaptionClip copyClip = (MeicamCompoundCaptionClip) clip;
                            copyClip.setTranslationX(transX);
                            copyClip.setTranslationY(transY);
                        }
                    }
                }
            }
        }

        /**
         * Sets the new text on the matching normal captions on all bound timelines, including the
         * current one. With no bound timelines it does nothing.
         */
        public void updateCaption(MeicamCaptionClip clipInfo, String content) {
            if(clipInfo == null){
                return;
            }
            for (MeicamTimeline timeline : bindTimelineList) {
                String copyId = timeline.getProjectId();
                MeicamStickerCaptionTrack copyTrack = captionTrackMap.get(copyId);
                if (copyTrack == null) {
                    return;
                }
                int clipCount = copyTrack.getClipCount();
                // The attachment check runs inside the loop, so it only happens once at least one
                // timeline is bound and has a track.
                Object attachment = clipInfo.getAttachment("attachment_key_is_cover_caption");
                if(!(attachment instanceof String)){
                    LogUtils.e("Please set the String type attachment!");
                    return;
                }
                for (int i = 0; i < clipCount; i++) {
                    ClipInfo<?> clip = copyTrack.getCaptionStickerClip(i);
                    // A null clip at any index ends the whole method, skipping the remaining clips
                    // and timelines.
                    if(clip == null){
                        return;
                    }
                    if (isCoverCaption((String) attachment, clip)) {
                        if (clip instanceof MeicamCaptionClip) {
                            MeicamCaptionClip copyClip = (MeicamCaptionClip) clip;
                            copyClip.setText(content);
                        }
                    }
                }
            }
        }

    }

}
