/*
 * Drives ReadActivity on book "b1", named through the bundle_book_name extra. The tests cover
 * paging with the navigation fragment's previous and next buttons, and the page label and mode
 * button in the action bar fragment. They check that the mode toggle is stored in PreferenceStore
 * and read back by a new activity, and that the page survives recreation. They also check that the
 * activity finishes when no book is given.
 */
package com.obmebex.storybook.read;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obmebex.jh.R;
import com.obmebex.storybook.AppTest;

import common.core.app.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ReadActivityTest extends AppTest {

	private static ReadActivity open() {
		Intent intent = new Intent().putExtra("bundle_book_name", "b1");
		return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
	}

	private static View view(ReadActivity a, int fragment, int id) {
		// Finds the fragment placed in the given container, then the view inside that fragment's
		// layout; a missing fragment or view throws a NullPointerException.
		return a.getSupportFragmentManager().findFragmentById(fragment).getView().findViewById(id);
	}

	@Test
	public void walksTheBookWithNextAndPrevious() {
		ReadActivity a = open();
		View previous = view(a, R.id.fragment_navigation, R.id.btn_previous);
		View next = view(a, R.id.fragment_navigation, R.id.btn_next);
		TextView label = (TextView) view(a, R.id.fragment_action_bar, R.id.text_page_info);
		View mode = view(a, R.id.fragment_action_bar, R.id.btn_mode);
		idle(100);
		// Index 0 is the cover, where the previous button and the page label are hidden.
		assertEquals(0, a.pageIndex);
		assertEquals(View.INVISIBLE, previous.getVisibility());
		assertEquals(View.INVISIBLE, label.getVisibility());
		next.performClick();
		idle(100);
		assertEquals(1, a.pageIndex);
		assertEquals(View.VISIBLE, previous.getVisibility());
		// The expected label text includes its trailing space.
		assertEquals("Page 1 / 6 ", label.getText().toString());
		for (int i = 0; i < 5; i++) {
			next.performClick();
			idle(100);
		}
		// Five more clicks reach index 5, the last page, where next, the page label and the mode
		// button are all hidden.
		assertEquals(5, a.pageIndex);
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(View.INVISIBLE, label.getVisibility());
		assertEquals(View.INVISIBLE, mode.getVisibility());
		previous.performClick();
		idle(100);
		assertEquals(4, a.pageIndex);
		assertEquals(View.VISIBLE, next.getVisibility());
		assertEquals(View.VISIBLE, mode.getVisibility());
		assertEquals("Page 4 / 6 ", label.getText().toString());
	}

	@Test
	public void modeToggleIsStoredAndMovesTheNavigation() {
		ReadActivity a = open();
		View navigation = a.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation).getView();
		idle(1000);
		// Before any toggle the stored mode is 1 (see the last check), and in mode 1 the
		// navigation is hidden.
		assertEquals(View.INVISIBLE, navigation.getVisibility());
		view(a, R.id.fragment_action_bar, R.id.btn_mode).performClick();
		idle(1000);
		// The preference key must match its spelling exactly, or the stored mode is not found.
		assertEquals(Integer.valueOf(2), PreferenceStore.get("persisetent_reading_mode_v1.0", Integer.class));
		assertEquals(View.VISIBLE, navigation.getVisibility());
		// A second activity must start in the stored mode 2, with the navigation shown.
		ReadActivity b = open();
		navigation = b.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation).getView();
		idle(1000);
		assertEquals(2, b.getReadingMode());
		assertEquals(View.VISIBLE, navigation.getVisibility());
		view(b, R.id.fragment_action_bar, R.id.btn_mode).performClick();
		idle(1000);
		assertEquals(Integer.valueOf(1), PreferenceStore.get("persisetent_reading_mode_v1.0", Integer.class));
		assertEquals(View.INVISIBLE, navigation.getVisibility());
	}

	@Test
	public void keepsItsPageWhenRecreated() {
		ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
				new Intent().putExtra("bundle_book_name", "b1")).setup();
		// Two pages forward, then recreated: the pager item, pageIndex and label must all come
		// back as page 2.
		controller.get().nextPage();
		controller.get().nextPage();
		ReadActivity a = controller.recreate().get();
		idle(100);
		assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(2, a.pageIndex);
		assertEquals("Page 2 / 6 ", ((TextView) view(a, R.id.fragment_action_bar, R.id.text_page_info)).getText().toString());
	}

	@Test
	public void finishesWithoutABook() {
		// With no book extra the activity finishes itself during setup.
		assertTrue(Robolectric.buildActivity(ReadActivity.class).setup().get().isFinishing());
	}
}
