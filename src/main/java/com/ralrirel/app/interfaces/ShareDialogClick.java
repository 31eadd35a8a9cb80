/*
 * Share dialog listener: cancel, confirm with an entered number string, and code action.
 */
package com.ralrirel.app.interfaces;

public interface ShareDialogClick {
	public void dialogCancel();

	public void dialogOk(String number);

	public void setCode();
}
