/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): a cashier (pay page) event's fields.
 */
package com.solnero.sensors.bean;

public class HdCashier {
    public String hd_title;
    public String hd_name;
    public String hd_subitem;
}
