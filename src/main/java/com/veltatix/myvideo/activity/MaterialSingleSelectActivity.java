/*
 * Shows device media of one kind, videos or pictures, in a three-column grid, newest modified
 * first, and returns the tapped item to the caller. initData reads the type from the extras,
 * chooses the matching MediaStore collection and columns, and fills the list that initView's
 * adapter shows. The first tap ends the screen with RESULT_OK; leaving by back sets no result
 * here.
 */
package com.veltatix.myvideo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import com.veltatix.myvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one device media file of the type in the "media.type" extra (1 = video, 2 = picture);
 * tapping one returns it as the result extra "bundle.data".
 */
public class MaterialSingleSelectActivity extends BaseActivity {
    /**
     * 1 selects videos. Any other value queries pictures but is still stored on each item as
     * given, so 5 yields pictures typed 5.
     */
    private int mMediaType;
    private final List<MediaData> mMediaList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_material_single_select;
    }

    @Override
    public void initData(Bundle intentBundle) {
        // Missing extras or a missing key default to 2, pictures.
        mMediaType = intentBundle == null ? 2 : intentBundle.getInt("media.type", 2);
        Uri uri = mMediaType == 1 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Duration is queried only for videos, so index 2 exists only then, which is why the read
        // below is guarded by the same check.
        String[] columns = mMediaType == 1
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        // There is no selection, so the whole collection is listed. Try-with-resources closes the
        // cursor, and the loop's check skips a null one.
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaData media = new MediaData();
                media.setPath(cursor.getString(0));
                media.setDisplayName(cursor.getString(1));
                media.setType(mMediaType);
                if (mMediaType == 1) {
                    // MediaStore gives this duration in milliseconds.
                    media.setDuration(cursor.getLong(2));
                }
                mMediaList.add(media);
            }
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_empty).setVisibility(mMediaList.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.rv_media_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new MediaAdapter());
    }

    private void pick(MediaData media) {
        Intent intent = new Intent();
        // The item travels as an Intent extra, so MediaData must be Parcelable or Serializable,
        // and the caller reads it back under the same key.
        intent.putExtra("bundle.data", media);
        // The result is set before finish so that it reaches the caller.
        setResult(RESULT_OK, intent);
        finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ImageLoader.Options mOptions = new ImageLoader.Options().centerCrop();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_single_select, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MediaData media = mMediaList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_media_name)).setText(media.getDisplayName());
            ImageLoader.loadUrl(holder.itemView.getContext(), media.getPath(),
                    holder.itemView.findViewById(R.id.iv_media_cover), mOptions);
            // Each bind sets a fresh listener that captures this position's item, so a recycled
            // view always returns what it currently shows.
            holder.itemView.setOnClickListener(v -> pick(media));
        }

        @Override
        public int getItemCount() {
            return mMediaList.size();
        }
    }
}
