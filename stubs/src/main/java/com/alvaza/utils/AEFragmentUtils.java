// Stand-in for the outside engine com.alvaza: AEFragmentUtils.
package com.alvaza.utils;

public class AEFragmentUtils {

    public static interface AEFragmentListener {
    }
}
