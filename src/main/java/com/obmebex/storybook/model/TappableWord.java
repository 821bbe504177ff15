package com.obmebex.storybook.model;

import com.obmebex.babyutil.media.Sound;

/**
 * A word the reader can tap: its sound, and annotations (the translation for English; initial and
 * rest of the pinyin for Chinese).
 */
public class TappableWord extends Word {

	private Sound sound;
	private String[] annotations;

	public Sound getSound() {
		return sound;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	public String[] getAnnotations() {
		return annotations;
	}

	public void setAnnotations(String[] annotations) {
		this.annotations = annotations;
	}
}
