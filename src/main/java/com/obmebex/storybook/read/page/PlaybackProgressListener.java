package com.obmebex.storybook.read.page;

import com.obmebex.babyutil.anim.Animator;

/**
 * Stops the book recording's playback when it reaches its end.
 */
class PlaybackProgressListener implements Animator.AnimatorListener {

    final EndingPage owner;

    PlaybackProgressListener(EndingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(int mode) {
    }

    @Override
    public void onAnimationEnd(int status) {
        owner.stopPlayback();
    }
}
