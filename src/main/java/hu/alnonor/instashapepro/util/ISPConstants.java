/*
 * Holds one shared string constant, named as the app's preferences key.
 */
package hu.alnonor.instashapepro.util;

public class ISPConstants {

	public static final String PREFS_KEY = "hu.alnonor.instashapepro";
}
