package com.obmebex.storybook.read;

import android.util.Log;

import com.obmebex.babyutil.audio.Recording;

/**
 * Logs the save of the book's recording that ReadActivity starts on pause.
 */
class PausePersistListener implements com.obmebex.storybook.media.PlaybackListener {

    final ReadActivity activity;

    PausePersistListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Log.d("ReadActivity", "saving the book's recording");
    }

    @Override
    public void onComplete(Recording recording) {
        Log.d("ReadActivity", "book's recording saved: " + (recording == null ? null : recording.getPath()));
    }
}
