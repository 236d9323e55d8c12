/*
 * Lets the user pick a track from two MusicFragment tabs, previews it through the shared
 * AudioPlayer singleton and trims it with a CutMusicView before returning it. A tab selection
 * reaches mListener, which records the track and the play flag and calls dealMusicPlay to show the
 * trim panel and start or stop playback. Drag callbacks update the time label and, on release, the
 * track's trim points, while player position callbacks move the indicator. The result is only sent
 * from onMusicStop, and only after releaseAudioPlayer has set isBackState.
 */
package com.veltatix.myvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.base.adapter.CommonFragmentAdapter;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.MusicInfo;
import com.veltatix.myvideo.fragment.MusicFragment;
import com.veltatix.myvideo.util.AudioPlayer;
import com.veltatix.myvideo.view.CutMusicView;
import com.veltatix.third.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectMusicActivity extends BaseActivity {

    /**
     * Track shown in the trim panel; null until a tab reports a selection, and cleared on back.
     */
    private MusicInfo mMusicInfo;
    /**
     * True while the selected track should be playing; onResume and onStop read it to restart or
     * pause the preview.
     */
    private boolean isPlaying;
    /**
     * Set just before the player is stopped for leaving; it gates onMusicStop so that ordinary
     * stops do not finish the activity.
     */
    private boolean isBackState;

    private List<Fragment> mFragmentList;
    private CutMusicView mCutMusicView;
    private RelativeLayout mRlSelectedMusic;
    private TextView mTvSelectedMusicName;
    private TextView mTvAuthor;
    private TextView mTvMusicTime;
    private Button mBtUseMusic;
    private ImageView mIvBack;

    private final MusicFragment.EventListener mListener = new MusicFragment.EventListener() {
        @Override
        public void onMusicSelected(MusicInfo info, boolean selected) {
            mMusicInfo = info;
            isPlaying = true;
            dealMusicPlay();
        }

        @Override
        public void onMusicUnselected(boolean selected) {
            isPlaying = false;
            dealMusicPlay();
        }
    };

    private void initListener() {
        // The "use" button does not finish directly: finishing waits for onMusicStop, which sends
        // the result once isBackState is set.
        mBtUseMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseAudioPlayer();
            }
        });
        mCutMusicView.setOnSeekBarChangedListener(new CutMusicView.OnSeekBarChanged() {
            @Override
            public void onCenterTouched(long inPoint, long outPoint) {
            }

            // While dragging, the label pairs the moving left handle with the stored out point;
            // trim points are only written back in onUpTouched.
            @Override
            public void onLeftValueChange(long leftValue) {
                if (null != mMusicInfo) {
                    String text = FormatUtils.microsecond2Time(leftValue) + "/" + FormatUtils.microsecond2Time(mMusicInfo.getTrimOut());
                    mTvMusicTime.setText(text);
                }
            }

            @Override
            public void onRightValueChange(long rightValue) {
                if (null != mMusicInfo) {
                    String text = FormatUtils.microsecond2Time(mMusicInfo.getTrimIn()) + "/" + FormatUtils.microsecond2Time(rightValue);
                    mTvMusicTime.setText(text);
                }
            }

            // Commits both trim points when the finger lifts; moving the start handle also jumps
            // the indicator, and playback if running, to the new in point.
            @Override
            public void onUpTouched(boolean isStart, long inPoint, long outPoint) {
                if (null != mMusicInfo) {
                    mMusicInfo.setTrimIn(inPoint);
                    mMusicInfo.setTrimOut(outPoint);
                    if (isStart) {
                        if (isPlaying) {
                            AudioPlayer.getInstance().seekPosition(inPoint);
                        }
                        mCutMusicView.setIndicator(inPoint);
                    }
                }
            }
        });

        AudioPlayer.getInstance().setPlayListener(new AudioPlayer.OnPlayListener() {
            @Override
            public void onMusicPlay() {
            }

            @Override
            public void onMusicStop() {
                // Ignored unless isBackState is set, so a stop from onStop or from unselecting
                // does not close the screen; after back, mMusicInfo is null and the intent carries
                // no track.
                if (isBackState) {
                    Intent intent = new Intent();
                    if (null != mMusicInfo) {
                        intent.putExtra("bundle.data", mMusicInfo);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            // Position is in the same microsecond units as the trim points and is shown as
            // "current/out point".
            @Override
            public void onGetCurrentPos(long pos) {
                mCutMusicView.setIndicator(pos);
                if (null != mMusicInfo) {
                    mTvMusicTime.setText(String.format("%s/%s", FormatUtils.microsecond2Time(pos),
                            FormatUtils.microsecond2Time(mMusicInfo.getTrimOut())));
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * isBackState must be set before stopPlay so that any stop callback it triggers is treated as
     * leaving.
     */
    private void releaseAudioPlayer() {
        isBackState = true;
        AudioPlayer.getInstance().stopPlay();
        AudioPlayer.getInstance().destroyPlayer();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_select_music;
    }

    /**
     * Rebuilds the trim panel for a selected track with the whole track as the range, or hides the
     * panel and stops playback when unselected; does nothing before any track exists.
     */
    public void dealMusicPlay() {
        if (null == mMusicInfo) {
            return;
        }
        if (isPlaying) {
            if (mRlSelectedMusic.getVisibility() != View.VISIBLE) {
                mRlSelectedMusic.setVisibility(View.VISIBLE);
            }
            mTvSelectedMusicName.setText(mMusicInfo.getTitle());
            mTvAuthor.setText(mMusicInfo.getArtist());
            // Values are microseconds, so the shortest allowed cut is one second.
            mCutMusicView.setMinDuration(1000000L);
            mCutMusicView.setCanTouchCenterMove(false);
            mCutMusicView.setMaxDuration(mMusicInfo.getDuration());
            mCutMusicView.setInPoint(0);
            mCutMusicView.setOutPoint(mMusicInfo.getDuration());
            // Width is read after a 100 ms delay so the view has been laid out; for example a
            // width of 1080 with 40 padding on each side gives a 1000 px cut area.
            mCutMusicView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCutMusicView.setCutLayoutWidth(mCutMusicView.getWidth() - mCutMusicView.getPaddingEnd() - mCutMusicView.getPaddingStart());
                    mCutMusicView.reLayout();
                }
            }, 100);
            // Each selection resets the trim to the whole track, discarding any earlier cut.
            mMusicInfo.setTrimIn(0);
            mMusicInfo.setTrimOut(mMusicInfo.getDuration());
            AudioPlayer.getInstance().setCurrentMusic(mMusicInfo, true);
            AudioPlayer.getInstance().startPlay();
        } else {
            if (mRlSelectedMusic.getVisibility() == View.VISIBLE) {
                mRlSelectedMusic.setVisibility(View.GONE);
            }
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void initData(Bundle intentBundle) {
        // initView hands this list to the pager adapter, so it must be filled before the pager is
        // set up.
        mFragmentList = new ArrayList<>(3);
        mFragmentList.add(MusicFragment.create(false, mListener));
        mFragmentList.add(MusicFragment.create(true, mListener));
    }

    @Override
    public void initView() {
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.select_music_viewpager);
        mRlSelectedMusic = findViewById(R.id.rl_selected_music_parent);
        mTvSelectedMusicName = findViewById(R.id.tv_music_name);
        mTvAuthor = findViewById(R.id.tv_music_author);
        mTvMusicTime = findViewById(R.id.tv_music_time);
        mCutMusicView = findViewById(R.id.select_music_cut_view);
        mBtUseMusic = findViewById(R.id.bt_use_music);
        mIvBack = findViewById(R.id.iv_back);
        viewPager.setAdapter(new CommonFragmentAdapter(this.getSupportFragmentManager(), mFragmentList));
        tabLayout.setViewPager(viewPager, Arrays.asList(getResources().getStringArray(R.array.music_fragment_title)));
        initListener();
    }

    @Override
    public void onBackPressed() {
        // Clearing mMusicInfo before releasing the player means onMusicStop, if it fires, returns
        // RESULT_OK with no track extra.
        super.onBackPressed();
        overridePendingTransition(0, 0);
        mMusicInfo = null;
        releaseAudioPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is a singleton, so the listener is dropped to stop it calling into this
        // destroyed activity.
        AudioPlayer.getInstance().setPlayListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen cancels any leaving state so that later stops do not finish
        // it.
        isBackState = false;
        if (null != mMusicInfo && isPlaying) {
            AudioPlayer.getInstance().startPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Preview pauses while hidden and onResume restarts it; isPlaying is left unchanged so
        // that restart can happen.
        if (null != mMusicInfo && isPlaying) {
            AudioPlayer.getInstance().stopPlay();
        }
    }


}
