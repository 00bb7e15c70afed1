/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): a page-view event's fields.
 */
package com.solnero.sensors.bean;

public class HdView {
    public String hd_aname;
    public String hd_title;
    public String hd_name;
    public String hd_position;
}
