/*
 * Extends HttpResult with msg, a list of XiaoguimiItem entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.XiaoguimiItem;

import java.util.ArrayList;

public class Xiaoguimi extends HttpResult {
    public ArrayList<XiaoguimiItem> msg = new ArrayList<>();
}
