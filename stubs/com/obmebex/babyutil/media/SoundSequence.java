// Stand-in for the maker's babyutil library (not available): plays its sounds one after another.
package com.obmebex.babyutil.media;

import com.obmebex.babyutil.anim.Animator;
import com.obmebex.babyutil.audio.PlayOptions;

import java.util.ArrayList;
import java.util.List;

public class SoundSequence extends Sound {
    private final List<Sound> sounds = new ArrayList<Sound>();
    private Sound current;
    private int next;
    private int channel;

    public SoundSequence(List<Sound> list) {
        for (Sound s : list) {
            if (s != null) {
                sounds.add(s);
            }
        }
    }

    @Override
    public boolean hasSound() {
        for (Sound s : sounds) {
            if (s.hasSound()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getDuration() {
        int total = 0;
        for (Sound s : sounds) {
            total += s.getDuration();
        }
        return total;
    }

    @Override
    public void play(int channel, PlayOptions options) {
        stop();
        this.channel = channel;
        next = 0;
        dispatchStart();
        playNext();
    }

    private void playNext() {
        if (next >= sounds.size()) {
            current = null;
            dispatchEnd();
            return;
        }
        current = sounds.get(next++);
        current.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(int mode) {
            }

            @Override
            public void onAnimationEnd(int status) {
                playNext();
            }
        });
        current.play(channel, null);
    }

    @Override
    public void stop() {
        if (current != null) {
            current.setListener(null);
            current.stop();
            current = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return current != null && current.isPlaying();
    }
}
