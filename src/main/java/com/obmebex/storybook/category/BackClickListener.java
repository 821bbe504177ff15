/*
 * Finishes the activity hosting the category action bar fragment; the null check turns a tap into
 * a no-op once the fragment is detached.
 */
package com.obmebex.storybook.category;

import android.view.View;

/**
 * Closes the category screen, returning to Home.
 */
class BackClickListener implements View.OnClickListener {

	final CategoryActionBarFragment fragment;

	BackClickListener(CategoryActionBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
