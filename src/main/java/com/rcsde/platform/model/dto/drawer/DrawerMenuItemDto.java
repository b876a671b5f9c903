/*
 * Mutable drawer entry that holds a section code and its display title, both set through setters
 * after construction.
 */
package com.rcsde.platform.model.dto.drawer;

public class DrawerMenuItemDto implements IDrawerMenu {

	private String code;
	private String title;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
