/*
 * Stand-in for the AppTurbo promotion library, which no package registry serves. The promotion's
 * time frame has ended, so it never says that the promotion runs.
 */
package com.appturbo.tools;

public class AppturboUnlockTools {

	public static boolean inTimeFrame() {
		return false;
	}
}
