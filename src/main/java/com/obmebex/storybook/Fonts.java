package com.obmebex.storybook;

import android.graphics.Typeface;

/**
 * Typefaces of the story text, taken from the system.
 */
public class Fonts {

	public static Typeface english = Typeface.SANS_SERIF;

	public static Typeface chinese = Typeface.DEFAULT;

	public static Typeface storyFont = Typeface.SERIF;
}
