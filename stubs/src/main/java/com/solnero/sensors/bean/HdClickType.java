/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): click kinds.
 */
package com.solnero.sensors.bean;

public enum HdClickType {
    Button
}
