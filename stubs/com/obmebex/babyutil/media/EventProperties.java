// Stand-in for the maker's babyutil library (not available): properties sent with a tracked event.
package com.obmebex.babyutil.media;

public class EventProperties {
    public boolean flag;
}
