// Stand-in for the maker's babyutil library (not available): plays one raw resource sound.
package com.obmebex.babyutil.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import common.core.app.AppContextHolder;

import java.io.IOException;

public class RawSound extends Sound {
    private final int resId;

    public RawSound(int rawResId) {
        resId = rawResId;
    }

    @Override
    public boolean hasSound() {
        return true;
    }

    @Override
    public void setDataSource(MediaPlayer player) throws IOException {
        AssetFileDescriptor fd = AppContextHolder.getContext().getResources().openRawResourceFd(resId);
        if (fd == null) {
            throw new IOException("raw resource is compressed");
        }
        try {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        } finally {
            fd.close();
        }
    }
}
