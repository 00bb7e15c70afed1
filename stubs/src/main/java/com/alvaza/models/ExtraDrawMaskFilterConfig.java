// Stand-in for the outside engine com.alvaza: ExtraDrawMaskFilterConfig.
package com.alvaza.models;

public class ExtraDrawMaskFilterConfig {
}
