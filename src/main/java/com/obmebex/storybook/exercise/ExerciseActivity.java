/*
 * Runs the exercise screen for one book. The book name arrives as the "bundle_book_name" intent
 * extra and is looked up in BookCatalog. On every resume, the activity restarts looping background
 * music if it is switched on. It then gives the recognition fragment a new set of items drawn by
 * ListUtil.sample from the book's exercises. The name, not the Book, is kept in the saved state
 * under the same key, and the book is looked up again on restore.
 */
package com.obmebex.storybook.exercise;

import android.os.Bundle;

import com.obmebex.babyutil.audio.PlayOptions;
import com.obmebex.common.util.ListUtil;
import com.obmebex.jh.R;
import com.obmebex.storybook.Analytics;
import com.obmebex.storybook.BaseActivity;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Exercise;
import com.obmebex.storybook.catalog.BookCatalog;

import java.util.ArrayList;
import java.util.List;

public class ExerciseActivity extends BaseActivity {

    private String bookName;
    private Book book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        bookName = getIntent().getExtras().getString("bundle_book_name");
        // The book is kept in a field because onResume reads its exercises each time the activity
        // comes back.
        book = BookCatalog.getInstance().getBook(bookName);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the background music when it is switched on
        if (Settings.getInstance().isMusicOn()) {
            PlayOptions options = new PlayOptions();
            options.loop = true;
            Analytics.musicService.send(1, options);
        }

        // The cast requires the layout's fragment_recognition container to hold a
        // StoryBookRecognitionFragment, or a ClassCastException is thrown.
        StoryBookRecognitionFragment recognitionFragment = (StoryBookRecognitionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_recognition);
        // Because this runs on every resume, returning to the screen draws a new sample and
        // setItems restarts at the first item.
        recognitionFragment.setItems(toRecognitionItems(book.getExercises()));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the intent extra so that onRestoreInstanceState can read it back.
        outState.putString("bundle_book_name", bookName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        bookName = savedInstanceState.getString("bundle_book_name");
        // Only the name survives in the bundle, so the Book object has to be fetched from the
        // catalog again.
        book = BookCatalog.getInstance().getBook(bookName);
    }

    /**
     * Wraps each exercise returned by ListUtil.sample(exercises, 3) in a RecognitionItem, keeping
     * the sample's order. The item count is whatever size the sample has.
     */
    private List<RecognitionItem> toRecognitionItems(List<Exercise> exercises) {
        List<Exercise> sample = ListUtil.sample(exercises, 3);
        List<RecognitionItem> items = new ArrayList<>();
        for (int i = 0; i < sample.size(); ++i) {
            items.add(new RecognitionItem(sample.get(i)));
        }
        return items;
    }
}
