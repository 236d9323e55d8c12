/*
 * Shows template assets in a two-column grid and drives the presenter. initView wires the grid,
 * the hint and item taps, then asks for the first page. The presenter answers through
 * onAssetListBack, onLoadAssetFailed and onDownloadUpdate, which update the adapter and the hint.
 * Each row's label comes from the AssetInfo's downloaded flag, update flag and progress.
 */
package com.dranetro.cutsame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.model.BaseMvpActivity;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.myvideo.activity.iview.AssetsDownloadView;
import com.veltatix.myvideo.activity.presenter.AssetsDownloadPresenter;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

import java.util.List;

/**
 * The template list: the server's templates with cover and name, more of them loaded on scroll.
 * A tap on one not downloaded downloads it, showing its progress. A failed list says so, and a
 * tap on that hint asks again.
 */
public class TemplateListActivity extends BaseMvpActivity<AssetsDownloadPresenter> implements AssetsDownloadView {
    /**
     * The single asset type passed to every presenter request here, so refresh and loadMore ask
     * for the same list.
     */
    private static final int TEMPLATE_TYPE = AssetsConstants.AssetsTypeData.TEMPLATE.type;
    private TemplateAdapter mAdapter;
    private TextView mHint;

    @Override
    public int bindLayout() {
        return R.layout.activity_template_list;
    }

    @Override
    public void initData(Bundle intentBundle) {
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mHint = findViewById(R.id.tv_hint);
        RecyclerView recyclerView = findViewById(R.id.rv_template);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new TemplateAdapter();
        recyclerView.setAdapter(mAdapter);
        // When the presenter reports no further page, the footer is ended with loadMoreEnd(true)
        // instead of asking again.
        mAdapter.setOnLoadMoreListener(() -> {
            if (mPresenter.hasNext()) {
                mPresenter.loadMore(TEMPLATE_TYPE);
            } else {
                mAdapter.loadMoreEnd(true);
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AssetInfo info = mAdapter.getItem(position);
            // A progress from 0 to 99 counts as a download under way, the same rule the adapter
            // uses for its percent label. For example, 42 blocks a second start, while 100 or a
            // negative value lets the tap through.
            boolean downloading = info.getDownloadProgress() >= 0 && info.getDownloadProgress() < 100;
            if ((!info.isHadDownloaded() || info.needUpdate()) && !downloading) {
                mPresenter.downloadAsset(info, position);
                // Redraws the tapped row so its label reflects the state after downloadAsset was
                // called.
                mAdapter.notifyItemChanged(position);
            }
        });
        // The hint doubles as a retry: tapping it repeats the first-page request.
        mHint.setOnClickListener(v -> mPresenter.refresh(TEMPLATE_TYPE));
        mPresenter.refresh(TEMPLATE_TYPE);
    }

    @Override
    public void onAssetListBack(List<AssetInfo> list, boolean isLoadMore) {
        if (isLoadMore) {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.setNewData(list);
        }
        // Emptiness is checked after merging, so the hint shows only when the whole list is empty,
        // not when a later page comes back empty.
        boolean empty = mAdapter.getData().isEmpty();
        mHint.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The empty message is set even while the hint is hidden, replacing any earlier no-answer
        // text.
        mHint.setText(R.string.assets_error_empty);
    }

    @Override
    public void onLoadAssetFailed(boolean isLoadMore) {
        // A failed later page keeps the shown items and only ends the footer with a toast. A
        // failed first page clears the grid and shows the tappable no-answer hint.
        if (isLoadMore) {
            mAdapter.loadMoreEnd(false);
            ToastUtils.make().show(R.string.assets_error_more);
        } else {
            mAdapter.setNewData(null);
            mHint.setVisibility(View.VISIBLE);
            mHint.setText(R.string.assets_error_no_answer);
        }
    }

    @Override
    public void onDownloadUpdate(int position) {
        // Redraws the row at the given position so its label picks up the item's current progress.
        mAdapter.notifyItemChanged(position);
    }

    /**
     * A template row: cover, name, and "Download", the progress or "Downloaded".
     */
    static class TemplateAdapter extends BaseQuickAdapter<AssetInfo, BaseViewHolder> {
        TemplateAdapter() {
            super(R.layout.item_template);
        }

        @Override
        protected void convert(BaseViewHolder holder, AssetInfo item) {
            ImageView cover = holder.getView(R.id.iv_cover);
            ImageLoader.loadUrl(mContext, item.getCoverPath(), cover);
            holder.setText(R.id.tv_name, item.getName());
            int progress = item.getDownloadProgress();
            String state;
            // Order matters: a downloaded item that needs an update falls through to the progress
            // or "Download" label. For example, downloaded, update needed and progress 30 shows
            // "30%".
            if (item.isHadDownloaded() && !item.needUpdate()) {
                state = mContext.getString(R.string.assets_downloaded);
            } else if (progress >= 0 && progress < 100) {
                state = progress + "%";
            } else {
                state = mContext.getString(R.string.assets_download);
            }
            holder.setText(R.id.tv_progress, state);
        }
    }
}
