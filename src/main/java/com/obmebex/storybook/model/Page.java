/*
 * Holds one page's content in both languages. PageHelper.fillPageContent fills it when
 * Book.getPage builds it. The getters without a language pick the English or Chinese field by the
 * current Settings language on each call, so the same Page answers differently after a switch.
 */
package com.obmebex.storybook.model;

import com.obmebex.babyutil.audio.VoiceRecorder;
import com.obmebex.babyutil.media.Sound;
import com.obmebex.storybook.Settings;

import java.util.List;

/**
 * One page of a book. Getters without a language answer for the active language.
 */
public class Page {

	private final Book book;
	private final int index;
	private String imagePath;
	private VoiceRecorder englishRecording, chineseRecording;
	private String englishText, chineseText;
	private List<Word> englishWords, chineseWords;
	private Sound englishVoice, chineseVoice;

	public Page(Book book, int index) {
		this.book = book;
		this.index = index;
	}

	public Book getBook() {
		return book;
	}

	public int getIndex() {
		return index;
	}

	public String getId() {
		// Matches the catalog key format; for example, book "b1" page 3 gives "b1-3".
		return book.getId() + "-" + index;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setEnglishRecording(VoiceRecorder recording) {
		englishRecording = recording;
	}

	public void setChineseRecording(VoiceRecorder recording) {
		chineseRecording = recording;
	}

	public VoiceRecorder getVoiceRecorder() {
		return isEnglish() ? englishRecording : chineseRecording;
	}

	public void setEnglishText(String text) {
		englishText = text;
	}

	public void setChineseText(String text) {
		chineseText = text;
	}

	/** The other language's text. */
	public String getTranslation() {
		// With English active this returns the Chinese text, and the English text otherwise; it is
		// null if that text was never set.
		return isEnglish() ? chineseText : englishText;
	}

	public void setEnglishWords(List<Word> words) {
		englishWords = words;
	}

	public void setChineseWords(List<Word> words) {
		chineseWords = words;
	}

	public List<Word> getWords() {
		return isEnglish() ? englishWords : chineseWords;
	}

	public void setEnglishVoice(Sound voice) {
		englishVoice = voice;
	}

	public void setChineseVoice(Sound voice) {
		chineseVoice = voice;
	}

	public Sound getSound() {
		return isEnglish() ? englishVoice : chineseVoice;
	}

	public int getSoundLength() {
		// A page with no voice for the active language gives 0 rather than failing.
		return getSound() == null ? 0 : getSound().getDuration();
	}

	private static boolean isEnglish() {
		return Settings.getInstance().isEnglish();
	}
}
