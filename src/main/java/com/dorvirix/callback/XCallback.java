/*
 * Callback with no arguments that returns a value of type T.
 */
package com.dorvirix.callback;

public interface XCallback<T> {
	T onXCallback();
}
