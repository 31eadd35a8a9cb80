/*
 * Extends HttpResult with msg, a list of BikantixingItem entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.BikantixingItem;

import java.util.ArrayList;

public class BikanTixing extends HttpResult {
    public ArrayList<BikantixingItem> msg = new ArrayList<>();

}
