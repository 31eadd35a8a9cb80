/*
 * Holds the single PrefsManager, built when the JVM first initialises this class.
 */
package com.jd.util;

final class InstanceHolder {
	static final PrefsManager INSTANCE = new PrefsManager();
}
