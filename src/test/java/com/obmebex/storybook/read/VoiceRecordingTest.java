/*
 * Tests hold-to-record on page 1 of b1 in reading mode 2. record() presses the record button,
 * which shows the microphone, and writes the voice file itself, since there is no microphone. It
 * then lifts the button and calls a RecordingFileObserver's onEvent with CLOSE_WRITE, as the
 * system would. The duration passed to that observer decides the result: 1000 ms is kept and 500
 * ms is dropped with a message. The kept take is then checked for saving on pause and for playback
 * on channel 2.
 */
package com.obmebex.storybook.read;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.FileObserver;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.obmebex.babyutil.audio.AudioHelper;
import com.obmebex.jh.R;
import com.obmebex.storybook.AppTest;
import com.obmebex.storybook.model.Book;

import common.core.app.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

public class VoiceRecordingTest extends AppTest {
	private ActivityController<ReadActivity> controller;
	private ReadActivity activity;
	private File file;

	/** Holds the record button on page 1 in mode 2; the test writes the file (microphone) and tells the observer (system). */
	private void record(long durationMs) throws Exception {
		// Stored before the activity is built, so it starts in mode 2.
		PreferenceStore.put("persisetent_reading_mode_v1.0", 2);
		controller = Robolectric.buildActivity(ReadActivity.class, new Intent().putExtra("bundle_book_name", "b1")).setup();
		activity = controller.get();
		activity.nextPage();
		// The file of page 1's own recorder is the one the observer later judges.
		file = activity.getBook().getPage(1).getVoiceRecorder().getRecording().getFile();
		View button = activity.findViewById(R.id.btn_voice_record);
		View microphone = activity.findViewById(R.id.img_microphone);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, microphone.getVisibility());
		// "#!AMR\n" is the AMR file header; the rest is filler for the voice.
		Files.write(file.toPath(), "#!AMR\nvoice".getBytes());
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.GONE, microphone.getVisibility());
		// The duration argument is what sets a kept or a dropped take; null stands for the event's
		// path.
		new RecordingFileObserver(activity.navigationFragment, file.getPath(), FileObserver.CLOSE_WRITE, durationMs)
				.onEvent(FileObserver.CLOSE_WRITE, null);
		idle(0);
	}

	@Test
	public void keptRecordingShowsPlayAndIsPersistedOnPause() throws Exception {
		record(1000);
		Book book = activity.getBook();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_voice_play).getVisibility());
		// A kept take marks the book's joined recording outdated and leaves unsaved changes.
		assertTrue(file.exists() && book.isRecordingOutdated() && book.hasUnsavedChanges());
		controller.pause();
		// Pausing stores the outdated flag under the recording's key and clears the unsaved state.
		assertTrue(PreferenceStore.get("recording_outdated_b1-en.amr", Boolean.class));
		assertFalse(book.hasUnsavedChanges());
	}

	@Test
	public void shortRecordingShowsMessageAndIsNotKept() throws Exception {
		record(500);
		View message = activity.findViewById(R.id.img_recording_message);
		assertEquals(View.VISIBLE, message.getVisibility());
		// A short take deletes the file and leaves the book recording up to date.
		assertFalse(file.exists() || activity.getBook().isRecordingOutdated());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_voice_play).getVisibility());
		// The message hides itself within 1000 ms.
		idle(1000);
		assertEquals(View.GONE, message.getVisibility());
	}

	@Test
	public void playTogglesAndEndsWithTheSound() throws Exception {
		record(1000);
		ImageView play = (ImageView) activity.findViewById(R.id.btn_voice_play);
		play.performClick();
		// Drawable level 1 is the playing icon and level 0 the stopped one; playback holds
		// AudioHelper channel 2.
		assertEquals(1, play.getDrawable().getLevel());
		assertTrue(AudioHelper.isActive(2));
		play.performClick();
		assertEquals(0, play.getDrawable().getLevel());
		assertFalse(AudioHelper.isActive(2));
		play.performClick();
		// The third play is left to end by itself; by then the icon is back to level 0 and channel
		// 2 is free.
		idle(1000);
		assertEquals(0, play.getDrawable().getLevel());
		assertFalse(AudioHelper.isActive(2));
	}
}
