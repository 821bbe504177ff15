/*
 * Tests EndingPage, the last page of book b1. openEnding writes recording files for pages 1 and 2
 * when asked and sets the book's outdated flag. It then opens the book, pages to the end, and
 * finds the EndingPage fragment. Last, it waits up to about 2 s while the progress panel shows.
 * The tests cover joining the page recordings into the book recording, leaving an up-to-date
 * recording alone, the prompt shown when no recording exists, play and stop, sharing, and the
 * exercise, home and repeat buttons.
 */
package com.obmebex.storybook.read.page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obmebex.jh.R;
import com.obmebex.storybook.AppTest;
import com.obmebex.storybook.exercise.ExerciseActivity;
import com.obmebex.storybook.home.HomeActivity;
import com.obmebex.storybook.read.ReadActivity;

import common.core.app.PreferenceStore;
import common.core.record.files.RecordingStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class EndingPageTest extends AppTest {
	private ReadActivity activity;
	private EndingPage page;

	/** Opens book b1 on its ending page, its recording outdated or not, with recordings of pages 1 and 2 (of 4) or none. */
	private void openEnding(boolean outdated, boolean pageRecordings) throws Exception {
		if (pageRecordings)
			for (int i = 1; i <= 2; i++) {
				// Page recordings are named "b1-<page>-en" and the book recording "b1-en"; the
				// folder may not exist yet.
				File file = RecordingStore.getRecording("b1-" + i + "-en").getFile();
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), ("#!AMR\npage" + i).getBytes());
			}
		PreferenceStore.put("recording_outdated_b1-en.amr", outdated);
		activity = Robolectric.buildActivity(ReadActivity.class, new Intent().putExtra("bundle_book_name", "b1")).setup().get();
		// pageCount − 1 calls from the cover land on the last page.
		for (int i = 1; i < activity.getBook().getPageCount(); i++)
			activity.nextPage();
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof EndingPage)
				page = (EndingPage) f;
		// Sleeping lets work on other threads go on, and idle(0) lets the main thread take its
		// results; after 200 rounds the asserts decide.
		for (int i = 0; i < 200 && shown(R.id.panel_progress); i++) {
			Thread.sleep(10);
			idle(0);
		}
	}

	private boolean shown(int id) {
		return page.rootView.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void outdatedBookJoinsPageRecordingsAndShowsPlay() throws Exception {
		ResolveInfo sender = new ResolveInfo();
		sender.activityInfo = new ActivityInfo();
		sender.activityInfo.packageName = "mail";
		sender.activityInfo.name = "mail.Send";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("audio/*"), sender);
		openEnding(true, true);
		// The joined file keeps one header followed by each page's body: "#!AMR\npage1" +
		// "#!AMR\npage2" gives "#!AMR\npage1page2".
		assertEquals("#!AMR\npage1page2", new String(Files.readAllBytes(page.book.getRecording().getFile().toPath())));
		assertTrue(shown(R.id.panel_play) && shown(R.id.panel_share) && !shown(R.id.text_recording));
		// Joining clears the outdated flag.
		assertFalse(page.book.isRecordingOutdated());

		page.rootView.findViewById(R.id.btn_share).performClick();
		// Sharing starts a chooser, whose EXTRA_INTENT holds the send intent.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		List<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Two streams are sent, both named after the book title: an .mp4 first, then a .png.
		assertEquals("Pip the Puppy.mp4", files.get(0).getLastPathSegment());
		assertEquals("Pip the Puppy.png", files.get(1).getLastPathSegment());
		assertEquals(activity.getString(R.string.label_come_listen), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void upToDateRecordingShowsPlayAndIsNotRebuilt() throws Exception {
		File book = RecordingStore.getRecording("b1-en").getFile();
		book.getParentFile().mkdirs();
		Files.write(book.toPath(), "#!AMR\nbook".getBytes());
		openEnding(false, true);
		assertTrue(shown(R.id.panel_play) && !shown(R.id.text_recording));
		// An up-to-date book file stays byte for byte, though page recordings exist.
		assertEquals("#!AMR\nbook", new String(Files.readAllBytes(book.toPath())));
	}

	@Test
	public void noRecordingShowsPrompt() throws Exception {
		openEnding(true, false);
		assertTrue(shown(R.id.text_recording) && !shown(R.id.panel_play) && !shown(R.id.panel_share));
		// With no page recordings, no book file is made.
		assertFalse(page.book.getRecording().exists());
	}

	@Test
	public void playStopsOnTapAndAtItsEnd() throws Exception {
		openEnding(true, true);
		ImageView play = (ImageView) page.rootView.findViewById(R.id.btn_play);
		play.performClick();
		assertEquals(1, play.getDrawable().getLevel());
		play.performClick();
		assertEquals(0, play.getDrawable().getLevel());
		play.performClick();
		idle(1000);
		assertEquals(0, play.getDrawable().getLevel());
	}

	@Test
	public void exerciseHomeAndRepeat() throws Exception {
		openEnding(false, false);
		page.rootView.findViewById(R.id.btn_exercise).performClick();
		Intent exercise = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExerciseActivity.class.getName(), exercise.getComponent().getClassName());
		assertEquals("b1", exercise.getStringExtra("bundle_book_name"));
		page.rootView.findViewById(R.id.btn_home).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Home starts HomeActivity and finishes the reading activity; repeat then still moves the
		// pager back to item 0.
		assertTrue(activity.isFinishing());
		page.rootView.findViewById(R.id.btn_repeat).performClick();
		assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
	}
}
