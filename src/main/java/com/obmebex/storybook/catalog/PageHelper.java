/*
 * Static helpers that turn a page's data into its displayed content. toPageNumber adds two to a
 * size, so 10 gives 12 pages, and the first and last checks compare an index with 0 and pageCount
 * - 1. fillPageContent derives the image and recording keys from the book id and page index. It
 * then decodes markup in the text for the language chosen in Settings and splits that text into
 * Word objects: English by tokenizing at punctuation and whitespace, Chinese one character at a
 * time. Tappable words get a sound and annotations.
 */
package com.obmebex.storybook.catalog;

import android.annotation.SuppressLint;
import android.util.Log;

import com.obmebex.babyutil.lang.CharUtil;
import com.obmebex.babyutil.lang.LanguageHelper;
import com.obmebex.babyutil.media.AssetSound;
import com.obmebex.babyutil.media.RawSound;
import com.obmebex.babyutil.media.Sound;
import com.obmebex.babyutil.media.SoundSequence;
import com.obmebex.babyutil.audio.VoiceRecorder;
import com.obmebex.jh.R;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.asset.PageData;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Page;
import com.obmebex.storybook.model.Phrase;
import com.obmebex.storybook.model.Space;
import com.obmebex.storybook.model.TappableWord;
import com.obmebex.storybook.model.Word;

