/*
 * Holds the shared ApiManager instance, built when this holder class is first initialized.
 */
package com.jd.jdadsdk;

/**
 * ApiManager单例持有类
 */
final class ApiManagerHolder {

	static final ApiManager apiManager = new ApiManager();
}
