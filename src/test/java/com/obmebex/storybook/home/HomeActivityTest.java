/*
 * Robolectric tests of the home screen, which is opened fresh before each test. tap clicks a view
 * by id and then runs the main looper's due tasks. Each language button must store en or zh in
 * Settings and start CategoryActivity. The music button must toggle the icon, the setting and the
 * audio on channel 3 together, starting from on. The settings must survive a pause and a reset of
 * the Settings singleton.
 */
package com.obmebex.storybook.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.obmebex.babyutil.audio.AudioHelper;
import com.obmebex.jh.R;
import com.obmebex.storybook.AppTest;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.category.CategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

public class HomeActivityTest extends AppTest {

	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	@Before
	public void openHome() {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
	}

	private void tap(int id) {
		home.findViewById(id).performClick();
		// idle(0) runs only the tasks already due, so work that the click posts without delay
		// finishes before the assertions.
		idle(0);
	}

	@Test
	public void languageButtonsStoreLanguageAndOpenCategory() {
		for (int id : new int[] { R.id.btn_english, R.id.btn_chinese }) {
			tap(id);
			assertEquals(id == R.id.btn_english ? "en" : "zh", Settings.getInstance().getLanguage());
			assertEquals(CategoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void musicButtonTogglesIconSettingAndMusic() {
		ImageView music = home.findViewById(R.id.btn_music);
		// The rounds check on, off and on again, so the music must be on at first launch and come
		// back after two taps.
		for (boolean on : new boolean[] { true, false, true }) {
			assertEquals(on ? R.drawable.ic_music_on : R.drawable.ic_music_off, shadowOf(music.getDrawable()).getCreatedFromResId());
			assertEquals(on, Settings.getInstance().isMusicOn());
			assertEquals(on, AudioHelper.isActive(3));
			tap(R.id.btn_music);
		}
	}

	@Test
	public void settingsSavedOnPauseAreReadBack() throws Exception {
		tap(R.id.btn_chinese);
		tap(R.id.btn_music);
		// The pause must save the settings, since the singleton is cleared next and read back from
		// what was saved.
		controller.pause();
		Field instance = Settings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		assertEquals("zh", Settings.getInstance().getLanguage());
		assertFalse(Settings.getInstance().isMusicOn());
	}
}
