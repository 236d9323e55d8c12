/*
 * Shows a full-screen preview of a timeline built from captured media, lets the user lay looping
 * background music under it or remove it, export it through a timeline compiler, or hand it to the
 * draft editor. The static start method packs the media list and optional music into the intent.
 * initData builds the timeline, lays any music and makes it the engine's current timeline, and
 * initView then wires the views, the PlayerFragment and the listeners. The seek bar works in
 * milliseconds while the engine and timeline work in microseconds, and mTouchToChangeProgress is
 * shared between the seek bar listener and the playback callback. Music chosen in
 * SelectMusicActivity returns through ActivityResultCallBack and replaces whatever clips audio
 * track 0 holds.
 */
package com.veltatix.capturemodule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.capturemodule.utils.CaptureToastUtil;
import com.veltatix.capturemodule.view.CaptureMusicControlView;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.TimelineCompiler;
import com.veltatix.engine.bean.MeicamAudioClip;
import com.veltatix.engine.bean.MeicamAudioTrack;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.myvideo.activity.SelectMusicActivity;
import com.veltatix.myvideo.bean.MusicInfo;
import com.veltatix.player.fragment.PlayerFragment;
import com.veltatix.statistic.StatisticUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 进行预览同时进行导出
 */
public class CapturePreviewActivity extends BaseActivity implements View.OnClickListener {

    private EditorEngine mEditorEngine;
    private PlayerFragment mPlayerFragment;
    private MeicamTimeline mTimeline;
    private ArrayList<MediaData> mediaDataArrayList;
    private SeekBar mPlaySeekBar;
    /**
     * True only while the user is dragging the seek bar, so playback position updates do not move
     * the thumb under the finger.
     */
    private boolean mTouchToChangeProgress = false;
    private FrameLayout mFlFragmentContainer;
    private ImageView mIvPlay;
    private TextView mTvPlayTime;
    private ImageView mIvClose;
    private View mProgressLayout;
    private ImageView mProgress;
    private MusicInfo.SampleMusicInfo mSelectMusicInfo;
    private CaptureMusicControlView mMusicSelectControlView;
    /**
     * Registered in initData and used by selectMusic to open the music picker and receive its
     * result.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;
    /**
     * Music in-point read from the intent, defaulting to -1 when the extra is absent; only read
     * when music info was passed.
     */
    private long mMusicStartPoint;
    /**
     * Intent extra keys that start writes only when music info is non-null.
     */
    private static final String BUNDLE_MUSIC_INFO = "music_info";
    private static final String BUNDLE_MUSIC_IN_POINT = "music_in_point";

    private static final int showToast = 0;
    private static final int jumpActivity = 1;

    /**
     * 添加音乐
     */
    private void addMusic(MeicamTimeline timeline, String filePath, String filePathName, long startPoint, long trimIn, long trimOut) {
        //获取音乐轨道
        MeicamAudioTrack audioTrack = timeline.getAudioTrack(0);
        // Reuses track 0 when it exists, otherwise appends a new one, so music always lives on the
        // first audio track.
        if(audioTrack == null){
            audioTrack = timeline.appendAudioTrack();
        }else {
            //删除已经添加的音乐
            for (int i = audioTrack.getClipCount() - 1; i >= 0; i--) {
                // Removal runs from the last index down so earlier indices stay valid while clips
                // are removed.
                audioTrack.removeAudioClip(i, false);
            }
        }
        // Covers appendAudioTrack returning null, in which case no music is added.
        if (audioTrack == null) {
            LogUtils.e("Audio track is null !");
            return;
        }

        // Length of timeline left to fill after the start point, in microseconds.
        long timelineDuration = timeline.getDuration() - startPoint;
        // 判断是否存在无效的startPoint
        if (timelineDuration <= 0) {
            // Only logged; when this is negative, the quotient and the Java remainder below are
            // both at most zero, so no clip is added.
            LogUtils.e("startInPoint is invalid !");
        }

        // 计算截取音乐的时长
        long duration = trimOut - trimIn;
        // 用截取的时长去除总时长
        int musicCount = (int) (timelineDuration / duration);
        // 计算满足要求后剩余的时长
        long lastDuration = timelineDuration % duration;
        // Example: timeline 10,000,000 µs, startPoint 0, trimIn 1,000,000, trimOut 4,000,000 gives
        // duration 3,000,000, musicCount 3 and lastDuration 1,000,000.
        LogUtils.d("onActivityResult: musicCount = " + musicCount + ", timelineDuration = " + timelineDuration
                + ", musicDuration = " + duration + ", lastDuration = " + lastDuration);

        if (musicCount > 0) {
            // Each full copy sits back to back: with the example above, clips start at 0,
            // 3,000,000 and 6,000,000, each playing the trimmed range.
            for (int i = 0; i < musicCount; i++) {
                // 按照截取的时长添加音乐
                MeicamAudioClip audioClip = audioTrack.addAudioClip(filePath,
                        i * duration + startPoint, trimIn, trimOut);
                if (audioClip != null) {
                    audioClip.setDrawText(filePathName);
                }
            }
        }

        if (lastDuration > 0) {
            // 添加剩余的时长
            MeicamAudioClip audioClip = audioTrack.addAudioClip(filePath,
                    musicCount * duration + startPoint, trimIn, trimIn + lastDuration);
            if (audioClip != null) {
                audioClip.setDrawText(filePathName);
            }
        }
        // Guarded because the fragment only exists once initVideoFragment has run; when present,
        // the view and seek bar are rewound to the start.
        if (mPlayerFragment != null) {
            mPlayerFragment.seekTimeline(0, 0);
            mPlaySeekBar.setProgress(0);
        }
    }

