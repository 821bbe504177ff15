package com.obmebex.storybook.read;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import com.obmebex.storybook.model.Book;

import java.io.File;

/**
 * Waits for the recorder to close the recording file. A recording of a second or more is kept and
 * marks the book's recording outdated and unsaved; a shorter one is deleted.
 */
class RecordingFileObserver extends FileObserver {

    final NavigationFragment fragment;
    final String path;
    final long durationMs;

    RecordingFileObserver(NavigationFragment fragment, String path, int mask, long durationMs) {
        super(path, mask);
        this.fragment = fragment;
        this.path = path;
        this.durationMs = durationMs;
    }

    @Override
    public void onEvent(int event, String name) {
        if ((event & CLOSE_WRITE) == 0) {
            return;
        }
        stopWatching();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (durationMs >= 1000) {
                    Book book = fragment.activity.getBook();
                    book.setRecordingOutdated(true);
                    book.setUnsavedChanges(true);
                } else {
                    new File(path).delete();
                }
                fragment.updateButtons();
            }
        });
    }
}
