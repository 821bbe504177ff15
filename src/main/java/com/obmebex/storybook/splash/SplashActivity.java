/*
 * Plays a splash sound and opens the home screen once both the sound has ended and a runnable
 * posted to the content view has run, in either order. onResume resets both flags, sets the sound
 * listener and posts homeRunnable; each path sets its own flag and calls goHome only if the other
 * flag is already set. onPause removes both hooks, so nothing navigates while paused.
 */
package com.obmebex.storybook.splash;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.obmebex.babyutil.anim.Animator;
import com.obmebex.babyutil.app.ActivityUtil;
import com.obmebex.jh.R;
import com.obmebex.storybook.Analytics;
import com.obmebex.storybook.BaseActivity;
import com.obmebex.storybook.home.HomeActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Reset in onResume so each resume waits for both events again.
     */
    boolean soundEnded;

    boolean viewShown;

    private Runnable homeRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Volume keys adjust the music stream while the splash shows.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewShown = false;
        soundEnded = false;

        Analytics.splashPlayer.setListener(
            new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(int mode) {
                }

                @Override
                public void onAnimationEnd(int status) {
                    soundEnded = true;
                    if (viewShown) {
                        goHome();
                    }
                }
            }
        );
        Analytics.splashPlayer.play(4, null);

        // The startup player has no listener here, so it has no effect on when home opens.
        Analytics.startupPlayer.play(1, null);

        // continue to the home screen once the splash has finished and the view has been shown
        homeRunnable = new Runnable() {
            @Override
            public void run() {
                viewShown = true;
                if (soundEnded) {
                    goHome();
                }
            }
        };

        // Posting delays viewShown until the content view can run queued work.
        findViewById(android.R.id.content).post(homeRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removing the runnable stops it from marking viewShown while paused, and dropping the
        // listener stops the sound's end from going home; onResume sets both again.
        findViewById(android.R.id.content).removeCallbacks(homeRunnable);
        Analytics.splashPlayer.setListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.releaseResources(this);
        System.gc();
    }

    final void goHome() {
        // finish keeps the splash from staying behind the home screen.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
