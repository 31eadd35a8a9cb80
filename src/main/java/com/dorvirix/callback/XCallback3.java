/*
 * Callback that takes arguments of types A, B and C and returns T.
 */
package com.dorvirix.callback;

public interface XCallback3<T, A, B, C> {
	T onXCallback(A a, B b, C c);
}
