// Stand-in for the maker's babyutil library (not available): a blank padding cell of a grid.
package com.obmebex.babyutil.widget.grid;

public class EmptyGridItem extends GridItem {

	@Override
	public String getId() {
		return null;
	}

	@Override
	public String getImagePath() {
		return null;
	}
}
