/*
 * Lists the transition assets through AssetsPresenter's paging. filterAssets puts a "none" item at
 * the top of the first page. Transitions go on the current timeline's video track 0, where index i
 * means the junction after clip i. A transition is built from either a package id or a built-in
 * effect id. applyTransitionToAll copies one junction's transition to every junction, clamping
 * each duration to what the engine allows for that clip.
 */
package com.veltatix.myvideo.fragment.presenter;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamTransition;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.engine.command.TransitionCommand;
import com.veltatix.base.utils.Utils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.iview.TransitionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the transition assets (the first page led by a "none" item) and applies them between the
 * clips of the current timeline's main track.
 */
public class TransitionPresenter extends AssetsPresenter<TransitionView> {

    /**
     * The main track is video track 0; it is null when there is no current timeline.
     */
    private static MeicamVideoTrack mainTrack() {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        return timeline == null ? null : timeline.getVideoTrack(0);
    }

    /** The transition after clip index of the main track, or null. */
    public MeicamTransition getTransition(int index) {
        MeicamVideoTrack track = mainTrack();
        return track == null ? null : track.getTransition(index);
    }

    /**
     * Thin wrappers over AssetsPresenter's first-page and next-page loading.
     */
    public void loadData(int type, int subType, int category, int kind, boolean useCache) {
        loadFirstPage(type, subType, category, kind, useCache);
    }

    /** @return false when there is no next page */
    public boolean loadMoreData(int type, int subType, int category, int kind, boolean useCache) {
        return loadNextPage(type, subType, category, kind, useCache);
    }

    @Override
    public List<AssetInfo> filterAssets(List<AssetInfo> assetInfos) {
        // Only the first page, while currentPage is 0, gets the "none" item, so the item appears
        // once at the top; a null list passes through unchanged.
        if (currentPage != 0 || assetInfos == null) {
            return assetInfos;
        }
        List<AssetInfo> list = new ArrayList<>(assetInfos.size() + 1);
        // The label comes from a string resource on the application context.
        list.add(new NoneTransition(Utils.getApp().getString(R.string.top_menu_no)));
        list.addAll(assetInfos);
        return list;
    }

    /**
     * Puts the asset's transition after clip index, lasting duration (microseconds); the "none"
     * item removes the transition there.
     */
    public void applyTransition(AssetInfo assetInfo, int index, long duration) {
        MeicamVideoTrack track = mainTrack();
        if (track == null || assetInfo == null) {
            return;
        }
        // Packaged assets are built from their package id and all others from their effect id;
        // NoneTransition carries effectId "".
        boolean packaged = assetInfo.getEffectMode() == BaseInfo.EFFECT_MODE_PACKAGE;
        MeicamTransition transition = track.buildTransition(index, packaged ? MeicamVideoFx.TYPE_PACKAGE : MeicamVideoFx.TYPE_BUILTIN,
                packaged ? assetInfo.getPackageId() : assetInfo.getEffectId());
        // buildTransition may return null, in which case no duration is set.
        if (transition != null) {
            transition.setDuration(duration);
        }
    }

    /** Asks the server for the package's information. */
    public void clickAssetItem(AssetInfo assetInfo) {
        // Only packaged assets trigger a package information request; any other tap does nothing
        // here.
        if (assetInfo.getEffectMode() == BaseInfo.EFFECT_MODE_PACKAGE) {
            fetchPackageInfo(assetInfo);
        }
    }

    /** Sets the duration (microseconds), recorded for undo. */
    public void updateTransitionDuration(MeicamTransition transition, long duration) {
        // Unlike the direct setDuration in applyTransition, this change goes through
        // TransitionCommand and is recorded for undo.
        TransitionCommand.setParam(transition, TransitionCommand.PARAM_DURATION, duration);
    }

    /**
     * Puts the transition after clip index (or none) after every clip of the main track, each as
     * long as it is there or as that place allows.
     *
     * @return false without a main track
     */
    public boolean applyTransitionToAll(int index) {
        MeicamVideoTrack track = mainTrack();
        if (track == null) {
            return false;
        }
        // A null source clears every junction by building a built-in transition with an empty id.
        MeicamTransition source = track.getTransition(index);
        // Transitions sit between clip i and i + 1, so n clips have n - 1 junctions and a single
        // clip has none.
        for (int i = 0; i + 1 < track.getClipCount(); i++) {
            if (source == null) {
                track.buildTransition(i, MeicamVideoFx.TYPE_BUILTIN, "");
                continue;
            }
            // The source junction keeps its own object; every other junction gets a new transition
            // built from its type and description.
            MeicamTransition transition = i == index ? source : track.buildTransition(i, source.getType(), source.getDesc());
            if (transition != null) {
                // E.g. a 1000000 µs source where clip i allows at most 600000 µs gets 600000
                // there.
                transition.setDuration(Math.min(source.getDuration(), EditorEngine.getInstance().getMaxTransitionDurationByVideoClip(i)));
            }
        }
        return true;
    }

    /** The list's first item: no transition (a built-in effect without a name). */
    private static class NoneTransition extends AssetInfo {
        /**
         * Marked as downloaded so the list treats it as ready without a download.
         */
        NoneTransition(String label) {
            name = label;
            effectMode = 0;
            effectId = "";
            setHadDownloaded(true);
        }
    }
}
