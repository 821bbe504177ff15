/*
 * Lazily creates one shared instance whose loadButtonDrawables first touches the BookCatalog,
 * ContentCatalog and Settings singletons and initialises Analytics, so all of them exist before
 * any screen needs them. It then appends the back, previous and next drawables to its list in that
 * order. Each further call appends another three.
 */
package com.obmebex.storybook;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.obmebex.jh.R;
import com.obmebex.storybook.catalog.BookCatalog;
import com.obmebex.storybook.model.catalog.ContentCatalog;

import common.core.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class NavButtonDrawables {
	private List<Drawable> buttonDrawables = new ArrayList<Drawable>();

	private static NavButtonDrawables instance;

	public static NavButtonDrawables getInstance() {
		if (instance == null)
			instance = new NavButtonDrawables();
		return instance;
	}
	
	public void loadButtonDrawables() {
		BookCatalog.getInstance();
		ContentCatalog.getInstance();
		Settings.getInstance();
		Analytics.init(Analytics.config);

		Resources resources = AppContextHolder.getContext().getResources();
		int[] ids = new int[] {
			R.drawable.btn_back,
			R.drawable.btn_previous,
			R.drawable.btn_next
		};
		for (int id : ids) {
			buttonDrawables.add(resources.getDrawable(id));
		}
		
	}

}
