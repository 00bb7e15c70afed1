package com.dalrivio.publik.model;

/**
 * A clip's speed curve as chosen in the curve-speed screen; kept on the clip's VideoOb so the
 * screen opens on it again.
 */
public class CurveInfo {
}
