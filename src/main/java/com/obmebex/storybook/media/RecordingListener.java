package com.obmebex.storybook.media;

import com.obmebex.babyutil.audio.Recording;

/** Told when building or saving a book's recording starts and how it ended (null recording on failure). */
public interface RecordingListener {
    void onStart();

    void onComplete(Recording recording);
}
