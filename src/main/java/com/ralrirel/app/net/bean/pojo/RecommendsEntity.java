/*
 * Plain holder that pairs a title string with its content string.
 */
package com.ralrirel.app.net.bean.pojo;

public class RecommendsEntity {
	public String content;
	public String title;
}
