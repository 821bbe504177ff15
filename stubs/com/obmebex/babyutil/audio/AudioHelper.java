// Stand-in for the maker's babyutil library (not available): one player per channel; playing on a channel replaces what played there.
package com.obmebex.babyutil.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obmebex.babyutil.media.Sound;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AudioHelper {
    private static final Map<Integer, Sound> sounds = new HashMap<Integer, Sound>();
    private static final Map<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Kept for callers; every channel here plays on the music stream, one sound at a time, whatever the policy. */
    public static void setPolicy(int policy) {
    }

    public static boolean isActive(int channel) {
        return sounds.containsKey(channel);
    }

    public static boolean isPlaying(Sound sound) {
        return sounds.containsValue(sound);
    }

    /** Stops what plays on the channel; its listener is not told. */
    public static void stop(int channel) {
        Sound sound = sounds.remove(channel);
        MediaPlayer player = players.remove(channel);
        if (player != null) {
            player.release();
        } else if (sound != null) {
            sound.stop();
        }
    }

    public static void stop(Sound sound) {
        for (Map.Entry<Integer, Sound> e : sounds.entrySet()) {
            if (e.getValue() == sound) {
                stop(e.getKey());
                return;
            }
        }
    }

    /** Marks the channel as taken by a sound that plays itself (not through a MediaPlayer). */
    public static void claim(int channel, Sound sound) {
        stop(channel);
        sounds.put(channel, sound);
    }

    /** Frees the channel a self-playing sound held, leaving it playing nothing. */
    public static void release(Sound sound) {
        sounds.values().remove(sound);
    }

    public static void play(final int channel, final Sound sound, PlayOptions options) {
        stop(channel);
        final MediaPlayer player = new MediaPlayer();
        try {
            sound.setDataSource(player);
            player.setLooping(options != null && options.loop);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            Log.w("AudioHelper", "cannot play " + sound, e);
            player.release();
            // A sound that cannot play counts as played, so whoever waits for its end goes on.
            MAIN.post(sound::dispatchEnd);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A replaced player was released and never completes, so this is still the channel's.
                players.remove(channel);
                sounds.remove(channel);
                mp.release();
                sound.dispatchEnd();
            }
        });
        sounds.put(channel, sound);
        players.put(channel, player);
        player.start();
        sound.dispatchStart();
    }
}
