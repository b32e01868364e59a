/*
 * Wraps an indeterminate ProgressDialog with no title. dismissProgressDialog closes the last one
 * shown, so it must follow showProgressDialog.
 */
package hu.alnonor.common.effectpage.saveimage;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a spinning progress dialog while a long job runs.
 */
public class ProgressDialogDisplayer {

	private final Context context;
	private ProgressDialog progressDialog;

	public ProgressDialogDisplayer(Context context) {
		this.context = context;
	}

	public void showProgressDialog(String message) {
		progressDialog = ProgressDialog.show(context, null, message, true);
	}

	public void dismissProgressDialog() {
		progressDialog.dismiss();
	}
}
