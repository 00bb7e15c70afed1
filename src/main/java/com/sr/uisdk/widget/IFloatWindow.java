/*
 * Marker interface with no members, implemented by FloatToolsWindow.
 */
package com.sr.uisdk.widget;

public interface IFloatWindow {
}
