/*
 * Builds the labels of a timeline ruler as a RecyclerView list of strings: a placeholder at each
 * end, with time labels, frame labels and " . " separators between them. The density of these
 * entries and the item width follow the zoom scale. setData and updateScale rebuild the whole list
 * and notify a full change, while updateDuration and updateDxDuration grow or trim only the tail
 * before the end placeholder, using range notifications. createTimeDot picks the mode and also
 * writes mItemWidth, which the placeholders read to offset themselves by half an item. setData is
 * expected to run first: before it the list has no placeholders and the stored scale is 0, which
 * picks the coarsest mode.
 */
package com.veltatix.myvideo.ui.trackview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.util.PixelPerMicrosecondUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 时间刻度适配器
 * 适配器分为三种类型
 * 1.起始空白
 * 2.结尾空白
 * 3.刻度（秒或帧）
 */
public class OperationTimeDotAdapter extends RecyclerView.Adapter {
    /**
     * Holds "empty" at index 0 and at the last index around the ruler entries; getItemViewType
     * picks holders by those positions alone, not by the text.
     */
    private List<String> mDotList;
    /**
     * Pixel width of one entry, set by createTimeDot, so that entries per second times this width
     * always equals mSecondWidth; e.g. in the 8-second band one entry spans 8 × mSecondWidth.
     */
    private float mItemWidth;
    private int mSecondWidth;
    /**
     * The last scale and duration built, reused by updateDuration and updateScale so increments
     * stay in the same mode.
     */
    private double mScale;
    private long mDuration;
    private int mStartWidth;
    private int mEndWidth;

    private final int TYPE_EMPTY_START = 0;
    private final int TYPE_EMPTY_END = 1;
    private final int TYPE_DEFAULT = 2;

    /**
     * secondSize is the pixel width of one second; startWidth and endWidth size the placeholders.
     * The list starts empty, so nothing shows until setData.
     */
    public OperationTimeDotAdapter(int secondSize, int startWidth, int endWidth) {
        super();
        mSecondWidth = secondSize;
        mStartWidth = startWidth;
        mEndWidth = endWidth;
        mDotList = new ArrayList<>();
    }

    /**
     * Inserts before the last element, the end placeholder, when one exists; e.g. with 13 entries
     * the new ones go in at index 12, and the notified range starts there. If the list was empty,
     * the collection becomes the whole list and compatibilityDataSizeChanged forces a full
     * refresh.
     */
    private void addData(Collection<String> collection) {
        int pos = mDotList.size();
        int index = mDotList.size() > 0 ? mDotList.size() - 1 : pos;
        mDotList.addAll(index, collection);
        int start = mDotList.size() - collection.size() - 1;
        notifyItemRangeInserted(start < 0 ? 0 : start, collection.size());
        compatibilityDataSizeChanged(collection.size());
    }

    /**
     * After addData an equal size means the list was empty before; after remove, with 0, it means
     * the list is now empty.
     */
    private void compatibilityDataSizeChanged(int size) {
        final int dataSize = mDotList == null ? 0 : mDotList.size();
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    private List<String> createTimeDot(double scale, long maxDuration) {
        return createTimeDot(0, scale, maxDuration);
    }

    /**
     * Seconds mode adds one entry per zoomCount steps, from the first step at or after indexPos
     * up to duration inclusive. Only every second step gets a time label. For example, with
     * zoomCount 4 over 0..20 the labels fall at 0, 8 and 16, and dots fall at 4, 12 and 20.
     */
    private List<String> createZoomDot(int indexPos, int zoomCount, long duration) {
        List<String> zoomList = new ArrayList<>();
        int maxTime = (int) Math.floor(duration + 1);
        // Because labels sit on multiples of twice zoomCount, an extension keeps the same
        // alternation; e.g. indexPos 11 with zoomCount 4 starts at 12, a dot, then 16, a label.
        for (int idx = (indexPos + zoomCount - 1) / zoomCount * zoomCount; idx < maxTime; idx += zoomCount) {
            //替换成文字
            if ((idx % (zoomCount * 2)) == 0) {
                String time = FormatUtils.sec2Time(idx);
                zoomList.add(time);
            } else {
                zoomList.add(" . ");
            }
        }
        return zoomList;
    }

    /**
     * 每秒一个时间文字，秒与秒之间插入帧刻度
     */
    private List<String> createZoomDot(int indexPos, int zoomCount, int frameRate, long duration) {
        // With zoomCount 15 and frameRate 1, second 0 gives its label, " . " and "15f", and second
        // 1 gives " . ", its label, " . " and "15f": four entries per second, matching a
        // quarter-second item width.
        List<String> commonDot = getCommonDot(zoomCount, frameRate);
        List<String> zoomList = new ArrayList<>();
        int maxTime = (int) Math.floor(duration + 1);
        for (int idx = indexPos; idx < maxTime; idx++) {
            if (frameRate > 0 && idx > 0) {
                zoomList.add(" . ");
            }
            zoomList.add(FormatUtils.sec2Time(idx));
            if (idx <= maxTime - 1) {
                zoomList.addAll(commonDot);
            }
        }
        return zoomList;
    }

    /**
     * For step z and rate r it alternates " . " and frame labels z, 2z up to z·r, giving 2r
     * entries; e.g. z 5, r 5 gives ten entries ending at "25f". A zero product, as in the
     * half-second band, gives a single " . ".
     */
    private List<String> getCommonDot(int zoomCount, int frameRate) {
        List<String> timeDots = new ArrayList<>();
        int totalTime = (zoomCount * frameRate);
        if (totalTime == 0) {
            timeDots.add(" . ");
            return timeDots;
        }
        for (int idx = zoomCount; idx <= totalTime; idx += zoomCount) {
            timeDots.add(" . ");
            timeDots.add(idx + "f");
        }
        return timeDots;
    }

    private void setLayoutParams(View itemView) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Writes mItemWidth, truncated to int, into the width of the item's layout params.
        layoutParams.width = (int) mItemWidth;
    }

