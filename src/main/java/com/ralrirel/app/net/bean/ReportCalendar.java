package com.ralrirel.app.net.bean;

/**
 * 日历报告
 */
public class ReportCalendar {
}
