/*
 * Walks ExerciseActivity through all three exercises of book b1. The recognition fragment's view
 * holds the question text in child 0, then two rows of two choices. The test matches the question
 * to the book's exercise, finds the choice whose page is the answer, and taps a wrong choice
 * before the right one. The activity must finish only after the third right answer and its delay.
 */
package com.obmebex.storybook.exercise;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmebex.jh.R;
import com.obmebex.storybook.AppTest;
import com.obmebex.storybook.catalog.BookCatalog;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Exercise;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

public class ExerciseActivityTest extends AppTest {

	private static boolean shown(View choice, int mark) {
		return choice.findViewById(mark).getVisibility() == View.VISIBLE;
	}

	@Test
	public void rightPicksWalkThreeExercisesThenClose() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class).putExtra("bundle_book_name", "b1");
		ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
		ViewGroup grid = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_recognition).getView();
		Book book = BookCatalog.getInstance().getBook("b1");
		Set<String> seen = new HashSet<>();
		for (int n = 0; n < 3; n++) {
			View question = grid.getChildAt(0);
			String text = ((TextView) ((ViewGroup) question).getChildAt(0)).getText().toString();
			// add returns false for a repeated question, so each of the three exercises must
			// appear exactly once.
			assertTrue(seen.add(text));
			Exercise exercise = null;
			for (Exercise e : book.getExercises())
				if (e.getDescription().equals(text))
					exercise = e;
			RecognitionChoiceItem right = null, wrong = null;
			for (int i = 0; i < 4; i++) {
				// Choice i sits in row 1 + i / 2 at column i % 2; for example, i = 3 gives row 2,
				// column 1.
				RecognitionChoiceItem choice = (RecognitionChoiceItem) ((ViewGroup) grid.getChildAt(1 + i / 2)).getChildAt(i % 2);
				if (choice.getChoice() == book.getPage(exercise.getAnswer()))
					right = choice;
				else
					wrong = choice;
			}
			wrong.performClick();
			idle(1000);
			assertTrue(shown(wrong, R.id.cross_mark));
			// assertSame checks the view object itself, so the question must stay after a wrong
			// pick and also right after a right pick, until the delay passes.
			assertSame(question, grid.getChildAt(0));
			right.performClick();
			assertTrue(shown(right, R.id.check_mark));
			assertSame(question, grid.getChildAt(0));
			assertFalse(activity.isFinishing());
			// The next question appears only after this 1000 ms idle, and the next loop's reads
			// depend on it.
			idle(1000);
		}
		assertTrue(activity.isFinishing());
	}
}
