package com.obmebex.storybook.category;

import android.view.View;

import com.obmebex.storybook.Analytics;

/**
 * A category cell opens nothing; tapping it plays the prompt sound.
 */
class CategoryClickListener implements View.OnClickListener {

	final BookGridAdapter adapter;

	CategoryClickListener(BookGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Analytics.playSound(Analytics.promptSound);
	}
}
