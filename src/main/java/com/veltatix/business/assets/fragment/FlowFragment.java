/*
 * initData reads type, category and kind from the arguments, builds a grid around the adapter from
 * getAdapter and asks the presenter for the first page. The AssetsView callbacks fill or extend
 * the adapter and switch between the list and the hint. A tap goes through onItemTapped: an asset
 * that is downloaded and current goes to choose at once; any other starts downloadAsset and is
 * recorded in mDownloadingId. onDownloadFinish then calls choose only when the finished asset has
 * that id. The id given to setSelected is re-applied to each new first page. Subclasses give the
 * item layout and handle the chosen position.
 */
package com.veltatix.business.assets.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.iview.AssetsView;
import com.veltatix.myvideo.fragment.presenter.FlowPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged grid of the assets of one type (arguments "asset.type", or "asset.type.new" when
 * given, "asset.category" and "asset.kind"). More pages load on scroll. A tap on a downloaded
 * asset selects it and goes to onAdapterItemClick; any other asset is downloaded first and goes
 * there once downloaded, if it is still the last one tapped. An empty or failed list shows why.
 */
public abstract class FlowFragment<P extends FlowPresenter> extends BaseMvpFragment<P> implements AssetsView {
    /**
     * These fields are read once in initData and getAdapter, so subclasses must set them before
     * then; later changes have no effect.
     */
    protected boolean needDisplayName = true;
    protected boolean needSelected = true;
    protected int spanCount = 4;
    /**
     * Pixel spaces split in halves around each item by the two-argument ItemDecoration.
     */
    protected int leftItemDecoration;
    protected int topItemDecoration;
    protected CommonAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mHintView;
    private int mAssetType;
    /**
     * -1 when not given; it is passed to the presenter as it is.
     */
    private int mCategory = -1;
    private int mKind = -1;
    /**
     * Kept so that a reloaded first page can select it again.
     */
    private String mSelectedUuid;
    /**
     * Only the last tapped asset; an earlier download that finishes later only refreshes its row.
     */
    private String mDownloadingId;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_flow;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mHintView = rootView.findViewById(R.id.tv_hint);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "asset.type.new" wins over "asset.type"; when both are missing the type is 0.
            mAssetType = bundle.getInt("asset.type.new", bundle.getInt("asset.type"));
            mCategory = bundle.getInt("asset.category", -1);
            mKind = bundle.getInt("asset.kind", -1);
        }
        mAdapter = getAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        mRecyclerView.addItemDecoration(new ItemDecoration(leftItemDecoration, topItemDecoration));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            // When loadNextPage returns false, no request is made and loading more is ended here;
            // otherwise the page arrives in onMoreDataBack.
            if (!mPresenter.loadNextPage(mAssetType, -1, mCategory, mKind, false)) {
                mAdapter.loadMoreEnd(true);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemTapped(position));
        // Tapping the hint retries the first page with the same arguments.
        mHintView.setOnClickListener(v -> mPresenter.loadFirstPage(mAssetType, -1, mCategory, mKind, true));
        mPresenter.loadFirstPage(mAssetType, -1, mCategory, mKind, true);
    }

    @Override
    protected void onLazyLoad() {
    }

    public CommonAdapter getAdapter() {
        return new CommonAdapter(getItemLayoutResId(), needSelected, needDisplayName);
    }

    public abstract int getItemLayoutResId();

    /**
     * @return the package id to select when the list arrives
     */
    public String getAssetId() {
        return mSelectedUuid;
    }

    public abstract void onAdapterItemClick(int position);

    /**
     * May be called before the adapter exists; the id is then only stored and applied in
     * onNewDataBack.
     */
    public void setSelected(String uuid) {
        mSelectedUuid = uuid;
        if (mAdapter != null) {
            mAdapter.selected(uuid);
        }
    }

    private void onItemTapped(int position) {
        AssetInfo info = mAdapter.getItem(position);
        if (info == null) {
            return;
        }
        // An asset that needs an update is downloaded again even though it is present.
        if (info.isHadDownloaded() && !info.needUpdate()) {
            choose(position);
        } else {
            mDownloadingId = info.getPackageId();
            // Progress is reset and the row redrawn before the request, so the row shows the
            // download starting.
            info.setDownloadProgress(0);
            mAdapter.notifyItemChanged(position);
            // The position is passed so the download callbacks can refresh the same row.
            mPresenter.downloadAsset(info, position);
        }
    }

    private void choose(int position) {
        // With needSelected off, the adapter's selection is left alone, but onAdapterItemClick
        // still runs.
        if (needSelected) {
            mAdapter.selected(position);
        }
        onAdapterItemClick(position);
    }

    @Override
    public boolean isActive() {
        // The presenter uses this to tell whether the fragment is still attached before calling
        // back.
        return isAdded();
    }

    @Override
    public void onNewDataBack(List<AssetInfo> list, int errorCode, boolean isServerError) {
        // The list is copied so the adapter does not share the presenter's list; null becomes
        // empty, and the hint then shows.
        mAdapter.setNewData(list == null ? new ArrayList<>() : new ArrayList<>(list));
        // Re-applies the stored selection to the fresh rows.
        mAdapter.selected(getAssetId());
        showHint(errorCode);
    }

    @Override
    public void onMoreDataBack(List<AssetInfo> list, int errorCode, boolean isServerError) {
        // A non-empty page is appended. A null list means the page failed: loading more stops and
        // a toast shows. Otherwise the footer goes back to idle.
        if (!CommonUtils.isEmpty(list)) {
            mAdapter.addData(list);
        }
        if (list == null) {
            // no retry from the footer: it would ask again at once
            mAdapter.loadMoreEnd(false);
            ToastUtils.make().show(R.string.assets_error_more);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDataError(int errorCode, boolean isServerError) {
        // The list is cleared, so showHint always shows the hint with the error text.
        mAdapter.setNewData(new ArrayList<>());
        showHint(errorCode);
    }

    private void showHint(int errorCode) {
        // The hint shows only when the adapter has no rows, and its text comes from AssetsManager
        // for that error code.
        boolean empty = mAdapter.getData().isEmpty();
        mHintView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            mHintView.setText(AssetsManager.get().getErrorMsg(getContext(), errorCode));
        }
    }

    @Override
    public void onDownloadProgress(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDownloadFinish(int position, AssetInfo assetInfo) {
        mAdapter.notifyItemChanged(position);
        // TextUtils.equals accepts nulls; a download of any other asset only refreshes its row.
        if (TextUtils.equals(mDownloadingId, assetInfo.getPackageId())) {
            choose(position);
        }
    }

    @Override
    public void onDownloadError(int position) {
        // The row is refreshed to leave its download state, and a toast reports the failure.
        mAdapter.notifyItemChanged(position);
        ToastUtils.make().show(R.string.assets_download_failed);
    }
}
