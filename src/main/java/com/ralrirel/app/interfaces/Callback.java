/*
 * Parameterless callback telling a listener that some action has happened.
 */
package com.ralrirel.app.interfaces;

public interface Callback {
	public void onCallback();
}
