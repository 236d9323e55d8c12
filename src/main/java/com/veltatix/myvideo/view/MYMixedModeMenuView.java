/*
 * Menu view that lists mixed-mode items through a lazily created MixedModeAdapter, shows a seek
 * bar and passes item clicks to a MixedModePresenter bound to this view. updateView fills the
 * list. setSelectedAndSeekBarProgress then marks the entry whose mode matches and sets the seek
 * bar value.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.widget.TextView;

import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.myvideo.adapter.MixedModeAdapter;
import com.veltatix.myvideo.bean.EditMixedModeInfo;
import com.veltatix.myvideo.view.base.BaseConfirmMenuView;
import com.veltatix.myvideo.view.presenter.BaseConfirmPresenter;
import com.veltatix.myvideo.view.presenter.MixedModePresenter;

import java.util.List;

public class MYMixedModeMenuView extends BaseConfirmMenuView {
    public MYMixedModeMenuView(Context context) {
        super(context);
        mAssetsTypeTab.setVisibility(GONE);
    }

    @Override
    public void initView() {
        super.initView();
        setResetAble(false);
        showSeekBar();
        setSeekBarDesc(R.string.title_edit_not_opacity);
    }

    @Override
    public void setContentText(TextView textView) {
        textView.setText(R.string.sub_menu_name_edit_mixed_mode);
    }

    @Override
    public BaseSelectAdapter<IBaseInfo> getAdapter() {
        // Created once and reused, so every caller of getAdapter works on the same list and
        // selection.
        if (mAdapter == null) {
            mAdapter = new MixedModeAdapter();
        }
        return mAdapter;
    }

    @Override
    public BaseConfirmPresenter<? extends BaseConfirmMenuView> getPresenter() {
        // Each call builds a new presenter and attaches this view to it before returning it.
        BaseConfirmPresenter<MYMixedModeMenuView> presenter = new MixedModePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onItemClicked(IBaseInfo info, boolean isSelected) {
        // A null item is dropped here and never reaches the presenter.
        if (info != null) {
            mPresenter.onItemClicked(info, isSelected);
        }
    }

    public void setSelectedAndSeekBarProgress(int mode, float value) {
        // With no adapter yet, nothing is selected and the seek bar value is left unchanged as
        // well.
        if (mAdapter == null) {
            return;
        }
        List<IBaseInfo> mixedModeInfos = mAdapter.getData();
        // Every item must be an EditMixedModeInfo or the cast throws. The first item with an equal
        // mode wins. If none matches, the selection stays as it was, but the progress below is
        // still applied.
        for(int index = 0; index < mixedModeInfos.size(); index++) {
            if(mode == ((EditMixedModeInfo) mixedModeInfos.get(index)).getMixedMode()) {
                mAdapter.setSelectPosition(index);
                mRecyclerView.scrollToPosition(index);
                break;

            }
        }
        setProgress(value);
    }

    public void updateView(List<IBaseInfo> mixedModeInfos){
        mAdapter.setNewData(mixedModeInfos);
    }
}
