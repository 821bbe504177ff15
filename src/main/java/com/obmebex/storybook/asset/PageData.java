package com.obmebex.storybook.asset;

/**
 * Rows of assets/data/pages.json: ID is "<book>-<index>" (index 0 holds the title), texts carry the
 * marks PageHelper reads.
 */
public class PageData {

	public String ID;
	public String English;
	public String Chinese;

	private static PageData[] rows;

	public static int size() {
		return rows().length;
	}

	public static PageData get(int i) {
		return rows()[i];
	}

	private static PageData[] rows() {
		if (rows == null)
			rows = BookData.load("data/pages.json", PageData[].class);
		return rows;
	}
}
