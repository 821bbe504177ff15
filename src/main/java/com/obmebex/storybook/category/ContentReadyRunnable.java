package com.obmebex.storybook.category;

import com.obmebex.babyutil.audio.PlayOptions;
import com.obmebex.storybook.Analytics;
import com.obmebex.storybook.Settings;

/**
 * Runs once the content view is laid out: resumes the looping background music when it is on.
 */
class ContentReadyRunnable implements Runnable {

	final CategoryActivity activity;

	ContentReadyRunnable(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (Settings.getInstance().isMusicOn()) {
			PlayOptions options = new PlayOptions();
			options.loop = true;
			Analytics.musicService.send(1, options);
		}
	}
}
