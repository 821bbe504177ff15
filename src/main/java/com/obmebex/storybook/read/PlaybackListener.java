package com.obmebex.storybook.read;

import com.obmebex.babyutil.anim.Animator;

/**
 * Stops the page recording's playback when it reaches its end.
 */
class PlaybackListener implements Animator.AnimatorListener {

    final NavigationFragment fragment;

    PlaybackListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(int mode) {
    }

    @Override
    public void onAnimationEnd(int status) {
        fragment.stopPlayback();
    }
}
