/*
 * Declares an empty class with no fields, no methods and no superclass other than Object.
 */
package com.ralrirel.app.net.result;

public class TestResult {

}
