// Stand-in for the maker's babyutil library (not available): a recorded voice file that plays as a sound.
package com.obmebex.babyutil.audio;

import android.media.MediaPlayer;

import com.obmebex.babyutil.media.Sound;

import java.io.File;
import java.io.IOException;

public class Recording extends Sound {
    private final File file;

    public Recording(File file) {
        this.file = file;
    }

    public boolean exists() {
        return file.exists();
    }

    public String getPath() {
        return file.getPath();
    }

    public File getFile() {
        return file;
    }

    @Override
    public boolean hasSound() {
        return exists();
    }

    @Override
    public void setDataSource(MediaPlayer player) throws IOException {
        player.setDataSource(file.getPath());
    }
}
