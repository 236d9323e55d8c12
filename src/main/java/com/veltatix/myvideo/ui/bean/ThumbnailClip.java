/*
 * Holds the state of one thumbnail clip on a track: the thumbnail info and asset path it overrides
 * from BaseTrackClip, animation and tail records created on first use, and flags for
 * key-frame-only decoding and static display. Most setters return this so calls can be chained,
 * while the animation, asset path and thumbnail setters return nothing. TailInfo is a small nested
 * record whose type starts at -1 and which can be reset or filled from another record.
 */
package com.veltatix.myvideo.ui.bean;

public class ThumbnailClip extends BaseTrackClip {
    /**
     * Unlike the animation and tail records, this stays null until it is set.
     */
    private ThumbNailInfo thumbNailInfo;
    private AnimationInfo animationInfo;
    private TailInfo tailInfo;
    private String assetPath;
    private boolean onlyDecodeKeyFrame;
    private boolean staticMap;
    private float thumbnailAspectRatio;

    public AnimationInfo getAnimationInfo() {
        // Created on first access, so this getter never returns null; setAnimationInfo(null) makes
        // the next call create a fresh empty record.
        if (animationInfo == null) {
            animationInfo = new AnimationInfo();
        }
        return animationInfo;
    }

    @Override
    public String getAssetPath() {
        return assetPath;
    }

    public TailInfo getTailInfo() {
        // Created on first access in the same way, so setTailInfo(null) is followed by a new empty
        // record here.
        if (tailInfo == null) {
            tailInfo = new TailInfo();
        }
        return tailInfo;
    }

    @Override
    public ThumbNailInfo getThumbNailInfo() {
        return thumbNailInfo;
    }

    public boolean isOnlyDecodeKeyFrame() {
        return onlyDecodeKeyFrame;
    }

    public boolean isStaticMap() {
        return staticMap;
    }

    public void setAnimationInfo(AnimationInfo animationInfo) {
        this.animationInfo = animationInfo;
    }

    @Override
    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public ThumbnailClip setOnlyDecodeKeyFrame(boolean onlyDecodeKeyFrame) {
        this.onlyDecodeKeyFrame = onlyDecodeKeyFrame;
        return this;
    }

    public ThumbnailClip setStaticMap(boolean staticMap) {
        this.staticMap = staticMap;
        return this;
    }

    public ThumbnailClip setTailInfo(TailInfo tailInfo) {
        this.tailInfo = tailInfo;
        return this;
    }

    @Override
    public void setThumbNailInfo(ThumbNailInfo thumbNailInfo) {
        this.thumbNailInfo = thumbNailInfo;
    }

    public ThumbnailClip setThumbnailAspectRatio(float thumbnailAspectRatio) {
        this.thumbnailAspectRatio = thumbnailAspectRatio;
        return this;
    }

    public float getThumbnailAspectRatio() {
        return 1;
    }

    public static class TailInfo {
        private int coverId;
        private String coverPath;
        private String id;
        private int type;

        public TailInfo() {
            // Type -1 marks a record with nothing chosen, and clear() puts it back.
            type = -1;
        }

        public void clear() {
            // Returns to the state of a new record, except that the strings become empty rather
            // than null.
            setCoverPath("");
            setCoverId(0);
            setId("");
            setType(-1);
        }

        public int getCoverId() {
            return coverId;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public TailInfo setCoverId(int coverId) {
            this.coverId = coverId;
            return this;
        }

        public TailInfo setCoverPath(String coverPath) {
            this.coverPath = coverPath;
            return this;
        }

        public TailInfo setId(String id) {
            this.id = id;
            return this;
        }

        public TailInfo setType(int type) {
            this.type = type;
            return this;
        }

        public void update(TailInfo tailInfo) {
            // Copies the cover path, id and type from the given record, which must not be null;
            // the cover id keeps its current value.
            setCoverPath(tailInfo.getCoverPath());
            setId(tailInfo.getId());
            setType(tailInfo.getType());
        }
    }
}