    /**
     * Clears every clip on audio track 0 in reverse index order, leaving the track itself in
     * place, then rewinds playback like addMusic.
     */
    private void deleteAllMusic() {
        MeicamAudioTrack audioTrack = mTimeline.getAudioTrack(0);
        if (audioTrack != null) {
            for (int i = audioTrack.getClipCount() - 1; i >= 0; i--) {
                audioTrack.removeAudioClip(i, false);
            }
        }

        if (mPlayerFragment != null) {
            mPlayerFragment.seekTimeline(0, 0);
            mPlaySeekBar.setProgress(0);
        }
    }


    /**
     * 删除音乐
     *
     * @return 是否删除成功
     */
    private boolean deleteMusic() {
        // Always reports success, so the music control view treats deletion as done.
        deleteAllMusic();
        return true;
    }

    private void initListener() {
        mIvPlay.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from the playback callbacks also fire this, so
                // only user drags seek the engine; progress is in milliseconds and is scaled by
                // 1000 to microseconds.
                if (fromUser) {
                    mEditorEngine.seekTimeline(1000 * progress, 0);
                    mTvPlayTime.setText(FormatUtils.millisecond2Time(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback stops when a drag begins and the flag blocks position updates until the
                // drag ends.
                mEditorEngine.stop();
                mTouchToChangeProgress = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTouchToChangeProgress = false;
            }
        });

        mMusicSelectControlView.setOnEventChangedListener(new CaptureMusicControlView.OnEventChangedListener() {
            @Override
            public boolean onDeleteClicked() {
                // The boolean from deleteMusic is passed back to the control view.
                return deleteMusic();
            }

            @Override
            public void onSelectClicked() {
                selectMusic();
            }
        });
    }

