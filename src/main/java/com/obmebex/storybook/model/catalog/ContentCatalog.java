package com.obmebex.storybook.model.catalog;

import com.obmebex.storybook.asset.PageData;

import java.util.HashMap;
import java.util.Map;

/**
 * Page texts by page id ("<book>-<index>").
 */
public class ContentCatalog {

	private static ContentCatalog instance;

	private final Map<String, PageData> pages = new HashMap<String, PageData>();

	public static ContentCatalog getInstance() {
		if (instance == null)
			instance = new ContentCatalog();
		return instance;
	}

	private ContentCatalog() {
		for (int i = 0; i < PageData.size(); i++) {
			PageData data = PageData.get(i);
			pages.put(data.ID, data);
		}
	}

	/** Null when the page has no data, as for the ending page. */
	public PageData getPageData(String pageId) {
		return pages.get(pageId);
	}
}
