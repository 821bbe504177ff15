package com.obmebex.storybook.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the version URL on a worker thread and hands the answer to VersionUpdateNotifier on the
 * main thread; no answer posts nothing.
 */
public class VersionCheck {

	public static void start(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
						return;
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0; )
						body.write(buffer, 0, n);
					in.close();
					final String json = body.toString("UTF-8");
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							new VersionUpdateNotifier().a(json);
						}
					});
				} catch (Exception e) {
					Log.w("VersionCheck", "no version answer: " + e);
				}
			}
		}).start();
	}
}
