/*
 * Home screen activity that shows activity_home and, on each resume, restarts looping background
 * music when it is switched on. On pause it writes the Settings singleton to PreferenceStore, so
 * language and music choices made from this screen are stored whenever it leaves the foreground.
 */
package com.obmebex.storybook.home;

import android.os.Bundle;

import common.core.app.PreferenceStore;
import com.obmebex.babyutil.audio.PlayOptions;
import com.obmebex.jh.R;
import com.obmebex.storybook.Analytics;
import com.obmebex.storybook.BaseActivity;
import com.obmebex.storybook.Settings;

public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the background music when it is switched on
        if (Settings.getInstance().isMusicOn()) {
            PlayOptions options = new PlayOptions();
            options.loop = true;
            Analytics.musicService.send(1, options);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The key string is used exactly as written, and anything that reads these settings back
        // must use the same spelling.
        PreferenceStore.put("persisetent_setting_v1.0", Settings.getInstance());
    }
}
