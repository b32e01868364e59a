/*
 * Stand-in for the Pryynt print-ordering plug-in's result, which no package registry serves.
 */
package com.pryynt.plugin.api;

public class PryyntResult {

	private final boolean success;

	public PryyntResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
