/*
 * Uses the asset presenter's paging, filtering and download handling unchanged, bound to the base
 * asset view.
 */
package com.veltatix.myvideo.fragment.presenter;

import com.veltatix.myvideo.fragment.iview.AssetsView;

public class FlowPresenter extends AssetsPresenter<AssetsView> {

}
