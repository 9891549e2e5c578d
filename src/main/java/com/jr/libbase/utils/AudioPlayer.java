/*
 * A single shared player that loads one MusicInfo into a MediaPlayer, starts it at the track's
 * trim-in point and, while it plays, polls the position every 100 ms on the main thread. When the
 * position passes trim-out, it jumps back to trim-in. Callers pass and receive times in
 * microseconds, while MediaPlayer works in milliseconds, so the code divides or multiplies by 1000
 * at each boundary. setCurrentMusic must run before startPlay does anything. stopPlay pauses and
 * ends the polling, and destroyPlayer also drops the track.
 */
package com.jr.libbase.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jr.libbase.entity.MusicInfo;

/**
 * Plays the trimmed part of one MusicInfo over and over and reports the position (microseconds)
 * while it plays.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static AudioPlayer instance;

    /**
     * Bound to the main looper, so the progress loop and the listener's onGetCurrentPos always run
     * on the UI thread, whichever thread started playback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private MusicInfo currentMusic;
    private OnPlayListener playListener;

    /**
     * Reschedules itself every 100 ms only while the player exists and is playing, so a pause or
     * release ends the loop on its next tick. Example: with trimIn 2,000,000 and trimOut
     * 5,000,000, a reading of 5,010,000 seeks back to 2,000,000 and reports 2,000,000. A trimOut
     * of 0 disables the jump, and the track plays to its end.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            // Milliseconds times 1000L gives microseconds as a long. The int sent to the listener
            // holds values up to 2,147,483,647 µs, about 2147 s.
            long position = mediaPlayer.getCurrentPosition() * 1000L;
            if (currentMusic != null && currentMusic.getTrimOut() > 0 && position >= currentMusic.getTrimOut()) {
                seekPosition(currentMusic.getTrimIn());
                position = currentMusic.getTrimIn();
            }
            if (playListener != null) {
                playListener.onGetCurrentPos((int) position);
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Synchronized, so concurrent first calls still create only one instance for the whole
     * process.
     */
    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void setPlayListener(OnPlayListener listener) {
        playListener = listener;
    }

    /**
     * Loads the music; autoPlay starts it at once.
     */
    public void setCurrentMusic(MusicInfo musicInfo, boolean autoPlay) {
        // Stops before releasing, so the listener hears onMusicStop and the progress loop of the
        // old track ends before its player goes away.
        stopPlay();
        releasePlayer();
        // Stored even when null or pathless. In that case mediaPlayer stays null, and startPlay
        // and seekPosition do nothing.
        currentMusic = musicInfo;
        if (musicInfo == null || musicInfo.getFilePath() == null) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(musicInfo.getFilePath());
            // prepare() is synchronous, so the calling thread blocks until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion isPlaying is false, so startPlay goes ahead, seeks back to
                    // trim-in and restarts. This makes the track loop even when no trimOut is set.
                    startPlay();
                }
            });
        } catch (Exception e) {
            // Any failure to open or prepare is logged and the player released. currentMusic stays
            // set, but there is no player to start.
            Log.w(TAG, "cannot open " + musicInfo.getFilePath(), e);
            releasePlayer();
            return;
        }
        if (autoPlay) {
            startPlay();
        }
    }

    public void startPlay() {
        // Returns when already playing, so a repeated call does not jump back to trim-in in the
        // middle of playback.
        if (mediaPlayer == null || mediaPlayer.isPlaying()) {
            return;
        }
        if (currentMusic != null) {
            // Converts trimIn from microseconds to milliseconds, e.g. 2,500,000 becomes 2500.
            mediaPlayer.seekTo((int) (currentMusic.getTrimIn() / 1000));
        }
        mediaPlayer.start();
        if (playListener != null) {
            playListener.onMusicPlay();
        }
        // Removing before posting keeps exactly one progress loop queued, even if startPlay runs
        // again after a stop.
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    public void stopPlay() {
        handler.removeCallbacks(progress);
        // onMusicStop fires only if the player was actually playing, so stopping an idle player is
        // silent.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (playListener != null) {
                playListener.onMusicStop();
            }
        }
    }

    /** Moves playback to the given time in microseconds. */
    public void seekPosition(long timeUs) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) (timeUs / 1000));
        }
    }

    public void destroyPlayer() {
        stopPlay();
        releasePlayer();
        currentMusic = null;
    }

    /**
     * Nulled after release so that every other method's null check treats the player as gone.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface OnPlayListener {
        void onMusicPlay();

        void onGetCurrentPos(int curPos);

        void onMusicStop();
    }
}
