/*
 * Shows a horizontal row of icon buttons in a positioned popup. Each tap moves the tapped item to
 * its next icon, marks that item as selected and passes its position and ItemInfo to a listener.
 * Builder collects offsets and sizes and hands them to create, which wraps a configured dialog in
 * an XPopup builder. The dialog keeps these values in fields until onCreate builds the
 * RecyclerView and ItemAdapter from them. ItemInfo objects are shared and changed in place: clicks
 * and setFrontCamera rewrite currentIconIndex and iconList, and the adapter redraws from them.
 * Positions 1 and 2 get special handling on click.
 */
package com.veltatix.capturemodule.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.capturemodule.R;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;
import com.veltatix.third.pop.XPopup;
import com.veltatix.third.pop.core.PositionPopupView;

import java.util.List;
import java.util.Map;

public class ItemListDialog extends PositionPopupView {

    /**
     * Called after the tapped item's icon index has already advanced, so item.currentIconIndex
     * holds the new value.
     */
    public interface OnItemClickListener {
        void onItemClicked(int position, ItemInfo item);
    }

    private OnItemClickListener mOnItemClickListener;
    private ItemAdapter mItemAdapter;
    /**
     * Selected position passed to the adapter; -1 selects nothing, because adapter positions start
     * at 0.
     */
    private int currentItem = -1;
    private List<ItemInfo> data;
    /**
     * These size fields are read only once, in onCreate; changing them after the list is built has
     * no effect, while setCurrentItem still reaches the adapter.
     */
    private int itemHeight;
    private int layoutHeight;
    private int layoutWidth;

    private static ItemListDialog create(Context context, List<ItemInfo> data, int offX, int offY, int layoutWidth, int layoutHeight, int itemHeight, int currentItem, OnItemClickListener listener) {

        // Centers the popup horizontally, shifts it by offX/offY and draws no dimmed background;
        // all dialog setters run before XPopup creates the view, so onCreate sees every value.
        return (ItemListDialog) new XPopup.Builder(context)
                .offsetX(offX)
                .offsetY(offY)
                .isCenterHorizontal(true)
                .hasShadowBg(false)
                .asCustom(new ItemListDialog(context).setData(data).setItemHeight(itemHeight).setLayoutHeight(layoutHeight)
                        .setLayoutWidth(layoutWidth)
                        .setCurrentItem(currentItem)
                        .setOnItemClickListener(listener));
    }

    public class ItemAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {

        /**
         * Compared with getAdapterPosition in convert, so at most one row shows as selected.
         */
        private int mCurrentItem = -1;
        private int mItemHeight;
        /**
         * Set to layoutWidth divided by the item count, e.g. 600 / 4 = 150 px per icon.
         */
        private int mItemWidth;

        public ItemAdapter() {
            super(R.layout.item_list_dialog);
        }

        /**
         * Rebinds every row, because both the old and the new selection change their look.
         */
        public void selectItem(int item) {
            mCurrentItem = item;
            ItemAdapter.this.notifyDataSetChanged();
        }

        public void setItemHeight(int itemHeight) {
            this.mItemHeight = itemHeight;
        }
        public void setItemWidth(int width) {
            this.mItemWidth = width;
        }

        @Override
        public void convert(BaseViewHolder helper, ItemInfo item) {
            ImageView view = helper.getView(R.id.icon);
            view.setImageResource(item.iconList[item.currentIconIndex]);
            // Enabled and selected both follow the selection, so the icon's drawable states mark
            // only the chosen item.
            view.setEnabled(mCurrentItem == helper.getAdapterPosition());
            view.setSelected(mCurrentItem == helper.getAdapterPosition());
        }

