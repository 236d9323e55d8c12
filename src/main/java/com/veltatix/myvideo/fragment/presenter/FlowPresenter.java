package com.veltatix.myvideo.fragment.presenter;

import d.f.f.i.b.AssetsView;

/**
 * Adds nothing of its own. It uses AssetsPresenter paging and downloads with a plain AssetsView.
 */
public class FlowPresenter extends AssetsPresenter<AssetsView> {

}
