/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): an order event's fields.
 */
package com.solnero.sensors.bean;

public class HdOrder {
    public String hd_cashier_title;
    public String hd_cashier_name;
    public String hd_subitem;
    public String hd_order_id;
    public String hd_suit_id;
    public HdCurrency hd_currency;
    public float hd_original_amount;
    public float hd_paid_amount;
}
