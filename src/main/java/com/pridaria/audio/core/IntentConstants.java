/*
 * Empty public class that declares no constants, fields or methods.
 */
package com.pridaria.audio.core;

public class IntentConstants {
}
