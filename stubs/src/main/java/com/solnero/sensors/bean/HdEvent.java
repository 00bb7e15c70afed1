/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): the events a context property can be limited to.
 */
package com.solnero.sensors.bean;

public enum HdEvent {
    HdEventClick, HdEventCashier, Order, Payment
}
