package com.obmebex.storybook;

import android.app.Application;

import com.obmebex.jh.R;
import com.obmebex.storybook.net.VersionCheck;

import common.core.app.AppContextHolder;

/**
 * The app's start: holds the context, loads catalogs, settings and sounds once, then asks for a newer
 * version.
 */
public class StoryBookApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppContextHolder.setContext(this);
		NavButtonDrawables.getInstance().loadButtonDrawables();
		VersionCheck.start(getString(R.string.version_url));
	}
}
