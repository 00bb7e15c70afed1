/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): sign-in ways.
 */
package com.solnero.sensors.bean;

public enum HdLoginType {
    Mobilephone, OneKeyLogin, Weixin, QQ, Google
}
