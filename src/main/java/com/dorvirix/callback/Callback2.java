/*
 * Listener that takes two typed values, A and B, and returns nothing.
 */
package com.dorvirix.callback;

public interface Callback2<A, B> {
	void onCallback(A a, B b);
}
