/*
 * Hosts the category screen. It routes the volume keys to the music stream. On each resume it
 * tracks event 1 with its flag set when analytics is enabled, and posts ContentReadyRunnable to
 * the content view so it runs after the work already queued there. On pause it clears
 * GridImageCache, so the grid reloads its bitmaps when shown again.
 */
package com.obmebex.storybook.category;

import android.media.AudioManager;
import android.os.Bundle;

import com.obmebex.babyutil.media.EventProperties;
import com.obmebex.babyutil.widget.grid.GridImageCache;
import com.obmebex.jh.R;
import com.obmebex.storybook.Analytics;
import com.obmebex.storybook.BaseActivity;
import com.obmebex.storybook.Settings;

public class CategoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (Settings.getInstance().isAnalyticsEnabled()) {
			EventProperties properties = new EventProperties();
			properties.flag = true;
			Analytics.tracker.track(1, properties);
		}

		findViewById(android.R.id.content).post(new ContentReadyRunnable(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		GridImageCache.clear();
	}

}
