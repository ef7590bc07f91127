package cn.melnetra.android.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice clip at a time (teachers' audio comments and recorded answers).
 */
public class MediaManager {
    private static final String TAG = "MediaManager";

    private static MediaPlayer mediaPlayer;
    /**
     * Set by pause() so that resume() only restarts a clip the screen itself paused.
     */
    private static boolean isPause;

    /**
     * Stops whatever plays and plays the clip at path (a URL or a local file). onCompletion is
     * called when the clip ends, and also when it cannot be played.
     */
    public static void playSound(String path, final MediaPlayer.OnCompletionListener onCompletion) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        isPause = false;
        // Returning false makes the player call onCompletion, so the caller's animation stops.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.reset();
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(onCompletion);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            // Prepared off the main thread, since the clip is usually fetched over the network.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + path, e);
            mediaPlayer.reset();
            if (onCompletion != null) {
                onCompletion.onCompletion(mediaPlayer);
            }
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * Stops and frees the player; the next playSound creates a new one.
     */
    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPause = false;
    }
}
