// Stand-in for the maker's babyutil library (not available): a grid cell naming a category.
package com.obmebex.babyutil.widget.grid;

public class CategoryGridItem extends GridItem {

	private final String name;
	private final String imagePath;

	public CategoryGridItem(String name, String imagePath) {
		this.name = name;
		this.imagePath = imagePath;
	}

	@Override
	public String getId() {
		return name;
	}

	@Override
	public String getImagePath() {
		return imagePath;
	}
}
