/*
 * Builds the book grid for the category screen and an id lookup for books, from the rows of
 * BookData and then ExerciseData, inside a lazily created singleton. The constructor runs reset,
 * which clears all three collections and then loads books before exercises, because exercises are
 * attached to books looked up by id. A row of type "L" becomes a category cell centred on a full
 * row of its own padding. A row of type "B" becomes a Book that is both a grid cell and an entry
 * in the id map.
 */
package com.obmebex.storybook.catalog;

import android.content.Context;
import android.content.res.Resources;

import com.obmebex.babyutil.media.AssetSound;
import com.obmebex.babyutil.report.ErrorReporter;
import com.obmebex.babyutil.widget.grid.CategoryGridItem;
import com.obmebex.babyutil.widget.grid.EmptyGridItem;
import com.obmebex.babyutil.widget.grid.GridItem;
import com.obmebex.jh.R;
import com.obmebex.storybook.asset.BookData;
import com.obmebex.storybook.asset.ExerciseData;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Exercise;

import common.core.app.AppContextHolder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BookCatalog {

	private static BookCatalog instance;

	private List<Book> books = new ArrayList<Book>();
	private Hashtable<String, Book> booksById = new Hashtable<String, Book>();

	/**
	 * Holds category, empty and book cells in on-screen order, and is handed out directly by
	 * getBookItems.
	 */
	List<GridItem> bookItems = new ArrayList<GridItem>();

	public static BookCatalog getInstance() {
		if (instance == null)
			instance = new BookCatalog();
		return instance;
	}

	private BookCatalog() {
		reset();
	}

	public List<GridItem> getBookItems() {
		return bookItems;
	}

	public Book getBook(String id) {
		return booksById.get(id);
	}

	private void reset() {
		bookItems.clear();
		books.clear();
		booksById.clear();
		loadBooks();
		loadExercises();
	}

	private void loadBooks() {
		Context context = AppContextHolder.getContext();
		Resources resources = context.getResources();
		// The column count drives the padding. With 3 columns and position 4, the while loop adds
		// two empty cells to reach 6, and the for loop adds empty, category (j == 1) and empty,
		// reaching 9. With 4 columns the category lands in the third cell.
		int columns = resources.getInteger(R.integer.num_columns);
		int position = 0;
		for (int i = 0; i < BookData.size(); i++) {
			try {
				BookData data = BookData.get(i);
				String type = data.Type;
				String id = data.ID;
				if (type.equals("L")) {
					String categoryImagePath = "image/category/" + id + ".png";
					CategoryGridItem gridCategoryItem = new CategoryGridItem(
						id,
						categoryImagePath
					);
					// pad the current row, then give the category a full row with its item in the middle
					while (position % columns != 0) {
						bookItems.add(new EmptyGridItem());
						position++;
					}
					for (int j = 0; j < columns; j++) {
						if (j == columns / 2) {
							bookItems.add(gridCategoryItem);
							position++;
						}
						else {
							bookItems.add(new EmptyGridItem());
							position++;
						}
					}
				} else if (type.equals("B")) {
					Book book = createBook(data);
					books.add(book);
					booksById.put(id, book);
					bookItems.add(book);
					position++;
				}
			} catch (NumberFormatException e) {
				ErrorReporter.report(e);
			}
		}
	}

	private void loadExercises() {
		for (int i = 0; i < ExerciseData.size(); i++) {
			ExerciseData data = ExerciseData.get(i);
			Exercise exercise = createExercise(data);
			Book book = getBook(data.Book);
			// Without braces, only the add is guarded, so setBook runs for every exercise and gets
			// null when no book has the id.
			if (book != null)
			book.getExercises().add(exercise);
			exercise.setBook(book);
		}
	}

	private Book createBook(BookData data) {
		// A non-numeric Size or speed throws NumberFormatException, which loadBooks catches. The
		// page count is Size plus two.
		int size = Integer.parseInt(data.Size);
		int english_speed = Integer.parseInt(data.EnglishSpeed);
		int chinese_speed = Integer.parseInt(data.ChineseSpeed);
		int pageCount = PageHelper.toPageNumber(size);
		return new Book(
			data.ID,
			data.English,
			data.Chinese,
			pageCount,
			english_speed,
			chinese_speed,
			data.WriteEnglish,
			data.WriterChinese,
			data.IllustratorEnglish,
			data.IllustratorChinese);
	}

	private Exercise createExercise(ExerciseData data) {

		List<Integer> choices = new ArrayList<Integer>();
		// Choices are separated by ';', and tokens that don't parse are dropped: "1;x;3" gives [1,
		// 3]. A bad Answer still throws, and loadExercises does not catch it.
		String[] tokens = data.Choices.split(";");
		for (int i = 0; i < tokens.length; i++) {
			try {
				choices.add(Integer.parseInt(tokens[i]));
			} catch (NumberFormatException e) {
			}
		}
		Exercise exercise = new Exercise();

		exercise.setAnswer(Integer.parseInt(data.Answer));
		exercise.setChoices(choices);
		exercise.setDescription(data.Description);
		exercise.setVoice(new AssetSound(data.Voice));
		return exercise;
	}
}
