/*
 * Keeps one shared settings object. The first getInstance call loads it from the preference store
 * and falls back to defaults when nothing is stored. Every later call returns that same object, so
 * a setter changes what all readers see until HomeActivity writes it back.
 */
package com.obmebex.storybook;

import common.core.app.PreferenceStore;

/**
 * User settings, stored as one object under "persisetent_setting_v1.0" (HomeActivity writes them on
 * pause).
 */
public class Settings {

	private static Settings instance;

	/**
	 * Defaults to "en"; isEnglish compares exactly, so any other code, null included, reads as not
	 * English.
	 */
	private String language = "en";
	private boolean musicOn = true;
	private boolean analyticsEnabled = true;
	private boolean translationEnabled = true;
	private boolean storyFontEnabled = true;

	public static Settings getInstance() {
		if (instance == null) {
			instance = PreferenceStore.get("persisetent_setting_v1.0", Settings.class);
			if (instance == null)
				instance = new Settings();
		}
		return instance;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public boolean isEnglish() {
		return "en".equals(language);
	}

	public boolean isMusicOn() {
		return musicOn;
	}

	public void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
	}

	public boolean isAnalyticsEnabled() {
		return analyticsEnabled;
	}

	public boolean isTranslationEnabled() {
		return translationEnabled;
	}

	public boolean isStoryFontEnabled() {
		return storyFontEnabled;
	}
}
