/*
 * Plain holder for one menu cell: a title plus two image resource ids, the normal one and the one
 * CommonMenuViewAdapter draws when the cell is selected.
 */
package com.belmevio.app.ui.entity;

/**
 * 菜单项: 标题, 图片和选中时的图片.
 */
public class MenuEntity {

	private String title;
	private int imageId;
	private int selectedImageId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getSelectedImageId() {
		return selectedImageId;
	}

	public void setSelectedImageId(int selectedImageId) {
		this.selectedImageId = selectedImageId;
	}
}
