/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): currencies.
 */
package com.solnero.sensors.bean;

public enum HdCurrency {
    CNY, USD
}
