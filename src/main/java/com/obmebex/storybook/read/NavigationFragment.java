/*
 * Bottom overlay for the reading screen, with previous and next page buttons, a touch-driven
 * record button and a play button for the current page's voice recording. ReadActivity calls
 * bindPage to hand over the current page. From then on the two flags isRecording and isPlaying,
 * together with the page's VoiceRecorder, decide what updateButtons shows. Starting and stopping a
 * recording also drives the activity's microphone indicator, and both stop paths end in
 * updateButtons, so the buttons always follow the latest flag values.
 */
package com.obmebex.storybook.read;

import android.os.Bundle;
import android.os.FileObserver;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import common.core.app.PreferenceStore;
import com.obmebex.babyutil.audio.AudioHelper;
import com.obmebex.babyutil.audio.VoiceRecorder;
import com.obmebex.jh.R;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Page;
import com.obmebex.storybook.catalog.PageHelper;

public class NavigationFragment extends Fragment {

    ViewGroup container;
    ImageView previousButton;
    ImageView nextButton;

    private ImageView voiceRecordButton;
    private ImageView voicePlayButton;

    ReadActivity activity;

    Page page;

    /**
     * Set by the start and stop methods below, and read by updateButtons, onPause and
     * onReadingModeChanged to decide what is running and must be stopped.
     */
    boolean isRecording = false;
    boolean isPlaying = false;
    /**
     * Wall-clock milliseconds at the moment recording last began; stopRecording subtracts it from
     * the current time to get the recording duration.
     */
    private long recordStartTime;

    public NavigationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = (ViewGroup) inflater.inflate(R.layout.fragment_navigation, container, false);

        // Activity
        activity = (ReadActivity) getActivity();

        // Previous and Next button
        previousButton = (ImageView) this.container.findViewById(R.id.btn_previous);
        nextButton = (ImageView) this.container.findViewById(R.id.btn_next);
        previousButton.setOnClickListener(new PreviousPageListener(this));
        nextButton.setOnClickListener(new NextPageListener(this));

        // Voice record button
        voiceRecordButton = (ImageView) this.container.findViewById(R.id.btn_voice_record);
        voiceRecordButton.setOnTouchListener(new VoiceRecordTouchListener(this));

        // Voice play button
        voicePlayButton = (ImageView) this.container.findViewById(R.id.btn_voice_play);
        voicePlayButton.setOnClickListener(new VoicePlayClickListener(this));

        // Reading mode defaults to 1 when none is stored
        Integer readingMode = (PreferenceStore.contains("persisetent_reading_mode_v1.0") ?
                PreferenceStore.get("persisetent_reading_mode_v1.0", Integer.class) : null);
        // A stored mode of 1 shows the container and any other stored mode makes it invisible; a
        // missing value counts as 1, the same key and default that ReadActivity.onCreate uses.
        if ((readingMode == null ? 1 : readingMode.intValue()) == 1) {
            this.container.setVisibility(View.VISIBLE);
        } else {
            this.container.setVisibility(View.INVISIBLE);
        }

        return this.container;
    }

    @Override
    public void onPause() {
        // Any running recording or playback is stopped before the fragment pauses, so the flags
        // and the recorder agree again when it resumes.
        if (isRecording) {
            stopRecording();
        }
        if (isPlaying) {
            stopPlayback();
        }
        super.onPause();
    }

    /**
     * The new mode value itself is not used here; a mode change only stops whatever recording or
     * playback is running.
     */
    public void onReadingModeChanged(int readingMode) {
        if (isRecording) {
            stopRecording();
        }
        if (isPlaying) {
            stopPlayback();
        }
    }

    /**
     * Must be called before any record or play action, because those read the page field set
     * below; a null page makes updateButtons return early.
     */
    public void bindPage(Book book, int pageIndex) {
        if (PageHelper.isFirstPage(book, pageIndex)) {
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }

        if (PageHelper.isLastPage(book, pageIndex)) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }

        page = book.getPage(pageIndex);
        updateButtons();
    }

    public void hideNavigation() {
        // Does nothing unless getActivity() is non-null and isAdded() is true.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_reverse);
        container.startAnimation(slideDown);
        // The listener is attached to the animation read back from the container after
        // startAnimation, so it lands on the instance that is actually running.
        Animation animation = container.getAnimation();
        animation.setAnimationListener(new HideAnimationListener(this));
    }

    public void showNavigation() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        container.startAnimation(slideDown);
        Animation animation = container.getAnimation();
        animation.setAnimationListener(new ShowAnimationListener(this));
    }

    /**
     * Playback also runs on channel 2, so anything active there is stopped first. The flag, the
     * activity indicator and the start time are set only if the recorder reports canRecord;
     * otherwise nothing changes.
     */
    final void startRecording() {
        // Stop the audio on channel 2 if it is active
        if (AudioHelper.isActive(2)) {
            AudioHelper.stop(2);
        }

        // Start recording
        if (page.getVoiceRecorder().canRecord()) {
            isRecording = true;
            activity.startRecording(page.getVoiceRecorder());
            recordStartTime = System.currentTimeMillis();
            updateButtons();
        }
    }

    final void stopRecording() {
        isRecording = false;
        // Stop recording
        activity.stopRecording(page.getVoiceRecorder());

        // Show a message for recordings shorter than a second
        long recordDuration = System.currentTimeMillis() - recordStartTime;
        // For example, a press released after 700 ms gives 700 < 1000, so the short-recording
        // message appears; the file observer below is still created with that duration.
        if (recordDuration < 1000) {
            activity.showRecordingMessage();
        }
        // The recording file is only closed once the recorder is released,
        // therefore a FileObserver waits for the file to be closed
        // before the record is handled.
        if (page.getVoiceRecorder() != null) {
            // Watching starts before release because release is what closes the file; starting
            // later could miss the CLOSE_WRITE event that the observer waits for.
            new RecordingFileObserver(this,
                    page.getVoiceRecorder().getFilePath(),
                    FileObserver.CLOSE_WRITE, recordDuration
            ).startWatching();
            // Release the voice recorder resource
            page.getVoiceRecorder().release();
        }
        updateButtons();
    }

    final void startPlayback() {
        // Start Playback
        if (page.getVoiceRecorder().isPlayable() && !isRecording) {
            isPlaying = true;
            VoiceRecorder voicePlayback = page.getVoiceRecorder();

            voicePlayback.setPlaybackListener(new PlaybackListener(this));
            voicePlayback.play(2, null);
            updateButtons();
        }
    }

    final void stopPlayback() {
        isPlaying = false;
        page.getVoiceRecorder().stopPlayback();
        updateButtons();
    }

    /**
     * The record button shows whenever the page has a recorder. The play button shows only when
     * the recording is playable and no recording is running, with image level 1 while playing and
     * 0 when idle.
     */
    public void updateButtons() {
        if (page == null) {
            // No page has been bound yet.
            return;
        }
        if (page.getVoiceRecorder() != null) {
            voiceRecordButton.setVisibility(View.VISIBLE);
            if (page.getVoiceRecorder().isPlayable() && !isRecording) {
                voicePlayButton.setVisibility(View.VISIBLE);
                if (isPlaying) {
                    voicePlayButton.setImageLevel(1);
                } else {
                    voicePlayButton.setImageLevel(0);
                }
            } else {
                voicePlayButton.setVisibility(View.GONE);
            }
        } else {
            voiceRecordButton.setVisibility(View.GONE);
            voicePlayButton.setVisibility(View.GONE);
        }
    }
}
