package com.veltatix.business.assets.presenter;

/**
 * The asset grids' presenter under the asset module's name: paging and downloads as
 * {@link com.veltatix.myvideo.fragment.presenter.FlowPresenter}.
 */
public class FlowPresenter extends com.veltatix.myvideo.fragment.presenter.FlowPresenter {
}
