// Stand-in for the maker's babyutil library (not available): options for playing a sound.
package com.obmebex.babyutil.audio;

public class PlayOptions {
    public boolean loop;
}
