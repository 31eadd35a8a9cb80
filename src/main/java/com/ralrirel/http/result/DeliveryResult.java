/*
 * Response holding a single DeliveryAdr, null until parsed.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.DeliveryAdr;
import com.ralrirel.http.HttpResult;

public class DeliveryResult extends HttpResult {

	public DeliveryAdr deliveryAdr;

}
