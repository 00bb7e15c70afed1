/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): a file event's fields.
 */
package com.solnero.sensors.bean;

public class HdFile {
    public String hd_aname;
    public String hd_name;
    public HdIO hd_io;
    public String hd_ext;
    public float hd_size;
    public int hd_duration;
    public HdTaskResult hd_result;
}
