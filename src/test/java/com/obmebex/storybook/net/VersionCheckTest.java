/*
 * Checks that the version check posts a download notification only for a newer version code. Each
 * test serves a fixed JSON answer from a local HTTP server, starts VersionCheck against it, and
 * waits until the request finishes. It then reads the notifications that Robolectric's shadow
 * NotificationManager recorded. The tests expect version code 2 to post one notification that
 * opens the download URL, and version code 1 to post none.
 */
package com.obmebex.storybook.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestHandle;
import com.obmebex.storybook.AppTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;

public class VersionCheckTest extends AppTest {

	/** Serves the version JSON, runs the check and returns the notifications posted once its answer reached the main thread. */
	private List<Notification> check(int versionCode) throws Exception {
		byte[] json = ("{\"versionCode\":" + versionCode + ",\"versionName\":\"2.5\",\"downloadUrl\":\"https://example.com/sb.apk\"}").getBytes("UTF-8");
		// Port 0 lets the system pick a free port, which is read back from getAddress() when the
		// URL is built; backlog 0 takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/version.json", exchange -> {
			// The declared length equals the byte count, so the client reads exactly the JSON body
			// and the exchange can close.
			exchange.sendResponseHeaders(200, json.length);
			exchange.getResponseBody().write(json);
			exchange.close();
		});
		server.start();
		try {
			idle(0);
			RequestHandle request = VersionCheck.start("http://127.0.0.1:" + server.getAddress().getPort() + "/version.json");
			// Polls every 10 ms for at most 5 s; on timeout the loop just ends and the test fails
			// later on the notification count.
			for (long end = System.currentTimeMillis() + 5000; !request.isFinished() && System.currentTimeMillis() < end; )
				Thread.sleep(10);
			// Runs after the request has finished, so the answer that reaches the main thread is
			// handled before the notifications are read.
			idle(0);
		} finally {
			// Stops at once, with no grace delay, even when the wait or start throws.
			server.stop(0);
		}
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	@Test
	public void newerVersionPostsDownloadNotification() throws Exception {
		List<Notification> posted = check(2);
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("New version available", shadowOf(notification).getContentTitle().toString());
		assertEquals("Tap to download version 2.5", shadowOf(notification).getContentText().toString());
		// The notification's PendingIntent is unwrapped to the Intent it was built from, to check
		// it views the download URL.
		Intent view = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/sb.apk", view.getDataString());
	}

	@Test
	public void sameVersionPostsNothing() throws Exception {
		assertTrue(check(1).isEmpty());
	}
}
