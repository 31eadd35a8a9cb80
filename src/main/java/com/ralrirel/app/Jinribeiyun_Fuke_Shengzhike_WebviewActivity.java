package com.ralrirel.app;

/**
 * 今日备孕：不孕不育检查 / 孕前检查的结果网页，与必做检查的结果页相同。
 * extras: target (网址), title；页面里的“找医院”链接打开对应科室的医院列表。
 */
public class Jinribeiyun_Fuke_Shengzhike_WebviewActivity extends Fuke_Shengzhike_WebviewActivity {
}
