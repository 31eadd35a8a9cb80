/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.ralrirel.app.net.bean;

public class DeliveryAdr {
}
