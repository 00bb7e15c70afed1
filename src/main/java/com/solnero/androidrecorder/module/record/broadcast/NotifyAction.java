/*
 * Declares an empty NotifyAction class with no fields or methods.
 */
package com.solnero.androidrecorder.module.record.broadcast;

public class NotifyAction {
}
