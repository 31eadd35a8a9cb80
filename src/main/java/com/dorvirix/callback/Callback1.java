/*
 * Listener that takes one value of type T and returns nothing.
 */
package com.dorvirix.callback;

public interface Callback1<T> {
	void onCallback(T value);
}
