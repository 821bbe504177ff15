// Stand-in for the maker's babyutil library (not available): a view's natural size.
package com.obmebex.babyutil.widget;

import android.view.View;

public class ViewSizeHelper {

	/** Measures the view unconstrained and returns {width, height}. */
	public static int[] measure(View v) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(spec, spec);
		return new int[] { v.getMeasuredWidth(), v.getMeasuredHeight() };
	}
}
