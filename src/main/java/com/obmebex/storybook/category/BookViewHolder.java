package com.obmebex.storybook.category;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one grid cell, kept as the cell's tag so recycled cells skip the lookups.
 */
class BookViewHolder {

	final BookGridAdapter adapter;
	ImageView icon;
	TextView primaryText;
	TextView secondaryText;

	BookViewHolder(BookGridAdapter adapter) {
		this.adapter = adapter;
	}
}
