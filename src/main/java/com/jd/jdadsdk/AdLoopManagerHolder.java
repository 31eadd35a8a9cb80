/*
 * Holds the single AdLoopManager, created when this holder class is first initialized.
 */
package com.jd.jdadsdk;

/**
 * AdLoopManager单例持有类
 */
final class AdLoopManagerHolder {
	static final AdLoopManager loopManager = new AdLoopManager();
}
