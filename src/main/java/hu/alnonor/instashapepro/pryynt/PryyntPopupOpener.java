package hu.alnonor.instashapepro.pryynt;

import com.pryynt.plugin.api.PryyntResult;

public interface PryyntPopupOpener {

	PryyntResult openPryyntPopup();
}