    public int durationToLength(long duration) {
        return PixelPerMicrosecondUtil.durationToLength(duration);
    }

    /**
     * 根据缩放比例决定当前刻度格式（秒或帧）
     */
    private List<String> createTimeDot(int indexPos, double scale, long maxDuration) {
        //根据时间轴当前缩放比例 确定刻度密度
        List<String> timeDots = new ArrayList<>();
        //由最小缩放比例，计算得到时间刻度模式
        if (scale < 0.3) {
            // Below 2, seconds mode steps 8, 4, 2 or 1 seconds, and the item width grows by the
            // same factor. From 2 up, the frame modes give 2, 4, 6, 12 and 20 entries per second
            // and divide mSecondWidth by that count. E.g. scale 5 gives a quarter-second width.
            mItemWidth = mSecondWidth * 8;
            timeDots = createZoomDot(indexPos, 8, maxDuration);
        } else if (scale >= 0.3 && scale < 0.5) {
            mItemWidth = mSecondWidth * 4;
            timeDots = createZoomDot(indexPos, 4, maxDuration);
        } else if (scale >= 0.5 && scale < 0.8) {
            mItemWidth = mSecondWidth * 2;
            timeDots = createZoomDot(indexPos, 2, maxDuration);
        } else if (scale >= 0.8 && scale < 2) {
            mItemWidth = mSecondWidth;
            timeDots = createZoomDot(indexPos, 1, maxDuration);
        } else if (scale >= 2 && scale < 4) {
            //1/2s
            mItemWidth = mSecondWidth / 2.0f;
            // Zero step and rate make each second a label plus one " . ", with no leading
            // separator.
            timeDots = createZoomDot(indexPos, 0, 0, maxDuration);
        } else if (scale >= 4 && scale < 6) {//每15帧
            mItemWidth = mSecondWidth / 4.0f;
            timeDots = createZoomDot(indexPos, 15, 1, maxDuration);
        } else if (scale >= 6 && scale < 8) {//每10帧
            mItemWidth = mSecondWidth / 6.0f;
            timeDots = createZoomDot(indexPos, 10, 2, maxDuration);
        } else if (scale >= 8 && scale < 13) {//每5帧
            mItemWidth = mSecondWidth / 12.0f;
            timeDots = createZoomDot(indexPos, 5, 5, maxDuration);
        } else if (scale >= 13) { //每3帧
            mItemWidth = mSecondWidth / 20.0f;
            // Steps of 3 up to "27f" give 18 fillers; with the label and separator that is 20
            // entries per second.
            timeDots = createZoomDot(indexPos, 3, 9, maxDuration);
        }
        return timeDots;
    }

    /**
     * Removes only the first equal entry found by indexOf; no match changes nothing.
     */
    public void remove(String item) {
        int pos = mDotList.indexOf(item);
        if (pos >= 0) {
            remove(pos);
        }
    }


    public List<String> getData() {
        return mDotList;
    }

    public long getDuration() {
        return mDuration;
    }

    /**
     * Start placeholder width, which puts the first tick's centre at mStartWidth; e.g. 500 and an
     * item width of 100 give 450, so that tick spans 450–550.
     */
    public int getFirstWidth() {
        return (int) (mStartWidth - mItemWidth / 2);
    }

    /**
     * Out-of-range positions yield an empty string instead of throwing.
     */
    public String getItem(int position) {
        if (position >= 0 && position < mDotList.size()) {
            return mDotList.get(position);
        } else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return mDotList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A one-item list reports the start type.
        if (position == 0) {
            return TYPE_EMPTY_START;
        } else if (position == getItemCount() - 1) {
            return TYPE_EMPTY_END;
        } else {
            return TYPE_DEFAULT;
        }
    }

