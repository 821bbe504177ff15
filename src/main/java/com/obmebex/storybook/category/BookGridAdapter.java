/*
 * Binds each category-grid cell from the shared item list, reusing views through a holder stored
 * in the view's tag. Placeholder cells are blanked and made unclickable. Category cells show their
 * cached image centred, with a CategoryClickListener. Book cells show both titles, ordered by the
 * current language, and a cover from GridImageCache that turns grey while pressed or focused, with
 * a BookClickListener bound to the position.
 */
package com.obmebex.storybook.category;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.babyutil.widget.grid.GridAdapter;
import com.obmebex.babyutil.widget.grid.GridImageCache;
import com.obmebex.babyutil.widget.grid.GridItem;
import com.obmebex.jh.R;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.catalog.BookCatalog;

import java.util.List;

public class BookGridAdapter extends GridAdapter {

	public BookGridAdapter(Activity activity, List<GridItem> items, GridView gridView) {
		super(activity, items, gridView);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BookViewHolder holder;

		if (convertView != null) {
			// A recycled view may last have shown a different kind of cell, so each branch below
			// resets visibility, image, background and click listener.
			holder = (BookViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.component_book_item, null);
			holder = new BookViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.icon.setSoundEffectsEnabled(false);
			holder.primaryText = (TextView) convertView.findViewById(R.id.text_primary);
			holder.secondaryText = (TextView) convertView.findViewById(R.id.text_secondary);
			convertView.setTag(holder);
		}
		GridItem item = items.get(position);
		// Clearing the listener and image here matters because a recycled view may still carry a
		// book's cover and click target.
		if (isPlaceholder(item) || position >= items.size()) {
			holder.primaryText.setVisibility(View.GONE);
			holder.secondaryText.setVisibility(View.GONE);
			holder.icon.setImageResource(android.R.color.transparent);
			holder.icon.setBackgroundResource(android.R.color.transparent);
			holder.icon.setOnClickListener(null);
		} else {
			if (isCategory(item)) {
				holder.primaryText.setVisibility(View.GONE);
				holder.secondaryText.setVisibility(View.GONE);
				holder.icon.setImageBitmap(GridImageCache.getBitmap(item));
				holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				holder.icon.setBackgroundResource(android.R.color.transparent);
				holder.icon.setOnClickListener(new CategoryClickListener(this));
			} else {
				// Any item that is neither a placeholder nor a category is looked up as a book by
				// its id.
				Book book = BookCatalog.getInstance().getBook(item.getId());
				holder.primaryText.setVisibility(View.VISIBLE);
				holder.secondaryText.setVisibility(View.VISIBLE);
				// The current language's title goes in the primary text and the other language
				// below it.
				if (Settings.getInstance().isEnglish()) {
					holder.primaryText.setText(book.getEnglishTitle());
					holder.secondaryText.setText(book.getChineseTitle());
				} else {
					holder.primaryText.setText(book.getChineseTitle());
					holder.secondaryText.setText(book.getEnglishTitle());
				}

				Bitmap color = GridImageCache.getBitmap(item);
				if (color != null) {
					// grayscale copy of the cover is shown while pressed or focused
					Bitmap grayscale = Bitmap.createBitmap(color.getWidth(), color.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(grayscale);
					ColorMatrix cm = new ColorMatrix();
					cm.setSaturation(0);
					Paint paint = new Paint();
					paint.setColorFilter(new ColorMatrixColorFilter(cm));
					c.drawBitmap(color, 0, 0, paint);

					// A StateListDrawable uses the first matching entry, and the empty state set
					// matches every state, so it must be added last or the grey entries would
					// never be chosen.
					StateListDrawable states = new StateListDrawable();
					states.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(parent.getResources(), grayscale));
					states.addState(new int[] { android.R.attr.state_focused }, new BitmapDrawable(parent.getResources(), grayscale));
					states.addState(new int[] {}, new BitmapDrawable(parent.getResources(), color));
					holder.icon.setImageDrawable(states);
					holder.icon.setBackgroundResource(R.drawable.ic_cover_bg);
				} else {
					holder.icon.setImageBitmap(null);
				}
				holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.icon.setBackgroundResource(R.drawable.ic_cover_bg);
				// Each bind creates a new listener that captures this cell's position.
				holder.icon.setOnClickListener(new BookClickListener(this, position));
			}
		}
		return convertView;
	}

}
