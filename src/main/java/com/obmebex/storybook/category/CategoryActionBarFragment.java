/*
 * Inflates the category screen's action bar and attaches a BackClickListener holding this fragment
 * to its back button.
 */
package com.obmebex.storybook.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obmebex.jh.R;

public class CategoryActionBarFragment extends Fragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_category_action_bar, container, false);

		ImageView backButton = (ImageView) rootView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackClickListener(this));

		return rootView;
	}
}
