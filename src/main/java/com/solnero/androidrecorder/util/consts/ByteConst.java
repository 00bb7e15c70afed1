/*
 * Declares no members; the private constructor keeps it from being instantiated.
 */
package com.solnero.androidrecorder.util.consts;

public class ByteConst {
    private ByteConst() {
    }

}
