/*
 * Listener with no arguments and no return value, run when notified.
 */
package com.dorvirix.callback;

public interface Callback {
	void onCallback();
}
