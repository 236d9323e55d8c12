package com.veltatix.myvideo.fragment.presenter;

/**
 * Pages and downloads the caption mould panel's assets (compound captions, caption bubbles).
 */
public class CaptionMouldPresenter extends FlowPresenter {
}
