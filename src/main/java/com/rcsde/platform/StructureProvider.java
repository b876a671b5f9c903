/*
 * Loads the app's sections and menu entry codes from the structure.json asset on the first
 * request, then returns the same cached StructureDto to every later caller. getStructure is
 * synchronized, so concurrent first calls parse the asset only once. The lists it returns are the
 * ArrayLists built here, so a caller that edits them changes what every later caller sees. Reading
 * calls PlatformApplication.getInstance(), which stays null until the application's onCreate has
 * run.
 */
package com.rcsde.platform;

import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.model.dto.structure.StructureDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Gives the app's structure, read once from assets/structure.json.
 */
public class StructureProvider {

	private static StructureProvider instance = new StructureProvider();
	private StructureDto structure;

	public static StructureProvider getInstance() {
		return instance;
	}

	public synchronized StructureDto getStructure() {
		// A read that fails throws before anything is assigned, so structure stays null and the
		// next call tries again.
		if ( structure == null )
			structure = readStructure();
		return structure;
	}

	private StructureDto readStructure() {
		try {
			InputStream input = PlatformApplication.getInstance().getAssets().open("structure.json");
			// The "\\A" delimiter makes next() return the whole stream as one token.
			JSONObject json = new JSONObject(new Scanner(input, "UTF-8").useDelimiter("\\A").next());
			input.close();

			List<SectionDto> sections = new ArrayList<SectionDto>();
			JSONArray array = json.getJSONArray("sections");
			for (int i = 0; i < array.length(); i++) {
				JSONObject section = array.getJSONObject(i);
				// A section missing any of the four keys, or holding a value of the wrong type,
				// throws JSONException, which becomes the IllegalStateException below.
				sections.add(new SectionDto(section.getString("code"), section.getString("title"),
						section.getBoolean("enabled"), section.getBoolean("general")));
			}

			List<String> menuEntries = new ArrayList<String>();
			array = json.getJSONArray("menuEntries");
			for (int i = 0; i < array.length(); i++)
				menuEntries.add(array.getString(i));

			return new StructureDto(sections, menuEntries);
		} catch ( IOException | JSONException err ) {
			throw new IllegalStateException("assets/structure.json can't be read", err);
		}
	}
}
