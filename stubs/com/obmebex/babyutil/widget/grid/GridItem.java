// Stand-in for the maker's babyutil library (not available): one cell of a picture grid.
package com.obmebex.babyutil.widget.grid;

public abstract class GridItem {

	public abstract String getId();

	/** Asset path of the cell's picture, or null. */
	public abstract String getImagePath();
}
