/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): pay platforms.
 */
package com.solnero.sensors.bean;

public enum HdPaidPlatform {
    Alipay, WeChatPay
}
