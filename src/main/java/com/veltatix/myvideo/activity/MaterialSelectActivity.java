/*
 * Lists every picture and video on shared storage, newest modified first, in a three-column grid,
 * and builds a new draft from the ones tapped. initData queries MediaStore once. initView reads
 * that list to toggle the empty view, so it must run afterwards. mPicked keeps tap order and
 * drives both the numbered badges and the clip order handed to EditorEngine.createTimeline.
 */
package com.veltatix.myvideo.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.bean.MediaData;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.draft.LocalDraftSaver;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.myvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks device pictures and videos (extra "from_page") to make a new draft from: a tap picks or
 * unpicks one; confirm makes a timeline of the picked ones in the order picked, makes it the
 * current one, stores it as a local draft and returns.
 */
public class MaterialSelectActivity extends BaseActivity {
    /**
     * All device media in query order. It is filled once and never changed afterwards, so adapter
     * positions stay stable.
     */
    private final List<MediaData> mMediaList = new ArrayList<>();
    /**
     * Picked media in tap order. This is the list handed to createTimeline, so its order becomes
     * the timeline's order.
     */
    private final ArrayList<MediaData> mPicked = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_material_select;
    }

    @Override
    public void initData(Bundle intentBundle) {
        String mimeType = MediaStore.MediaColumns.MIME_TYPE;
        // This order fixes the indexes read below: 0 path, 1 name, 2 MIME type, 3 duration.
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, mimeType,
                MediaStore.Video.VideoColumns.DURATION};
        // The selection keeps rows from the whole Files collection whose MIME type starts with
        // image/ or video/. Try-with-resources closes the cursor even if reading throws, and it
        // accepts a null cursor, which the loop's check then skips.
        try (Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), columns,
                mimeType + " LIKE ? OR " + mimeType + " LIKE ?", new String[]{"image/%", "video/%"},
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaData media = new MediaData();
                media.setPath(cursor.getString(0));
                media.setDisplayName(cursor.getString(1));
                boolean isVideo = cursor.getString(2).startsWith("video/");
                // 1 marks a video and 2 a picture, the same codes MaterialSingleSelectActivity
                // uses. Pictures keep MediaData's default duration.
                media.setType(isVideo ? 1 : 2);
                if (isVideo) {
                    // MediaStore gives this duration in milliseconds.
                    media.setDuration(cursor.getLong(3));
                }
                mMediaList.add(media);
            }
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        // Set only once, which is enough because the list never changes after initData.
        findViewById(R.id.tv_empty).setVisibility(mMediaList.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.rv_media_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new MediaAdapter());
    }

    private void confirm() {
        // With nothing picked, confirm does nothing and the screen stays open.
        if (mPicked.isEmpty()) {
            return;
        }
        MeicamTimeline timeline = EditorEngine.getInstance().createTimeline(mPicked);
        // A null timeline leaves the screen open with the picks intact, and nothing is saved.
        if (timeline == null) {
            return;
        }
        // The timeline becomes the engine's current one before it is saved; finish then returns to
        // the previous screen.
        EditorEngine.getInstance().setCurrentTimeline(timeline);
        LocalDraftSaver.save(timeline);
        finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ImageLoader.Options mOptions = new ImageLoader.Options().centerCrop();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_select, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MediaData media = mMediaList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_media_name)).setText(media.getDisplayName());
            ImageLoader.loadUrl(holder.itemView.getContext(), media.getPath(),
                    holder.itemView.findViewById(R.id.iv_media_cover), mOptions);
            // the pick's place in the order, shown on the picked ones
            int order = mPicked.indexOf(media);
            // indexOf relies on MediaData's equals. -1 hides the badge; its text is still set, to
            // "0", but it is not visible.
            TextView picked = holder.itemView.findViewById(R.id.tv_media_picked);
            picked.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
            picked.setText(String.valueOf(order + 1));
            // A tap toggles the item: remove returns true and unpicks it when it was picked,
            // otherwise it is appended. The whole grid is redrawn because unpicking shifts later
            // badges; unpicking #1 of three turns #2 and #3 into #1 and #2.
            holder.itemView.setOnClickListener(v -> {
                if (!mPicked.remove(media)) {
                    mPicked.add(media);
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mMediaList.size();
        }
    }
}
