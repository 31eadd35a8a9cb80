/*
 * Generic callback that hands one value of type T to the listener.
 */
package com.ralrirel.app.interfaces;

public interface Callback1<T> {
    public void onCallback(T t);
}
