/*
 * Binds AssetInfo items into list rows and tracks one selected row by adapter position. Both
 * selected methods end in selected(int), which stores the new position and refreshes the old and
 * new rows, so convert re-marks them. convert fills the cover, name and download indicator only
 * where the item layout has those views, and sets each row's selected state by comparing its
 * position with mSelectedPosition.
 */
package com.veltatix.business.assets.fragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatix.base.utils.ImageLoader;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.myvideo.R;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * The rows of an asset list with one selected row. An item layout may hold iv_cover (the cover),
 * tv_name (the name, when names are shown) and iv_downloading (shown while the package
 * downloads); the selected row's view is set selected.
 */
public class CommonAdapter extends BaseQuickAdapter<AssetInfo, BaseViewHolder> {
    protected int mAssetSubType;
    /**
     * -1 means no row is selected, because no adapter position can equal it.
     */
    protected int mSelectedPosition = -1;
    private final boolean mNeedSelected;
    private final boolean mNeedDisplayName;

    public CommonAdapter(int layoutResId) {
        this(layoutResId, true, true);
    }

    public CommonAdapter(int layoutResId, boolean needSelected, boolean needDisplayName) {
        super(layoutResId);
        mNeedSelected = needSelected;
        mNeedDisplayName = needDisplayName;
    }

    /**
     * Both the old and the new row are refreshed; without the old one, the previous row would stay
     * drawn as selected. Negative positions are skipped, so selected(-1) only clears the
     * selection.
     */
    public void selected(int position) {
        int old = mSelectedPosition;
        mSelectedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Selects the row whose package id (or built-in effect id) is uuid; none when no row is.
     */
    public void selected(String uuid) {
        int position = -1;
        // A null uuid skips the loop and leaves position at -1, which clears the selection. When
        // ids repeat, the first matching row wins.
        for (int i = 0; uuid != null && i < getData().size(); i++) {
            AssetInfo info = getData().get(i);
            if (uuid.equals(info.getPackageId()) || uuid.equals(info.getEffectId())) {
                position = i;
                break;
            }
        }
        selected(position);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * @param subType the sub-type tab the list shows
     */
    public void setAssetSubType(int subType) {
        mAssetSubType = subType;
    }

    public void loadImage(ImageView imageView, String url) {
        ImageLoader.loadUrl(mContext, url, imageView);
    }

    @Override
    public void convert(BaseViewHolder holder, AssetInfo item) {
        ImageView cover = holder.getView(R.id.iv_cover);
        // An empty cover path loads nothing, so the view keeps whatever image it already holds.
        if (cover != null && !TextUtils.isEmpty(item.getCoverPath())) {
            loadImage(cover, item.getCoverPath());
        }
        TextView name = holder.getView(R.id.tv_name);
        if (name != null) {
            name.setText(item.getName());
            name.setVisibility(mNeedDisplayName ? View.VISIBLE : View.GONE);
        }
        // When mNeedSelected is false, no row is shown selected, even though mSelectedPosition
        // still changes.
        holder.itemView.setSelected(mNeedSelected && holder.getAdapterPosition() == mSelectedPosition);
        View downloading = holder.getView(R.id.iv_downloading);
        if (downloading != null) {
            int progress = item.getDownloadProgress();
            // Progress 0 to 99 shows the indicator; a negative value or 100 and above hides it.
            // For example, 42 shows it, while 100 and -1 hide it.
            downloading.setVisibility(progress >= 0 && progress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
