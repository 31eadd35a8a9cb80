/*
 * Declares an empty class; it has no fields or methods.
 */
package com.ralrirel.app.model;

public class TaskManager {
}
