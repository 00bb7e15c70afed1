/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): the context properties an event can carry.
 */
package com.solnero.sensors.bean;

public enum ContextProperty {
    AB, LABEL
}
