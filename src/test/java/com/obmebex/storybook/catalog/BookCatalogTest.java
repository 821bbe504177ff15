/*
 * Tests the book catalog built from the shipped book data. The grid item ids must match LAYOUT,
 * and each listed book must sit at its layout index as the same object, with three exercises that
 * point back to it. A second test inserts an unparsable row through reflection and resets the
 * singleton so that it rebuilds. It then expects the same layout, no bad book and a
 * NumberFormatException logged under ErrorReporter.
 */
package com.obmebex.storybook.catalog;

import static org.junit.Assert.*;

import com.obmebex.babyutil.widget.grid.GridItem;
import com.obmebex.storybook.AppTest;
import com.obmebex.storybook.asset.BookData;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Exercise;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookCatalogTest extends AppTest {

	// 4 columns: category rows at 0-3 and 8-11 (category at the centre cell), padding 6-7 after b2
	private static final List<String> LAYOUT = Arrays.asList(null, null, "animals", null, "b1", "b2", null, null,
		null, null, "nature", null, "b3");

	private static List<String> ids() {
		List<String> ids = new ArrayList<>();
		for (GridItem item : BookCatalog.getInstance().getBookItems())
			ids.add(item.getId());
		return ids;
	}

	@Test
	public void shippedDataIsLaidOutInRowsWithBooksAndExercisesOnce() {
		BookCatalog catalog = BookCatalog.getInstance();
		assertEquals(LAYOUT, ids());
		for (String id : new String[] { "b1", "b2", "b3" }) {
			Book book = catalog.getBook(id);
			assertSame(book, catalog.getBookItems().get(LAYOUT.indexOf(id)));
			assertEquals(3, book.getExercises().size());
			for (Exercise exercise : book.getExercises())
				assertSame(book, exercise.getBook());
		}
	}

	@Test
	public void rowWithBadNumberIsReportedAndSkipped() throws Exception {
		Field rows = BookData.class.getDeclaredField("rows");
		rows.setAccessible(true);
		// The static rows array is copied into a list so that a row can be inserted and written
		// back as a new array.
		List<BookData> list = new ArrayList<>(Arrays.asList((BookData[]) rows.get(null)));
		BookData bad = new BookData();
		bad.Type = "B";
		bad.ID = "bad";
		bad.Size = "four";
		// Index 2 puts the bad row among the shipped rows, so skipping it must not shift the rows
		// after it.
		list.add(2, bad);
		rows.set(null, list.toArray(new BookData[0]));
		Field instance = BookCatalog.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing instance makes the getInstance call in ids() rebuild the catalog from the
		// altered rows.
		instance.set(null, null);
		try {
			assertEquals(LAYOUT, ids());
			assertNull(BookCatalog.getInstance().getBook("bad"));
			assertTrue(ShadowLog.getLogsForTag("ErrorReporter").get(0).throwable instanceof NumberFormatException);
		} finally {
			rows.set(null, null);
		}
	}
}
