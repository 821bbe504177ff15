// Stand-in for the maker's babyutil library (not available): keeps the grid's decoded pictures by path.
package com.obmebex.babyutil.widget.grid;

import android.graphics.Bitmap;

import com.obmebex.babyutil.bitmap.BitmapLoader;

import java.util.HashMap;
import java.util.Map;

public class GridImageCache {

	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static Bitmap getBitmap(GridItem item) {
		String path = item.getImagePath();
		if (path == null)
			return null;
		if (!cache.containsKey(path))
			cache.put(path, BitmapLoader.load(path));
		return cache.get(path);
	}

	public static void clear() {
		cache.clear();
	}
}
