/*
 * Fills a music list from either the device's audio query or one server request, then turns row
 * taps into pick and unpick events for the host listener. create puts the local or server flag in
 * the arguments and keeps the listener in a field. initView reads the flag and builds the adapter;
 * showList drops any data that arrives while there is no adapter. On a tap, the adapter's
 * selection decides whether the row was picked or let go. A server track maps to a file in the
 * app's "music" folder and is downloaded there when that file is missing. The pick is reported
 * only if the same track is still selected when the download ends.
 */
package com.veltatix.myvideo.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.logic.utils.AppNetAPi;
import com.veltatix.logic.utils.NvsServerClient;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.activity.adapter.MusicListAdapter;
import com.veltatix.myvideo.bean.MusicInfo;
import com.veltatix.net.NetClient;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of the music picker: the device's audio, or the music list of the app's server (a track
 * is downloaded when it is first picked). A tap on a row picks it (and plays it, through the
 * listener), a second tap lets it go.
 */
public class MusicFragment extends BaseFragment {
    /**
     * Path appended to the host from NvsServerClient to build the list request URL.
     */
    private static final String MUSIC_LIST = "/api/music/list";
    private static final String ARG_LOCAL = "is_local";
    private boolean mIsLocal;
    private EventListener mListener;
    private MusicListAdapter mAdapter;
    private View mEmptyView;

    public interface EventListener {
        void onMusicSelected(MusicInfo info, boolean selected);

        void onMusicUnselected(boolean selected);
    }

    /**
     * @param isLocal true for the device's audio, false for the server's list
     */
    public static MusicFragment create(boolean isLocal, EventListener listener) {
        MusicFragment fragment = new MusicFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_LOCAL, isLocal);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_music;
    }

    @Override
    protected void initView(View rootView) {
        // With no arguments the flag is false, so the fragment acts as the server tab.
        mIsLocal = getArguments() != null && getArguments().getBoolean(ARG_LOCAL);
        mEmptyView = rootView.findViewById(R.id.tv_music_empty);
        RecyclerView list = rootView.findViewById(R.id.rv_music_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MusicListAdapter();
        list.setAdapter(mAdapter);
        // Taps on the row and on its child views take the same path, so a tap anywhere in the row
        // toggles it.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onRowTapped(position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onRowTapped(position));
    }

    @Override
    protected void initData() {
        if (mIsLocal) {
            showList(deviceAudio());
            return;
        }
        // Only page 1, with at most 50 tracks, is ever requested; nothing here loads a later page.
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "50");
        NetClient.get().get(this, NvsServerClient.get().getHost() + MUSIC_LIST, params, new RequestCallback<List<MusicInfo>>() {
            @Override
            public void onSuccess(BaseResponse<List<MusicInfo>> response) {
                showList(response.getData());
            }

            @Override
            public void onError(BaseResponse<List<MusicInfo>> response) {
                // A failed request is shown as an empty list, which makes the empty view visible.
                showList(null);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    private void showList(List<MusicInfo> list) {
        // Guards against a callback that arrives before initView has created the adapter.
        if (mAdapter == null) {
            return;
        }
        // A null list becomes an empty one, so the check below shows the empty view instead of
        // failing.
        mAdapter.setNewData(list == null ? new ArrayList<>() : list);
        mEmptyView.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<MusicInfo> deviceAudio() {
        List<MusicInfo> list = new ArrayList<>();
        // Rows are read by index below, so this order must match getString(0..2) and getLong(3).
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        // The selection skips entries whose duration is 0 or less and sorts by title;
        // try-with-resources closes the cursor, and a null cursor just yields an empty list.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, MediaStore.Audio.Media.DURATION + " > 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                // MediaStore durations are milliseconds; times 1000 gives microseconds, e.g.
                // 180000 ms becomes 180000000.
                list.add(new MusicInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3) * 1000));
            }
        }
        return list;
    }

    private void onRowTapped(int position) {
        // selected toggles the row; if the selected position is no longer this one afterwards, the
        // tap let the row go.
        mAdapter.selected(position);
        if (mAdapter.getSelectedPosition() != position) {
            if (mListener != null) {
                mListener.onMusicUnselected(false);
            }
            return;
        }
        MusicInfo music = mAdapter.getItem(position);
        // Local tracks are picked as they are; a server track whose file already exists is pointed
        // at that file and picked with no download.
        if (mIsLocal || new File(localPath(music)).isFile()) {
            if (!mIsLocal) {
                music.setFilePath(localPath(music));
            }
            picked(music);
            return;
        }
        // getFilePath still holds the server path at this point; the download target uses the
        // folder and name that localPath gives.
        File file = new File(localPath(music));
        AppNetAPi.download(music.getFilePath(), file.getName(), file.getParent(), null, new SimpleDownListener(music.getFilePath()) {
            @Override
            public void onFinish(File downloaded, Progress progress) {
                // The path switches to the local file even if the user has since moved on.
                music.setFilePath(downloaded.getAbsolutePath());
                // still the picked one
                if (isAdded() && mAdapter.getItem(mAdapter.getSelectedPosition()) == music) {
                    picked(music);
                }
            }
        });
    }

    private void picked(MusicInfo music) {
        if (mListener != null) {
            mListener.onMusicSelected(music, true);
        }
    }

    /**
     * Where a server track is kept on the device.
     */
    private String localPath(MusicInfo music) {
        // getExternalFilesDir returns null when external storage is unavailable; app-internal
        // files are the fallback.
        File root = requireContext().getExternalFilesDir(null);
        File folder = new File(root == null ? requireContext().getFilesDir() : root, "music");
        // The name comes only from the track's path, so two tracks with the same file name share
        // one local file.
        return new File(folder, FileUtils.getFileName(music.getFilePath())).getAbsolutePath();
    }
}
