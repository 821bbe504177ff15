/*
 * Tests that the splash screen opens Home only after its sound has ended. The first test reaches
 * the splash through the package's launch intent and expects Home within 1000 ms. The second
 * expects nothing to start while the splash is paused, and Home to open only after it resumes. The
 * third expects nothing yet at 900 ms.
 */
package com.obmebex.storybook.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obmebex.storybook.AppTest;
import com.obmebex.storybook.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher: the splash, then Home once the splash sound has ended. */
public class SplashActivityTest extends AppTest {

	@Test
	public void launcherOpensHomeAfterSplashSound() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity is taken from the launch intent, so the test also covers which
		// activity the app starts with.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		idle(1000);
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leavingDuringTheSplashSoundGoesHomeOnlyAfterReturning() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		idle(100);
		// Paused during the sound: even after 1000 ms no activity is started.
		controller.pause();
		idle(1000);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		// Only after resuming, and a further 1000 ms, is Home started.
		controller.resume();
		idle(1000);
		assertEquals(HomeActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeWaitsForSplashSound() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// At 900 ms the sound still plays, so nothing is started and the splash is not finishing.
		idle(900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}
}
