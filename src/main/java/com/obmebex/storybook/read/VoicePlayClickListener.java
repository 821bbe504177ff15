package com.obmebex.storybook.read;

import android.view.View;

/**
 * Plays the page recording, or stops it when it is playing.
 */
class VoicePlayClickListener implements View.OnClickListener {

    final NavigationFragment fragment;

    VoicePlayClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isPlaying) {
            fragment.stopPlayback();
        } else {
            fragment.startPlayback();
        }
    }
}
