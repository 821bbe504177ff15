package com.obmebex.storybook;

import android.util.Log;

import com.obmebex.babyutil.audio.AudioHelper;
import com.obmebex.babyutil.audio.PlayOptions;
import com.obmebex.babyutil.media.AssetSound;
import com.obmebex.babyutil.media.EventProperties;
import com.obmebex.babyutil.media.Sound;

/**
 * The app's sounds and background music, and a stand-in for the analytics service: the tracker
 * only logs each event and sends nothing.
 */
public class Analytics {

	public static final int SHARE = 2;

	private static final int MUSIC_CHANNEL = 3;

	public static final String config = "storybook";

	public static Sound splashPlayer;
	public static Sound startupPlayer;
	public static Sound promptSound;

	public static final Tracker tracker = new Tracker();
	public static final MusicService musicService = new MusicService();

	public static void init(String config) {
		Log.i("Analytics", "init " + config);
		splashPlayer = new AssetSound("sound/splash.ogg");
		startupPlayer = new AssetSound("sound/startup.ogg");
		promptSound = new AssetSound("sound/prompt.ogg");
	}

	public static void track(int event) {
		tracker.track(event, new EventProperties());
	}

	public static void playSound(Sound sound) {
		sound.play(1, null);
	}

	public static class Tracker {
		public void track(int event, EventProperties properties) {
			Log.i("Analytics", "event " + event + " flag " + properties.flag);
		}
	}

	/**
	 * Code 1 plays the background music with the given options, code 0 stops it.
	 */
	public static class MusicService {
		private final Sound music = new AssetSound("sound/music.ogg");

		public void send(int code, PlayOptions options) {
			if (code == 1) {
				if (!AudioHelper.isActive(MUSIC_CHANNEL))
					music.play(MUSIC_CHANNEL, options);
			} else {
				AudioHelper.stop(MUSIC_CHANNEL);
			}
		}
	}
}
