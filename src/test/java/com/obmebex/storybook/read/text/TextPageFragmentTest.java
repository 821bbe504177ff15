/*
 * Tests the text fragment of a page. One test checks narration that turns each word red in time
 * with the sound and can be restarted from the play view. One checks that cover text with more
 * lines than fit keeps its rows. One checks that tapping a word shows its translation, or its
 * pinyin in Chinese, in a speech bubble that clears itself. firstPage, words and red supply the
 * fragment, its word views and the text shown in red.
 */
package com.obmebex.storybook.read.text;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmebex.jh.R;
import com.obmebex.storybook.AppTest;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.catalog.BookCatalog;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Word;
import com.obmebex.storybook.read.ReadActivity;
import com.obmebex.storybook.read.page.ContentPage;
import com.obmebex.storybook.read.page.CoverPage;

import common.core.app.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public class TextPageFragmentTest extends AppTest {

	private ReadActivity activity;

	/** Opens book b1 on its first content page and gives that page's text fragment. */
	private TextPageFragment firstPage() {
		activity = Robolectric.buildActivity(ReadActivity.class, new Intent().putExtra("bundle_book_name", "b1")).setup().get();
		activity.findViewById(R.id.btn_next).performClick();
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof ContentPage && f.getArguments().getInt("page_index") == 1)
				return (TextPageFragment) f.getChildFragmentManager().findFragmentById(R.id.fragment_text);
		return null;
	}

	private static List<WordView> words(TextPageFragment page) {
		List<WordView> words = new ArrayList<WordView>();
		ViewGroup panel = page.getView().findViewById(R.id.word_panel);
		// word_panel holds one group per row; children that are not WordViews, such as the play
		// view opening row 0, are skipped.
		for (int r = 0; r < panel.getChildCount(); r++)
			for (int i = 0; i < ((ViewGroup) panel.getChildAt(r)).getChildCount(); i++) {
				View v = ((ViewGroup) panel.getChildAt(r)).getChildAt(i);
				if (v instanceof WordView) words.add((WordView) v);
			}
		return words;
	}

	/** The words shown red: struck while narrated, or tapped. */
	private static String red(List<WordView> words) {
		String s = "";
		for (WordView w : words)
			if (w.getCurrentTextColor() == 0xFFFF4040) s += w.getText();
		return s;
	}

	@Test
	public void narrationStrikesWordsInTurn() {
		// Every data source reports 3000 ms of sound and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		TextPageFragment page = firstPage();
		List<WordView> w = words(page); // Pip is a lit`tle pup`py.
		// Expected spans at 350 ms per weight: Pip 500–850, is 850–1200, a 1200–1550, little
		// (weight 2) 1550–2250, puppy 2250–2950; the checks fall at 600, 950, 1650, 2200, 2300 and
		// 3600 ms.
		idle(600); // auto play 500 ms after the page is shown, 350 ms a weight
		assertEquals("Pip", red(w));
		idle(350);
		assertEquals("is", red(w));
		idle(700);
		assertEquals("little", red(w));
		idle(550);
		assertEquals("little", red(w));
		idle(100);
		assertEquals("puppy", red(w));
		idle(1300);
		assertEquals("", red(w));
		assertFalse(page.playing);
		View play = ((ViewGroup) ((ViewGroup) page.getView().findViewById(R.id.word_panel)).getChildAt(0)).getChildAt(0);
		// Tapping the play view restarts narration on the first word, and tapping it again stops
		// it and clears the red.
		play.performClick();
		assertEquals("Pip", red(w));
		play.performClick();
		assertEquals("", red(w));
	}

	@Test
	public void coverTextWithMoreLinesThanFitKeepsItsLines() {
		Book b1 = BookCatalog.getInstance().getBook("b1");
		List<Word> lines = new ArrayList<Word>(b1.getPage(1).getWords()); // 2 lines
		lines.addAll(b1.getPage(3).getWords()); // 2 lines, the first joining the last above
		b1.getPage(0).setEnglishWords(lines);
		activity = Robolectric.buildActivity(ReadActivity.class, new Intent().putExtra("bundle_book_name", "b1")).setup().get();
		View cover = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof CoverPage) cover = f.getView();
		// Four lines, two of which join, leave 3 rows.
		assertEquals(3, ((ViewGroup) cover.findViewById(R.id.word_panel)).getChildCount());
	}

	/** The text of the speech bubble that shows (the reversed one near the right edge), null when none shows. */
	private String bubble() {
		// Returns the first of the two bubbles that is visible.
		for (int id : new int[] { R.id.text_speech_bubble, R.id.text_speech_bubble_reverses }) {
			TextView t = activity.findViewById(id);
			if (t.getVisibility() == View.VISIBLE) return t.getText().toString();
		}
		return null;
	}

	@Test
	public void tapShowsTheBubble() {
		// Stored before firstPage builds the activity, so it starts in mode 2.
		PreferenceStore.put("persisetent_reading_mode_v1.0", 2);
		List<WordView> w = words(firstPage()); // Pip is a lit`tle pup`py.
		w.get(6).performClick();
		assertEquals("little", red(w));
		assertEquals("小的", bubble());
		idle(900); // English word, short silence, Chinese word
		// At 900 ms the bubble still shows; by 1200 ms both the red word and the bubble are gone.
		assertEquals("小的", bubble());
		idle(300);
		assertEquals("", red(w));
		assertNull(bubble());

		// In Chinese the tapped word's bubble shows its pinyin and is gone within 100 ms.
		Settings.getInstance().setLanguage("zh");
		w = words(firstPage()); // 皮皮是一只+小狗。
		w.get(0).performClick();
		assertEquals("pí", bubble());
		idle(100);
		assertNull(bubble());
	}
}
