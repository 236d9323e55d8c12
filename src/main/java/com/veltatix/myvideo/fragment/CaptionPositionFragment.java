/*
 * Shows six alignment icons in a three-column grid and applies the one tapped to a caption clip.
 * The tapped index 0–5 goes to CaptionStylePresenter.setCaptionLocal together with the key-frame
 * time given to create. The CaptionStyleEventListener is then told the location changed. The
 * adapter keeps one highlighted cell, where -1 means none.
 */
package com.veltatix.myvideo.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.iview.CaptionStyleView;
import com.veltatix.myvideo.fragment.presenter.CaptionStylePresenter;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

import java.util.ArrayList;

public class CaptionPositionFragment extends BaseMvpFragment<CaptionStylePresenter> implements
        CaptionStyleView, View.OnClickListener {

    private CaptionStyleFragment.CaptionStyleEventListener mEventListener;
    private PositionAdapter mPositionAdapter;

    /**
     * Stays -1 unless create supplies a time. It is then passed unchanged with every position
     * change.
     */
    private long mKeyFrameAtTime = -1;

    public CaptionPositionFragment() {
        mPresenter = new CaptionStylePresenter(null);
    }

    public static CaptionPositionFragment create(MeicamCaptionClip captionClip, long clipAtTime, CaptionStyleFragment.CaptionStyleEventListener eventListener) {
        CaptionPositionFragment positionFragment = new CaptionPositionFragment();
        // Set directly on the private field before any view exists, so every later tap carries
        // this time.
        positionFragment.mKeyFrameAtTime = clipAtTime;
        positionFragment.updateCaptionClip(captionClip);
        positionFragment.setEventListener(eventListener);
        return positionFragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_common_list;
    }

    @Override
    public void initData() {
        // List order fixes what each index means to setCaptionLocal: 0 left, 1 horizontal centre,
        // 2 right, 3 top, 4 vertical centre, 5 bottom. Reordering the list changes what each tap
        // applies, and with three columns the first three form the top row.
        ArrayList<Integer> positionIconList = new ArrayList<>();
        positionIconList.add(R.drawable.icon_caption_position_left);
        positionIconList.add(R.drawable.icon_caption_position_h_center);
        positionIconList.add(R.drawable.icon_caption_position_right);
        positionIconList.add(R.drawable.icon_caption_position_top);
        positionIconList.add(R.drawable.icon_caption_position_v_center);
        positionIconList.add(R.drawable.icon_caption_position_bottom);
        mPositionAdapter.setNewData(positionIconList);
    }

    @Override
    public void initView(View view) {
        RecyclerView positionView = view.findViewById(R.id.recyclerView);
        positionView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ItemDecoration itemDecoration = new ItemDecoration(0, 0, 0, (int) getContext().getResources().getDimension(R.dimen.dp_px_52));
        positionView.addItemDecoration(itemDecoration);
        mPositionAdapter = new PositionAdapter();
        positionView.setAdapter(mPositionAdapter);

        initListener();
    }

    public void initListener() {
        mPositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves first, then the position is applied and the listener
                // notified. The highlight is never read back from the clip.
                mPositionAdapter.selected(position);
                mPresenter.setCaptionLocal(position, mKeyFrameAtTime);
                if (mEventListener != null) {
                    mEventListener.onCaptionLocalChanged();
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {

    }

    public void setEventListener(CaptionStyleFragment.CaptionStyleEventListener listener) {
        mEventListener = listener;
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mPresenter.updateCaptionClip(captionClip);
    }

    @Override
    public CaptionStylePresenter createPresenter() {
        return mPresenter;
    }

    @Override
    public void onClick(View view) {

    }

    public static class PositionAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        /**
         * Starts at -1, so no icon is highlighted until the first tap.
         */
        private int mSelectedPosition = -1;
        private PositionAdapter() {
            super(R.layout.item_caption_style_position);
        }

        @Override
        public void convert(BaseViewHolder helper, Integer item) {
            ImageView imageView = helper.getView(R.id.iv_caption_position);
            imageView.setImageResource(item);
            // notifyItemChanged rebinds through this line, and the comparison decides each cell's
            // selected state.
            imageView.setSelected(helper.getAdapterPosition() == mSelectedPosition);
        }

        public void selected(int position) {
            // The old cell is redrawn first. Its rebind runs later, after the field has changed,
            // so it comes back unselected. For example, with 2 selected and 4 tapped, cell 2
            // redraws plain and cell 4 redraws selected. Tapping 4 again only redraws 4 and
            // returns, so it stays selected.
            if (mSelectedPosition >= 0) {
                notifyItemChanged(mSelectedPosition);
            }
            if (mSelectedPosition == position) {
                return;
            }
            mSelectedPosition = position;

            // A position outside the data, such as -1, is still stored and clears the highlight,
            // but no cell is notified for it.
            if (mSelectedPosition >= 0 && mSelectedPosition < getData().size()) {
                notifyItemChanged(mSelectedPosition);
            }
        }
    }
}
