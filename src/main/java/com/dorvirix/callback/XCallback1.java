/*
 * Callback that takes one argument of type A and returns T.
 */
package com.dorvirix.callback;

public interface XCallback1<T, A> {
	T onXCallback(A a);
}
