/*
 * Stand-in for the host engine's resource id lookup: ids by name from the app's generated R class.
 */
package com.uzmap.pkg.uzcore;

public class UZResourcesIDFinder {

	public static int getResLayoutID(String name) {
		return find("layout", name);
	}

	public static int getResIdID(String name) {
		return find("id", name);
	}

	private static int find(String type, String name) {
		try {
			return Class.forName("com.r119783496.aiw.R$" + type).getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			return 0;
		}
	}
}
