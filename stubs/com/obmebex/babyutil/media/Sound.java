// Stand-in for the maker's babyutil library (not available): a playable sound (MediaPlayer-backed by default).
package com.obmebex.babyutil.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.obmebex.babyutil.anim.Animator;
import com.obmebex.babyutil.audio.AudioHelper;
import com.obmebex.babyutil.audio.PlayOptions;

import java.io.IOException;

public abstract class Sound {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Animator.AnimatorListener listener;

    public abstract boolean hasSound();

    /** Points the player at this sound's data; sounds that play themselves have none. */
    public void setDataSource(MediaPlayer player) throws IOException {
        throw new IOException("no media data");
    }

    public void play(int channel, PlayOptions options) {
        AudioHelper.play(channel, this, options);
    }

    public void stop() {
        AudioHelper.stop(this);
    }

    public boolean isPlaying() {
        return AudioHelper.isPlaying(this);
    }

    public void setListener(Animator.AnimatorListener l) {
        listener = l;
    }

    /** Length in ms, 0 when there is no sound. */
    public int getDuration() {
        MediaPlayer player = new MediaPlayer();
        try {
            setDataSource(player);
            player.prepare();
            return Math.max(0, player.getDuration());
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            player.release();
        }
    }

    public void dispatchStart() {
        if (listener != null) {
            listener.onAnimationStart(0);
        }
    }

    /** Tells the listener, on the main thread, that the sound has played to its end. */
    public void dispatchEnd() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(this::dispatchEnd);
        } else if (listener != null) {
            listener.onAnimationEnd(0);
        }
    }
}
