/*
 * A Runnable that, when run, sets the activity's recording message icon to GONE, which also frees
 * its layout space.
 */
package com.obmebex.storybook.read;

import android.view.View;

/**
 * Hides the recording message that showRecordingMessage showed.
 */
class HideRecordingMessageTask implements Runnable {

    final ReadActivity activity;

    HideRecordingMessageTask(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordingMessageIcon.setVisibility(View.GONE);
    }
}
