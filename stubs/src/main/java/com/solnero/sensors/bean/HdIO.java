/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): whether a file went into or came out of a task.
 */
package com.solnero.sensors.bean;

public enum HdIO {
    Input
}
