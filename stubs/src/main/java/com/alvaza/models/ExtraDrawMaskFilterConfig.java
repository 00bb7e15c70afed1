// Stand-in for the outside engine com.alvaza: ExtraDrawMaskFilterConfig, the filter of a mask frame (recorded).
package com.alvaza.models;

public class ExtraDrawMaskFilterConfig {
}
