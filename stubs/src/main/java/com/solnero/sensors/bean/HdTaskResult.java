/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): a task's result.
 */
package com.solnero.sensors.bean;

public enum HdTaskResult {
    Success, Fail, Cancelled
}
