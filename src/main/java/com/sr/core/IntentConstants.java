/*
 * Declares an empty package-private class with no members.
 */
package com.sr.core;

class IntentConstants {
}
