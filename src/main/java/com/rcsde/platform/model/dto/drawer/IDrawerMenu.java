/*
 * A drawer entry, given as the code of its section and the title to display.
 */
package com.rcsde.platform.model.dto.drawer;

public interface IDrawerMenu {

	String getCode();

	String getTitle();
}
