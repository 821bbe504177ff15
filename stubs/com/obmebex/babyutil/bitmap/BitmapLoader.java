// Stand-in for the maker's babyutil library (not available): decodes a picture from the assets.
package com.obmebex.babyutil.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import common.core.app.AppContextHolder;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

	/** Returns null when the asset is missing or cannot be decoded. */
	public static Bitmap load(String assetPath) {
		if (assetPath == null)
			return null;
		try {
			InputStream in = AppContextHolder.getContext().getAssets().open(assetPath);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
