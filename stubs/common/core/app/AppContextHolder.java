// Stand-in for the maker's common.core library (not available): holds the application context.
package common.core.app;

import android.content.Context;

public class AppContextHolder {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		AppContextHolder.context = context;
	}
}
