/*
 * A TimerTask that reads the recorder's level and passes it to the activity's
 * updateMicrophoneLevel.
 */
package com.obmebex.storybook.read;

import com.obmebex.babyutil.audio.VoiceRecorder;

import java.util.TimerTask;

/**
 * Polled by the recording timer: shows the recorder's level on the microphone icon.
 */
class MicrophoneLevelTimerTask extends TimerTask {

    final ReadActivity activity;
    final VoiceRecorder recorder;

    MicrophoneLevelTimerTask(ReadActivity activity, VoiceRecorder recorder) {
        this.activity = activity;
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Timer tasks run on the Timer's own thread, so the work is handed to the UI thread, and
        // getLevel is also called there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateMicrophoneLevel(recorder.getLevel());
            }
        });
    }
}
