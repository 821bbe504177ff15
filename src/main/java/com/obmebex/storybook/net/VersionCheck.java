package com.obmebex.storybook.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;

/**
 * Asks the version URL; VersionUpdateNotifier gets the answer on the calling thread's looper, and
 * no answer posts nothing.
 */
public class VersionCheck {

	public static RequestHandle start(String url) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		return client.get(url, new VersionUpdateNotifier());
	}
}
