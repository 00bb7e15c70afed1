/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): payment results.
 */
package com.solnero.sensors.bean;

public enum HdPaymentResult {
    Success, Fail
}
