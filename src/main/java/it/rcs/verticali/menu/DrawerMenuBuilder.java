/*
 * Both setters must be called before build, because build iterates over both lists. Each call to
 * build returns a fresh list of new DrawerMenuItemDto objects.
 */
package it.rcs.verticali.menu;

import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the menu rows: the menu entries that name an enabled section, in entry order.
 */
public class DrawerMenuBuilder {

	private List<SectionDto> sections;
	private List<String> menuEntries;

	public DrawerMenuBuilder setSections(List<SectionDto> sections) {
		this.sections = sections;
		return this;
	}

	public DrawerMenuBuilder setMenuEntries(List<String> menuEntries) {
		this.menuEntries = menuEntries;
		return this;
	}

	public List<IDrawerMenu> build() {
		List<IDrawerMenu> items = new ArrayList<IDrawerMenu>();

		// The entries form the outer loop, so they set the order. A code with no enabled section
		// adds nothing, and a code matched by two enabled sections adds two items. For example,
		// entries [b, a] with sections a enabled and b disabled give a single item, a.
		for (String code: menuEntries)
			for (SectionDto section: sections)
				if ( section.isEnabled() && section.getCode().equals(code) ) {
					DrawerMenuItemDto item = new DrawerMenuItemDto();

					item.setCode(code);
					item.setTitle(section.getTitle());

					items.add(item);
				}

		return items;
	}
}
