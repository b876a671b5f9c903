/*
 * Immutable description of one section as read from the structure asset: its code, title, enabled
 * flag and general flag. Only enabled sections named in the menu entries become drawer rows.
 */
package com.rcsde.platform.model.dto.structure.section;

public class SectionDto {

	private String code;
	private String title;
	private boolean enabled;
	private boolean general;

	public SectionDto(String code, String title, boolean enabled, boolean general) {
		this.code = code;
		this.title = title;
		this.enabled = enabled;
		this.general = general;
	}

	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isGeneral() {
		return general;
	}
}
