// Stand-in for the maker's babyutil library (not available): a pager page that hears when it is shown or left.
package com.obmebex.babyutil.fragment;

import android.support.v4.app.Fragment;

public abstract class PageFragment extends Fragment {

	public abstract void onPageSelected(int position);

	public abstract void onPageUnselected(int position);
}
