/*
 * A RecordingListener that only writes debug logs under the ReadActivity tag, one when a save
 * starts and one when it completes.
 */
package com.obmebex.storybook.read;

import android.util.Log;

import com.obmebex.babyutil.audio.Recording;
import com.obmebex.storybook.media.RecordingListener;

/**
 * Logs the save of the book's recording that ReadActivity starts on pause.
 */
class PausePersistListener implements RecordingListener {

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
        // A null recording is logged as null instead of being dereferenced.
        Log.d("ReadActivity", "book's recording saved: " + (recording == null ? null : recording.getPath()));
    }
}