        @Override
        public void convertPayloads(BaseViewHolder helper, ItemInfo item, List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            // No payload means a full rebind, including the selection state.
            if (payloads.size() < 1) {
                convert(helper, item);
                return;
            }
            for (Object payload : payloads) {
                // Payload 1 swaps only the icon image and leaves enabled/selected unchanged; any
                // other payload does nothing here.
                if (payload instanceof Integer) {
                    int code = (int) payload;
                    if (code == 1) {
                        helper.setImageResource(R.id.icon, item.iconList[item.currentIconIndex]);
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            View view = holder.getView(R.id.icon);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Icons are resized only when the item height is positive; otherwise they keep the
            // size from the item layout. The width then comes from mItemWidth, so a zero
            // layoutWidth gives zero-width icons.
            if (mItemHeight > 0) {
                layoutParams.width = mItemWidth;
                layoutParams.height = mItemHeight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * currentIconIndex indexes iconList and must stay below its length. The constructor keeps the
     * given array itself, so writes from setFrontCamera also show in the caller's array.
     */
    public static class ItemInfo {
        public Object[] tagList;
        public int[] iconList;
        public int normalIcon;
        public int currentIconIndex;
        public Map<String,Object> extendParam;


        public ItemInfo(int[] iconList) {
            this.iconList = iconList;
        }
    }

    public static class Builder {
        public int offX;
        public int offY;
        /**
         * -1 leaves no item selected; a zero itemHeight or layoutHeight skips the matching resize
         * in onCreate.
         */
        public int currentItem = -1;
        public int layoutWidth;
        public int layoutHeight;
        public int itemHeight;

        public ItemListDialog build(Context context, List<ItemInfo> data,  OnItemClickListener listener) {
            return create(context, data, offX, offY, layoutWidth, layoutHeight, itemHeight,currentItem, listener);
        }

        public Builder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder setLayoutHeight(int layoutHeight) {
            this.layoutHeight = layoutHeight;
            return this;
        }

        public Builder setLayoutWidth(int layoutWidth) {
            this.layoutWidth = layoutWidth;
            return this;
        }

        public Builder setOffX(int offX) {
            this.offX = offX;
            return this;
        }

        public Builder setOffY(int offY) {
            this.offY = offY;
            return this;
        }

    }

    public ItemListDialog(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.capture_more_view_test;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The popup layout must contain rc_list, and the item layout must contain icon.
        RecyclerView recyclerView = findViewById(R.id.rc_list);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false));
        mItemAdapter = new ItemAdapter();
        mItemAdapter.setNewData(data);
        mItemAdapter.setItemHeight(itemHeight);
        // Data must be set and non-empty before the popup is created; an empty list makes this an
        // integer division by zero.
        mItemAdapter.setItemWidth(layoutWidth /data.size());
        mItemAdapter.selectItem(currentItem);
        recyclerView.setAdapter(mItemAdapter);
        // The width is applied together with the height, and only when layoutHeight is positive.
        if (layoutHeight > 0) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = layoutHeight;
            layoutParams.width = layoutWidth;
            recyclerView.setLayoutParams(layoutParams);
        }
        mItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemInfo item = (ItemInfo) adapter.getItem(position);
                // With the front camera, taps on position 1 are ignored entirely: no icon change,
                // no selection and no callback.
                if (position == 1 && isFrontCamera) {
                    return;
                }
                // Cycles through the icons: with three of them, index 2 becomes 3, which wraps to
                // 0.
                item.currentIconIndex++;
                if (item.currentIconIndex >= item.iconList.length) {
                    item.currentIconIndex = 0;
                }
                mItemAdapter.selectItem(position);
                adapter.notifyItemChanged(position);
                // Tapping position 2 also puts item 1 back on its first icon.
                if (position == 2) {
                    // 重置第 1 项的图标
                    ItemInfo item1 = (ItemInfo) adapter.getItem(1);
                    if (item1 != null) {
                        item1.currentIconIndex = 0;
                        adapter.notifyItemChanged(1);
                    }
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(position, item);
                }
            }
        });
    }

    public ItemListDialog setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        if (mItemAdapter != null) {
            mItemAdapter.selectItem(currentItem);
        }
        return this;
    }

    public ItemListDialog setData(List<ItemInfo> data) {
        this.data = data;
        return this;
    }

    private boolean isFrontCamera = false;
    /**
     * Needs at least two items once data is set. With the front camera, item 1 is forced to index
     * 0 and its first icon becomes the flash-enable image. Otherwise only that first icon is
     * replaced with flash-off and the index is kept. Before onCreate only the model changes and
     * onCreate picks it up; after onCreate, row 1 is rebound.
     */
    public ItemListDialog setFrontCamera(boolean isFrontCamera) {
        this.isFrontCamera = isFrontCamera;
        if (this.data == null) {
            return this;
        }
        ItemListDialog.ItemInfo item = this.data.get(1);
        if (item != null) {
            if (this.isFrontCamera) {
                item.currentIconIndex = 0;
                item.iconList[0] = R.mipmap.ic_capture_flash_enable;
            } else {
                item.iconList[0] = R.mipmap.ic_capture_flash_off;
            }
            if (mItemAdapter != null) {
                mItemAdapter.notifyItemChanged(1);
            }
        }
        return this;
    }

    public ItemListDialog setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        return this;
    }

    public ItemListDialog setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
        return this;
    }

    public ItemListDialog setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
        return this;
    }

    public ItemListDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        return super.showContextMenuForChild(originalView);
    }
}
