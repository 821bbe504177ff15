package com.obmebex.storybook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obmebex.babyutil.audio.AudioHelper;
import com.obmebex.storybook.catalog.BookCatalog;
import com.obmebex.storybook.model.catalog.ContentCatalog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Base of the app's tests: every media file lasts a second under Robolectric's MediaPlayer, and the
 * app's singletons and players are dropped after each test, so the next test's app starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void mediaLastsOneSecond() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void dropSingletons() throws Exception {
		for (int channel = 0; channel < 8; channel++)
			AudioHelper.stop(channel);
		for (Class<?> type : new Class<?>[] { Settings.class, BookCatalog.class, ContentCatalog.class, NavButtonDrawables.class }) {
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** Runs the main looper's tasks due within the given milliseconds. */
	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
