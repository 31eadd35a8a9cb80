package com.ralrirel.app.interfaces;

/**
 * Dialog listener receiving a title string plus cancel and confirm clicks.
 */
public interface YjDialogClick {
	public void title(String title);
	public void cancelClick();
	public void okClick();
}
