/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): a share event's fields.
 */
package com.solnero.sensors.bean;

public class HdShare {
    public String hd_aname;
    public String hd_channel;
    public String hd_shared_name;
}
