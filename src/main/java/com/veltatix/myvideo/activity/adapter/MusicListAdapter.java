/*
 * Shows music rows with at most one highlighted entry, whose play button shows a pause icon.
 * selected toggles that entry and redraws only the rows whose state changed, and each new holder
 * registers the play button as a child click so the adapter reports it.
 */
package com.veltatix.myvideo.activity.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.MusicInfo;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

public class MusicListAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row, or -1 for none.
     */
    private int mSelectedPosition = -1;

    public MusicListAdapter() {
        super(R.layout.item_music);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Example: selecting 2 while 5 is highlighted redraws rows 5 and 2; selecting 2 again clears
     * the value to -1 and redraws row 2. Any out-of-range position, such as -1, also clears the
     * highlight.
     */
    public void selected(int position) {
        if (position < 0 || position >= getData().size()) {
            if (mSelectedPosition >= 0) {
                notifyItemChanged(mSelectedPosition);
            }
            mSelectedPosition = -1;
            return;
        }
        if (position == mSelectedPosition) {
            mSelectedPosition = -1;
            notifyItemChanged(position);
            return;
        }
        if (mSelectedPosition >= 0) {
            notifyItemChanged(mSelectedPosition);
        }
        mSelectedPosition = position;
        notifyItemChanged(position);
    }

    @Override
    public void convert(BaseViewHolder helper, MusicInfo item) {
        // Empty or null titles and artists are set to an empty string explicitly, so a recycled
        // row does not keep the previous item's text.
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_music_name, "");
        } else {
            helper.setText(R.id.tv_music_name, item.getTitle());
        }
        if (TextUtils.isEmpty(item.getArtist())) {
            helper.setText(R.id.tv_music_author, "");
        } else {
            helper.setText(R.id.tv_music_author, item.getArtist());
        }
        ImageButton playButton = helper.getView(R.id.ibt_play);
        // Both branches set the icon, because a recycled holder may still show the other state.
        if (helper.getAdapterPosition() == mSelectedPosition) {
            playButton.setBackgroundResource(R.mipmap.ic_music_pause);
        } else {
            playButton.setBackgroundResource(R.mipmap.ic_music_play);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        viewHolder.addOnClickListener(R.id.ibt_play);
        return viewHolder;
    }
}
