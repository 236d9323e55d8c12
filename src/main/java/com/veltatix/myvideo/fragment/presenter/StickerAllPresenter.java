package com.veltatix.myvideo.fragment.presenter;

/**
 * Pages and downloads the sticker grid's assets.
 */
public class StickerAllPresenter extends FlowPresenter {
}
