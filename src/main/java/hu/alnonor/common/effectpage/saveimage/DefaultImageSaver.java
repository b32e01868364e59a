/*
 * Supplies the save directory name and file name prefix from string resources, the two values each
 * ImageSaver subclass must provide.
 */
package hu.alnonor.common.effectpage.saveimage;

import android.content.res.Resources;

import hu.alnonor.common.R;

public class DefaultImageSaver extends ImageSaver {

	@Override
	public String getDirectoryToSave(Resources resources) {
		return resources.getString(R.string.directoryNameToSavePhotos);
	}

	@Override
	public String getFilenamePrefix(Resources resources) {
		return resources.getString(R.string.filenamePrefix);
	}

	
}