    private void initVideoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment plays the same timeline through the engine's streaming context, so seeks
        // made via mEditorEngine and via the fragment act on one player.
        mPlayerFragment = PlayerFragment.create();
        mPlayerFragment.setTimelineAndContext(mTimeline, mEditorEngine.getStreamingContext());
        mPlayerFragment.setPlayListener(listener);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_fragment_container, mPlayerFragment);
        transaction.commit();
        //必须调用此方法,否则布局不会显示
        fragmentManager.executePendingTransactions();
        fragmentManager.beginTransaction().show(mPlayerFragment);
        // Posted so the initial seek to zero runs after the current UI pass, once the fragment has
        // been added.
        mFlFragmentContainer.post(new Runnable() {
            @Override
            public void run() {
                mPlayerFragment.seekTimeline(0);
            }
        });
    }

    /**
     * 选择音乐
     */
    private void selectMusic() {
        Intent intent = new Intent(this, SelectMusicActivity.class);
        // The result arrives in ActivityResultCallBack.onActivityResult.
        intentActivityResultLauncher.launch(intent, null);
    }

    public static void start(Context context, ArrayList<MediaData> mediaDatas, MusicInfo.SampleMusicInfo selectMusicInfo, long inPoint) {
        Intent intent = new Intent(context, CapturePreviewActivity.class);
        // Media list is always stored; music in-point and info are stored only when music info is
        // given, so inPoint is ignored otherwise.
        intent.putParcelableArrayListExtra("bundle.data", mediaDatas);
        if (selectMusicInfo != null) {
            intent.putExtra(BUNDLE_MUSIC_IN_POINT, inPoint);
            intent.putExtra(BUNDLE_MUSIC_INFO, (Parcelable) selectMusicInfo);
        }
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_full_preview_capture;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void initData(Bundle bundle) {
        // The launcher is registered here, during setup, so that selectMusic can launch it later.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallBack());
        mEditorEngine = EditorEngine.getInstance();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mediaDataArrayList = intent.getParcelableArrayListExtra("bundle.data");
            Serializable musicInfoSerializable = intent.getSerializableExtra(BUNDLE_MUSIC_INFO);
            if (musicInfoSerializable instanceof MusicInfo.SampleMusicInfo) {
                mMusicStartPoint = intent.getLongExtra(BUNDLE_MUSIC_IN_POINT, -1L);
                mSelectMusicInfo = (MusicInfo.SampleMusicInfo) musicInfoSerializable;
            }
            // The timeline is built only when the intent carries extras, so a bare intent leaves
            // it null.
            mTimeline = mEditorEngine.createTimeline(mediaDataArrayList);
        }
        if (null == mTimeline) {
            StatisticUtils.generateCustomLog("CapturePreviewActivity mTimeline==null");
            // Fails fast because initView, playback and export all dereference mTimeline.
            throw new NullPointerException("CapturePreviewActivity mTimeline==null");
        }
        if (mSelectMusicInfo != null) {
            addMusic(mTimeline, mSelectMusicInfo.filePath, mSelectMusicInfo.title, mMusicStartPoint, mSelectMusicInfo.trimIn, mSelectMusicInfo.trimOut);
        }
        // Makes this the engine's current timeline so engine calls such as seekTimeline act on it.
        mEditorEngine.setCurrentTimeline(mTimeline);
    }

    @Override
    public void initView() {
        mFlFragmentContainer = findViewById(R.id.fl_fragment_container);
        mIvPlay = findViewById(R.id.iv_play);
        mIvClose = findViewById(R.id.iv_close);
        mTvPlayTime = findViewById(R.id.tv_play_time);
        mProgressLayout = findViewById(R.id.progress);
        mProgress = findViewById(R.id.iv_progress);
        ImageLoader.loadUrl(this, R.mipmap.convert_progress_icon, mProgress);
        mTvPlayTime.setText(FormatUtils.microsecond2Time(0));
        findViewById(R.id.tv_save_local).setOnClickListener(this);
        findViewById(R.id.tv_to_edit).setOnClickListener(this);
        TextView tvPlayDuration = findViewById(R.id.tv_play_duration);
        mPlaySeekBar = findViewById(R.id.seek_bar);
        // Duration label uses microseconds while the seek bar max is in milliseconds, matching the
        // scaling in the seek listener and playback callback.
        tvPlayDuration.setText(FormatUtils.microsecond2Time(mTimeline.getDuration()));
        mPlaySeekBar.setMax((int) (mTimeline.getDuration() / 1000));
        mMusicSelectControlView = findViewById(R.id.select_music_control_View);
        if (mSelectMusicInfo != null) {
            mMusicSelectControlView.setText(mSelectMusicInfo.title);
        }
        // Runs after all views are found because the fragment's play listener updates mIvPlay,
        // mTvPlayTime and mPlaySeekBar.
        initVideoFragment();

        initListener();
    }

    /**
     * Kept as a field so onResume can register the same listener again on the fragment.
     */
    private PlayerFragment.PlayEventListener listener = new PlayerFragment.PlayEventListener() {
        @Override
        public void onPlayBackPrepare() {

        }

        @Override
        public void streamingEngineStateChanged(int state) {
            // Only the playback state shows the pause icon. Every other state shows the play icon.
            boolean isPlaying = state == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
            if (isPlaying) {
                mIvPlay.setImageResource(R.mipmap.capture_control_bar_ic_pause);
            } else {
                mIvPlay.setImageResource(R.mipmap.capture_control_bar_ic_play);
            }
        }

        @Override
        public void playbackTimelinePosition(NvsTimeline nvsTimeline, long stamp) {
            mTvPlayTime.setText(FormatUtils.microsecond2Time(stamp));
            // Skipped during a drag so the thumb follows the finger, while the time label still
            // tracks playback.
            if (!mTouchToChangeProgress) {
                mPlaySeekBar.setProgress((int) (stamp / 1000L));
            }
        }

        @Override
        public void playStopped(NvsTimeline nvsTimeline) {

        }

        @Override
        public void playBackEOF(NvsTimeline nvsTimeline) {
            // On end of playback, bar, player and label all return to zero so the next play starts
            // from the beginning.
            mPlaySeekBar.setProgress(0);
            mEditorEngine.seekTimeline(0, 0);
            mTvPlayTime.setText(FormatUtils.microsecond2Time(0));
        }
    };

    public void jumpToEdit() {
        try {
            // Set again because saveToDCIM and this activity both rely on the engine pointing at
            // mTimeline when handing off.
            mEditorEngine.setCurrentTimeline(mTimeline);
            // The editor is loaded by class name; if it is not found the exception is swallowed
            // and the activity still finishes below.
            Class<?> clazz = Class.forName("com.veltatix.myvideo.activity.DraftEditActivity");
            Intent draftEditIntent = new Intent(this, clazz);
            draftEditIntent.putExtra("from_page", 6);
            startActivity(draftEditIntent);
            // Engine playback is stopped after a delay on the UI thread rather than before
            // starting the editor.
            delayToDealOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEditorEngine.stop();
                }
            });
        } catch (ClassNotFoundException e) {
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The close button also routes here, so both exits release the timeline; jumpToEdit
        // finishes without releasing it, leaving it for the editor.
        mTimeline.release();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play) {
            // Toggles play and pause based on the global streaming engine state rather than the
            // fragment's.
            if (NvsStreamingContext.getInstance().getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                mPlayerFragment.stopVideo();
            } else {
                long currentPosition = mTimeline.getCurrentPosition();
                // Restarts from zero when within 33333 µs of the end: position 4,980,000 on a
                // 5,000,000 µs timeline gives 5,013,333, so playback restarts from 0.
                if (33333 + currentPosition >= mTimeline.getDuration()) {
                    currentPosition = 0;
                }
                mPlayerFragment.playVideo(currentPosition, mTimeline.getDuration(), 0);
            }
        } else if (v.getId() == R.id.iv_close) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_save_local) {
            saveToDCIM();
        } else if (v.getId() == R.id.tv_to_edit) {
            jumpToEdit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Status bar is hidden before super.onCreate, which is where the base class sets up the
        // layout.
        Utils.hideStatusBar(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayerFragment != null){
            // Restores the listener each time the activity returns to the foreground.
            mPlayerFragment.setPlayListener(listener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped when the activity leaves view so the engine does not keep playing in
        // the background.
        if (NvsStreamingContext.getInstance().getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
            mPlayerFragment.stopVideo();
        }
    }

    public void saveToDCIM() {
        // Progress overlay stays visible until the compile ends or is cancelled.
        mProgressLayout.setVisibility(View.VISIBLE);
        // Makes this the engine's current timeline before the compiler is created and initialized.
        mEditorEngine.setCurrentTimeline(mTimeline);
        final TimelineCompiler compiler = new TimelineCompiler();
        compiler.initTimeline();
        compiler.setCompileListener(new TimelineCompiler.CompileListener() {
            @Override
            public boolean isActive() {
                // Reports the listener inactive once the activity is finishing.
                return !isFinishing();
            }

            @Override
            public void onCompileStart() {
            }

            @Override
            public void onCompileProgress(int progress) {
            }

            @Override
            public void onCompileEnd(boolean success, String outPath) {
                // The overlay is hidden on success and failure alike; only success shows the saved
                // toast.
                mProgressLayout.setVisibility(View.INVISIBLE);
                if (success) {
                    CaptureToastUtil.showCaptureToast(getResources().getString(R.string.capture_preview_save_local));
                }
            }

            @Override
            public void onCompileCancel() {
                mProgressLayout.setVisibility(View.INVISIBLE);
            }
        });
        compiler.compileVideo();
    }

    /**
     * ActivityResultCallback实现
     */
    public class ActivityResultCallBack implements ActivityResultCallback<ActivityResult> {

        @Override
        public void onActivityResult(ActivityResult result) {
            Intent intent = result.getData();
            // Cancelled picks or results without a MusicInfo extra leave the music unchanged.
            if (result.getResultCode() == RESULT_OK && intent != null) {
                Serializable serializable = intent.getSerializableExtra("bundle.data");
                if (serializable instanceof MusicInfo) {
                    MusicInfo musicInfo = (MusicInfo) serializable;
                    mMusicSelectControlView.setText(musicInfo.getTitle());
                    // Music picked here always starts at the timeline's beginning, unlike the
                    // in-point passed through the intent, and replaces any existing clips.
                    addMusic(mTimeline, musicInfo.getFilePath(), musicInfo.getTitle(), 0, musicInfo.getTrimIn(), musicInfo.getTrimOut());
                }
            }
        }
    }

}
