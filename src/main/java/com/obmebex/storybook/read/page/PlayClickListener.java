package com.obmebex.storybook.read.page;

import android.view.View;

/**
 * Plays the book recording, or stops it when it is playing.
 */
class PlayClickListener implements View.OnClickListener {

    final EndingPage owner;

    PlayClickListener(EndingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.playing) {
            owner.stopPlayback();
        } else {
            owner.startPlayback();
        }
    }
}
