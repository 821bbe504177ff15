/*
 * Flips the stored music setting and makes playback follow it: on starts a looping track through
 * code 1, off stops the music channel through code 0. Then the fragment refreshes the icon.
 */
package com.obmebex.storybook.home;

import android.view.View;

import com.obmebex.babyutil.audio.PlayOptions;
import com.obmebex.storybook.Analytics;
import com.obmebex.storybook.Settings;

/**
 * Switches the background music on or off, then updates the icon to match.
 */
class MusicButtonListener implements View.OnClickListener {

    final HomeFragment fragment;

    MusicButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Settings settings = Settings.getInstance();
        settings.setMusicOn(!settings.isMusicOn());
        if (settings.isMusicOn()) {
            PlayOptions options = new PlayOptions();
            options.loop = true;
            // Code 1 plays only when the music channel is idle, so repeated taps never start a
            // second copy.
            Analytics.musicService.send(1, options);
        } else {
            Analytics.musicService.send(0, null);
        }
        fragment.updateMusicIcon();
    }
}
