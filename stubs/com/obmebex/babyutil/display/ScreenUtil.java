// Stand-in for the maker's babyutil library (not available): screen metrics.
package com.obmebex.babyutil.display;

import common.core.app.AppContextHolder;

public class ScreenUtil {

	public static int getScreenWidth() {
		return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
	}
}
