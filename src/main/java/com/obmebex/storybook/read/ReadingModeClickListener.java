/*
 * On click, it flips the activity's reading mode, then tells the navigation fragment and refreshes
 * the action bar's mode icon.
 */
package com.obmebex.storybook.read;

import android.view.View;

/**
 * Switches the reading mode between 1 and 2.
 */
class ReadingModeClickListener implements View.OnClickListener {

    final ReadActionBarFragment fragment;

    ReadingModeClickListener(ReadActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ReadActivity activity = fragment.activity;
        // Mode 1 becomes 2, and any other value becomes 1.
        int readingMode = activity.getReadingMode() == 1 ? 2 : 1;
        activity.setReadingMode(readingMode);
        activity.navigationFragment.onReadingModeChanged(readingMode);
        fragment.updateModeIcon();
    }
}
