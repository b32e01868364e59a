package hu.alnonor.common.util.popups;

import hu.alnonor.common.listpage.UnlockType;

public interface PopupHandler {

	void popupUnlockDialog(UnlockType unlockType);

	void popupThanksDialog(UnlockType unlockType);

	PopupUtil getPopupUtil();
}
