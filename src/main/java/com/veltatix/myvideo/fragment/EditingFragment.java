/*
 * Lists the drafts stored in the local draft database, newest modified first, each with cover,
 * name, length and modified time. onCreateView builds the list and its adapter. onResume, and any
 * outside call to refreshData, reload mDrafts from the database and redraw, so drafts saved on
 * other screens appear when the home returns.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.utils.ImageLoader;
import com.veltatix.draft.db.DraftDbManager;
import com.veltatix.draft.db.LocalDraftEntity;
import com.veltatix.myvideo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The home's content: the local drafts of the draft database, newest first, each with its cover,
 * name, duration and modified time.
 */
public class EditingFragment extends Fragment {
    /**
     * Argument key under which create stores the container id.
     */
    private static final String CONTAINER_ID = "container_id";
    /**
     * The adapter reads this list directly, so every change must be followed by a notify.
     */
    private final List<LocalDraftEntity> mDrafts = new ArrayList<>();
    private RecyclerView mDraftList;
    private View mEmptyView;

    /**
     * @param containerId the home's container for bottom views
     */
    public static EditingFragment create(int containerId) {
        EditingFragment fragment = new EditingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CONTAINER_ID, containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editing, container, false);
        mEmptyView = view.findViewById(R.id.tv_drafts_empty);
        mDraftList = view.findViewById(R.id.rv_drafts);
        mDraftList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mDraftList.setAdapter(new DraftAdapter());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Reloads the drafts list.
     */
    public void refreshData() {
        // Clearing and refilling replaces the contents in place, keeping the list instance the
        // adapter reads.
        mDrafts.clear();
        // The database is read on the calling thread.
        mDrafts.addAll(DraftDbManager.get().getLocalDraftDao().getDraft());
        // Comparing b to a sorts newest first: modified times 100, 300 and 200 come out as 300,
        // 200, 100. Long.compare avoids the overflow that subtracting longs can cause.
        Collections.sort(mDrafts, (a, b) -> Long.compare(b.getModifiedAt(), a.getModifiedAt()));
        // Before onCreateView the views are null, so only the data loads; onResume calls this
        // again once the views exist. mEmptyView is set together with mDraftList, so checking one
        // is enough.
        if (mDraftList != null) {
            mDraftList.getAdapter().notifyDataSetChanged();
            mEmptyView.setVisibility(mDrafts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param duration microseconds, as the draft stores them
     */
    private static String formatDuration(String duration) {
        long seconds;
        try {
            // Integer division drops the fraction: "90500000" gives 90 seconds, shown as "01:30".
            seconds = Long.parseLong(duration) / 1000000;
        } catch (NumberFormatException e) {
            // Unparsable or null text shows as "00:00".
            seconds = 0;
        }
        // Minutes are not capped and there is no hours field, so 3,700 seconds shows "61:40".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private class DraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ImageLoader.Options mOptions = new ImageLoader.Options().centerCrop();
        /**
         * Uses the device locale and default time zone; one formatter per adapter, used only while
         * binding.
         */
        private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LocalDraftEntity draft = mDrafts.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.tv_draft_name)).setText(draft.getName());
            ((TextView) item.findViewById(R.id.tv_draft_duration)).setText(formatDuration(draft.getDuration()));
            ((TextView) item.findViewById(R.id.tv_draft_time)).setText(mTimeFormat.format(new Date(draft.getModifiedAt())));
            ImageView cover = item.findViewById(R.id.iv_draft_cover);
            // The placeholder is set first so a recycled row never keeps the previous draft's
            // cover while loading or when this draft has no cover.
            cover.setImageResource(R.mipmap.icon_feed_back_pic);
            if (draft.getCoverPath() != null) {
                ImageLoader.loadUrl(item.getContext(), draft.getCoverPath(), cover, mOptions);
            }
        }

        @Override
        public int getItemCount() {
            return mDrafts.size();
        }
    }
}
