/*
 * Dialog listener with separate handlers for the cancel and confirm actions.
 */
package com.ralrirel.app.interfaces;

public interface DialogClick {
	public void dialogCancel();

	public void dialogOk();
}
