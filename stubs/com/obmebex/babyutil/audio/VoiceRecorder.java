// Stand-in for the maker's babyutil library (not available): records the microphone into a Recording's file and plays it back.
package com.obmebex.babyutil.audio;

import android.media.MediaRecorder;
import android.util.Log;

import com.obmebex.babyutil.anim.Animator;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    private final Recording recording;
    private MediaRecorder recorder;

    public VoiceRecorder(Recording recording) {
        this.recording = recording;
    }

    public Recording getRecording() {
        return recording;
    }

    public String getFilePath() {
        return recording.getPath();
    }

    /** True when a recorder can be prepared: the recording's folder exists (or is made) and is writable. */
    public boolean canRecord() {
        File dir = recording.getFile().getParentFile();
        return dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /** Starts recording into the file (AMR narrow band); does nothing while already recording. */
    public void start() {
        if (recorder != null || !canRecord()) {
            return;
        }
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recording.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.w("VoiceRecorder", "cannot record " + recording.getPath(), e);
            recorder.release();
            recorder = null;
        }
    }

    /** The microphone level, 0..100. */
    public int getLevel() {
        try {
            return recorder == null ? 0 : recorder.getMaxAmplitude() * 100 / 32767;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Stops and releases the recorder, which closes the file. */
    public void release() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when the take was too short to hold any audio.
        }
        recorder.release();
        recorder = null;
    }

    public boolean isPlayable() {
        return recording.exists() && recording.getFile().length() > 0;
    }

    public void play(int channel, PlayOptions options) {
        recording.play(channel, options);
    }

    public void stopPlayback() {
        recording.stop();
    }

    public void setPlaybackListener(Animator.AnimatorListener l) {
        recording.setListener(l);
    }
}
