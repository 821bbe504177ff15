// Stand-in for the maker's babyutil library (not available): plays one asset sound.
package com.obmebex.babyutil.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import common.core.app.AppContextHolder;

import java.io.IOException;

public class AssetSound extends Sound {
    private final String path;
    private Boolean exists;
    private Integer duration;

    public AssetSound(String assetPath) {
        path = assetPath;
    }

    @Override
    public boolean hasSound() {
        if (exists == null) {
            try {
                AppContextHolder.getContext().getAssets().openFd(path).close();
                exists = true;
            } catch (IOException e) {
                exists = false;
            }
        }
        return exists;
    }

    /** An asset does not change, so its length is measured once (text layout asks for it on every pass). */
    @Override
    public int getDuration() {
        if (duration == null) {
            duration = super.getDuration();
        }
        return duration;
    }

    @Override
    public void setDataSource(MediaPlayer player) throws IOException {
        AssetFileDescriptor fd = AppContextHolder.getContext().getAssets().openFd(path);
        try {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        } finally {
            fd.close();
        }
    }
}
