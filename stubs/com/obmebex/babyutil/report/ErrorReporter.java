// Stand-in for the maker's babyutil library (not available): reports an error to the log.
package com.obmebex.babyutil.report;

import android.util.Log;

public class ErrorReporter {

	public static void report(Throwable t) {
		Log.e("ErrorReporter", String.valueOf(t.getMessage()), t);
	}
}
