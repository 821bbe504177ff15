/*
 * Home screen fragment. It wires the Chinese and English buttons to their listeners and a music
 * button whose icon follows the music flag in Settings. updateMusicIcon can be called again after
 * the flag changes to swap the icon.
 */
package com.obmebex.storybook.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obmebex.jh.R;
import com.obmebex.storybook.Settings;

public class HomeFragment extends Fragment {

    private ImageView musicButton;
    FrameLayout rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_home, container, false);
        rootView.findViewById(R.id.btn_chinese).setOnClickListener(new ChineseButtonListener(this));
        rootView.findViewById(R.id.btn_english).setOnClickListener(new EnglishButtonListener(this));
        // Runs before musicButton is assigned on the next line, which works only because
        // updateMusicIcon looks the button up itself.
        updateMusicIcon();
        musicButton = (ImageView) rootView.findViewById(R.id.btn_music);
        musicButton.setOnClickListener(new MusicButtonListener(this));
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Looks the button up from rootView on every call, so it must not run before onCreateView has
     * set rootView.
     */
    final void updateMusicIcon() {
        musicButton = (ImageView) rootView.findViewById(R.id.btn_music);
        if (Settings.getInstance().isMusicOn()) {
            musicButton.setImageResource(R.drawable.ic_music_on);
        } else {
            musicButton.setImageResource(R.drawable.ic_music_off);
        }
        musicButton.invalidate();
    }
}
