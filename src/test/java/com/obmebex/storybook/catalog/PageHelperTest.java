/*
 * Checks how page text from the shipped book data is split into words. For English, words, spaces
 * and punctuation become TappableWord, Space and Phrase entries, each with its text, display text
 * and weight. Backtick and plus marks are kept in the text but dropped from the display. The test
 * also plays a word's sound and follows the text-to-speech output over time. For Chinese, chosen
 * through Settings, each character is its own word and carries sound annotations.
 */
package com.obmebex.storybook.catalog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.obmebex.babyutil.lang.LanguageHelper;
import com.obmebex.storybook.AppTest;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.model.Phrase;
import com.obmebex.storybook.model.Space;
import com.obmebex.storybook.model.TappableWord;
import com.obmebex.storybook.model.Word;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

public class PageHelperTest extends AppTest {

	private static List<Word> words(String book, int page) {
		return BookCatalog.getInstance().getBook(book).getPage(page).getWords();
	}

	private static void check(Word w, Class<?> type, String text, String display, int weight) {
		assertEquals(type, w.getClass());
		assertEquals(text, w.getText());
		assertEquals(display, w.getDisplayText());
		assertEquals(weight, w.getWeight());
	}

	@Test
	public void splitsEnglish() throws Exception {
		// "Pip is a lit`tle pup`py.|He likes ..."
		List<Word> w = words("b1", 1);
		check(w.get(0), TappableWord.class, "Pip", "Pip", 1);
		check(w.get(1), Space.class, " ", " ", 0);
		check(w.get(4), TappableWord.class, "a", "a", 1);
		// The backtick-marked word weighs 2, against 1 for plain words, and its display text drops
		// the mark.
		check(w.get(6), TappableWord.class, "lit`tle", "little", 2);
		check(w.get(9), Phrase.class, ".", ".", 1);
		check(w.get(10), Space.class, "\n", "\n", 0);
		assertArrayEquals(new String[] { "小的" }, ((TappableWord) w.get(6)).getAnnotations());
		// the translation line: "皮皮是一只+小狗。" without its reading mark
		assertEquals("皮皮是一只小狗。\n他喜欢跑，也喜欢跳。", BookCatalog.getInstance().getBook("b1").getPage(1).getTranslation());
		// "... Its leaf is light+ and soft.": '+' picks the second translation
		TappableWord light = null;
		for (Word x : words("b3", 3))
			if (x.getText().startsWith("light")) light = (TappableWord) x;
		check(light, TappableWord.class, "light+", "light", 1);
		assertArrayEquals(new String[] { "轻的" }, light.getAnnotations());
		// the pronunciation: the English word, a short silence, the Chinese
		((TappableWord) w.get(6)).getSound().play(2, null);
		// LanguageHelper keeps its TextToSpeech in a private static field, which is read by
		// reflection to see what was last spoken.
		Field f = LanguageHelper.class.getDeclaredField("tts");
		f.setAccessible(true);
		TextToSpeech tts = (TextToSpeech) f.get(null);
		assertEquals("little", shadowOf(tts).getLastSpokenText());
		// After 900 ms the English word is still the last spoken; another 300 ms, 1200 ms in all,
		// reaches the Chinese, so the silence ends between the two.
		idle(900);
		assertEquals("little", shadowOf(tts).getLastSpokenText());
		idle(300);
		assertEquals("小的", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void splitsChinese() {
		// After the language is switched to zh, the same page of b1 splits into its Chinese text.
		Settings.getInstance().setLanguage("zh");
		// "皮皮是一只+小狗。|他喜欢跑，也喜欢跳。"
		List<Word> w = words("b1", 1);
		check(w.get(0), TappableWord.class, "皮", "皮", 1);
		check(w.get(4), TappableWord.class, "只+", "只", 1);
		check(w.get(5), TappableWord.class, "小", "小", 1);
		check(w.get(7), Phrase.class, "。", "。", 3);
		check(w.get(8), Space.class, "\n", "\n", 0);
		check(w.get(13), Phrase.class, "，", "，", 1);
		// Each character's annotation holds two parts, initial then final; the b2 case below has
		// null as its first part.
		assertArrayEquals(new String[] { "p", "í" }, ((TappableWord) w.get(0)).getAnnotations());
		assertArrayEquals(new String[] { "zh", "ī" }, ((TappableWord) w.get(4)).getAnnotations());
		// "“汪！汪！”皮皮叫着。"
		check(words("b1", 3).get(0), Phrase.class, "“", "“", 0);
		// "爱睡觉+的猫头鹰": no initial
		assertArrayEquals(new String[] { null, "ài" }, ((TappableWord) words("b2", 0).get(0)).getAnnotations());
	}
}
