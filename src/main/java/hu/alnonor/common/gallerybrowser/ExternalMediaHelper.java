package hu.alnonor.common.gallerybrowser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ExternalMediaHelper {

	/**
	 * Asks the media scanner to pick up the file.
	 */
	public static void broadcastFileChange(Context context, File file) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}
}
