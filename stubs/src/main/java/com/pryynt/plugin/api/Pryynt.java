/*
 * Stand-in for the Pryynt print-ordering plug-in, which no package registry serves. It keeps the
 * image handed to it, and its popup is a plain dialog; no order is sent anywhere.
 */
package com.pryynt.plugin.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;

import java.io.InputStream;

public class Pryynt {

	private static Uri image;

	public static void setImage(Uri imageUri) {
		image = imageUri;
	}

	/**
	 * Fails when no readable image was handed over.
	 */
	public static PryyntResult openPryyntPopup(Activity activity) {
		try {
			InputStream stream = activity.getContentResolver().openInputStream(image);
			stream.close();
		} catch (Exception e) {
			return new PryyntResult(false);
		}
		new AlertDialog.Builder(activity)
				.setTitle("Pryynt")
				.setMessage("Order a print of " + image.getLastPathSegment())
				.setPositiveButton("OK", null)
				.show();
		return new PryyntResult(true);
	}
}
