/*
 * Singleton that holds at most one MediaPlayer, for the current MusicInfo. setCurrentMusic
 * releases the old player. startPlay creates and prepares a player on first use, seeks to trim in,
 * then starts a main-thread tick. Every 100 ms the tick reports the position in microseconds and,
 * at trim out, either stops or seeks back to trim in. stopPlay and destroyPlayer cancel the tick.
 * MusicInfo times are microseconds and MediaPlayer's are milliseconds, converted with a factor of
 * 1000.
 */
package com.veltatix.myvideo.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.veltatix.base.utils.LogUtils;
import com.veltatix.myvideo.bean.MusicInfo;

import java.io.IOException;

/**
 * Plays the trimmed part of one music track (the current music), reporting play, stop and the
 * position (microseconds, every 100 ms) to its listener; with repeat it starts the part again at
 * its end, else it stops there.
 */
public class AudioPlayer {
    /**
     * Tick period in milliseconds.
     */
    private static final long POSITION_MS = 100;
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    /**
     * Uses the main looper, so ticks and listener calls run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private MusicInfo mMusic;
    private boolean mRepeat;
    private OnPlayListener mListener;

    public interface OnPlayListener {
        void onMusicPlay();

        void onMusicStop();

        void onGetCurrentPos(long pos);
    }

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void setPlayListener(OnPlayListener listener) {
        mListener = listener;
    }

    /**
     * Makes music the current one (the previous one's player is let go); it plays at startPlay.
     */
    public void setCurrentMusic(MusicInfo music, boolean repeat) {
        destroyPlayer();
        mMusic = music;
        mRepeat = repeat;
    }

    /**
     * Plays the current music from where it is (from its trim in at first).
     */
    public void startPlay() {
        if (mMusic == null) {
            return;
        }
        // A player that already exists is reused, so startPlay after stopPlay resumes from the
        // paused position; only a new player seeks to trim in.
        if (mPlayer == null) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(mMusic.getFilePath());
                player.prepare();
            } catch (IOException | RuntimeException e) {
                LogUtils.e("startPlay: can't play ", mMusic.getFilePath(), e);
                player.release();
                return;
            }
            // Trim in is microseconds, e.g. 5000000 becomes seekTo(5000).
            player.seekTo((int) (mMusic.getTrimIn() / 1000));
            mPlayer = player;
        }
        mPlayer.start();
        if (mListener != null) {
            mListener.onMusicPlay();
        }
        // Removing before posting keeps repeated startPlay calls from stacking ticks.
        mHandler.removeCallbacks(mPositionTick);
        mHandler.postDelayed(mPositionTick, POSITION_MS);
    }

    private final Runnable mPositionTick = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null || mMusic == null) {
                return;
            }
            // Milliseconds times 1000L gives microseconds as a long.
            long position = mPlayer.getCurrentPosition() * 1000L;
            // E.g. with trim out 30000000, a position of 30050000 counts as the end.
            if (position >= mMusic.getTrimOut()) {
                if (!mRepeat) {
                    stopPlay();
                    return;
                }
                // After the seek, trim in is reported rather than the pre-seek position.
                position = mMusic.getTrimIn();
                mPlayer.seekTo((int) (position / 1000));
            }
            if (mListener != null) {
                mListener.onGetCurrentPos(position);
            }
            mHandler.postDelayed(this, POSITION_MS);
        }
    };

    /**
     * Pauses; the stop is reported at once, also when nothing was playing.
     */
    public void stopPlay() {
        mHandler.removeCallbacks(mPositionTick);
        // Pauses only a playing player and keeps it, so a later startPlay resumes.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        if (mListener != null) {
            mListener.onMusicStop();
        }
    }

    /**
     * Moves the current music to position (microseconds).
     */
    public void seekPosition(long position) {
        if (mPlayer != null) {
            // Converts microseconds to milliseconds for MediaPlayer.
            mPlayer.seekTo((int) (position / 1000));
        }
    }

    /**
     * Lets the player go; the current music is kept for a later startPlay.
     */
    public void destroyPlayer() {
        // The tick is removed first so no more positions are reported for a player that is being
        // released.
        mHandler.removeCallbacks(mPositionTick);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
