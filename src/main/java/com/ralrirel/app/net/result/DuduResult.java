/*
 * Extends HttpResult with msg, a list of DuduItem entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.DuduItem;

import java.util.ArrayList;

public class DuduResult extends HttpResult {
    public ArrayList<DuduItem> msg = new ArrayList<>();

}
