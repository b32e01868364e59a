package hu.alnonor.instashapepro.pryynt;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.pryynt.plugin.api.Pryynt;

/**
 * Hands a saved image to Pryynt, the print-ordering service, and opens its popup.
 */
public class PryyntUploader {

	private final Context context;
	private final PryyntPopupOpener popupOpener;

	public PryyntUploader(Context context, PryyntPopupOpener popupOpener) {
		this.context = context;
		this.popupOpener = popupOpener;
	}

	public void uploadImageBitmapToPryynt(Uri savedImageUri) {
		Pryynt.setImage(savedImageUri);
		if (!popupOpener.openPryyntPopup().isSuccess()) {
			Toast.makeText(context, "The image could not be sent to print.", Toast.LENGTH_LONG).show();
		}
	}
}
