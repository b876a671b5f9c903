package com.rcsde.platform.core;

import java.util.HashMap;

/**
 * The managers an application registers, looked up by name.
 */
public class ManagerRegistry extends HashMap<String, Object> {

	public Object getManager(String name) {
		return get(name);
	}
}
