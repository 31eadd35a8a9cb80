/*
 * Extends HttpResult with a single DeliveryAdr that is null until set.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.DeliveryAdr;

public class DeliveryResult extends HttpResult {
    public DeliveryAdr deliveryAdr;
}
