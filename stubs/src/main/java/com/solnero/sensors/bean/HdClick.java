/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): a click event's fields.
 */
package com.solnero.sensors.bean;

public class HdClick {
    public String hd_aname;
    public String hd_title;
    public String hd_module;
    public String hd_tab_name;
    public String hd_position;
    public String hd_name;
    public HdClickType hd_click_type;
}
