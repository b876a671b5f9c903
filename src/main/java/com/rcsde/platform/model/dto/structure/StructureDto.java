package com.rcsde.platform.model.dto.structure;

import com.rcsde.platform.model.dto.structure.section.SectionDto;

import java.util.List;

/**
 * The app's sections and the codes of the sections that the menu lists, in menu order.
 */
public class StructureDto {

	private List<SectionDto> sections;
	private List<String> menuEntries;

	public StructureDto(List<SectionDto> sections, List<String> menuEntries) {
		this.sections = sections;
		this.menuEntries = menuEntries;
	}

	public List<SectionDto> getSections() {
		return sections;
	}

	public List<String> getMenuEntries() {
		return menuEntries;
	}
}
