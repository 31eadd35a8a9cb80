package com.ralrirel.app;

/**
 * 挂号平台网页（医院的挂号入口，KeshiGuahaoDialog 打开）
 * extras: title, target (网址)；页面内的链接在本页打开，返回键先回退网页。
 */
public class Webview_Guahao_Activity extends WebviewNewActivity {
}
