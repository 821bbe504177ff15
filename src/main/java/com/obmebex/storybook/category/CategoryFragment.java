package com.obmebex.storybook.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obmebex.jh.R;
import com.obmebex.storybook.catalog.BookCatalog;

import common.core.app.PreferenceStore;

/**
 * Shows the book grid, backed directly by BookCatalog's shared item list, and keeps the first
 * visible position in PreferenceStore across pauses so the scroll position survives leaving the
 * screen.
 */
public class CategoryFragment extends Fragment {

	private View rootView;
	private GridView gridView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_category, container, false);
		gridView = (GridView) rootView.findViewById(R.id.gridview_category);
		gridView.setSoundEffectsEnabled(true);

		BookGridAdapter bookGridAdapter = new BookGridAdapter(
			getActivity(),
			BookCatalog.getInstance().getBookItems(),
			gridView);
		gridView.setAdapter(bookGridAdapter);

		return rootView;
	}

	@Override
	public void onResume() {
		((BookGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
		// A missing value counts as 0. Scrolling happens only for a position from 1 to count - 1,
		// so 0 needs no scroll and a saved position past the end is ignored.
		Integer scrollPosition = PreferenceStore.get("persistent_scroll_position_v1.0", Integer.class);
		if (scrollPosition == null) {
			scrollPosition = 0;
		}
		if (scrollPosition > 0 && scrollPosition < gridView.getCount()) {
			gridView.setSelection(scrollPosition);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Saved on every pause under the same key that onResume reads.
		PreferenceStore.put("persistent_scroll_position_v1.0", Integer.valueOf(gridView.getFirstVisiblePosition()));

		super.onPause();
	}
}
