/*
 * Shows a horizontal list of transition assets for one clip junction, lets the user pick, download
 * and apply one, and sets its length with a seek bar counted in tenths of a second. getInstance
 * stores the target index and type in the arguments. initView must run before initData, because
 * initData writes to the views that initView looks up. initData reads the current transition and
 * the clip's maximum duration, then asks the presenter for assets; results return through
 * onNewDataBack and onMoreDataBack, which fill the adapter and restore the selection.
 */
package com.veltatix.myvideo.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.NetUtils;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.base.view.SeekBarTextView;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.view.AssetsTypeTabView;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.engine.bean.MeicamTransition;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.edit.manager.CommandOperateManager;
import com.veltatix.myvideo.fragment.iview.TransitionView;
import com.veltatix.myvideo.fragment.presenter.TransitionPresenter;
import com.veltatix.third.adpater.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransitionFragment extends BaseMvpFragment<TransitionPresenter> implements TransitionView {

    /**
     * Transition categories; the type handed to getInstance is kept in the arguments and forwarded
     * to every presenter load call.
     */
    public static final int TRANS_TYPE_GENERAL = 0;
    public static final int TRANS_TYPE_3D = 1;
    public static final int TRANS_TYPE_EFFECT = 2;
    /**
     * In seconds. When the clip's maximum equals this, the seek bar would span only progress 1 to
     * 1 (0.1 × 10), so initData hides the duration row.
     */
    private static final float MIN_DURATION = 0.100f;

    private SeekBarTextView mSeekBar;
    private int mSubType;
    private int mType;
    private AssetsTypeTabView mTabTypeView;
    private TextView mHintText;
    public CommonAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Transition slot passed to the presenter, the engine and the listener; set once from the
     * arguments.
     */
    private int mTargetTransitionIndex;
    /**
     * Engine transition being resized; re-read when a drag starts and cleared when it ends, so
     * each drag works on the transition current at that moment.
     */
    private MeicamTransition mMeicamTransition;
    /**
     * Maximum transition length in seconds, rounded by FormatUtils; progress is scaled against it
     * both ways.
     */
    private float maxTransitionDuration = 0;
    private TextView mTvMaxDuration;
    private View mRlTopView;
    /**
     * Package id or effect id of the chosen asset, depending on its effect mode; used to reselect
     * the row whenever the list reloads.
     */
    private String currAssetUuid;
    /**
     * Package id of the most recent download request; only a finish with this id is applied.
     */
    private String mDownloadTag;
    /**
     * Held only as a field, not in the arguments bundle.
     */
    private TransitionEventListener mTransitionRefreshListener;

    @Override
    public void onLazyLoad() {

    }

    /**
     * 下载资源包的方法
     */
    private void downloadAssets(int pos, AssetInfo assetInfo) {
        // Resetting progress and redrawing the row first shows the download restarting from zero.
        assetInfo.setDownloadProgress(0);
        mAdapter.notifyItemChanged(pos);
        // The tag must be set before the request so that onDownloadFinish can match it.
        mDownloadTag = assetInfo.getPackageId();
        mPresenter.downloadAsset(assetInfo, pos);
    }

    public static TransitionFragment getInstance(int targetIndex, int type, TransitionEventListener transitionRefreshListener) {
        TransitionFragment transitionFragment = new TransitionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("transition.targetIndex", targetIndex);
        bundle.putInt("transition.type", type);
        transitionFragment.setArguments(bundle);
        transitionFragment.mTransitionRefreshListener = transitionRefreshListener;
        return transitionFragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_transition;
    }

    @Override
    public void initData() {
        Bundle arg = getArguments();
        if (arg != null) {
            mTargetTransitionIndex = arg.getInt("transition.targetIndex", 0);
            mType = arg.getInt("transition.type");
            mMeicamTransition = mPresenter.getTransition(mTargetTransitionIndex);
            // Engine value is in microseconds, converted to seconds.
            maxTransitionDuration = microsecond2Second(EditorEngine.getInstance().getMaxTransitionDurationByVideoClip(mTargetTransitionIndex));
        }
        // Compares the text forms, so a formatted maximum of 0.1 matches "0.1" even if the float
        // bits differ.
        if (String.valueOf(MIN_DURATION).equals(String.valueOf(maxTransitionDuration))) {
            mRlTopView.setVisibility(View.INVISIBLE);
        } else {
            mTvMaxDuration.setText(maxTransitionDuration + "s");
        }
        mSeekBar.setSuffix("s");
        mSeekBar.setMinProgress(1);
        // Progress unit is 0.1 s; a 2.5 s maximum gives a range of 1 to 25.
        mSeekBar.setMaxProgress((int) (maxTransitionDuration * 10));
        float curProgress;
        if (mMeicamTransition != null) {
            currAssetUuid = mMeicamTransition.getDesc();
            // Ratio of current to maximum, scaled to progress: a 1,000,000 µs transition with a
            // 2.5 s maximum gives 0.4, then 0.4 × 25 = 10.
            curProgress = microsecond2Second(mMeicamTransition.getDuration()) / maxTransitionDuration;
            curProgress = mSeekBar.getMaxProgress() * curProgress;
        } else {
            // With no transition at this slot, the bar starts at its maximum.
            curProgress = mSeekBar.getMaxProgress();
        }
        mSeekBar.setProgress((int) curProgress);
        mSeekBar.setProgressTextVisible((int) curProgress);
        mPresenter.loadData(AssetsConstants.AssetsTypeData.TRANSITION.type, mSubType, mType, -1, true);
    }

    @Override
    public void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRlTopView = view.findViewById(R.id.rl_top_view);
        mTabTypeView = view.findViewById(R.id.ttv_tab_type);
        mSeekBar = view.findViewById(R.id.seek_bar_progress);
        mHintText = view.findViewById(R.id.tv_hint);
        mTvMaxDuration = view.findViewById(R.id.end_text);
        initRecyclerView();
        initListener();
    }

    private void initRecyclerView() {
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommonAdapter(R.layout.view_menu_transition_item, true, true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new ItemDecoration(SizeUtils.dp2px(5), SizeUtils.dp2px(5)));
    }

    private void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A false return means nothing more can be loaded, so the adapter is told loading
                // has ended.
                if (!mPresenter.loadMoreData(AssetsConstants.AssetsTypeData.TRANSITION.type,
                        mSubType, mType, -1, false)) {
                    mAdapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AssetInfo assetInfo = mAdapter.getItem(position);
                if (assetInfo == null) {
                    return;
                }
                // The row whose name matches the "no transition" string hides the duration
                // controls, since there is nothing to size.
                if (getResources().getString(R.string.top_menu_no).equals(assetInfo.getName())) {
                    mRlTopView.setVisibility(View.INVISIBLE);
                } else {
                    mRlTopView.setVisibility(View.VISIBLE);
                }
                // Only assets already downloaded and up to date are applied directly; anything
                // else goes to download first.
                if (assetInfo.isHadDownloaded() && !assetInfo.needUpdate()) {
                    mAdapter.selected(position);
                    currAssetUuid = assetInfo.getEffectMode() == BaseInfo.EFFECT_MODE_PACKAGE ? assetInfo.getPackageId() : assetInfo.getEffectId();
                    if (mTransitionRefreshListener != null) {
                        mTransitionRefreshListener.onTransitionClick(assetInfo, mTargetTransitionIndex, false);
                    }
                    // Duration in microseconds from the bar: progress 10 of 25 with a 2.5 s
                    // maximum gives 0.4 × 2.5 × 1,000,000 = 1,000,000.
                    mPresenter.applyTransition(assetInfo, mTargetTransitionIndex, (long) (((float) mSeekBar.getProgress() / mSeekBar.getMaxProgress()) * maxTransitionDuration * 1000000));
                    mPresenter.clickAssetItem(assetInfo);
                } else {
                    downloadAssets(position,assetInfo);
                }
            }
        });
        mSeekBar.setListener(new SeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Fetched at touch start, so the release handler resizes the transition present
                // now.
                mMeicamTransition = mPresenter.getTransition(mTargetTransitionIndex);
            }

            @Override
            public void onStopTrackingTouch(int progress) {
                if (mMeicamTransition != null) {
                    // Same progress-to-microseconds mapping as in the click handler; the change is
                    // applied and recorded only if a transition existed when the drag began.
                    mPresenter.updateTransitionDuration(mMeicamTransition, (long) ((float) progress * 1.0f / mSeekBar.getMaxProgress() * maxTransitionDuration * 1000000));
                    CommandOperateManager.get().addOperate();
                }
                // Cleared so a later release without a matching touch start does nothing.
                mMeicamTransition = null;
            }
        });
        mTabTypeView.setItemClickedListener(new AssetsTypeTabView.ItemClickedListener() {
            @Override
            public void onItemClicked(int subType) {
                // Switching tabs stores the subtype for later load-more calls and reloads the list
                // for it.
                mSubType = subType;
                mAdapter.setAssetSubType(subType);
                mPresenter.loadData(AssetsConstants.AssetsTypeData.TRANSITION.type, mSubType, mType, -1, false);
            }
        });
    }

    public int getTransitionIndex() {
        return mTargetTransitionIndex;
    }

    @Override
    public int getItemCount() {
        // Leaves two adapter rows out of the count; updateViewState uses the same threshold of 2
        // to decide whether any asset was loaded.
        return mAdapter == null ? 0 : mAdapter.getItemCount() - 2;
    }

    public boolean applyTransitionToAll() {
        if (mPresenter == null) {
            LogUtils.e("applyTransitionToAll  mPresenter==null");
            return false;
        }
        boolean isOK = mPresenter.applyTransitionToAll(mTargetTransitionIndex);
        // The listener is notified only when a row beyond position 0 is selected.
        if (mTransitionRefreshListener != null && mAdapter != null && mAdapter.getSelectedPosition() > 0) {
            mTransitionRefreshListener.onTransitionClick(mAdapter.getItem(mAdapter.getSelectedPosition()),
                    mTargetTransitionIndex, true);
        }
        return isOK;
    }

    @Override
    public void onDataError(int errorCode, boolean isServerError) {
        // On error the list is emptied and paging stopped, so updateViewState falls through to its
        // empty-state branch.
        mAdapter.setNewData(new ArrayList<>());
        mAdapter.loadMoreComplete();
        updateViewState(errorCode, isServerError);
    }

    @Override
    public void onNewDataBack(List<AssetInfo> dataList, int errorCode, boolean isServerError) {
        // An empty result keeps the existing rows rather than clearing them.
        if (!CommonUtils.isEmpty(dataList)) {
            mAdapter.setNewData(dataList);
        }
        updateViewState(errorCode, isServerError);
        // Reselects the stored asset and scrolls to it.
        selected(currAssetUuid);
    }

    @Override
    public void onMoreDataBack(List<AssetInfo> moreDataList, int errorCode, boolean isError) {
        if (!CommonUtils.isEmpty(moreDataList)) {
            mAdapter.addData(moreDataList);
        }
        mAdapter.loadMoreComplete();
        updateViewState(errorCode, isError);
        // Paging reselects without scrolling, so the user's scroll position stays put.
        selected(currAssetUuid, false);
    }

    private void updateViewState(int errorCode, boolean isError) {
        if (mAdapter.getItemCount() > 2) {
            mRlTopView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mHintText.setVisibility(View.GONE);
            // With rows shown, a network error turns off paging and shows a toast instead of the
            // hint text.
            if (!NetUtils.isNetworkAvailable(getContext()) && isError) {
                mAdapter.setEnableLoadMore(false);
                ToastUtils.showShort(Utils.getApp().getResources().getString(R.string.user_hint_assets_net_error));
            } else {
                mAdapter.setEnableLoadMore(true);
            }
        } else {
            mRlTopView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mHintText.setVisibility(View.VISIBLE);
            if (!NetUtils.isNetworkAvailable(getContext())) {
                mHintText.setText(R.string.user_hint_assets_net_error_refresh);
                Drawable updateDrawable = getResources().getDrawable(R.mipmap.ic_assets_data_update);
                // A square bounds box the size of the intrinsic height, shifted down 4 px, for the
                // retry icon.
                updateDrawable.setBounds(new Rect(0, 4, updateDrawable.getIntrinsicHeight(), updateDrawable.getIntrinsicHeight() + 4));
                mHintText.setCompoundDrawables(null, null, updateDrawable, null);
                // Tapping the hint removes the icon and reruns initData, which reloads the list.
                mHintText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHintText.setCompoundDrawables(null, null, null, null);
                        initData();
                    }
                });
            } else {
                // Offline errors get the retry hint above; any other failure shows the message the
                // asset manager maps from the error code.
                String hintString = AssetsManager.get().getErrorMsg(getContext(), errorCode);
                mHintText.setText(hintString);
            }
        }
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still attached.
        return isAdded();
    }

    @Override
    public void onDownloadFinish(int pos, AssetInfo assetInfo) {
        // A finish for a package other than the last one requested only redraws that row.
        if (TextUtils.equals(mDownloadTag, assetInfo.getPackageId())) {
            mAdapter.selected(pos);
            // Same selection and apply steps as a click on a downloaded asset.
            currAssetUuid = assetInfo.getEffectMode() == BaseInfo.EFFECT_MODE_PACKAGE ? assetInfo.getPackageId() : assetInfo.getEffectId();
            if (mTransitionRefreshListener != null) {
                mTransitionRefreshListener.onTransitionClick(assetInfo, mTargetTransitionIndex, false);
            }
            mPresenter.applyTransition(assetInfo, mTargetTransitionIndex, (long) (((float) mSeekBar.getProgress() / mSeekBar.getMaxProgress()) * maxTransitionDuration * 1000000));
        } else {
            mAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onDownloadError(int pos) {
        // These callbacks may arrive before the adapter exists, so they check it first.
        if (mAdapter!=null) {
            mAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onDownloadProgress(int pos) {
        if (mAdapter!=null) {
            mAdapter.notifyItemChanged(pos);
        }
    }

    public void selected(String assetUuid) {
        selected(assetUuid, true);
    }

    /**
     * Stores the id first, so a list that loads later can still select it.
     */
    public void selected(String assetUuid, boolean scrollTo) {
        currAssetUuid = assetUuid;
        if (mAdapter != null) {
            mAdapter.selected(assetUuid);
            int pos = mAdapter.getSelectedPosition();
            IBaseInfo localData = mAdapter.getItem(pos);
            if (localData != null) {
                // Keeps the duration row in step with whether the selected row is the "no
                // transition" entry.
                if (getResources().getString(R.string.top_menu_no).equals(localData.getName())) {
                    mRlTopView.setVisibility(View.INVISIBLE);
                } else {
                    mRlTopView.setVisibility(View.VISIBLE);
                }
            }
            // Only positions above 1 scroll; the first two rows are left as they are.
            if (pos > 1 && scrollTo) {
                mRecyclerView.scrollToPosition(pos);
            }
        }
    }

    /**
     * Converts microseconds to rounded seconds: 1,500,000 gives 1.5.
     */
    public static float microsecond2Second(long microsecond) {
        return FormatUtils.floatFormat(microsecond * 1f / 1000000f);
    }



    /**
     * applyAll is true when called from applyTransitionToAll and false for a single click or a
     * finished download.
     */
    public interface TransitionEventListener {
        void onTransitionClick(IBaseInfo baseInfo, int transitionIndex, boolean applyAll);
    }
}
