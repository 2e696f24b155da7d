/*
 * An immutable row for ResProfileAdapter: a resource title and the path its image is loaded and
 * cached by.
 */
package com.telberel.view.entity;

public class ResProfileViewEntity {

	private String title;
	private String imagePath;

	public ResProfileViewEntity(String title, String imagePath) {
		this.title = title;
		this.imagePath = imagePath;
	}

	public String getTitle() {
		return title;
	}

	public String getImagePath() {
		return imagePath;
	}
}
