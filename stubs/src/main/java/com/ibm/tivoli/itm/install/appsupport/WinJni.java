/*
 * Stand-in for the Windows native helper, which cannot be built here. It knows no short path, so
 * every caller keeps the long one.
 */
package com.ibm.tivoli.itm.install.appsupport;

public class WinJni {

	/**
	 * @return	null: no short (8.3) path is known.
	 */
	public static String getShortPath(String path) {
		return null;
	}
}
