/*
 * Starts the reader for the tapped grid cell, passing the item's id under "bundle_book_name". The
 * position is captured at creation, so a tap opens whatever item the adapter holds at that
 * position.
 */
package com.obmebex.storybook.category;

import android.content.Intent;
import android.view.View;

import com.obmebex.babyutil.widget.grid.GridItem;
import com.obmebex.storybook.read.ReadActivity;

/**
 * Opens the reader for the book at this grid position.
 */
class BookClickListener implements View.OnClickListener {

	final BookGridAdapter adapter;
	final int position;

	BookClickListener(BookGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		GridItem item = (GridItem) adapter.getItem(position);
		Intent intent = new Intent(v.getContext(), ReadActivity.class);
		intent.putExtra("bundle_book_name", item.getId());
		v.getContext().startActivity(intent);
	}
}
