/*
 * Extends HttpResult with subjects, a list of FengxiantaskItem entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.FengxiantaskItem;

import java.util.ArrayList;

public class FengxianResult extends HttpResult {
    public ArrayList<FengxiantaskItem> subjects = new ArrayList<FengxiantaskItem>();

}