    public float getItemWidth() {
        return mItemWidth;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DotHolder) {
            // Resizes only when the current width differs, which happens after a rescale changes
            // mItemWidth.
            if (holder.itemView.getWidth() != mItemWidth) {
                setLayoutParams(holder.itemView);
            }
            ((DotHolder) holder).mTvDot.setText(getItem(position));
        } else if (holder instanceof EmptyHolder) {
            final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Any EmptyHolder not at 0 is the end one, sized mEndWidth plus half an item instead
            // of the plain mEndWidth set at creation.
            if (position == 0) {
                layoutParams.width = (int) (mStartWidth - mItemWidth / 2);
            } else {
                layoutParams.width = (int) (mEndWidth + mItemWidth / 2);
            }
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Placeholders are sized here with the current mItemWidth, and each bind sizes them again.
        if (viewType == TYPE_EMPTY_START) {
            View view = new View(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (mStartWidth - mItemWidth / 2), ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            return new EmptyHolder(view);
        } else if (viewType == TYPE_EMPTY_END) {
            View view = new View(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mEndWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            return new EmptyHolder(view);
        } else {
            return new DotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_dot, parent, false));
        }
    }

    public void remove(int position) {
        // Acts only when CommonUtils.isIndexAvailable accepts the position.
        if (CommonUtils.isIndexAvailable(position, mDotList)) {
            mDotList.remove(position);
            notifyItemRemoved(position);
            compatibilityDataSizeChanged(0);
            // Rebinds everything from position to the end, since those entries shift and view
            // types depend on position.
            notifyItemRangeChanged(position, (mDotList.size() - position));
        }
    }


    public void setData(double scale, long maxDuration) {
        // Scale and duration are kept for later incremental updates.
        mDuration = maxDuration;
        mScale = scale;
        mDotList.clear();
        mDotList.add("empty");
        mDotList.addAll(createTimeDot(scale, maxDuration));
        mDotList.add("empty");

        notifyDataSetChanged();
    }

    /**
     * 第一需要知道 新增了多长的长度
     * 然后计算 之前数据的 最后显示的值
     * 确定当前需要从那个地方开始加入新的数据
     */
    public void updateDuration(long newDuration) {
        //如果 新增的时间和之前的时间一样 不做任何操作
        if (newDuration == mDuration) {
            return;
        }
        if (newDuration - mDuration < 0) {
            //1.先确定不需要显示的部分
            int indexOffset = (int) newDuration;
            // Builds the entries from newDuration to the old duration only to count them. E.g. at
            // one per second, old duration 10 means 13 items; newDuration 7 gives 4 entries and
            // startIndex 9, so seconds 8, 9 and 10 go and 7 stays.
            List<String> data = createTimeDot(indexOffset, mScale, mDuration);
            // data ends with the last tick, before the end placeholder, and its first entry (the
            // tick at or just after the new duration) stays
            int startIndex = getData().size() - data.size();
            // Each remove shifts the rest down, so --i keeps i on startIndex until only the end
            // placeholder lies past it.
            for (int i = startIndex; i < getData().size() - 1; ++i) {
                if (i >= 0) {
                    remove(i);
                    --i;
                }
            }
        } else {
            // Starts one past the old duration so the old last tick is not generated twice; the
            // seconds modes go on from their next step.
            int indexOffset = (int) mDuration;
            //不能说直接清空 应该进行增量刷新
            List<String> data = createTimeDot(indexOffset + 1, mScale, newDuration);
            // E.g. in the 15-frame band, growing from 5 to 7 appends seconds 6 and 7, each as " .
            // ", label, " . ", "15f".
            addData(data);
        }
        // Stored last because both branches read the old value.
        mDuration = newDuration;
    }

    public void updateDxDuration(long dxDuration) {
        // A negative delta shrinks the ruler.
        long newDuration = dxDuration + mDuration;
        updateDuration(newDuration);
    }

    public void updateScale(double scale, int secondSize) {
        // Returns unchanged if the scale differs by less than 1e-6 and the second width equals the
        // current one. Otherwise it rebuilds everything with the stored duration.
        if (Math.abs(mScale - scale) < 0.000001 && secondSize == mSecondWidth) {
            return;
        }
        // Set before createTimeDot, which reads mSecondWidth into mItemWidth.
        mSecondWidth = secondSize;
        mScale = scale;
        mDotList.clear();
        mDotList.add("empty");
        mDotList.addAll(createTimeDot(scale, mDuration));
        mDotList.add("empty");
        notifyDataSetChanged();
    }

    public static class DotHolder extends RecyclerView.ViewHolder {
        public TextView mTvDot;

        public DotHolder(View itemView) {
            super(itemView);
            mTvDot = itemView.findViewById(R.id.tv_dot);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
