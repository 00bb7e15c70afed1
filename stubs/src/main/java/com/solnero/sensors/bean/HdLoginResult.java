/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): sign-in results.
 */
package com.solnero.sensors.bean;

public enum HdLoginResult {
    Success, Fail
}
