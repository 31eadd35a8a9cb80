/*
 * Holds no fields and does not extend HttpResult.
 */
package com.ralrirel.http.result;

public class TestResult
{
}
