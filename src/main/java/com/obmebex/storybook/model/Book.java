/*
 * Holds one book's catalog data in both languages and serves names, speed, pages and its recording
 * for whichever language Settings holds at call time. getPage builds pages on demand, looking up
 * their text in ContentCatalog and filling them through PageHelper, and caches them for one
 * language. Recording state is also kept per language: the outdated flag is read lazily from the
 * preference store, and the unsaved flag is an in-memory mark that RecordingHelper.persist clears.
 */
package com.obmebex.storybook.model;

import com.obmebex.babyutil.audio.Recording;
import com.obmebex.babyutil.widget.grid.GridItem;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.asset.PageData;
import com.obmebex.storybook.catalog.PageHelper;
import com.obmebex.storybook.model.catalog.ContentCatalog;

import common.core.app.PreferenceStore;
import common.core.record.files.RecordingStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A book in the category grid. Pages run from 0 (cover) to pageCount - 1 (ending). Names, speed
 * and the book recording follow the active language.
 */
public class Book extends GridItem {

	private final String id;
	private final String englishTitle, chineseTitle;
	private final int pageCount;
	private final int englishSpeed, chineseSpeed;
	private final String writerEnglish, writerChinese;
	private final String illustratorEnglish, illustratorChinese;
	private final List<Exercise> exercises = new ArrayList<Exercise>();

	/** Pages are filled for one language only, so they are rebuilt when the language changes. */
	private Page[] pages;
	private String pagesLanguage;

	/** Outdated flags by language, as each language has its own recording. */
	private final Map<String, Boolean> recordingOutdated = new HashMap<String, Boolean>();
	private boolean unsavedChanges;

	public Book(String id, String englishTitle, String chineseTitle, int pageCount, int englishSpeed,
			int chineseSpeed, String writerEnglish, String writerChinese, String illustratorEnglish,
			String illustratorChinese) {
		this.id = id;
		this.englishTitle = englishTitle;
		this.chineseTitle = chineseTitle;
		this.pageCount = pageCount;
		this.englishSpeed = englishSpeed;
		this.chineseSpeed = chineseSpeed;
		this.writerEnglish = writerEnglish;
		this.writerChinese = writerChinese;
		this.illustratorEnglish = illustratorEnglish;
		this.illustratorChinese = illustratorChinese;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getImagePath() {
		// The grid image is the cover page's picture; for example, id "b1" gives
		// "image/pages/b1-0.jpg".
		return "image/pages/" + id + "-0.jpg";
	}

	public String getEnglishTitle() {
		return englishTitle;
	}

	public String getChineseTitle() {
		return chineseTitle;
	}

	public String getName() {
		return isEnglish() ? englishTitle : chineseTitle;
	}

	public String getWriter() {
		return isEnglish() ? writerEnglish : writerChinese;
	}

	public String getIllustrator() {
		return isEnglish() ? illustratorEnglish : illustratorChinese;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * The ending page has no page data and stays unfilled.
	 */
	public Page getPage(int index) {
		String language = Settings.getInstance().getLanguage();
		// A language switch drops every cached page, so a Page handed out earlier stays as it was
		// and callers must ask again.
		if (!language.equals(pagesLanguage)) {
			pages = new Page[pageCount];
			pagesLanguage = language;
		}
		// An index outside 0 .. pageCount - 1 throws, since the array has exactly pageCount slots.
		if (pages[index] == null) {
			Page page = new Page(this, index);
			PageData data = ContentCatalog.getInstance().getPageData(page.getId());
			if (data != null)
				PageHelper.fillPageContent(page, data);
			pages[index] = page;
		}
		return pages[index];
	}

	public List<Exercise> getExercises() {
		return exercises;
	}

	/** Milliseconds per weight unit of a word. */
	public int getTimeUnit() {
		return isEnglish() ? englishSpeed : chineseSpeed;
	}

	public Recording getRecording() {
		// Each language has its own file; for example, book "b1" read in "en" maps to key "b1-en".
		return RecordingStore.getRecording(id + "-" + Settings.getInstance().getLanguage());
	}

	public boolean isRecordingOutdated() {
		String language = Settings.getInstance().getLanguage();
		Boolean outdated = recordingOutdated.get(language);
		// On the first ask per language, the stored flag is read under the same key
		// RecordingHelper.persist writes. A missing value counts as not outdated, and the result
		// is cached, so later stored changes are not reread.
		if (outdated == null) {
			outdated = PreferenceStore.get("recording_outdated_" + getRecording().getFile().getName(), Boolean.class);
			outdated = outdated != null && outdated;
			recordingOutdated.put(language, outdated);
		}
		return outdated;
	}

	public void setRecordingOutdated(boolean outdated) {
		// Only the in-memory value changes; RecordingHelper.persist writes it to storage.
		recordingOutdated.put(Settings.getInstance().getLanguage(), outdated);
	}

	public boolean hasUnsavedChanges() {
		return unsavedChanges;
	}

	public void setUnsavedChanges(boolean unsavedChanges) {
		this.unsavedChanges = unsavedChanges;
	}

	private static boolean isEnglish() {
		return Settings.getInstance().isEnglish();
	}
}
