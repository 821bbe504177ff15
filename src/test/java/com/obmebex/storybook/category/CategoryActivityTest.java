/*
 * Robolectric tests of the category screen's grid, which is the view of the fragment in
 * fragment_category. A book cell must show its title in the language set in Settings first, and
 * swap the titles after a pause and resume. Tapping a book's icon must start ReadActivity with the
 * book id extra. The scrolled position must come back when the activity is destroyed and opened
 * again. open builds the activity and idles the main looper for 100 ms before the grid is read.
 */
package com.obmebex.storybook.category;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.obmebex.jh.R;
import com.obmebex.storybook.AppTest;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.read.ReadActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CategoryActivityTest extends AppTest {

	private ActivityController<CategoryActivity> controller;

	private GridView open() {
		controller = Robolectric.buildActivity(CategoryActivity.class).setup();
		idle(100);
		return grid();
	}

	private GridView grid() {
		return (GridView) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_category).getView();
	}

	// position 4 of the grid is the book b1
	private String text(GridView grid, int id) {
		// getChildAt counts only the visible children, so the adapter position is offset by the
		// first visible position.
		return ((TextView) grid.getChildAt(4 - grid.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	@Test
	public void gridShowsTitlesInActiveLanguageFirst() {
		GridView grid = open();
		assertEquals("Pip the Puppy", text(grid, R.id.text_primary));
		assertEquals("小狗皮皮", text(grid, R.id.text_secondary));
		Settings.getInstance().setLanguage("zh");
		// The changed language is expected to show only after the activity passes through pause
		// and resume.
		controller.pause().resume();
		idle(100);
		assertEquals("小狗皮皮", text(grid, R.id.text_primary));
		assertEquals("Pip the Puppy", text(grid, R.id.text_secondary));
	}

	@Test
	public void tappingBookOpensReader() {
		GridView grid = open();
		// Position 5 of the layout is book b2, which the extra check below depends on.
		grid.getChildAt(5 - grid.getFirstVisiblePosition()).findViewById(R.id.icon).performClick();
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("b2", started.getStringExtra("bundle_book_name"));
	}

	@Test
	public void scrollPositionComesBackAfterPauseAndResume() {
		// a tap puts the window in touch mode, as on a device, before the grid is set
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		GridView grid = open();
		grid.setSelection(12);
		idle(100);
		int first = grid.getFirstVisiblePosition();
		assertTrue(first > 0);
		// The activity is destroyed, so the position that comes back must be kept outside this
		// activity instance.
		controller.pause().stop().destroy();
		assertEquals(first, open().getFirstVisiblePosition());
	}
}
