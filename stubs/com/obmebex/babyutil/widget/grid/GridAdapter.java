// Stand-in for the maker's babyutil library (not available): adapter base for a grid of GridItems.
package com.obmebex.babyutil.widget.grid;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.List;

public abstract class GridAdapter extends BaseAdapter {

	protected final Activity activity;
	protected final LayoutInflater inflater;
	protected final List<GridItem> items;
	protected final GridView gridView;

	public GridAdapter(Activity activity, List<GridItem> items, GridView gridView) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected boolean isPlaceholder(GridItem item) {
		return item instanceof EmptyGridItem;
	}

	protected boolean isCategory(GridItem item) {
		return item instanceof CategoryGridItem;
	}
}
