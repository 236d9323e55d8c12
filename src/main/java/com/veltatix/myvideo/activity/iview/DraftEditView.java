/*
 * Callbacks that carry editing results to a view: clips added, deleted, replaced or moved between
 * tracks, transitions removed, keyframes, freeze frames, keyer progress and track regions. The
 * view can also be asked to show a popup, set a cover or open either export screen.
 */
package com.veltatix.myvideo.activity.iview;

import com.veltatix.base.model.IBaseView;
import com.veltatix.engine.asset.bean.AssetList;
import com.veltatix.engine.bean.AnimationData;
import com.veltatix.engine.bean.MeicamKeyFrame;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.myvideo.ui.bean.LineRegionClip;

import java.util.List;

public interface DraftEditView extends IBaseView {
    void onAddVideoClip(MeicamVideoClip clip);
    /**
     * Batch form of the single-clip callback, carrying the list with an index and a delta value.
     */
    void onAddVideoClip(List<MeicamVideoClip> clipList, int index, long delta);
    void onDeleteVideoClip(MeicamVideoClip clipInfo);
    /**
     * 转场删除
     *
     * @param index the index
     */
    void onDeleteTransition(int index);

    void onClipChangedToSubTrack(MeicamVideoClip oldVideoClip, MeicamVideoClip newVideoClip);

    void onClipChangedToMainTrack(MeicamVideoClip oldVideoClip, MeicamVideoClip newVideoClip);

    void onReplaceVideoClipFinish(MeicamVideoClip newVideoClip);

    void refreshCoverView(AnimationData animationData);

    /**
     * Delivers region lists for the main, sub and fx tracks, plus a separate list of regions that
     * can be measured.
     */
    void onMainTrackLineRegionChange(List<LineRegionClip> mainTrackClipRegion, List<LineRegionClip> subTrackRegion,
                                     List<LineRegionClip> fxTrackRegion, List<LineRegionClip> canMeasureRegions);

    void onAddKeyFrame(MeicamKeyFrame keyFrame, boolean decrease);

    /**
     * Reports success together with a type code, the clip to show and the clips on each side.
     */
    void onFreezeFrameComplete(boolean ret, int type, MeicamVideoClip showClip, MeicamVideoClip leftClip, MeicamVideoClip rightClip);

    void onSmartKeyerProgress(int progress);

    void onSmartKeyerComplete(boolean ret);
    /**
     * 转场跟随视频变更而变更
     *
     * @param selectPos 当前选择的转场位置
     */
    @Deprecated
    void updateTransitionByVideoClipDuration(int selectPos);

    /**
     * The boolean chooses whether the popup for the given caption assets is shown or hidden.
     */
    void showUnavailablePop(AssetList captionAssets, boolean show);

    void goToExportTemplateView();

    void goToExportVideoView();

    void setCover(String coverPath);

    void onCheckTrackResult(MeicamVideoClip videoClip, int trackType);
}
