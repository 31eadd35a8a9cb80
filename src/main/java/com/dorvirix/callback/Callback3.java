/*
 * Listener that takes three typed values, A, B and C, and returns nothing.
 */
package com.dorvirix.callback;

public interface Callback3<A, B, C> {
	void onCallback(A a, B b, C c);
}