import common.core.record.files.RecordingStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class PageHelper {
	
	 public static int toPageNumber(int size) {
		return size + 2;
	}

	public static boolean isLastPage(Book book, int index) {
		return index == book.getPageCount() - 1;
	}

	public static boolean isFirstPage(Book book, int index) {
		return index == 0;
	}

	@SuppressLint("DefaultLocale")
	public static void fillPageContent(Page page, PageData data) { 
		
		// For book "b1", page 3 this gives "image/pages/b1-3.jpg".
		page.setImagePath(String.format("image/pages/%s-%d.jpg", page.getBook().getId(), page.getIndex()));

		page.setEnglishRecording(new VoiceRecorder(RecordingStore.getRecording(page.getId() + "-en")));
		page.setChineseRecording(new VoiceRecorder(RecordingStore.getRecording(page.getId() + "-zh")));

		if (Settings.getInstance().isEnglish()) {
			// Markup: '^' becomes a comma, '=' a double quote and '|' a newline.
			String english = data.English.replace("^", ",").replace("=", "\"").replace("|", "\n");
			page.setEnglishText(english);
			page.setEnglishWords(splitEnglish(english));
			String english_voice_path = String.format("sound/voice/pages/en/%s-%d.ogg", page.getBook().getId(), page.getIndex());
			page.setEnglishVoice(new AssetSound(english_voice_path));
			// In English mode the Chinese text is only shown, so '+' markers are also stripped,
			// and no Chinese words or voice are set.
			page.setChineseText(data.Chinese.replace("^", ",").replace("=", "\"").replace("|", "\n").replace("+", ""));
		}
		else {
			String chinese = data.Chinese.replace("^", ",").replace("=", "\"").replace("|", "\n");
			page.setChineseText(chinese);
			page.setChineseWords(splitChinese(chinese));
			String chinese_voice_path = String.format("sound/voice/pages/zh/%s-%d.ogg", page.getBook().getId(), page.getIndex());
			page.setChineseVoice(new AssetSound(chinese_voice_path));
		}
	}
	
	private static List<Word> splitEnglish(String str) {
		List<Word> words = new ArrayList<Word>();
		// With returnDelims true, each delimiter comes back as its own one-character token between
		// the word tokens.
		StringTokenizer tokenizer = new StringTokenizer(str, ".,!?\":;。，！？‘’“”：； \t\n\r", true);
		String token;
		while (tokenizer.hasMoreTokens()) {
			token = tokenizer.nextToken();
			if (token.length() == 0)
				continue;
			
			Word word;
			// Only single-character tokens can be spaces or punctuation. Longer tokens are always
			// tappable words.
			if (token.length() == 1) {
				char ch = token.charAt(0);
				if (CharUtil.isWhitespace(ch)) {
					word = new Space();
				}
				else if (CharUtil.isPunctuation(ch)) {
					word = new Phrase();
				}
				else {
					word = new TappableWord();
				}
			}
			else {
				word = new TappableWord();
			}
			

			word.setText(token);
			if (word instanceof TappableWord) {
				// The weight counts the backtick-separated parts, so "ba`na`na" has weight 3.
				// String.split drops trailing empty parts, so "ab`" has weight 1. Space tokens get
				// no weight here.
				if (token.contains("`")) {
					String[] array = token.split("`");
					word.setWeight(array.length);
					token = token.replace("`", "");
				} else {
					word.setWeight(1);
				}
			}
			else if (word instanceof Phrase) {
				word.setWeight(1);
			}

			// '`' and '+' are removed only from the display text. getText keeps them.
			if (token.contains("+")) {
				token = token.replace("+", "");
			}
			word.setDisplayText(token);

			if (word instanceof TappableWord) {
				List<Sound> voices = new ArrayList<Sound>();
				Sound pronounceVoice = LanguageHelper.getPronunciation(word.getText(), Locale.ENGLISH);
				if(pronounceVoice != null) {
					voices.add(pronounceVoice);
				}
				// The sequence is the English pronunciation when one is found, then a short
				// silence, then the Chinese pronunciation of the translation when there is one.
				// The annotation is the translation and may be null.
				voices.add(new RawSound(R.raw.short_silence));
				String chinese = LanguageHelper.getTranslation(word.getText());
				if (chinese != null) {
					voices.add(LanguageHelper.getPronunciation(chinese, Locale.CHINESE));
				}
				SoundSequence soundVoice = new SoundSequence(voices);
				((TappableWord) word).setSound(soundVoice);
				((TappableWord) word).setAnnotations(new String[] { chinese });
			}
			words.add(word);
		}
		return words;
	}
	
	private static List<Word> splitChinese(String str) {
		Log.d("PageHelper", "Chinese text " + str);
		List<Word> words = new ArrayList<Word>();
		for (int i = 0; i < str.length(); i++) { 
			char ch = str.charAt(i);
			
			Word word;
			if (CharUtil.isWhitespace(ch)) {
				word = new Space();
			}
			else if (CharUtil.isPunctuation(ch)) {
				word = new Phrase();
			}
			else if (ch == '\uFEFF') {
				word = new Space();
			}
			else {
				word = new TappableWord();
			}

			String token = String.valueOf(ch);
			// Any '+' characters right after a character join its text and are skipped by
			// advancing i. "好++" yields one word with text "好++" and display text "好".
			while (i + 1 < str.length() && str.charAt(i + 1) == '+') {
				token += "+";
				i = i + 1;
			}

			word.setText(token);
			word.setDisplayText(String.valueOf(ch));
			if (word instanceof TappableWord) {
				word.setWeight(1);
			}
			else if (word instanceof Phrase) {
				// Phrase weights: curly quotes 0, full-width comma and colon 1, any other
				// punctuation 3.
				if ("‘’“”".indexOf(ch) > -1) {
					word.setWeight(0);
				}
				else if (ch == '，' || ch == '：') {
					word.setWeight(1);
				}
				else {
					word.setWeight(3);
				}
			}

			if (word instanceof TappableWord) {
				if (word.getText().length() > 0) {
					((TappableWord) word).setSound(LanguageHelper.getCharacterSound(word.getText()));
				}

				if (word.getDisplayText().length() > 0) {
					String pinyin = LanguageHelper.getPinyin(word.getText());
					// When an initial is found, its length is cut from the front of the toned
					// pinyin. The annotations are then {initial, remainder}, or {null, whole
					// pinyin} when no initial is found.
					String s = LanguageHelper.getInitial(LanguageHelper.removeTones(pinyin));
					if (s != null)
						pinyin = pinyin.substring(s.length());
					((TappableWord) word).setAnnotations(new String[] { s, pinyin });
				}
			}
			words.add(word);
		}
		return words;
	}
}
