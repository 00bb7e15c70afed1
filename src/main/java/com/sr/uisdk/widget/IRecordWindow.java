/*
 * Marker interface with no members, implemented by FloatWindow and MainSRFloatWindow.
 */
package com.sr.uisdk.widget;

public interface IRecordWindow {
}
