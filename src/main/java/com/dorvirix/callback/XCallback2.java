/*
 * Callback that takes arguments of types A and B and returns T.
 */
package com.dorvirix.callback;

public interface XCallback2<T, A, B> {
	T onXCallback(A a, B b);
}
