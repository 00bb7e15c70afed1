/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): ad channels.
 */
package com.solnero.sensors.bean;

public enum UtmSourceValue {
    TouTiao, TTGuangDianTong, WeChatAd
}
