package com.obmebex.storybook.asset;

import com.obmebex.storybook.net.JsonUtil;

import common.core.app.AppContextHolder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Rows of assets/data/books.json: Type "L" is a category (ID names it), Type "B" a book. Numbers are
 * kept as text.
 */
public class BookData {

	public String Type;
	public String ID;
	public String Size;
	public String EnglishSpeed;
	public String ChineseSpeed;
	public String English;
	public String Chinese;
	public String WriteEnglish;
	public String WriterChinese;
	public String IllustratorEnglish;
	public String IllustratorChinese;

	private static BookData[] rows;

	public static int size() {
		return rows().length;
	}

	public static BookData get(int i) {
		return rows()[i];
	}

	private static BookData[] rows() {
		if (rows == null)
			rows = load("data/books.json", BookData[].class);
		return rows;
	}

	/** Reads a JSON array asset into rows. */
	static <T> T load(String assetPath, Class<T> type) {
		try (Reader reader = new InputStreamReader(AppContextHolder.getContext().getAssets().open(assetPath), "UTF-8")) {
			return JsonUtil.parser.fromJson(reader, type);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + assetPath, e);
		}
	}
}
