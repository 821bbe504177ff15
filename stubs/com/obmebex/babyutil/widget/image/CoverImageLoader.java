// Stand-in for the maker's babyutil library (not available): loads a book's cover picture.
package com.obmebex.babyutil.widget.image;

import android.graphics.Bitmap;

import com.obmebex.babyutil.bitmap.BitmapLoader;
import com.obmebex.storybook.model.Book;

public class CoverImageLoader {

	public static Bitmap load(Book book) {
		return BitmapLoader.load(book.getImagePath());
	}
}
